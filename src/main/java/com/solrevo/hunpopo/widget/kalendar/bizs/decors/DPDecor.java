package com.solrevo.hunpopo.widget.kalendar.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the decorations of a day cell; rect is the cell, paint is free to change.
 */
public class DPDecor {

    public void drawDecorTL(Canvas canvas, Rect rect, Paint paint) {
    }

    public void drawDecorTR(Canvas canvas, Rect rect, Paint paint) {
    }
}
