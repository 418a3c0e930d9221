/*
 * Renders a horizontal Gallery whose children shrink and fade with their distance from its
 * horizontal middle. Turning on static transformations in the constructor makes Gallery call
 * getChildStaticTransformation for each child as it draws, and that method fills in the child's
 * alpha and matrix using the shared Camera.
 */
package com.solrevo.hunpopo.calendarsort.glfancycoverflowgallery;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A horizontal gallery whose cells shrink and fade the farther they are from the middle.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private final Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
        setSpacing(ViewUtil.Dp2Px(context, 8));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // Distance is 0 at the middle and capped at 1 from half the width outward. With width 800
        // and a child center at 600, it is 200/400 = 0.5, which gives scale 0.85 and alpha 0.75. A
        // zero width gives 0 instead of dividing by zero.
        float distance = center == 0 ? 0 : Math.min(1f, Math.abs(childCenter - center) / (float) center);
        float scale = 1f - 0.3f * distance;
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - 0.5f * distance);
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
