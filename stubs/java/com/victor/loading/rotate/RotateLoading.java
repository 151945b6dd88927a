// Stand-in for the RotateLoading spinner library (not served). Here: a View that, while started,
// draws an arc that turns a little each frame; stopped, it draws nothing.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {

    private static final int STEP_DEGREES = 10;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private boolean started;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    public boolean isStart() {
        return started;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 270, false, paint);
        angle = (angle + STEP_DEGREES) % 360;
        postInvalidateDelayed(FRAME_MS);
    }
}
