package com.solrevo.hunpopo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrevo.hunpopo.task.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Not a test: the README's start command. Starts the server stand-in, then the launcher
 * activity, and follows each activity the app starts, saving a screenshot of each screen
 * under target/screens/ and printing its visible texts. A screen showing one of the views
 * named in -Dstart.click (default guide_start) has that view clicked to go on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + AppRun.start().url());
        HostContacts.register();
        String[] clicks = System.getProperty("start.click", "guide_start").split(",");
        Activity screen = AppRun.launch(SplashActivity.class);
        for (int n = 1; screen != null && n <= 12; n++) {
            File png = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
            AppRun.screenshot(screen, png);
            System.out.println("== " + screen.getClass().getName() + " -> " + png);
            System.out.println("   " + AppRun.texts(screen.getWindow().getDecorView()));
            for (String click : clicks) {
                int id = screen.getResources().getIdentifier(click.trim(), "id", screen.getPackageName());
                View view = id == 0 ? null : screen.findViewById(id);
                if (view != null && view.isShown()) {
                    System.out.println("   click " + click);
                    view.performClick();
                }
            }
            Intent next = AppRun.waitNext(6000);
            screen = next == null ? null : AppRun.start(next);
        }
    }
}
