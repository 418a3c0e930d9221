/*
 * Draws a grey full ring, then a coloured arc from 12 o'clock whose sweep comes from sweep(), then
 * the percentage text centred. setProgress clamps to 0–100 and redraws; subclasses change
 * direction by overriding sweep() and colour by setting the protected fields in their
 * constructors.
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
 * A ring filled clockwise from the top by a percentage (0 to 100), the percentage in its middle.
 */
public class DonutProgress extends View {

    protected final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF oval = new RectF();
    protected int progress;
    protected int finishedColor = Color.parseColor("#D6455D");
    protected int unfinishedColor = Color.parseColor("#E0E0E0");

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text uses scaledDensity, so it follows the user's font size; the stroke uses plain
        // density.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The sweep of the filled part: clockwise here, counter-clockwise in DonutReverseProgress. */
    protected float sweep() {
        // Progress 25 gives 90 degrees.
        return 360f * progress / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        // The largest centred square, shrunk by half the stroke on each side, so the ring isn't
        // clipped at the edges.
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        ringPaint.setColor(unfinishedColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(finishedColor);
        // -90 degrees is 12 o'clock, since angles run clockwise from 3 o'clock.
        canvas.drawArc(oval, -90, sweep(), false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive: subtracting half their sum puts the text's
        // middle on the centre line.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
