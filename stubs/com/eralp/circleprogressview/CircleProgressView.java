package com.eralp.circleprogressview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the outside CircleProgressView library: a grey ring with a blue arc for its
 * progress (0 to 100) from the start angle, and the percent in its middle when text is enabled.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private TimeInterpolator interpolator;
    private float startAngle;
    private float progress;
    private boolean textEnabled = true;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    /** Animates the progress from its current value to the given one over the given time. */
    public void setProgressWithAnimation(float to, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(progress, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x19, 0x76, 0xD2));
        canvas.drawArc(oval, startAngle, progress * 3.6f, false, paint);
        if (textEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(oval.height() / 4);
            canvas.drawText((int) progress + "%", getWidth() / 2f, (getHeight() + paint.getTextSize() * 0.7f) / 2, paint);
        }
    }
}
