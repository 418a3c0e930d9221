/*
 * Stand-in for the outside library com.mbase.monch (not served by any registry),
 * written from the app's callers: an ImageView that shows the picture at a URL, fetched
 * in the background through the same server setting as BaseRequest.
 */
package com.mbase.monch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mbase.monch.network.BaseRequest;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class MImageView extends ImageView {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private String url;

    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(final String url) {
        this.url = url;
        if (url == null || !url.startsWith("http")) {
            return;
        }
        Request request = new Request.Builder().url(BaseRequest.localUrl(url)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(MImageView.this.url)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }


    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            setUrl(uri.toString());
        } else {
            super.setImageURI(uri);
        }
    }

    public void setResource(int resId) {
        url = null;
        setImageResource(resId);
    }
}
