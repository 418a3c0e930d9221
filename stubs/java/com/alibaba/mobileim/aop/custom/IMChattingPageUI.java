/*
 * Stand-in for the IM SDK, written from the app's callers. CustomSampleHelper binds the app's
 * ChattingUICustomSample, which extends this, to CHATTING_FRAGMENT_UI_POINTCUT. When the bound advice is
 * an IMChattingPageUI, the chat page puts the view returned by getCustomTitleView at its top; when
 * it returns null, or no such advice is bound, the chat page shows a plain title with the peer's
 * name.
 */
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public abstract class IMChattingPageUI {

    public IMChattingPageUI(Pointcut pointcut) {
        // The stand-in keeps nothing from the point cut.
    }

    /**
     * @param fragment     the chat page (its activity can be finished from a back button)
     * @param conversation the conversation shown; getConversationId() is the peer's user id
     * @return the title bar view, or null for the plain title
     */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater,
                                   YWConversation conversation) {
        return null;
    }
}
