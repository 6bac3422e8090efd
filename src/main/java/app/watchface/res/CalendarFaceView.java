/*
 * Holds the drawing state of a FrameVideoEngine-based watch face in public fields: paints, digit
 * and colon bitmaps, layout rects, positions, week and month name arrays, image size and centre.
 * It also offers two resource helpers, one turning a drawable name into an id and one turning four
 * dimension resources into a Rect.
 */
package app.watchface.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import watchface.video.FrameVideoEngine;

public class CalendarFaceView extends FrameVideoEngine {

    public Paint timePaint;
    public TextPaint textPaint;
    public Bitmap[] digitBitmaps;
    public Bitmap colonBitmap;
    public Rect hourRect;
    public Rect minuteRect;
    public Rect secondRect;
    public Rect dateRect;
    public Rect weekRect;
    public Rect hourRect1;
    public Rect hourRect2;
    public Rect minuteRect1;
    public Rect minuteRect2;
    public Rect colonRect;
    public int weekX;
    public int weekY;
    public int monthX;
    public int monthY;
    public String[] weekNames;
    public String[] monthNames;

    public int imageWidth;
    public int imageHeight;
    public int centerX;
    public int centerY;

    public CalendarFaceView(Context context){
        super(context);
    }


    @Override
    public boolean playVideoWhenActive() {
        return true;
    }

    // Resources come from the engine's context, the package name from the given one.
    public final int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when no drawable of that name exists in that package, so a
        // caller should check for 0 before loading the result.
        return this.context.getResources().getIdentifier(name,"drawable",context.getPackageName());
    }
    // Builds a rect from dimension resources given as left, top, width and height.
    public final Rect getDimenRect(int leftId, int topId, int widthId, int heightId) {
        int left = Math.round(context.getResources().getDimension(leftId));
        int top = Math.round(context.getResources().getDimension(topId));
        int width = Math.round(context.getResources().getDimension(widthId));
        int height = Math.round(context.getResources().getDimension(heightId));
        // Each part is rounded on its own before the sum. For example, left 10.4 and width 20.4
        // give right 10 + 20 = 30, where the unrounded 30.8 would have rounded to 31.
        return new Rect(left,top,left+width,top+height);
    }

}
