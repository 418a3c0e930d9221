/*
 * Shows a grid of thumbnails taken from the posts of the user whose id arrives in the extra
 * user_id. The grid starts empty, showing the empty view, and fills once the community SDK returns
 * that user's feeds, each post adding all of its image thumbnails in order.
 */
package com.solrevo.hunpopo.community.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbase.monch.view.MImageView;
import com.solrevo.hunpopo.R;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

import java.util.ArrayList;

/**
 * 相册：用户（extra "user_id"）帖子里的图片
 */
public class AlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_album);
        ((TextView) findViewById(R.id.title_name)).setText("相册");
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tile side in pixels is a third of the screen width, e.g. 1080 / 3 = 360, so each tile is
        // a 360 by 360 square.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        // Resource id 0 is never inflated, because getView is overridden to build or reuse an
        // MImageView itself.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0, new ArrayList<String>()) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled view is reused only if it is already an MImageView; otherwise a new
                // one is built.
                MImageView image = view instanceof MImageView ? (MImageView) view : new MImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setUrl(getItem(position));
                return image;
            }
        };
        GridView grid = (GridView) findViewById(R.id.comm_album_grid);
        grid.setEmptyView(findViewById(R.id.comm_feed_empty));
        grid.setAdapter(adapter);
        CommunityFactory.getCommSDK(this).fetchUserFeeds(getIntent().getStringExtra("user_id"),
                new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onComplete(FeedsResponse response) {
                        for (FeedItem feed : response.result) {
                            for (ImageItem image : feed.imageUrls) {
                                // Each add notifies the grid, so tiles appear as thumbnails are
                                // added.
                                adapter.add(image.thumbnail);
                            }
                        }
                    }
                });
    }
}
