/*
 * Draws a gauge as two arcs on one oval: a pale 270-degree track and a darker arc covering the
 * stored percentage of it. The oval is recomputed from the view size on each draw.
 */
package com.solrevo.hunpopo.custom.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open arc (270 degrees, the gap at the bottom) filled by a percentage (0 to 100).
 */
public class ArcProgress extends View {

    private static final float ARC_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // setProgress(150) stores 100; setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the 8 dp stroke is inset on each side so the thick line stays inside the view.
        float inset = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        // 90 + 45 = 135 degrees, clockwise from 3 o'clock, so the arc ends at 405 (that is, 45)
        // and the gap is centred at the bottom.
        float start = 90 + (360 - ARC_ANGLE) / 2;
        arcPaint.setColor(Color.parseColor("#F8C8D0"));
        canvas.drawArc(oval, start, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#D6455D"));
        // Progress 50 sweeps 135 degrees.
        canvas.drawArc(oval, start, ARC_ANGLE * progress / 100, false, arcPaint);
    }
}
