/*
 * Drives the personal tab of the main screen from start to finish. Each test first registers an
 * account with a stored wedding date and logs it in through the login screen, then opens the tab.
 * It then checks the shown profile, nickname editing and its input rules, the head photo
 * camera-and-crop path (including a screen recreate), the wedding date link, the customer line and
 * the row links. AppRun starts before each test and finishes after it. What the app saved is
 * checked against the server's S_01_07 reply for the stored token, as well as against preferences
 * and the community user.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevo.hunpopo.community.comm.ui.activities.MyFansActivity;
import com.solrevo.hunpopo.community.comm.ui.activities.MyFavoriteActivity;
import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.newinterface.SettingActivity;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.task.activity.SetWeedingTimeActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.umeng.comm.core.beans.CommConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The personal tab of the main screen, from a stored login. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * The Robolectric application, used as the context for MySPUtils preference reads and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.start();
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }

    /** Logs in through the login screen (wedding date set) and opens the personal tab. */
    private Activity personalTab(String phone, String nickname) {
        // The account and its wedding date "2030-5-20" are created on the server before login, so
        // the tab later shows the date zero-padded as "婚期 2030-05-20".
        AppRun.call("S_01_10", AppRun.account(phone, "secret", nickname), "marry", "2030-5-20");
        Activity login = AppRun.launch(NewLoginActivity.class);
        type(login, R.id.new_user_num_edit, phone);
        type(login, R.id.new_password_edit, "secret");
        login.findViewById(R.id.new_login_btn).performClick();
        // The activity started after the login click must be MainActivity; if login fails, the
        // test stops at this assertion.
        Activity main = AppRun.follow();
        assertEquals(MainActivity.class, main.getClass());
        // The login sets the community SDK's user asynchronously, so this waits for it before the
        // tab is opened and before tests read its name or icon.
        AppRun.until(() -> CommConfig.getConfig().loginedUser != null);
        main.findViewById(R.id.main_tab_personal).performClick();
        // Gives the tab switch 100 ms to settle before the caller reads the tab's views.
        AppRun.settle(100);
        return main;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String saved(String field) {
        // Reads one userInfo field from the server's S_01_07 reply, using the token the login
        // stored. A missing token preference becomes an empty string, and a reply without data or
        // userInfo makes the chained getters throw.
        return AppRun.call("S_01_07", (String) MySPUtils.get(app, "token", "")).getAsJsonObject("data").getAsJsonObject("userInfo")
                .get(field).getAsString();
    }

    @Test
    public void showsTheLoginAndSavesANewNickname() {
        Activity main = personalTab("13510000001", "小红");
        assertEquals("小红", text(main, R.id.nickname_text));
        assertEquals("婚期 2030-05-20", text(main, R.id.marry_time));
        assertEquals("123-4567-8900", text(main, R.id.customer_phone));

        main.findViewById(R.id.set_nickname_btn).performClick();
        // The edit box opens prefilled with the current nickname.
        assertEquals("小红", text(main, R.id.nickname_edit));
        type(main, R.id.nickname_edit, "红红");
        main.findViewById(R.id.confirm_nickname).performClick();
        // The save is asynchronous, and the edit layout turns GONE only once it completes. After
        // that, the shown text, the "nickname" preference and the server record must all hold the
        // new name. The community user is polled, since it may update later.
        AppRun.until(() -> main.findViewById(R.id.nickname_layout).getVisibility() == View.GONE);
        assertEquals("红红", text(main, R.id.nickname_text));
        assertEquals("红红", MySPUtils.get(app, "nickname", ""));
        assertEquals("红红", saved("userNickNm"));
        AppRun.until(() -> "红红".equals(CommConfig.getConfig().loginedUser.name));
    }

    @Test
    public void changesTheHeadPhotoWithTheCameraAndCrop() throws Exception {
        Activity main = personalTab("13510000002", "小青");
        main.findViewById(R.id.user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        // The first activity started for a result must be the camera capture; its EXTRA_OUTPUT uri
        // names the file the app reads back after RESULT_OK.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A real PNG is written at the camera's output path before RESULT_OK is delivered, because
        // no camera app runs to create it.
        writePng(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop step gets the same treatment, a real image at its output uri, so the app can go
        // on to upload it.
        writePng(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is done once the userImg preference turns non-empty; the server's userImg
        // must then hold the same value.
        AppRun.until(() -> !((String) MySPUtils.get(app, "userImg", "")).isEmpty());
        assertEquals(MySPUtils.get(app, "userImg", ""), saved("userImg"));
        AppRun.until(() -> CommConfig.getConfig().loginedUser.iconUrl != null);
    }

    @Test
    public void theCameraPhotoGoesToTheCropAfterTheScreenIsRemade() {
        personalTab("13510000007", "小紫");
        // A second MainActivity is built with fragment_tag 5, and its user_head is clicked with no
        // tab click. personalTab is still called first for the login and wedding date it stores.
        org.robolectric.android.controller.ActivityController<MainActivity> main = org.robolectric.Robolectric
                .buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("fragment_tag", 5)).setup();
        main.get().findViewById(R.id.user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        Intent camera = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        main.recreate(); // the phone remakes the screen while the camera is in front
        // After recreate, main.get() is the new instance, and the camera result goes to it. The
        // crop intent's data must equal the camera's output uri, so the pending photo path has to
        // survive the recreate.
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }

    private static void writePng(Uri uri) throws Exception {
        // The uri's path is used directly as a file path, so this works only for file uris. The
        // parent folders are created because no camera ran to make them.
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4×4 ARGB bitmap compressed as PNG at quality 100 gives a tiny but decodable image.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theWeddingDateOpensItsScreen() {
        Activity main = personalTab("13510000003", "小白");
        main.findViewById(R.id.marry_time).performClick();
        // nextStarted returns the intent without running the activity, so only its target and
        // extras are checked: "from" must be 5 and "isLogin" true.
        Intent next = AppRun.nextStarted();
        assertEquals(SetWeedingTimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("from", 0));
        assertTrue(next.getBooleanExtra("isLogin", false));
    }

    @Test
    public void theCustomerLineDialsAfterTheConfirmDialog() {
        Activity main = personalTab("13510000004", "小黑");
        main.findViewById(R.id.personal_customer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog's prompt must match. Confirming must then start ACTION_CALL with a
        // tel: uri of the same number the tab shows in customer_phone.
        assertEquals("是否联系客服人员？", ((TextView) dialog.findViewById(R.id.tv_promptMsg)).getText().toString());
        dialog.findViewById(R.id.btnConfirm).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:123-4567-8900", call.getDataString());
    }

    @Test
    public void theRowsOpenFavouritesFollowsAndSettings() {
        Activity main = personalTab("13510000005", "小蓝");
        // Each row click on main is followed by follow(), which must yield that row's screen;
        // clicks keep going to main between checks.
        main.findViewById(R.id.personal_topic).performClick();
        assertEquals(MyFavoriteActivity.class, AppRun.follow().getClass());
        main.findViewById(R.id.personal_attention).performClick();
        assertEquals(MyFansActivity.class, AppRun.follow().getClass());
        main.findViewById(R.id.personal_setting).performClick();
        assertEquals(SettingActivity.class, AppRun.follow().getClass());
    }

    @Test
    public void nicknameRules() {
        Activity main = personalTab("13510000006", "小紫");
        main.findViewById(R.id.set_nickname_btn).performClick();
        // A nickname of spaces only counts as empty.
        type(main, R.id.nickname_edit, "  ");
        main.findViewById(R.id.confirm_nickname).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // A trailing "!" is refused as a special character.
        type(main, R.id.nickname_edit, "小紫!");
        main.findViewById(R.id.confirm_nickname).performClick();
        assertEquals("昵称不能包含特殊字符,请重新输入", ShadowToast.getTextOfLatestToast());
        AppRun.settle(200);
        // After both refusals, the server still holds the old nickname and the edit layout stays
        // open.
        assertEquals("小紫", saved("userNickNm"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nickname_layout).getVisibility());
        type(main, R.id.nickname_edit, "小紫");
        // Confirming the unchanged nickname closes the layout with no wait, so this case completes
        // synchronously, unlike a real change.
        main.findViewById(R.id.confirm_nickname).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.nickname_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.set_nickname_btn).getVisibility());
    }
}
