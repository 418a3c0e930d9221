/*
 * Stand-in for the IM SDK, written from the app's callers (NotificationInitSampleHelper reads the
 * author id and name, and toString() as the content). A text message.
 */
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final String mAuthorUserId;
    private final String mAuthorUserName;
    private final String mContent;

    public YWMessage(String authorUserId, String authorUserName, String content) {
        mAuthorUserId = authorUserId;
        mAuthorUserName = authorUserName;
        mContent = content;
    }

    public String getAuthorUserId() {
        return mAuthorUserId;
    }

    public String getAuthorUserName() {
        return mAuthorUserName;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public String toString() {
        return mContent;
    }
}
