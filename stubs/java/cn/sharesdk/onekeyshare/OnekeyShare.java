/*
 * Stand-in for the ShareSDK one-key share, written from its caller (the IM AddGiftBookAdapter's
 * invitation to an unregistered helper). The stand-in has no share channels: show() takes the
 * share and only logs it.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String imageUrl;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share \"" + title + "\": " + text + " " + url + " (image " + imageUrl + ")");
    }
}
