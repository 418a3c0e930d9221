/*
 * Stand-in for the community SDK's image of a post (an element of FeedItem.imageUrls): the url of its
 * picture in thumbnail (CommitFeedReadCount sends thumbnail.toString(); FeedDetailActivity shows it).
 */
package com.umeng.comm.core.beans;

public class ImageItem {

    public String thumbnail;

    public ImageItem() {
    }

    public ImageItem(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
