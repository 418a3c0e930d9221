package com.solrevo.hunpopo.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.solrevo.hunpopo.IM.HelperListFragment;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.community.comm.ui.fragments.RecommendFeedFragment;
import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.task.fragment.PersonalFragment;
import com.solrevo.hunpopo.task.fragment.TaskFragment;
import com.solrevo.hunpopo.task.fragment.ToolsFragment;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.umeng.comm.core.utils.CommonUtils;

/**
 * The main screen: five tabs chosen by the int extra "fragment_tag" (1 tasks, 2 helpers,
 * 3 tools, 4 community, 5 personal). The extra "go_tag" "login" logs out and opens the login
 * screen; "login_miui" does the same and asks the login screen for its re-login dialog.
 */
public class MainActivity extends FragmentActivity {

    private static final int[] TABS = {R.id.main_tab_task, R.id.main_tab_helper, R.id.main_tab_tools,
            R.id.main_tab_community, R.id.main_tab_personal};

    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TABS.length; i++) {
                    // check() also reports the tab it unchecks
                    if (TABS[i] == checkedId && ((CompoundButton) group.findViewById(checkedId)).isChecked()) {
                        showTab(i + 1);
                    }
                }
            }
        });
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The tabs' pages load their data when made: callers come back here after changing it
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitNow();
        shownTag = 0;
        handle(intent);
    }

    private void handle(Intent intent) {
        String goTag = intent.getStringExtra("go_tag");
        if ("login".equals(goTag) || "login_miui".equals(goTag)) {
            logout("login_miui".equals(goTag));
            return;
        }
        int tag = intent.getIntExtra("fragment_tag", 1);
        tabGroup.check(TABS[tag >= 1 && tag <= TABS.length ? tag - 1 : 0]);
        showTab(tag >= 1 && tag <= TABS.length ? tag : 1); // check reports nothing for the checked tab
    }

    /** Clears the stored login as the settings tab's logout does, then opens the login screen. */
    private void logout(boolean reloginDialog) {
        MySPUtils.put(this, "hasLogin", false);
        MySPUtils.put(this, "userId", "-1");
        MySPUtils.put(this, "token", "");
        MySPUtils.put(this, "marry", "2030-01-01");
        MySPUtils.put(this, "userImg", "");
        CommonUtils.cleanCurrentUserCache(this);
        if (LoginSampleHelper.getInstance().getIMKit() != null) {
            LoginSampleHelper.getInstance().loginOut_Sample();
        }
        Intent login = new Intent(this, NewLoginActivity.class);
        if (reloginDialog) {
            login.putExtra("dialog", true);
        }
        startActivity(login);
        finish();
    }

    private int shownTag;

    /** Shows a tab's fragment, made the first time; the others stay, hidden, with their views. */
    private void showTab(int tag) {
        if (tag == shownTag) { // RadioGroup.check reports one change twice
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentByTag("tab" + shownTag);
        if (shown != null) {
            transaction.hide(shown);
        }
        Fragment fragment = manager.findFragmentByTag("tab" + tag);
        if (fragment == null) {
            transaction.add(R.id.main_content, tabFragment(tag), "tab" + tag);
        } else {
            transaction.show(fragment);
        }
        shownTag = tag;
        transaction.commitNow();
    }

    /** The fragment of a tab. */
    private Fragment tabFragment(int tag) {
        switch (tag) {
            case 1: return new TaskFragment();
            case 2: return new HelperListFragment();
            case 3: return new ToolsFragment();
            case 4: return new RecommendFeedFragment();
            default: return new PersonalFragment();
        }
    }
}
