/*
 * Shows an image clipped to a circle: setImageUrl passes a non-empty URL to setImageURI or shows
 * the option's loading drawable, and onDraw clips each draw to the largest centred circle before
 * the parent draws.
 */
package com.solrevo.hunpopo.community.comm.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mbase.monch.view.MImageView;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.utils.ResFinder;

/**
 * 圆形图片（头像、话题图标）：显示网址或本地文件的图片，没有图片时显示 ImgDisplayOption 给的默认图
 */
public class RoundImageView extends MImageView {

    private final Path mClip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, ImgDisplayOption option) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL with no option, or with no drawable found for the loading name, keeps
            // the current image.
            Drawable placeholder = option == null ? null : ResFinder.getDrawable(option.mLoadingResName);
            if (placeholder != null) {
                setImageDrawable(placeholder);
            }
        } else {
            setImageURI(Uri.parse(url));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // Radius is half the shorter side: a 100 by 60 view gets a circle of radius 30 centred at
        // (50, 30).
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
