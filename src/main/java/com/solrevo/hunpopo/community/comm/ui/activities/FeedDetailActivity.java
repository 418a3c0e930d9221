package com.solrevo.hunpopo.community.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.community.comm.ui.widgets.NetworkImageView;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;

/**
 * One community post, handed over as the extra "feed": its title, author and time, text and images.
 */
public class FeedDetailActivity extends Activity {

    protected FeedItem mFeedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        findViewById(R.id.umeng_comm_title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFeedItem = getIntent().getParcelableExtra("feed");
        if (mFeedItem == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.feed_title)).setText(mFeedItem.title);
        ((TextView) findViewById(R.id.feed_text)).setText(mFeedItem.text);
        String author = mFeedItem.creator == null || mFeedItem.creator.name == null ? "" : mFeedItem.creator.name;
        String time = mFeedItem.publishTime == null ? "" : mFeedItem.publishTime;
        ((TextView) findViewById(R.id.feed_author_time)).setText((author + "  " + time).trim());
        LinearLayout images = (LinearLayout) findViewById(R.id.feed_images);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                getResources().getDisplayMetrics());
        for (ImageItem item : mFeedItem.imageUrls) {
            NetworkImageView image = new NetworkImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            lp.topMargin = height / 20;
            images.addView(image, lp);
            image.setImageUrl(item.thumbnail);
        }
    }
}
