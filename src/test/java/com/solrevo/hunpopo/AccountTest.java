/*
 * Robolectric tests that drive the account screens end to end: password login, skip, registration
 * with SMS and voice codes, profile completion with a camera photo, password reset and change, the
 * older SMS-code login and the kicked-out dialog. Each test starts the AppRun harness and finishes
 * it afterwards. AppRun.account prepares an account and returns its token, server().lastCode gives
 * the last code sent to a phone, until is handed a condition to wait for, and follow gives the
 * next started screen. Results are read from views, toasts, dialogs and share_data through
 * MySPUtils.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.login.YWLoginState;
import com.google.gson.JsonObject;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.bean.GBean.NewUserInfo;
import com.solrevo.hunpopo.newinterface.AppPictureActivity;
import com.solrevo.hunpopo.newinterface.ChangePasswordActivity;
import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.newinterface.PerfectActivity;
import com.solrevo.hunpopo.newinterface.RegisterActivity;
import com.solrevo.hunpopo.newinterface.RetrieveActivity;
import com.solrevo.hunpopo.task.activity.LoginActivity;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.impl.CommunityFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        AppRun.start();
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }

    /**
     * Sets an EditText's text directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Reads share_data through MySPUtils, so the default's type picks the getter: false reads a
     * boolean and "" reads a string.
     */
    private static Object pref(String key, Object def) {
        return MySPUtils.get(org.robolectric.RuntimeEnvironment.getApplication(), key, def);
    }

    /**
     * Fills in phone and password on a fresh login screen, taps login and returns whatever screen
     * the login opens next.
     */
    private static Activity loginWith(String phone, String password) {
        Activity login = AppRun.launch(NewLoginActivity.class);
        type(login, R.id.new_user_num_edit, phone);
        type(login, R.id.new_password_edit, password);
        click(login, R.id.new_login_btn);
        return AppRun.follow();
    }

    /**
     * An account with a nickname that logs in by password lands on MainActivity and leaves the
     * login flag, nickname, token, user id and wedding date in settings.
     */
    @Test
    public void loginWithPasswordStoresTheUserAndOpensTheMainScreen() {
        AppRun.account("13800000001", "secret1", "小明");
        assertEquals(MainActivity.class, loginWith("13800000001", "secret1").getClass());
        assertEquals(true, pref("hasLogin", false));
        assertEquals("小明", pref("nickname", ""));
        assertEquals("2030-01-01", pref("marry", ""));
        assertFalse(((String) pref("token", "")).isEmpty());
        // The community SDK's logged-in user must carry the same id as the stored userId.
        assertEquals(pref("userId", ""), CommConfig.getConfig().loginedUser.id);
        CommConfig.getConfig().loginedUser = null; // a new start of the app
        CommunityFactory.getCommSDK(org.robolectric.RuntimeEnvironment.getApplication());
        // After the in-memory user was cleared, fetching the SDK again must bring the user back by
        // name.
        assertEquals("小明", CommConfig.getConfig().loginedUser.name);
        assertEquals(YWLoginState.success, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState());
    }

    /**
     * An account without a nickname is sent to PerfectActivity, whose user_info extra carries the
     * phone it logged in with.
     */
    @Test
    public void loginWithoutNicknameGoesToCompleteTheProfile() {
        AppRun.account("13800000002", "secret2", null);
        Activity next = loginWith("13800000002", "secret2");
        assertEquals(PerfectActivity.class, next.getClass());
        assertEquals("13800000002", next.getIntent().<NewUserInfo>getParcelableExtra("user_info").getUserTel());
    }

    /**
     * A wrong password and an unregistered number each end with the server's own message as a
     * toast, and neither marks the user as logged in.
     */
    @Test
    public void loginRefusalsShowTheServersMessage() {
        AppRun.account("13800000003", "secret3", "阿花");
        Activity login = AppRun.launch(NewLoginActivity.class);
        type(login, R.id.new_user_num_edit, "13800000003");
        type(login, R.id.new_password_edit, "wrong12");
        click(login, R.id.new_login_btn);
        // The refusal toast arrives only after the reply is handled, so the test waits instead of
        // asserting at once.
        AppRun.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.new_user_num_edit, "13899999999");
        click(login, R.id.new_login_btn);
        AppRun.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, pref("hasLogin", false));
    }

    /**
     * With the network base pointed at a local port that cannot be reached, each community-login
     * path (one on the login screen, two on the profile screen) must end with a failure toast and
     * a dismissed LoadingDialog.
     */
    @Test
    public void aFailedCommunityLoginEndsTheWaitWithAMessage() {
        NewUserInfo info = new com.google.gson.Gson().fromJson("{\"userId\":\"u13800000010\",\"userNickNm\":\"小林\"}", NewUserInfo.class);
        NewLoginActivity login = AppRun.launch(NewLoginActivity.class);
        PerfectActivity perfect = AppRun.launch(PerfectActivity.class);
        System.setProperty(com.mbase.monch.network.BaseRequest.SERVER_PROPERTY, "http://127.0.0.1:1"); // the community is out of reach
        // System properties are JVM-wide, so the finally block makes sure AppRun.server() runs
        // even when an assertion fails.
        try {
            for (Runnable loginCommunity : new Runnable[]{() -> login.loginCommunity(info),
                    () -> perfect.loginCommunity(info, "小林"), () -> perfect.loginCommunityAfterIcon(info, "小林")}) {
                // Resetting toasts first means the wait below can only be met by this attempt's
                // own message.
                ShadowToast.reset();
                loginCommunity.run();
                AppRun.until(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
                // The latest dialog must be the loading dialog and no longer showing, so a failure
                // never leaves the wait on screen.
                assertTrue(ShadowDialog.getLatestDialog() instanceof com.solrevo.hunpopo.custom.LoadingDialog);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            AppRun.server();
        }
    }

    /**
     * Skip goes straight to MainActivity, and the login screen is finishing.
     */
    @Test
    public void skipOpensTheMainScreen() {
        Activity login = AppRun.launch(NewLoginActivity.class);
        click(login, R.id.login_skip_btn);
        assertEquals(MainActivity.class, AppRun.follow().getClass());
        assertTrue(login.isFinishing());
    }

    /**
     * Registration asks for an SMS code, then a voice code after a confirmation dialog, registers
     * with the latest code and lands on PerfectActivity with a token stored.
     */
    @Test
    public void registerWithSmsAndVoiceCodes() {
        Activity register = AppRun.launch(RegisterActivity.class);
        type(register, R.id.register_user_num_edit, "13800000004");
        click(register, R.id.register_get_validate_btn);
        AppRun.until(() -> AppRun.server().lastCode("13800000004") != null);
        TextView codeButton = register.findViewById(R.id.register_get_validate_btn);
        // Once the request is sent, the code button shows a countdown ending in 秒 (seconds).
        AppRun.until(() -> codeButton.getText().toString().endsWith("秒"));
        String smsCode = AppRun.server().lastCode("13800000004");

        click(register, R.id.register_get_voice_btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Waits until the server holds a code different from the SMS one, so the code typed below
        // is the voice code.
        AppRun.until(() -> !smsCode.equals(AppRun.server().lastCode("13800000004")));

        type(register, R.id.register_user_validate_edit, AppRun.server().lastCode("13800000004"));
        type(register, R.id.register_password_edit, "secret4");
        click(register, R.id.register_btn);
        Activity perfect = AppRun.follow();
        assertEquals(PerfectActivity.class, perfect.getClass());
        assertFalse(((String) pref("token", "")).isEmpty());
    }

    /**
     * Completes a profile for an account without a nickname. The head photo goes through the
     * camera and the cropper, and the screen is recreated while each of them is open. The test
     * then checks that the server kept the nickname and image and that the community user got an
     * icon.
     */
    @Test
    public void completeTheProfileWithNicknameAndHeadPhoto() throws Exception {
        String token = AppRun.account("13800000005", "secret5", null);
        MySPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "token", token);
        JsonObject user = AppRun.call("S_01_07", token).getAsJsonObject("data").getAsJsonObject("userInfo");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PerfectActivity.class);
        // The user record from the call becomes the user_info extra, the same extra the login flow
        // hands to PerfectActivity.
        intent.putExtra("user_info", new com.google.gson.Gson().fromJson(user, NewUserInfo.class));
        ActivityController<PerfectActivity> screen = Robolectric.buildActivity(PerfectActivity.class, intent).setup();
        PerfectActivity perfect = screen.get();

        click(perfect, R.id.perfect_user_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        Intent camera = shadowOf(perfect).getNextStartedActivityForResult().intent;
        // Writes a small PNG to the file the camera intent names as its output, as a camera app
        // would.
        writePng(camera.<android.net.Uri>getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        perfect = screen.recreate().get(); // the system let the screen go while the camera showed
        // The result reaches the recreated screen, so the screen has to keep track of the photo
        // file across recreation.
        perfect.onActivityResult(AppPictureActivity.FOR_CAMERA, Activity.RESULT_OK, null);
        Intent crop = shadowOf(perfect).getNextStartedActivityForResult().intent;
        writePng(crop.<android.net.Uri>getParcelableExtra("output"));
        perfect = screen.recreate().get(); // and while the cropper showed
        perfect.onActivityResult(AppPictureActivity.FOR_CROP, Activity.RESULT_OK, null);
        // Waits for a non-empty userImg setting before submitting, since the server's saved image
        // is compared with it below.
        AppRun.until(() -> !((String) pref("userImg", "")).isEmpty());

        type(perfect, R.id.perfect_nickname_edit, "新人");
        click(perfect, R.id.perfect_down_btn);
        assertEquals(MainActivity.class, AppRun.follow().getClass());
        JsonObject saved = AppRun.call("S_01_07", token).getAsJsonObject("data").getAsJsonObject("userInfo");
        assertEquals("新人", saved.get("userNickNm").getAsString());
        assertEquals(pref("userImg", ""), saved.get("userImg").getAsString());
        assertNotNull(CommConfig.getConfig().loginedUser.iconUrl);
    }

    /**
     * Writes a 4 by 4 transparent PNG to the URI's file path, creating the folders first.
     */
    private static void writePng(android.net.Uri uri) throws Exception {
        java.io.File file = new java.io.File(uri.getPath());
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A password reset first fails with a code sure to be wrong, then succeeds with the server's
     * code and finishes the screen, and after that the new password logs in.
     */
    @Test
    public void resetAForgottenPassword() {
        AppRun.account("13800000006", "secret6", "阿强");
        Activity retrieve = AppRun.launch(RetrieveActivity.class);
        type(retrieve, R.id.retrieve_user_num_edit, "13800000006");
        click(retrieve, R.id.retrieve_get_validate_btn);
        AppRun.until(() -> AppRun.server().lastCode("13800000006") != null);
        // A wrong code is guaranteed by choosing 111111 only when the real code is 000000.
        type(retrieve, R.id.retrieve_user_validate_edit, "000000".equals(AppRun.server().lastCode("13800000006")) ? "111111" : "000000");
        type(retrieve, R.id.retrieve_password_edit, "newpass6");
        click(retrieve, R.id.retrieve_down_btn);
        AppRun.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(retrieve, R.id.retrieve_user_validate_edit, AppRun.server().lastCode("13800000006"));
        click(retrieve, R.id.retrieve_down_btn);
        AppRun.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(retrieve.isFinishing());
        assertEquals(MainActivity.class, loginWith("13800000006", "newpass6").getClass());
    }

    /**
     * The older code-only login on LoginActivity needs no prepared account: it lands on
     * MainActivity with a real user id (not -1) and the phone stored as mobile.
     */
    @Test
    public void oldSmsCodeLogin() {
        Activity login = AppRun.launch(LoginActivity.class);
        type(login, R.id.user_num_edit, "13800000007");
        click(login, R.id.get_validate_btn);
        AppRun.until(() -> AppRun.server().lastCode("13800000007") != null);
        type(login, R.id.user_validate_edit, AppRun.server().lastCode("13800000007"));
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class, AppRun.follow().getClass());
        assertFalse("-1".equals(pref("userId", "-1")));
        assertEquals("13800000007", pref("mobile", ""));
    }

    /**
     * A password change routes through MainActivity with go_tag login to NewLoginActivity. It
     * clears the login flag, user id and token but keeps the wedding date, and afterwards the new
     * password logs in.
     */
    @Test
    public void changePasswordLogsOutThroughTheMainScreen() {
        AppRun.account("13800000008", "secret8", "阿亮");
        loginWith("13800000008", "secret8");
        Activity change = AppRun.launch(ChangePasswordActivity.class);
        type(change, R.id.change_old_pass_edit, "secret8");
        type(change, R.id.change_new_pass_edit, "better8");
        type(change, R.id.repeat_new_pass_edit, "better8");
        click(change, R.id.change_password_submit);
        Activity main = AppRun.follow();
        assertEquals("login", main.getIntent().getStringExtra("go_tag"));
        assertEquals(NewLoginActivity.class, AppRun.follow().getClass());
        assertEquals(false, pref("hasLogin", true));
        assertEquals("-1", pref("userId", ""));
        assertEquals("", pref("token", "x"));
        assertEquals("2030-01-01", pref("marry", ""));
        assertEquals(MainActivity.class, loginWith("13800000008", "better8").getClass());
    }

    /**
     * MainActivity started with go_tag login_miui opens the login screen with a dialog asking
     * whether to log in again.
     */
    @Test
    public void kickedOutOnAnotherDeviceOpensLoginWithItsDialog() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("go_tag", "login_miui");
        AppRun.launch(MainActivity.class, intent);
        Activity login = AppRun.follow();
        assertEquals(NewLoginActivity.class, login.getClass());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_promptMsg);
        assertEquals("是否重新登录", title.getText().toString());
    }

    /**
     * Each bad form is refused on the device with its own toast: empty phone, too short a phone, a
     * five-character password, a missing register code, mismatched new passwords and an empty
     * nickname.
     */
    @Test
    public void inputChecksSendNothing() {
        Activity login = AppRun.launch(NewLoginActivity.class);
        click(login, R.id.new_login_btn);
        assertEquals("请填写手机号!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.new_user_num_edit, "1234");
        click(login, R.id.new_login_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.new_user_num_edit, "13800000009");
        type(login, R.id.new_password_edit, "12345");
        click(login, R.id.new_login_btn);
        assertEquals("请输入6~12位有效密码", ShadowToast.getTextOfLatestToast());

        Activity register = AppRun.launch(RegisterActivity.class);
        type(register, R.id.register_user_num_edit, "13800000009");
        type(register, R.id.register_password_edit, "secret9");
        click(register, R.id.register_btn);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        Activity change = AppRun.launch(ChangePasswordActivity.class);
        type(change, R.id.change_old_pass_edit, "secret9");
        type(change, R.id.change_new_pass_edit, "better9");
        type(change, R.id.repeat_new_pass_edit, "other99");
        click(change, R.id.change_password_submit);
        assertEquals("您两次输入的密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());

        Activity perfect = AppRun.launch(PerfectActivity.class);
        click(perfect, R.id.perfect_down_btn);
        assertEquals("昵称不能为空,请重新输入", ShadowToast.getTextOfLatestToast());

        // After pending work settles, no code may have been sent and no screen started, showing
        // that every check stopped before any request.
        AppRun.settle(300);
        assertNull(AppRun.server().lastCode("13800000009"));
        assertNull(AppRun.nextStarted());
    }
}
