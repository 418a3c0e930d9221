/*
 * Stand-in for the IM SDK, written from the app's callers (FindActivity, AddGiftBookAdapter and
 * NotificationInitSampleHelper use it as a type). A one-to-one conversation: its id is the peer's
 * user id in lower case; it keeps its messages, oldest first, and an unread count. Touched on the
 * main thread only.
 */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {

    private final String mConversationId;
    private final List<YWMessage> mMessages = new ArrayList<YWMessage>();
    private int mUnreadCount;

    public YWConversation(String conversationId) {
        mConversationId = conversationId;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /** The live list of messages, oldest first. */
    public List<YWMessage> getMessageList() {
        return mMessages;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }
}
