/*
 * Drives the app's community screens under Robolectric and checks the community service's own
 * state through direct form posts. Each test starts with AppRun.start and the first-start flag
 * cleared, and ends with AppRun.finish. The helpers register users through AppRun's gateway calls
 * and store a login the way the login screen does (preferences plus a community login). They then
 * open the splash screen, so the test's AppRun.follow takes the main activity. Replies arrive on
 * other threads, so tests wait with AppRun.until. The static users, lastPhone and lastToken carry
 * state between helper calls, so register must run before lastPhone or lastToken is read.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mbase.monch.network.BaseRequest;
import com.solrevo.hunpopo.community.comm.ActivityAdvert;
import com.solrevo.hunpopo.community.comm.custom.pagecycle.ImageCycleView;
import com.solrevo.hunpopo.community.comm.ui.activities.FeedDetailActivity;
import com.solrevo.hunpopo.community.comm.ui.activities.MyFansActivity;
import com.solrevo.hunpopo.community.comm.ui.activities.MyFavoriteActivity;
import com.solrevo.hunpopo.community.comm.ui.activities.TopicDetailActivity;
import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.task.activity.SplashActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/** The community tab, a post, a topic, an advert, follows and fans, favourites, and the login hook. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Serves only the direct queries in comm. It is not among the clients AppRun.finish counts,
     * and its execute call is synchronous, so each query has finished when comm returns.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Counts registrations across the whole run; register folds it into each phone number so users
     * of different tests differ.
     */
    private static int users;

    @Before
    public void setUp() {
        // Clears the IM kit and community user left by an earlier test before any screen starts.
        AppRun.start();
        // Sets firstStart false before any activity reads the preferences.
        MySPUtils.put(RuntimeEnvironment.getApplication(), "firstStart", false);
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so requests still in flight answer before the
        // next test's main looper runs.
        AppRun.finish();
    }

    @Test
    public void communityTabShowsAdvertsHotCardsTopicsAndPostsThatOpen() throws Exception {
        // loggedIn ends by launching the splash screen, so the follow below takes the main
        // activity it starts.
        loggedIn("小美");
        ListView list = communityList(AppRun.follow());
        // Child 0 of the list is the header with the hot cards, topics and banner.
        View header = list.getChildAt(0);
        assertEquals("礼服租还是买？", text(header, R.id.comm_card_tv_one));
        assertEquals("旅拍回来啦", text(header, R.id.comm_card_tv_two));
        ViewGroup topics = (ViewGroup) header.findViewById(R.id.comm_topic_ll);
        assertEquals(4, topics.getChildCount()); // three topics and the title of the posts
        assertEquals("该话题没有描述", text(topics.getChildAt(2), R.id.umeng_comm_topic_desc_tv));

        // Read before the post is opened, so the later checks expect exactly one more comment and
        // one more read, whatever earlier tests left.
        JsonObject before = comm("feed", "", "id", "fd_1006").getAsJsonObject("result");
        int reads = before.get("readsCount").getAsInt();
        int comments = before.get("commentCount").getAsInt();
        header.findViewById(R.id.comm_card_fl_one).performClick();
        Activity detail = AppRun.follow();
        assertEquals(FeedDetailActivity.class, detail.getClass());
        assertEquals("礼服租还是买？", text(detail.getWindow().getDecorView(), R.id.feed_title));
        // Waits for the count the detail page loads; with comments at 3 it waits for "评论 3".
        AppRun.until(() -> ("评论 " + comments).equals(text(detail.getWindow().getDecorView(), R.id.feed_comment_count)));
        ((TextView) detail.findViewById(R.id.feed_comment_edit)).setText("租了一件，很满意");
        detail.findViewById(R.id.feed_comment_send).performClick();
        AppRun.until(() -> ("评论 " + (comments + 1)).equals(text(detail.getWindow().getDecorView(), R.id.feed_comment_count)));
        ViewGroup shown = (ViewGroup) detail.findViewById(R.id.feed_comments);
        // The earlier comments fill children 0 to comments-1, so the new one sits at index
        // comments; with 3 earlier comments it is the fourth child.
        assertEquals("租了一件，很满意", text(shown.getChildAt(comments), R.id.comm_comment_text));
        // The read is counted on the server, so the feed is polled until readsCount reaches reads
        // + 1.
        AppRun.until(() -> comm("feed", "", "id", "fd_1006").getAsJsonObject("result").get("readsCount").getAsInt() == reads + 1);

        topics.getChildAt(0).performClick();
        Activity topic = AppRun.follow();
        assertEquals(TopicDetailActivity.class, topic.getClass());
        ListView topicFeeds = (ListView) topic.findViewById(R.id.comm_feed_lv);
        // The topic page loads its posts over the network, so the test polls until its list holds
        // two.
        AppRun.until(() -> topicFeeds.getAdapter().getCount() == 2);

        // The cycle view's first child is its ViewPager; its adapter count is the number of
        // adverts.
        ViewPager banner = (ViewPager) ((ImageCycleView) header.findViewById(R.id.comm_main_imageclc)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Activity advert = AppRun.follow();
        assertEquals(ActivityAdvert.class, advert.getClass());
        assertEquals("春季婚博会", text(advert.getWindow().getDecorView(), R.id.comm_advert_title));
        // Only the prefix is checked, so the loaded address may carry more after the file path.
        String page = shadowOf((WebView) advert.findViewById(R.id.comm_wv_advert)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(AppRun.server().url() + "/files/advert_1.html"));
    }

    @Test
    public void leavingTheCommunityTabBeforeItsRepliesDoesNoHarm() throws Exception {
        loggedIn("小周");
        android.content.Intent tab = new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Takes the main activity on tab 4 through create, start, stop and destroy without idling.
        // The requests started on create can then answer only after the screen is gone.
        Robolectric.buildActivity(MainActivity.class, tab.putExtra("fragment_tag", 4)).create().start().stop().destroy();
        // Idling now runs those late replies on the main looper; the test passes as long as
        // nothing throws.
        AppRun.settle(1000); // the adverts and the topics answer now
    }

    @Test
    public void followingAndFansCountsFollowTheListsChanges() throws Exception {
        // The fan registers first, because register overwrites lastToken and loggedIn must leave
        // the current user's token stored.
        String fan = register("粉丝一号");
        String me = loggedIn("小王");
        // The fan follows the user directly through the community service, so the page should open
        // on one fan and no followings.
        comm("follow", fan, "uname", "粉丝一号", "id", me);
        FragmentActivity fans = AppRun.launch(MyFansActivity.class);
        View root = fans.getWindow().getDecorView();
        assertEquals("小王", text(root, R.id.umeng_comm_user_name_tv));
        AppRun.until(() -> "1".equals(text(root, R.id.umeng_comm_fans_count_tv))
                && "0".equals(text(root, R.id.umeng_comm_follow_user_count_tv)));

        fans.findViewById(R.id.umeng_comm_my_fans_layout).performClick();
        // firstRow reads whichever fragment is shown, so it is read again on every poll after the
        // list switches.
        AppRun.until(() -> firstRow(fans) != null && "粉丝一号".equals(text(firstRow(fans), R.id.comm_user_name)));
        firstRow(fans).findViewById(R.id.comm_user_follow).performClick(); // follow back
        AppRun.settle(500);
        fans.findViewById(R.id.umeng_comm_follow_user_layout).performClick();
        // Following back must raise the followings count to 1 once that list is opened.
        AppRun.until(() -> "1".equals(text(root, R.id.umeng_comm_follow_user_count_tv)));
        AppRun.until(() -> firstRow(fans) != null && "粉丝一号".equals(text(firstRow(fans), R.id.comm_user_name)));
        firstRow(fans).findViewById(R.id.comm_user_follow).performClick(); // unfollow
        AppRun.until(() -> "0".equals(text(root, R.id.umeng_comm_follow_user_count_tv)));
        // After following back and then unfollowing, the server holds no followings and still the
        // one fan.
        assertEquals(0, comm("followings", "", "id", me).getAsJsonArray("result").size());
        assertEquals(1, comm("fans", "", "id", me).getAsJsonArray("result").size());
    }

    @Test
    public void favouritesAreListedForTheirOwnerOnly() throws Exception {
        loggedIn("小李");
        ListView list = communityList(AppRun.follow());
        // Position and id are both 5, the sixth adapter item.
        list.performItemClick(null, 5, 5); // the header, then the posts newest first: fd_1002 is the fifth
        Activity detail = AppRun.follow();
        assertEquals("我的三套婚纱试穿记", text(detail.getWindow().getDecorView(), R.id.feed_title));
        android.widget.ToggleButton favorite = (android.widget.ToggleButton) detail.findViewById(R.id.feed_favorite);
        favorite.performClick();
        AppRun.until(favorite::isChecked); // once stored

        ViewPager pages = (ViewPager) AppRun.launch(MyFavoriteActivity.class).findViewById(R.id.comm_favorite_viewPager);
        // Page 1 holds the user's favourites; the settle lets its fragment build before its list
        // is read.
        pages.setCurrentItem(1);
        AppRun.settle(300);
        ListView favourites = (ListView) ((ViewGroup) pages.getChildAt(1)).findViewById(R.id.comm_feed_lv);
        AppRun.until(() -> favourites.getAdapter().getCount() == 1); // not the seed user's favourite fd_1003
        assertEquals("fd_1002", ((com.umeng.comm.core.beans.FeedItem) favourites.getAdapter().getItem(0)).id);
        ListView mine = (ListView) ((ViewGroup) pages.getChildAt(0)).findViewById(R.id.comm_feed_lv);
        assertEquals(0, mine.getAdapter().getCount());

        // A fresh user asks for its own favourites and gets none, even though the user above
        // stored one.
        String other = register("路人");
        assertEquals(0, comm("favorites", other).getAsJsonArray("result").size());
    }

    @Test
    public void aCommentWhileLoggedOutGoesThroughTheLoginScreenAndIsPosted() throws Exception {
        register("回来的人");
        // Copied at once, because any later register call would overwrite it.
        String phone = lastPhone;
        AppRun.launch(SplashActivity.class);
        Activity login = AppRun.follow();
        assertEquals(NewLoginActivity.class, login.getClass());
        // Skipping the login reaches the main screen with no user logged in.
        login.findViewById(R.id.login_skip_btn).performClick();
        ListView list = communityList(AppRun.follow());
        list.getChildAt(0).findViewById(R.id.comm_card_fl_one).performClick();
        Activity detail = AppRun.follow();
        android.widget.ToggleButton favorite = (android.widget.ToggleButton) detail.findViewById(R.id.feed_favorite);
        favorite.performClick();
        assertFalse(favorite.isChecked()); // nothing is stored before the login
        AppRun.follow().finish(); // the user backs out of the login screen
        AppRun.settle(300);
        assertFalse(favorite.isChecked());
        ((TextView) detail.findViewById(R.id.feed_comment_edit)).setText("登录后发的评论");
        // Sending while logged out opens the login screen again, taken by the follow below.
        detail.findViewById(R.id.feed_comment_send).performClick();

        Activity again = AppRun.follow();
        assertEquals(NewLoginActivity.class, again.getClass());
        ((TextView) again.findViewById(R.id.new_user_num_edit)).setText(phone);
        ((TextView) again.findViewById(R.id.new_password_edit)).setText("secret12");
        // Logs in with the phone and the password secret12 that register used.
        again.findViewById(R.id.new_login_btn).performClick();
        // The comment is posted only after the login completes, so the server's comments on
        // fd_1006 are polled for its text.
        AppRun.until(() -> comm("comments", "", "id", "fd_1006").toString().contains("登录后发的评论"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static String lastPhone;

    /** Registers a user with password secret12 and a nickname on the server; its userId. */
    private static String register(String nickname) {
        // "139" plus eight digits of users + (nanoTime % 1000) * 100. For example, users 3 with a
        // remainder of 427 gives 42703, so the phone is 13900042703.
        lastPhone = "139" + String.format("%08d", ++users + (int) (System.nanoTime() % 1000) * 100);
        // account sends the verification code the server recorded for this phone, then sets the
        // nickname.
        lastToken = AppRun.account(lastPhone, "secret12", nickname);
        // S_01_07 asked with the new token returns the user's info; its userId is the id the
        // community calls use.
        return AppRun.call("S_01_07", lastToken).getAsJsonObject("data")
                .getAsJsonObject("userInfo").get("userId").getAsString();
    }

    private static String lastToken;

    /** A registered user, stored as the login screen stores it, and logged in to the community. */
    private static String loggedIn(String nickname) throws IOException {
        String id = register(nickname);
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Writes the keys the login screen stores, so screens opened next find a logged-in user.
        MySPUtils.put(app, "hasLogin", true);
        MySPUtils.put(app, "userId", id);
        MySPUtils.put(app, "nickname", nickname);
        MySPUtils.put(app, "token", lastToken);
        CommUser user = new CommUser();
        user.id = id;
        user.name = nickname;
        // The listener does nothing, so completion is found by polling loginedUser below.
        CommunityFactory.getCommSDK(app).loginToUmengServer(app, user, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
            }
        });
        // AppRun.start cleared loginedUser in setUp, so this wait cannot pass on an earlier test's
        // user.
        AppRun.until(() -> CommConfig.getConfig().loginedUser != null);
        // The splash screen then starts the main activity, which the caller takes with
        // AppRun.follow.
        AppRun.launch(SplashActivity.class);
        return id;
    }

    /** Opens the community tab of the main screen; its list once the posts are in. */
    private static ListView communityList(Activity main) {
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.main_tab_community).performClick();
        AppRun.settle(300);
        ListView list = (ListView) main.findViewById(R.id.comm_feed_lv);
        // Waits until the adapter holds seven items and the header shows its first card and four
        // topic rows, so callers can read the header with no further wait.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7
                && "礼服租还是买？".equals(text(list.getChildAt(0), R.id.comm_card_tv_one))
                && ((ViewGroup) list.getChildAt(0).findViewById(R.id.comm_topic_ll)).getChildCount() == 4);
        return list;
    }

    private static View firstRow(Activity activity) {
        // Returns the first row of the first fragment that is shown and has a view. It returns
        // null while that list is empty, so callers poll it.
        List<android.support.v4.app.Fragment> shown = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (android.support.v4.app.Fragment f : shown) {
            if (!f.isHidden() && f.getView() != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.comm_feed_lv);
                return list.getChildCount() > 0 ? list.getChildAt(0) : null;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Gives null for a null root, a missing view or a view that is not a TextView, so until
        // conditions can call it before the views exist.
        View v = root == null ? null : root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Asks the community as user uid (or nobody, ""). */
    private static JsonObject comm(String op, String uid, String... fields) throws IOException {
        // A uid of "" makes the request as nobody.
        FormEncodingBuilder form = new FormEncodingBuilder().add("op", op).add("uid", uid);
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(BaseRequest.localUrl("/umeng/comm")).post(form.build()).build();
        JsonObject reply = new JsonParser().parse(HTTP.newCall(request).execute().body().string()).getAsJsonObject();
        // Any op except feed must reply with errCode 0, and the whole reply becomes the failure
        // message; a feed reply is returned whatever its errCode.
        assertFalse(reply.toString(), reply.get("errCode").getAsInt() != 0 && !op.equals("feed"));
        return reply;
    }
}
