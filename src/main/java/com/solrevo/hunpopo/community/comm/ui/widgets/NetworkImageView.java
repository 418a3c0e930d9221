package com.solrevo.hunpopo.community.comm.ui.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.mbase.monch.view.MImageView;

/**
 * An image view that shows a picture given by url: fetched from the server for "http..." urls,
 * read from the device for "file://" urls, content uris and plain paths.
 */
public class NetworkImageView extends MImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        if (url == null || url.length() == 0) {
            setImageDrawable(null);
        } else if (url.startsWith("http")) {
            setUrl(url);
        } else if (url.contains("://")) {
            setImageURI(Uri.parse(url));
        } else {
            setImageURI(Uri.fromFile(new java.io.File(url)));
        }
    }
}
