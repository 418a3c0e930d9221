package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.custom.wheelview.WheelView2;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.task.activity.SetWeedingTimeActivity;
import com.solrevo.hunpopo.task.activity.SplashActivity;
import com.solrevo.hunpopo.task.activity.TaskListActivity;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The wedding date, the checklist and the task screens, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // SHOTS-ONLY
public class TasksTest {

    private static long lastPhone = 13900000000L + System.nanoTime() % 10000000L;
    private String token;

    @Before
    public void setUp() {
        AppRun.start();
        token = signIn();
    }

    // ---- jobs ------------------------------------------------------------------------------

    @Test
    public void firstWeddingDateLeadsThroughTheChecklistToTheOverview() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.task_time_pro).performClick();
        Activity date = AppRun.follow();
        assertEquals(SetWeedingTimeActivity.class, date.getClass());
        LocalDate wedding = LocalDate.now().plusYears(1).withMonth(6).withDayOfMonth(15);
        pick(date, wedding);
        date.findViewById(R.id.tv_title_right).performClick();

        TaskListActivity list = (TaskListActivity) AppRun.follow();
        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.task_detail_list);
        AppRun.until(() -> groups.getExpandableListAdapter() != null && groups.getChildCount() > 0);
        shot(list, "checklist");
        groups.getChildAt(0).findViewById(R.id.all_task_group_check).performClick(); // ticks the group's 3
        list.findViewById(R.id.title_right_text).performClick();
        confirm();

        Activity back = AppRun.follow();
        assertEquals(MainActivity.class, back.getClass());
        assertEquals(wedding.getYear() + "-6-15", MySPUtils.get(back, "marry", ""));
        AppRun.until(() -> "3项".equals(text(back, R.id.task_total_undone)));
        assertEquals("距离" + wedding.getYear() + "年6月15日", text(back, R.id.target_day));
        shot(back, "overview");
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A new account on the server stand-in, stored as the login screens store it. */
    private static String signIn() {
        String phone = String.valueOf(++lastPhone);
        call("S_01_01", "", "userTel", phone);
        JsonObject user = call("S_01_03", "", "userTel", phone, "validateCode", AppRun.server().lastCode(phone),
                "userPwd", "secret").getAsJsonObject("data");
        String token = user.get("userToken").getAsString();
        android.content.Context app = RuntimeEnvironment.getApplication();
        MySPUtils.put(app, "firstStart", false);
        MySPUtils.put(app, "hasLogin", true);
        MySPUtils.put(app, "token", token);
        MySPUtils.put(app, "userId", user.getAsJsonObject("userInfo").get("userId").getAsString());
        return token;
    }

    /** One gateway call as the app makes it; the decoded reply. */
    private static JsonObject call(String serviceId, String token, Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            String data = EncryptUtils.encodeStr(new Gson().toJson(map));
            String form = "serviceId=" + serviceId + "&data=" + URLEncoder.encode(data, "UTF-8")
                    + "&sign=" + MD5Utils.sign(data, "YOUR_SIGN_KEY");
            HttpURLConnection http = (HttpURLConnection) new URL(AppRun.server().url() + "/app/accept").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("token", token);
            http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                for (int b; (b = in.read()) >= 0; ) {
                    body.write(b);
                }
            }
            GBase envelope = new Gson().fromJson(body.toString("UTF-8"), GBase.class);
            return new Gson().fromJson(EncryptUtils.decodeStr(envelope.getData()), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The app from its launcher screen to the task tab, with the overview loaded. */
    private static Activity startApp() {
        AppRun.launch(SplashActivity.class);
        Activity main = AppRun.follow();
        assertEquals(MainActivity.class, main.getClass());
        AppRun.until(() -> !text(main, R.id.task_total_done).isEmpty());
        return main;
    }

    private static void pick(Activity screen, LocalDate date) {
        ((WheelView2) screen.findViewById(R.id.year)).setCurrentItem(date.getYear() - 2015);
        ((WheelView2) screen.findViewById(R.id.month)).setCurrentItem(date.getMonthValue() - 1);
        ((WheelView2) screen.findViewById(R.id.day)).setCurrentItem(date.getDayOfMonth() - 1);
    }

    /** Clicks 是 on the open confirm dialog. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btnConfirm).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.settle(100);
    }

    private static void shot(Activity a, String name) throws Exception {
        if (Boolean.getBoolean("tasks.shots")) {
            AppRun.settle(300);
            AppRun.screenshot(a, new File("target/screens/tasks-" + name + ".png"));
            System.out.println(name + ": " + AppRun.texts(a.getWindow().getDecorView()));
        }
    }
}
