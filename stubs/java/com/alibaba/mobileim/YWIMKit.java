/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper,
 * NotificationInitSampleHelper, ChattingFragmentSample, FindActivity, AddGiftBookAdapter). One per
 * user id, made by YWAPI.getIMKitInstance.
 *
 * Conversations are one-to-one, keyed by the peer's user id in lower case, and kept in memory for the
 * life of the process. Opening a chat page creates the conversation; a sent or received message
 * raises it (it becomes the most recent). A sent message goes to the peer's account through the IM
 * service of the server stand-in (see YWIMCore), which keeps it until that account's kit next asks.
 * This kit asks for the messages waiting for its account when it logs in, whenever the app looks up
 * a conversation (the helpers list's unread counts), when it sends, and every second while logged in
 * (see YWIMCore). An incoming message (from the service, or receiveMessage) is read at once
 * if its chat page is showing; otherwise it counts as unread and, if notifications are enabled,
 * posts a notification shaped by the advice bound to NOTIFICATION_POINTCUT (an IMNotification).
 *
 * The chat page (getChattingFragment) builds its views in code: a title bar, the messages (their
 * texts; own messages on the right, the peer's on the left), and an input with a send button. The
 * title bar is the view of the advice bound to CHATTING_FRAGMENT_UI_POINTCUT if that is an
 * IMChattingPageUI giving one; otherwise a plain title with the peer's name from the contact
 * profile callback.
 */
package com.alibaba.mobileim;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class YWIMKit {

    private static final String CHANNEL_ID = "im_messages";
    private static final int NOTIFICATION_ID = 0x1e01;

    private final String mUserId;
    private final String mAppKey;
    private final YWIMCore mIMCore;
    /** Oldest activity first; touched on the main thread only. */
    private final Map<String, YWConversation> mConversations = new LinkedHashMap<String, YWConversation>();
    private boolean mEnableNotification;
    private String mAppName;
    private int mResId;
    private Intent mNotificationIntent;
    private ChattingFragment mShownChat;

    private final IYWConversationService mConversationService = new IYWConversationService() {
        @Override
        public YWConversation getConversationByUserId(String userId) {
            mIMCore.fetch();
            return mConversations.get(YWAPI.normalizeId(userId));
        }

        @Override
        public void markReaded(YWConversation conversation) {
            if (conversation == null) {
                return;
            }
            conversation.setUnreadCount(0);
            if (getTotalUnreadCount() == 0) {
                NotificationManager manager = notificationManager();
                if (manager != null) {
                    manager.cancel(NOTIFICATION_ID);
                }
            }
        }
    };

    YWIMKit(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
        mIMCore = new YWIMCore(this, userId, appKey);
    }

    public IYWLoginService getLoginService() {
        return mIMCore.getLoginService();
    }

    public YWIMCore getIMCore() {
        return mIMCore;
    }

    public IYWConversationService getConversationService() {
        return mConversationService;
    }

    /** A new chat page with that user. */
    public Fragment getChattingFragment(String targetId) {
        Bundle args = new Bundle();
        args.putString(ChattingFragment.ARG_USER_ID, mUserId);
        args.putString(ChattingFragment.ARG_APP_KEY, mAppKey);
        args.putString(ChattingFragment.ARG_TARGET_ID, YWAPI.normalizeId(targetId));
        ChattingFragment fragment = new ChattingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setEnableNotification(boolean enable) {
        mEnableNotification = enable;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setResId(int resId) {
        mResId = resId;
    }

    public void setNotificationIntent(Intent intent) {
        mNotificationIntent = intent;
    }

    /**
     * Stand-in only (for the tests): a text message from that user to this kit's user, handled on
     * the main thread as one from the IM service.
     */
    public void receiveMessage(final String fromUserId, final String content) {
        YWAPI.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                deliver(fromUserId, content);
            }
        });
    }

    /** A text message from that user to this kit's user; on the main thread. */
    void deliver(String fromUserId, String content) {
        String peerId = YWAPI.normalizeId(fromUserId);
        YWConversation conversation = raiseConversation(peerId);
        YWMessage message = new YWMessage(peerId, mIMCore.getShowName(peerId), content);
        conversation.getMessageList().add(message);
        if (mShownChat != null && mShownChat.mConversation == conversation) {
            mShownChat.refresh();
        } else {
            conversation.setUnreadCount(conversation.getUnreadCount() + 1);
            if (mEnableNotification) {
                showNotification(conversation, message);
            }
        }
    }

    YWConversation openConversation(String peerId) {
        String id = YWAPI.normalizeId(peerId);
        YWConversation conversation = mConversations.get(id);
        if (conversation == null) {
            conversation = new YWConversation(id);
            mConversations.put(id, conversation);
        }
        return conversation;
    }

    void sendMessage(YWConversation conversation, String content) {
        raiseConversation(conversation.getConversationId());
        conversation.getMessageList().add(new YWMessage(mUserId, mIMCore.getShowName(mUserId), content));
        mIMCore.send(conversation.getConversationId(), content);
    }

    private YWConversation raiseConversation(String peerId) {
        YWConversation conversation = openConversation(peerId);
        mConversations.remove(peerId);
        mConversations.put(peerId, conversation);
        return conversation;
    }

    private int getTotalUnreadCount() {
        int total = 0;
        for (YWConversation conversation : mConversations.values()) {
            total += conversation.getUnreadCount();
        }
        return total;
    }

    private NotificationManager notificationManager() {
        Application app = YWChannel.getApplication();
        return app == null ? null : (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showNotification(YWConversation conversation, YWMessage message) {
        Application app = YWChannel.getApplication();
        NotificationManager manager = notificationManager();
        if (app == null || manager == null) {
            return;
        }
        Object advice = AdviceBinder.createAdvice(PointCutEnum.NOTIFICATION_POINTCUT);
        IMNotification notification = advice instanceof IMNotification ? (IMNotification) advice : null;
        if (notification != null && notification.needQuiet(conversation, message)) {
            return;
        }
        int total = getTotalUnreadCount();
        String tips = notification == null ? null : notification.getNotificationTips(conversation, message, total);
        if (TextUtils.isEmpty(tips)) {
            tips = message.getAuthorUserName() + ": " + message.getContent();
        }
        Intent intent = notification == null ? null : notification.getCustomNotificationIntent(conversation, message, total);
        if (intent == null) {
            intent = mNotificationIntent;
        }
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        int defaults = 0;
        if (notification == null || notification.needSound(conversation, message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if ((notification == null || notification.needVibrator(conversation, message))
                && app.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        String title = !TextUtils.isEmpty(mAppName) ? mAppName : String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        int icon = mResId != 0 ? mResId : app.getApplicationInfo().icon;

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(tips)
                .setNumber(total)
                .setDefaults(defaults)
                .setAutoCancel(true);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(app, 0, intent, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** The chat page; its arguments name the kit and the peer, so the system can recreate it. */
    public static class ChattingFragment extends Fragment {

        static final String ARG_USER_ID = "userId";
        static final String ARG_APP_KEY = "appKey";
        static final String ARG_TARGET_ID = "targetId";

        private YWIMKit mKit;
        private YWConversation mConversation;
        private BaseAdapter mAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = getArguments();
            mKit = YWAPI.getIMKitInstance(args.getString(ARG_USER_ID), args.getString(ARG_APP_KEY));
            mConversation = mKit.openConversation(args.getString(ARG_TARGET_ID));
            Context context = inflater.getContext();

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(createTitleView(context, inflater),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ListView listView = new ListView(context);
            listView.setStackFromBottom(true);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            mAdapter = new MessageAdapter();
            listView.setAdapter(mAdapter);
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

            LinearLayout inputRow = new LinearLayout(context);
            inputRow.setOrientation(LinearLayout.HORIZONTAL);
            final EditText input = new EditText(context);
            inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button send = new Button(context);
            send.setText("发送");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString().trim();
                    if (text.length() > 0) {
                        mKit.sendMessage(mConversation, text);
                        input.setText("");
                        refresh();
                    }
                }
            });
            inputRow.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            mKit.mShownChat = this;
            mKit.getConversationService().markReaded(mConversation);
            refresh();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (mKit.mShownChat == this) {
                mKit.mShownChat = null;
            }
        }

        void refresh() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        private View createTitleView(Context context, LayoutInflater inflater) {
            Object advice = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
            if (advice instanceof IMChattingPageUI) {
                View custom = ((IMChattingPageUI) advice).getCustomTitleView(this, context, inflater, mConversation);
                if (custom != null) {
                    return custom;
                }
            }
            TextView title = new TextView(context);
            title.setText(mKit.mIMCore.getShowName(mConversation.getConversationId()));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setGravity(Gravity.CENTER);
            int padding = dp(context, 12);
            title.setPadding(padding, padding, padding, padding);
            return title;
        }

        private static int dp(Context context, int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /** One row per message, its text: own messages on the right, the peer's on the left. */
        private class MessageAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return mConversation.getMessageList().size();
            }

            @Override
            public YWMessage getItem(int position) {
                return mConversation.getMessageList().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                int padding = dp(parent.getContext(), 8);
                row.setPadding(padding, padding, padding, padding);
                YWMessage message = getItem(position);
                row.setText(message.getContent());
                boolean own = mKit.mUserId.equals(message.getAuthorUserId());
                row.setGravity(own ? Gravity.END : Gravity.START);
                return row;
            }
        }
    }
}
