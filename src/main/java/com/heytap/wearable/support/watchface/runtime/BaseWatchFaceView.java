/*
 * Provides a FrameLayout base for watch-face content that paints a one-pixel black line along its
 * bottom and right edges after its children, and puts four corner drawables in its overlay so they
 * sit above everything the view draws. Every constructor runs the same setup, which creates the
 * line paint and then builds the overlay.
 */
package com.heytap.wearable.support.watchface.runtime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseWatchFaceView extends FrameLayout {
    /**
     * Shared by both edge lines. A new Paint has stroke width 0, which draws a one-pixel hairline,
     * and because the field is public a subclass can recolor the lines.
     */
    public Paint mPaint;

    public BaseWatchFaceView(Context context) {
        super(context);
        init(context);
    }

    public BaseWatchFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWatchFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseWatchFaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);

        initRoundCornerOverlay(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the edge lines land on top of them.
        super.dispatchDraw(canvas);
        // 在底边和右边各绘制一条黑线
        canvas.drawLine(0, canvas.getHeight() - 1, canvas.getWidth(), canvas.getHeight() - 1, mPaint);
        canvas.drawLine(canvas.getWidth() - 1, 0, canvas.getWidth() - 1, canvas.getHeight(), mPaint);
    }

    private void initRoundCornerOverlay(Context context) {
        // Bounds come from the display size, not the view size, so the corners line up with the
        // screen edges only when the view fills the display; for example, on a 454x454 display a
        // 40x40 top-right drawable gets bounds (414, 0, 454, 40).
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        Drawable leftTop = context.getDrawable(R.drawable.bg_round_corner_lt);
        leftTop.setBounds(0, 0, leftTop.getIntrinsicWidth(), leftTop.getIntrinsicHeight());
        getOverlay().add(leftTop);

        Drawable rightTop = context.getDrawable(R.drawable.bg_round_corner_rt);
        rightTop.setBounds(width - rightTop.getIntrinsicWidth(), 0, width, rightTop.getIntrinsicHeight());
        getOverlay().add(rightTop);

        Drawable leftBottom = context.getDrawable(R.drawable.bg_round_corner_lb);
        leftBottom.setBounds(0, height - leftBottom.getIntrinsicHeight(), leftBottom.getIntrinsicWidth(), height);
        getOverlay().add(leftBottom);

        Drawable rightBottom = context.getDrawable(R.drawable.bg_round_corner_rb);
        rightBottom.setBounds(width - rightBottom.getIntrinsicWidth(), height - rightBottom.getIntrinsicHeight(), width, height);
        getOverlay().add(rightBottom);
    }
}
