/*
 * Draws a BaseWatchFaceView holding one white child into a bitmap of its own size. It checks that
 * black covers the child at all four corners while the centre stays white.
 */
package com.heytap.wearable.support.watchface.runtime;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w454dp-h454dp-mdpi")
public class BaseWatchFaceViewTest {

    @Test
    public void roundCornersCoverTheChildrenInEveryCorner() {
        BaseWatchFaceView view = new BaseWatchFaceView(RuntimeEnvironment.getApplication());
        View child = new View(view.getContext());
        child.setBackgroundColor(0xFFFFFFFF);
        view.addView(child);
        int exactly = View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, 454, 454);
        Bitmap bitmap = Bitmap.createBitmap(454, 454, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(0xFFFFFFFF, bitmap.getPixel(227, 227));
        // Each point sits one pixel in from two edges, inside the painted corner.
        for (int[] corner : new int[][]{{1, 1}, {452, 1}, {1, 452}, {452, 452}}) {
            assertEquals(0xFF000000, bitmap.getPixel(corner[0], corner[1]));
        }
    }
}
