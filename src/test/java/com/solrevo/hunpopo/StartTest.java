/*
 * Checks where the launcher screen leads. The first run goes through the guide to login, and a
 * stored login goes straight to the main screen. With the "umeng.upgrade_mode" system property
 * set, a check that finds no newer version still lets the start continue. The firstStart and
 * hasLogin preferences, written before launch, choose the path.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.task.activity.ActivityGuide;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.task.activity.SplashActivity;
import com.solrevo.hunpopo.utils.MySPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRun.start();
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToLogin() {
        AppRun.launch(SplashActivity.class);
        // With no preferences stored, the splash must lead to the guide, whose start button then
        // opens login.
        Activity guide = AppRun.follow();
        assertEquals(ActivityGuide.class, guide.getClass());
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(NewLoginActivity.class, AppRun.follow().getClass());
    }

    @Test
    public void storedLoginGoesToTheMainScreen() {
        MySPUtils.put(RuntimeEnvironment.getApplication(), "firstStart", false);
        MySPUtils.put(RuntimeEnvironment.getApplication(), "hasLogin", true);
        AppRun.launch(SplashActivity.class);
        assertEquals(MainActivity.class, AppRun.follow().getClass());
    }

    @Test
    public void upgradeModeWithNoNewVersionGoesOn() {
        MySPUtils.put(RuntimeEnvironment.getApplication(), "firstStart", false);
        MySPUtils.put(RuntimeEnvironment.getApplication(), "hasLogin", true);
        // The property is cleared in finally, so later tests in the same JVM start without it even
        // if an assertion fails.
        try {
            System.setProperty("umeng.upgrade_mode", "1,2F"); // a later version is forced: the check finds none
            AppRun.launch(SplashActivity.class);
            assertEquals(MainActivity.class, AppRun.follow().getClass());
            // The installed versionCode is raised to 100 before the second launch, so mode "2" is
            // checked against a different installed version than the first.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 100;
            System.setProperty("umeng.upgrade_mode", "2"); // this version is not listed
            AppRun.launch(SplashActivity.class);
            assertEquals(MainActivity.class, AppRun.follow().getClass());
        } finally {
            System.clearProperty("umeng.upgrade_mode");
        }
    }
}
