/*
 * Shows the logged-in user's helpers in an expandable list, grouped by helper type, with unread
 * chat counts. On every resume, and after the adapter reports a deletion through settingEnd,
 * loadHelpers posts an encoded, signed request that carries the stored token. Its callback decodes
 * the reply envelope, then the inner data, and passes the groups to show. show flattens all groups
 * into one PersonBean list plus a list of group names, builds the adapter once, and afterwards
 * only replaces its data. Unread counts are looked up in the IM kit's conversations, and only for
 * registered helpers.
 */
package com.solrevo.hunpopo.IM;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.solrevo.hunpopo.IM.bean.AddGiftBookAdapter;
import com.solrevo.hunpopo.IM.bean.PersonBean;
import com.solrevo.hunpopo.IM.bean.activity.FindActivity;
import com.solrevo.hunpopo.IM.bean.persoon.GroupPerson;
import com.solrevo.hunpopo.IM.bean.persoon.InfoMessage2;
import com.solrevo.hunpopo.IM.bean.persoon.Person2Person;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.callback.IMRequestCallback;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮手团（主页第 2 个页签）：按帮手类型分组的帮手及各自的未读消息数。
 * 空的类型显示"添加好友"，标题栏的"添加"新建帮手；点帮手进入聊天，长按删除。
 */
public class HelperListFragment extends Fragment implements AddGiftBookAdapter.OnSettingEnd {

    /** 对方尚未注册时 PersonBean 的 userId */
    private static final String UNREGISTERED = "为空";

    /**
     * One request object is reused for every reload of the list.
     */
    private final BaseRequest request = new BaseRequest();
    private ExpandableListView listView;
    /**
     * Null until the first show, which is how show decides whether to build the adapter or update
     * it.
     */
    private AddGiftBookAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helper_list, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.helper_list);
        // flag 2 puts FindActivity in the mode this button needs; the chat title's edit button
        // opens the same activity with flag 3 and the helper's values.
        view.findViewById(R.id.helper_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FindActivity.class).putExtra("flag", 2));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("帮手团");
        // Reloading on each resume means that coming back from FindActivity or from a chat
        // refreshes both the list and the unread counts.
        loadHelpers();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帮手团");
    }

    /** 删除帮手后重新取列表 */
    @Override
    public void settingEnd() {
        loadHelpers();
    }

    /*
     * 获取帮手列表
     */
    private void loadHelpers() {
        // The map stays empty, so data carries only an encoded empty object and serviceId S_02_01
        // names the call.
        Map<String, String> map = new LinkedHashMap<>();
        String postData = EncryptUtils.encodeStr(JsonUtils.mapToJson(map));
        // Falls back to an empty default when no token has been stored.
        String token = (String) MySPUtils.get(getActivity(), "token", "");
        Params params = new Params();
        params.put("serviceId", "S_02_01");
        params.put("data", postData);
        // The sign is computed over the same encoded postData string that is sent as data, so both
        // must come from that one string.
        params.put("sign", MD5Utils.sign(postData, "YOUR_SIGN_KEY"));
        request.post("https://api.example/app/accept", token, params, new IMRequestCallback(getActivity()) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                // Two Gson passes: the "result" string becomes a GBase envelope, and its data,
                // once decoded by EncryptUtils, becomes InfoMessage2.
                GBase base = new Gson().fromJson((String) result.get("result"), GBase.class);
                InfoMessage2 info = new Gson().fromJson(EncryptUtils.decodeStr(base.getData()), InfoMessage2.class);
                // The reply can arrive after the fragment has left its activity, and show uses
                // getActivity and listView, so isAdded guards it. Null data leaves the list as it
                // was.
                if (info.getData() != null && isAdded()) {
                    show(info.getData());
                }
            }
        });
    }

    /**
     * groupNames gets one entry per group, in server order, while persons holds every group's
     * helpers in one flat list.
     */
    private void show(List<GroupPerson> groups) {
        List<String> groupNames = new ArrayList<>();
        List<PersonBean> persons = new ArrayList<>();
        for (GroupPerson group : groups) {
            groupNames.add(group.getTpName());
            for (Person2Person p : group.getItem()) {
                // A helper counts as registered only when isExist is "1". Any other helper gets
                // the UNREGISTERED id and an unread count of 0, so no conversation lookup is made
                // for it.
                boolean registered = "1".equals(p.getIsExist());
                persons.add(new PersonBean(p.getHelperNm(), registered ? p.getUserId() : UNREGISTERED,
                        p.getUserImg(), "", LoginSampleHelper.APP_KEY, group.getTpCode(), group.getTpName(),
                        p.getHelperTel(), p.getHelperDesc(), "", registered ? unreadCount(p.getUserId()) : 0,
                        p.getHelperId(), p.getHelperTp(), p.getHelperOrder()));
            }
        }
        // The first load registers this fragment for the delete callback. Later loads swap the
        // data inside the same adapter.
        if (adapter == null) {
            adapter = new AddGiftBookAdapter(persons, getActivity(), groupNames);
            adapter.setOnSettingEnd(this);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(persons, groupNames);
            adapter.notifyDataSetChanged();
        }
        // Expands every group after each load so that all helpers are visible without tapping
        // group headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /** 与该帮手的会话中未读的消息数 */
    private static int unreadCount(String userId) {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        YWConversation conversation = imKit == null ? null
                : imKit.getConversationService().getConversationByUserId(userId.toLowerCase());
        return conversation == null ? 0 : conversation.getUnreadCount();
    }
}
