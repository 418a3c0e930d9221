/*
 * Stand-in for the community SDK's post. Callers: GoFeedActivityUtil (new FeedItem(), handed to
 * FeedDetailActivity as the Parcelable extra "feed"), FeedDetailActivity (shows title, text,
 * imageUrls, creator and publishTime), CommitFeedReadCount (id, title, text, imageUrls, publishTime).
 * Parcelable only (an uncast putExtra must not be ambiguous with Serializable).
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FeedItem implements Parcelable {

    public String id;
    public String title;
    public String text;
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
    public CommUser creator;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String publishTime;

    public FeedItem() {
    }

    protected FeedItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        text = in.readString();
        int images = in.readInt();
        for (int i = 0; i < images; i++) {
            imageUrls.add(new ImageItem(in.readString()));
        }
        if (in.readInt() == 1) {
            creator = new CommUser();
            creator.id = in.readString();
            creator.name = in.readString();
            creator.iconUrl = in.readString();
        }
        publishTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeInt(imageUrls.size());
        for (ImageItem image : imageUrls) {
            dest.writeString(image.thumbnail);
        }
        dest.writeInt(creator == null ? 0 : 1);
        if (creator != null) {
            dest.writeString(creator.id);
            dest.writeString(creator.name);
            dest.writeString(creator.iconUrl);
        }
        dest.writeString(publishTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };
}
