/*
 * Checks the tools tab of the main screen. toolsTab starts the app from the splash screen, skips
 * the login screen when it appears and opens the tools grid. tap clicks a grid position and
 * returns the intent of the next started activity, and openTool joins the two for the other tool
 * tests. The tests check each of the four tools' targets when logged in, the login redirect for
 * the invitation and gift book when logged out, and the invitation text built from the stored
 * names and wedding date.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.registration.WeddingRegistration;
import com.solrevo.hunpopo.task.activity.InvitationActivity;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.task.activity.SplashActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.widget.giftbook.GiftBook_MainActivity;
import com.solrevo.hunpopo.widget.kalendar.KalendarMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void setUp() {
        AppRun.start();
        MySPUtils.put(RuntimeEnvironment.getApplication(), "firstStart", false);
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }

    /** Starts the app (logged out: skipping the login), opens the tools tab and returns its grid. */
    static GridView toolsTab() {
        AppRun.launch(SplashActivity.class);
        Activity main = AppRun.follow();
        // A logged-out start lands on the login screen, whose skip button leads on to the main
        // screen.
        if (main instanceof NewLoginActivity) {
            main.findViewById(R.id.login_skip_btn).performClick();
            main = AppRun.follow();
        }
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.main_tab_tools).performClick();
        AppRun.settle(300);
        return (GridView) main.findViewById(R.id.tools_grid);
    }

    /** Taps a tool of the grid and returns the screen it asks for, or null. */
    static Intent tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        return AppRun.nextStarted();
    }

    /** Starts the app, taps a tool of the tools tab and starts the screen it asks for. */
    static Intent openTool(int position) {
        return tap(toolsTab(), position);
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theFourToolsOpenTheirScreensWhenLoggedIn() {
        // Storing a login before the app starts makes every tool open its own screen rather than
        // the login.
        ToolsGiftBookTest.storedLogin();
        GridView grid = toolsTab();
        List<String> labels = new ArrayList<>();
        // The grid's children are the tool labels in position order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        assertEquals("[婚现历, 婚宴请柬, 登记指南, 礼簿管理]", labels.toString());
        assertEquals(KalendarMainActivity.class.getName(), screenOf(tap(grid, 0)));
        assertEquals(InvitationActivity.class.getName(), screenOf(tap(grid, 1)));
        assertEquals(WeddingRegistration.class.getName(), screenOf(tap(grid, 2)));
        assertEquals(GiftBook_MainActivity.class.getName(), screenOf(tap(grid, 3)));
    }

    @Test
    public void invitationAndGiftBookAskForLoginFirst() {
        GridView grid = toolsTab();
        for (int position : new int[] {1, 3}) {
            Intent login = tap(grid, position);
            assertEquals(NewLoginActivity.class.getName(), screenOf(login));
            // With the default set to true, this passes only if the extra is present and false.
            assertFalse(login.getBooleanExtra("first_login", true));
        }
        // The calendar and the registration guide open without a login.
        assertEquals(KalendarMainActivity.class.getName(), screenOf(tap(grid, 0)));
        assertEquals(WeddingRegistration.class.getName(), screenOf(tap(grid, 2)));
    }

    @Test
    public void invitationShowsTheCoupleAndTheWeddingDate() {
        ToolsGiftBookTest.storedLogin();
        MySPUtils.put(RuntimeEnvironment.getApplication(), "username", "林晓");
        MySPUtils.put(RuntimeEnvironment.getApplication(), "marry", "2027-05-01");
        Activity invitation = AppRun.start(openTool(1));
        ((EditText) invitation.findViewById(R.id.invitation_partner_et)).setText("陈明");
        List<String> texts = AppRun.texts(invitation.getWindow().getDecorView());
        // The invitation joins the stored username and the typed partner name, and shows the
        // stored date with month and day written without leading zeros.
        assertEquals(texts.toString(), true, texts.contains("林晓 ❤ 陈明"));
        assertEquals(texts.toString(), true, texts.contains("谨定于2027年5月1日举行婚礼"));
    }
}
