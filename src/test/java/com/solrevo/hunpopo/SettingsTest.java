/*
 * Tests the account and settings screens after a login made through the login screen. The areas
 * covered are real name, phone binding, feedback, the notification toggle and update check, the
 * one-time referee, logout, and the about and privacy pages. Each test uses its own phone number,
 * so accounts on the server that AppRun starts do not clash. Results are confirmed through
 * preferences, toasts, dialogs, notifications and server replies.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.login.YWLoginState;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.newinterface.BindingPhoneActivity;
import com.solrevo.hunpopo.newinterface.SafeActivity;
import com.solrevo.hunpopo.newinterface.SettingActivity;
import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.newinterface.TrueNameActivity;
import com.solrevo.hunpopo.task.activity.AboutActivity;
import com.solrevo.hunpopo.task.activity.AppealActivity;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.task.activity.PrivacyActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;
import com.umeng.comm.core.beans.CommConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.start();
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen, as the app stores a login. */
    private void login(String phone, String password) {
        // The nickname is "用户" plus the number from index 7 on; for an 11-digit number that is the
        // last four digits, e.g. "13700000001" gives "用户0001".
        AppRun.account(phone, password, "用户" + phone.substring(7));
        Activity login = AppRun.launch(NewLoginActivity.class);
        type(login, R.id.new_user_num_edit, phone);
        type(login, R.id.new_password_edit, password);
        login.findViewById(R.id.new_login_btn).performClick();
        // The login must land on MainActivity before the test opens its own screen.
        assertEquals(MainActivity.class, AppRun.follow().getClass());
    }

    @Test
    public void setTheRealName() {
        login("13700000001", "secret1");
        Activity trueName = AppRun.launch(TrueNameActivity.class);
        // Submitting empty shows the empty-name toast and leaves the screen open.
        trueName.findViewById(R.id.true_name_submit).performClick();
        assertEquals("内容不能为空,请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(trueName, R.id.true_name_edit, "王小明");
        trueName.findViewById(R.id.true_name_submit).performClick();
        // The submit is asynchronous, so the test waits for the screen to finish before checking
        // the toast, the "username" preference and the server's userNm.
        AppRun.until(trueName::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", MySPUtils.get(app, "username", ""));
        String token = (String) MySPUtils.get(app, "token", "");
        assertEquals("王小明", AppRun.call("S_01_07", token).getAsJsonObject("data")
                .getAsJsonObject("userInfo").get("userNm").getAsString());
    }

    @Test
    public void bindAnotherPhone() {
        login("13700000002", "secret2");
        Activity binding = AppRun.launch(BindingPhoneActivity.class);
        type(binding, R.id.binding_phone_edit, "13700000022");
        binding.findViewById(R.id.binding_validate_btn).performClick();
        // The validation code is taken from the server's last code for the new number; the wait
        // makes sure the code request has arrived.
        AppRun.until(() -> AppRun.server().lastCode("13700000022") != null);
        type(binding, R.id.binding_validate_edit, AppRun.server().lastCode("13700000022"));
        binding.findViewById(R.id.binding_submit).performClick();
        AppRun.until(binding::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000022", MySPUtils.get(app, "mobile", ""));
        // The old password must now log in with the new number. This is polled until the server
        // reply gives code 10000.
        AppRun.until(() -> AppRun.call("S_01_04", "", "userTel", "13700000022",
                "userPwd", MD5Utils.signWithoutKey("secret2")).get("code").getAsInt() == 10000);
    }

    @Test
    public void sendFeedback() {
        login("13700000003", "secret3");
        Activity appeal = AppRun.launch(AppealActivity.class);
        // The title's call button must be shown, and its dialog shows the service line with
        // working hours.
        assertTrue(appeal.findViewById(R.id.title_call).isShown());
        appeal.findViewById(R.id.title_call).performClick();
        assertEquals("400-000-0000\n\n(工作时间为10:00~21:00)",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_promptMsg)).getText().toString());
        // An empty submit gives the fill-in prompt. After a successful submit, the toast shows and
        // the text box is cleared.
        appeal.findViewById(R.id.appeal_submit).performClick();
        assertEquals("请填写申诉内容", ShadowToast.getTextOfLatestToast());
        type(appeal, R.id.appeal_evalution, "日程提醒太早了");
        appeal.findViewById(R.id.appeal_submit).performClick();
        AppRun.until(() -> "您的委屈我们会认真对待，稍后会跟您联系哟".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((EditText) appeal.findViewById(R.id.appeal_evalution)).getText().length() == 0);
    }

    @Test
    public void settingsPageTogglesNotificationsAndChecksForUpdates() {
        login("13700000004", "secret4");
        Activity settings = AppRun.launch(SettingActivity.class);
        assertEquals("13700000004", ((TextView) settings.findViewById(R.id.setting_user_text)).getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        settings.findViewById(R.id.setting_notify_btn).performClick();
        // Reading with default true shows the first click really stored false. While it is off, an
        // incoming IM message must post no notification.
        assertEquals(false, MySPUtils.get(app, "hasNotify", true));
        LoginSampleHelper.getInstance().getIMKit().receiveMessage("13711112222", "在吗");
        AppRun.settle(100);
        assertEquals(0, shadowOf(notifications).size());
        settings.findViewById(R.id.setting_notify_btn).performClick();
        LoginSampleHelper.getInstance().getIMKit().receiveMessage("13711112222", "在吗");
        AppRun.settle(100);
        // After the second click turns notifications back on, the same message posts exactly one,
        // so the count of 1 belongs to this second message alone.
        assertEquals(1, shadowOf(notifications).size());

        settings.findViewById(R.id.setting_check_btn).performClick();
        // With no newer version, the update check shows the latest-version toast.
        AppRun.until(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.setting_user_btn).performClick();
        assertEquals(SafeActivity.class, AppRun.follow().getClass());
    }

    @Test
    public void setTheRefereeOnce() {
        login("13700000005", "secret5");
        Activity settings = AppRun.launch(SettingActivity.class);
        settings.findViewById(R.id.setting_recommend_btn).performClick();
        Activity referee = AppRun.follow();
        // The referee screen opens from settings; submitting a number stores it in "userReferee"
        // and returns to settings showing it.
        type(referee, R.id.referee_edit, "13712345678");
        referee.findViewById(R.id.referee_submit).performClick();
        AppRun.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13712345678", MySPUtils.get(app, "userReferee", ""));
        Activity back = AppRun.follow();
        assertEquals(SettingActivity.class, back.getClass());
        assertEquals("13712345678", ((TextView) back.findViewById(R.id.referee_text)).getText().toString());
        back.findViewById(R.id.setting_recommend_btn).performClick();
        // A second click on the referee row starts nothing once a referee is set.
        assertEquals(null, AppRun.nextStarted());
    }

    @Test
    public void logoutFromTheSettingsPage() {
        login("13700000006", "secret6");
        // A head photo value is stored so the logout can be seen to clear it.
        MySPUtils.put(app, "userImg", "head.png"); // the user's head photo
        assertNotNull(CommConfig.getConfig().loginedUser);
        Activity settings = AppRun.launch(SettingActivity.class);
        settings.findViewById(R.id.logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // The first activity started after confirming is followed without a check; the one after
        // it must be the login screen.
        AppRun.follow();
        assertEquals(NewLoginActivity.class, AppRun.follow().getClass());
        // Reading with default true shows logout stored hasLogin as false. userImg becomes "", the
        // community user is null and the IM core is idle.
        assertEquals(false, MySPUtils.get(app, "hasLogin", true));
        assertEquals("", MySPUtils.get(app, "userImg", "x"));
        assertNull(CommConfig.getConfig().loginedUser); // a community action asks for a login
        assertEquals(YWLoginState.idle, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState());
    }

    @Test
    public void aboutShowsTheVersionAndPrivacyTheTerms() {
        // This test needs no login; About shows the version text and Privacy contains "隐私".
        Activity about = AppRun.launch(AboutActivity.class);
        assertEquals("版本:1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        Activity privacy = AppRun.launch(PrivacyActivity.class);
        assertTrue(((TextView) privacy.findViewById(R.id.privacy_text)).getText().toString().contains("隐私"));
    }
}
