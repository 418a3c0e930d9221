/*
 * Stand-in for the community SDK's comment on a post, as FeedDetailActivity lists them: text, creator
 * and createTime ("yyyy-MM-dd HH:mm:ss").
 */
package com.umeng.comm.core.beans;

public class Comment {

    public String id;
    public String feedId;
    public String text;
    public CommUser creator;
    public String createTime;
}
