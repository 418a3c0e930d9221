/*
 * Drives the gift book screens under Robolectric against the test server: each test registers a
 * fresh user, seeds or edits local AccountInfo rows, opens GiftBook_MainActivity and checks three
 * things: what the book shows, what the rows' sync flags become and what the server holds for the
 * user. The controller kept in book lets backToBook pause and resume the same screen, which brings
 * the book back to the front and starts a sync. The helpers row, flags and server read the local
 * database and the server state that the screens write. The first test walks the real add, edit
 * and swipe-delete screens; the others seed rows directly.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.solrevo.hunpopo.custom.wheelview.WheelView;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.widget.giftbook.AddGiftBookActivity;
import com.solrevo.hunpopo.widget.giftbook.GiftBook_MainActivity;
import com.solrevo.hunpopo.widget.giftbook.UpdataGiftBookActivity;
import com.solrevo.hunpopo.widget.giftbook.bean.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsGiftBookTest {

    /**
     * Id of the user registered in setUp; entry stamps it on seeded rows, and server reads the
     * book filed under it.
     */
    private String userId;
    /**
     * Controller of the open gift book, kept so that backToBook and the sync test can pause and
     * resume that same activity.
     */
    private ActivityController<GiftBook_MainActivity> book;

    @Before
    public void setUp() {
        AppRun.start();
        userId = storedLogin();
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }

    // ---- helpers -------------------------------------------------------------------------


    /** Registers a new user with the server and stores its login as the login screen does; its user id. */
    static String storedLogin() {
        // Builds an 11-digit phone from 132 plus the last eight digits of nanoTime, zero-padded,
        // so each run registers a new number; a nanoTime of 123456789012 leaves 56789012 and gives
        // 13256789012.
        String phone = String.format("132%08d", System.nanoTime() % 100000000L);
        String token = AppRun.account(phone, "secret", null);
        // Asks the server for the token's user info to learn the id the server assigned to this
        // user.
        String id = AppRun.call("S_01_07", token).getAsJsonObject("data")
                .getAsJsonObject("userInfo").get("userId").getAsString();
        // These four preferences make the app start past its first-start screen, logged in with
        // this user and token.
        MySPUtils.put(RuntimeEnvironment.getApplication(), "firstStart", false);
        MySPUtils.put(RuntimeEnvironment.getApplication(), "hasLogin", true);
        MySPUtils.put(RuntimeEnvironment.getApplication(), "userId", id);
        MySPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        return id;
    }

    /** Opens the gift book as the tools tab does (from the app's start), or directly. */
    private GiftBook_MainActivity openBook(boolean fromStart) {
        // Position 3 of the tools grid is the gift book, as ToolsTest checks.
        Intent intent = fromStart ? ToolsTest.openTool(3)
                : new Intent(RuntimeEnvironment.getApplication(), GiftBook_MainActivity.class);
        // setup() takes the activity through create, start and resume; settle then gives its work
        // time to finish.
        book = Robolectric.buildActivity(GiftBook_MainActivity.class, intent).setup();
        AppRun.settle(300);
        return book.get();
    }

    /** The gift book comes back to the front: it syncs and shows the book again. */
    private void backToBook() {
        book.pause().resume();
        AppRun.settle(300);
    }

    private static DbUtils db() {
        // Opens the app's own database through the application context, so seeded rows are the
        // ones the screens read.
        return DbUtils.create(RuntimeEnvironment.getApplication());
    }

    private AccountInfo row(String name) throws Exception {
        // Returns the first local row with that name, or null when there is none; flags relies on
        // that null to report a removed row.
        return db().findFirst(Selector.from(AccountInfo.class).where("aName", "=", name));
    }

    private Map<String, JsonObject> server() {
        // The server's copy of this user's book, keyed by entry id just as the local rows are.
        return AppRun.server().giftBook(userId);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A synced value of 1 marks a row not yet sent and 0 marks one the server has; op values 0, 1
     * and 2 mark an add, an update and a delete, as the flags assertions show.
     */
    private AccountInfo entry(String id, String name, String group, int money, int synced, int op) {
        AccountInfo info = new AccountInfo();
        info.setId(id);
        info.setaName(name);
        info.setaGroup(group);
        info.setaMoney(money);
        info.setaInfo("");
        info.setuId(userId);
        info.setIsSynchronized(synced);
        info.setOperation(op);
        return info;
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Starts 10 px inside the right edge and moves 40 px left every 20 ms for five steps, then
        // lifts 200 px left of the start at 120 ms, which makes a fast leftward fling across the
        // row.
        float x = view.getWidth() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x - step * 40, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 200, y, 0));
    }

    // ---- the job -------------------------------------------------------------------------

    @Test
    public void addEditAndSwipeDeleteAnEntryEachSyncedWithTheServer() throws Exception {
        GiftBook_MainActivity main = openBook(true);
        // A new user has no entries, so the empty-book view is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nulldata_ll).getVisibility());

        main.findViewById(R.id.newbook_btn).performClick();
        Activity add = AppRun.follow();
        assertEquals(AddGiftBookActivity.class, add.getClass());
        // Tapped before anything is filled in, the save control is refused with the
        // incomplete-info toast and the screen stays open.
        add.findViewById(R.id.select_time_tv).performClick();
        assertEquals("信息不全", ShadowToast.getTextOfLatestToast());
        type(add, R.id.group_name_tv, "张三");
        add.findViewById(R.id.get_group_btn).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        ((WheelView) groups.findViewById(R.id.passw_1)).setCurrentItem(2);
        groups.findViewById(R.id.pwd_queding).performClick();
        assertEquals("男方朋友", text(add, R.id.mgroup_name_tv));
        type(add, R.id.group_amount_tv, "1000");
        type(add, R.id.group_remark_et, "大学同学");
        add.findViewById(R.id.select_time_tv).performClick();
        // With name, group and amount filled in, the same tap saves the entry and closes the add
        // screen.
        assertTrue(add.isFinishing());

        backToBook();
        // The server gets the entry first; only then is the local row marked as sent (0).
        AppRun.until(() -> server().size() == 1);
        AppRun.until(() -> row("张三").getIsSynchronized() == 0);
        // The total shows the sum with thousands separators and two decimals; the count shows the
        // number of entries.
        assertEquals("1,000.00", text(main, R.id.zhongsum_tv));
        assertEquals("共1份", text(main, R.id.zhongfenshu_tv));
        // The server files the entry under the local row's id.
        JsonObject stored = server().get(row("张三").getId());
        assertEquals("男方朋友", stored.get("aGroup").getAsString());
        assertEquals("大学同学", stored.get("aInfo").getAsString());

        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.elv_add_task);
        // Groups start collapsed; expanding the first one makes its entry the third list child.
        list.expandGroup(0);
        AppRun.settle(300);
        View child = list.getChildAt(2); // header, group, child
        assertEquals("￥ 1,000.00", ((TextView) child.findViewById(R.id.tv_child_task2)).getText().toString());
        child.findViewById(R.id.id_front).performClick();
        Activity edit = AppRun.follow();
        assertEquals(UpdataGiftBookActivity.class, edit.getClass());
        // The edit screen shows the stored amount unformatted.
        assertEquals("1000", text(edit, R.id.group_amount_tv));
        type(edit, R.id.group_amount_tv, "1200");
        edit.findViewById(R.id.title_done_btn).performClick();
        assertTrue(edit.isFinishing());

        backToBook();
        // The update reaches the server before the row's flag returns to 0.
        AppRun.until(() -> server().get(row("张三").getId()).get("aMoney").getAsInt() == 1200);
        AppRun.until(() -> row("张三").getIsSynchronized() == 0);

        // The book has been shown again, so the group is expanded afresh before its row is looked
        // up.
        list.expandGroup(0);
        AppRun.settle(300);
        View front = list.getChildAt(2).findViewById(R.id.id_front);
        View delete = list.getChildAt(2).findViewById(R.id.btn_delete);
        swipeLeft(front);
        // A completed swipe leaves the row's front shifted left by exactly the delete button's
        // width, within half a pixel.
        assertEquals(-delete.getWidth(), front.getTranslationX(), 0.5f);
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否要删除该条礼金", ((TextView) confirm.findViewById(R.id.tv_promptMsg)).getText().toString());
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Confirming removes the entry from the server and then from the local database, and the
        // book falls back to its empty view.
        AppRun.until(() -> server().isEmpty());
        AppRun.until(() -> row("张三") == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nulldata_ll).getVisibility());
    }

    // ---- the rules -----------------------------------------------------------------------

    /** Edits an entry on its edit screen (opened as the list opens it: the id as the intent type). */
    private void editAmount(String id, String amount) {
        // The entry id travels as the intent's type, not as an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdataGiftBookActivity.class).setType(id);
        Activity edit = Robolectric.buildActivity(UpdataGiftBookActivity.class, intent).setup().get();
        type(edit, R.id.group_amount_tv, amount);
        edit.findViewById(R.id.title_done_btn).performClick();
    }

    private String flags(String name) throws Exception {
        AccountInfo r = row(name);
        // Encodes a row as synced/operation: 1/0 is an unsent add, 1/1 an unsent update, 1/2 an
        // unsent delete and 0/0 a sent row; gone means no row has the name.
        return r == null ? "gone" : r.getIsSynchronized() + "/" + r.getOperation();
    }

    @Test
    public void syncFlagsOfPendingAddsUpdatesAndDeletesFollowTheServerResult() throws Exception {
        db().save(entry("a", "甲", "女方亲属", 300, 1, 0));
        db().save(entry("b", "乙", "女方亲属", 500, 1, 0));
        GiftBook_MainActivity main = openBook(false);
        // The first sync uploads both seeded adds and clears their flags.
        AppRun.until(() -> server().size() == 2 && flags("甲").equals("0/0") && flags("乙").equals("0/0"));

        // a pending add edited before it is sent stays an add; an uploaded entry edited becomes an
        // update and stays one when edited again before it is sent
        db().save(entry("c", "丙", "男方亲属", 100, 1, 0));
        // The book stays paused while the edits are made; the resume below brings it back to the
        // front, which starts the next sync.
        book.pause();
        editAmount("c", "150");
        assertEquals("1/0", flags("丙"));
        editAmount("b", "600");
        assertEquals("1/1", flags("乙"));
        editAmount("b", "650");
        assertEquals("1/1", flags("乙"));

        // the server refuses (no valid token): nothing is marked as sent
        String token = (String) MySPUtils.get(RuntimeEnvironment.getApplication(), "token", "");
        // A stale token makes the server refuse the sync; the real token is kept so it can be
        // restored later.
        MySPUtils.put(RuntimeEnvironment.getApplication(), "token", "stale");
        book.resume();
        AppRun.settle(1000);
        assertEquals("1/0", flags("丙"));
        assertEquals("1/1", flags("乙"));
        // The refused update never reached the server, which still holds the first amount.
        assertEquals(500, server().get("b").get("aMoney").getAsInt());

        // a never-sent add is dropped at once; an uploaded entry and a pending update leave a
        // delete to send, hidden from the book, removed once the server has it
        main.delete(row("丙"));
        // Row c was never uploaded, so deleting it removes the row outright.
        assertEquals("gone", flags("丙"));
        main.delete(row("甲"));
        main.delete(row("乙"));
        assertEquals("1/2", flags("甲"));
        assertEquals("1/2", flags("乙"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nulldata_ll).getVisibility());
        AppRun.settle(1000);
        // Deletes are not sent while the token is stale, so both entries remain on the server.
        assertEquals(2, server().size());

        MySPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        book.pause().resume();
        // With the token restored, the resumed sync sends both deletes, and the rows are dropped
        // once the server has them.
        AppRun.until(() -> server().isEmpty() && flags("甲").equals("gone") && flags("乙").equals("gone"));
        // Row c was deleted before any upload, so the server never saw it.
        assertNull(server().get("c"));
    }

    @Test
    public void totalsPerGroupAndOverallCountOnlyTheUsersShownEntries() throws Exception {
        // Only the current user's rows that are not pending deletes count: 200 + 300 + 1500 =
        // 2,000.00 over 3 entries, while x1 (a pending delete) and o1 (another user) are left out.
        db().save(entry("m1", "赵", "男方亲属", 200, 0, 0));
        db().save(entry("m2", "钱", "男方亲属", 300, 1, 0));
        db().save(entry("f1", "孙", "女方朋友", 1500, 0, 1));
        db().save(entry("x1", "李", "男方亲属", 888, 1, 2)); // a delete not yet sent
        AccountInfo other = entry("o1", "周", "男方亲属", 999, 0, 0);
        other.setuId("someone-else");
        db().save(other);

        GiftBook_MainActivity main = openBook(false);
        assertEquals("2,000.00", text(main, R.id.zhongsum_tv));
        assertEquals("共3份", text(main, R.id.zhongfenshu_tv));
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.elv_add_task);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Child 0 is the header, so the two group rows are children 1 and 2; the first group sums
        // 200 + 300 = 500.
        assertEquals("[男方亲属, (2份), ￥ 500.00]", AppRun.texts(list.getChildAt(1)).toString());
        assertEquals("[女方朋友, (1份), ￥ 1,500.00]", AppRun.texts(list.getChildAt(2)).toString());

        main.delete(row("孙"));
        // Deleting the 1500 entry leaves 500 over two entries and empties its group, which then
        // disappears.
        assertEquals("500.00", text(main, R.id.zhongsum_tv));
        assertEquals("共2份", text(main, R.id.zhongfenshu_tv));
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }
}
