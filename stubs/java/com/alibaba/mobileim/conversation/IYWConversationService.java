/*
 * Stand-in for the IM SDK, written from the app's callers (HelperListFragment reads the unread counts;
 * FindActivity and AddGiftBookAdapter mark a deleted helper's conversation read). Implemented by
 * YWIMKit.
 */
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {

    /**
     * The conversation with that user (ids compare case-insensitively), or null if none exists. It
     * also asks the IM service for the messages waiting; they reach the conversations later.
     */
    YWConversation getConversationByUserId(String userId);

    /** Sets the unread count to 0; null is allowed and ignored. */
    void markReaded(YWConversation conversation);
}
