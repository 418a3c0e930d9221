/*
 * Supplies the chat page's custom title bar to the IM SDK's chatting UI hook. The title text and
 * all the edit extras come from static fields of ChattingFragmentSample, so those fields must hold
 * the current helper before the chat opens. The name is read when the title is built, and the
 * extras are read when edit is clicked.
 */
package com.solrevo.hunpopo.IM.openimui.sample;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.solrevo.hunpopo.IM.bean.activity.FindActivity;
import com.solrevo.hunpopo.R;

/**
 * The chat page's look, bound by CustomSampleHelper: a title bar with back, the helper's name and
 * "编辑", which opens the helper's edit screen with the values ChattingFragmentSample keeps.
 */
public class ChattingUICustomSample extends IMChattingPageUI {

    public ChattingUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater inflater,
                                   YWConversation conversation) {
        // Inflated without a parent; the caller places the returned view.
        View title = inflater.inflate(R.layout.chatting_title, null);
        ((TextView) title.findViewById(R.id.chatting_title_name)).setText(ChattingFragmentSample.NAME);
        title.findViewById(R.id.chatting_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the hosting activity rather than popping the fragment.
                fragment.getActivity().finish();
            }
        });
        title.findViewById(R.id.chatting_title_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag 3 together with the helper's fields. The extras are read at click time, so
                // they reflect whatever ChattingFragmentSample holds at that moment.
                Intent intent = new Intent(context, FindActivity.class);
                intent.putExtra("flag", 3);
                intent.putExtra("name", ChattingFragmentSample.NAME);
                intent.putExtra("userid", ChattingFragmentSample.USERID);
                intent.putExtra("miaoshu", ChattingFragmentSample.MIAOSHU);
                intent.putExtra("shenfeng", ChattingFragmentSample.SHENFENG);
                intent.putExtra("phone", ChattingFragmentSample.PHONE);
                intent.putExtra("helperId", ChattingFragmentSample.HELPERID);
                intent.putExtra("helperTp", ChattingFragmentSample.HELPERTP);
                intent.putExtra("helperOrder", ChattingFragmentSample.HELPERORDER);
                context.startActivity(intent);
            }
        });
        return title;
    }
}
