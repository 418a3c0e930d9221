/*
 * Shows advert entries as a swipeable pager of cropped images that turns to the next page every
 * four seconds and wraps from the last page to the first. setImageResources builds one image view
 * per entry and hands each url to the listener for loading. It routes each click back to the
 * listener with the entry and its position, installs a fresh adapter over those views and restarts
 * the timer. The timer is a self-reposting Runnable on this view's message queue, removed when the
 * view leaves the window.
 */
package com.solrevo.hunpopo.community.comm.custom.pagecycle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mbase.monch.view.MImageView;
import com.solrevo.hunpopo.community.comm.CommAdvertBean.ResultDataEntity.TopListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每条广告一张图片，每隔几秒翻到下一张，点击图片交给监听器
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void onImageClick(TopListEntity info, int position, View imageView);

        void displayImage(String imageURL, MImageView imageView);
    }

    /**
     * Delay in milliseconds between page turns, and before the first turn after each
     * setImageResources call.
     */
    private static final long INTERVAL = 4000;

    private final ViewPager mPager;
    private final List<MImageView> mImages = new ArrayList<MImageView>();
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With zero or one page there is nothing to turn to, but the runnable still reposts
            // itself so the timer keeps running; with three pages the index goes 0, 1, 2, 0.
            if (mImages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(final List<TopListEntity> list, final ImageCycleViewListener listener) {
        mImages.clear();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            MImageView image = new MImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(list.get(position), position, v);
                }
            });
            listener.displayImage(list.get(i).getImgUrl(), image);
            mImages.add(image);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mImages.get(position));
                return mImages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing the pending tick first keeps repeated calls from stacking several timers, which
        // would turn pages faster than the interval.
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
