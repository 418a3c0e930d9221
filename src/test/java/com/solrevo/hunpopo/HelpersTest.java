/*
 * Drives the app's helpers tab end to end under Robolectric. Each test registers two new accounts
 * through AppRun server calls, logs one in through the real login screen, and then taps through
 * the main screen's expandable helper list, the add/edit screen, the phone-contact picker and the
 * chat page. Server state is set up and checked directly with the S_02_03 add call and the S_02_01
 * list call. Incoming chat traffic comes either from the IM kit singleton or from the /im form
 * endpoint acting as a second device. Intents the app starts are collected with AppRun and turned
 * into activities by hand, so each screen change is an explicit step.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mbase.monch.network.BaseRequest;
import com.solrevo.hunpopo.IM.DB.IMPerson;
import com.solrevo.hunpopo.IM.bean.AddGiftBookAdapter;
import com.solrevo.hunpopo.IM.bean.PersonBean;
import com.solrevo.hunpopo.IM.bean.activity.FindActivity;
import com.solrevo.hunpopo.IM.bean.activity.PhoneActivity;
import com.solrevo.hunpopo.IM.bean.phone.SortModel;
import com.solrevo.hunpopo.IM.openimui.sample.ChattingFragmentSample;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.newinterface.SettingActivity;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.utils.MySPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The helpers tab (jobs 23 to 26): list, add, edit and delete, phone contacts, chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HelpersTest {

    /**
     * Seed for phone(). It starts below 50,000,000, so it fits the eight digits phone() pads to,
     * and it is incremented on each call so the two accounts of a test, and those of later tests
     * in the run, get different numbers.
     */
    private static long nextPhone = System.nanoTime() % 50000000;

    /**
     * The logged-in account. login() replaces ownerToken with the token the app stored, so
     * helpers() queries with the same token the app uses.
     */
    private String owner;
    private String ownerToken;
    private String ownerId;
    /**
     * The second account, added as a helper to the owner's list and, in the chat tests, the other
     * side of the conversation. friendId is the id that IM messages are addressed by.
     */
    private String friend;
    private String friendToken;
    private String friendId;

    @Before
    public void setUp() {
        // The app run started here is finished in tearDown. The contacts that the picker tests
        // expect (six of them) are registered before any account is created.
        AppRun.start();
        HostContacts.register();
        owner = phone();
        // A nickname is given so that login lands on the main screen (see account). The reply
        // carries the token used for direct server calls and the user id used on the IM side.
        JsonObject account = account(owner, "小明");
        ownerToken = account.get("userToken").getAsString();
        ownerId = account.getAsJsonObject("userInfo").get("userId").getAsString();
        friend = phone();
        JsonObject friendAccount = account(friend, "小红");
        friendToken = friendAccount.get("userToken").getAsString();
        friendId = friendAccount.getAsJsonObject("userInfo").get("userId").getAsString();
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }

    // ---- the jobs, from the app's screens --------------------------------------------------

    @Test
    public void helpersTabGroupsHelpersByTypeWithUnreadCountsAndDeletesOnLongPress() {
        // The two types put the helpers in different groups. The asserts below find type "2" under
        // the first group and at index 1 of the server's list, and type "5" under the second
        // group.
        addHelper(ownerToken, "小红", friend, "5");
        // This number belongs to no registered account, so tapping its row below shows an invite
        // dialog instead of a chat.
        addHelper(ownerToken, "老王", "13511112222", "2");
        ActivityController<MainActivity> main = login();
        // Two messages from the friend arrive through the IM kit. The pause/resume lets the tab
        // reload, and the wait for "2" is for the unread count on that row.
        kit().receiveMessage(friendId, "在吗");
        kit().receiveMessage(friendId, "明天试妆");
        main.pause().resume();
        AppRun.until(() -> shown(main.get(), "2"));

        // Flattened texts in list order: a group header, its helpers, an unread count right after
        // a helper's name when there is one, and an add entry for a group with no helpers.
        List<String> texts = AppRun.texts(list(main.get()));
        assertEquals("司仪", texts.get(0));
        assertEquals("老王", texts.get(1));
        assertEquals("伴娘", texts.get(2));
        assertEquals("小红", texts.get(3));
        assertEquals("2", texts.get(4));
        assertEquals("婚礼策划", texts.get(5));
        assertEquals("添加好友", texts.get(6));

        // Tapping an unregistered helper only shows the dialog. Confirming closes it, and the null
        // from nextStarted() shows that no screen was started.
        row(main.get(), "老王").performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(invite.getWindow().getDecorView()).contains("对方尚未注册"));
        invite.findViewById(R.id.btnConfirm).performClick();
        assertFalse(invite.isShowing());
        assertNull(AppRun.nextStarted());

        // A long press asks before deleting. After confirming, the row leaves the list, the groups
        // below move up, and the server's group at index 1 is empty.
        row(main.get(), "老王").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("是否要删除该联系人"));
        confirm.findViewById(R.id.btnConfirm).performClick();
        AppRun.until(() -> !shown(main.get(), "老王"));
        texts = AppRun.texts(list(main.get()));
        assertEquals(list("伴娘", "小红", "2", "婚礼策划", "添加好友"), texts.subList(0, 5));
        assertEquals(0, helpers().get(1).getAsJsonObject().getAsJsonArray("item").size());
    }

    @Test
    public void addHelperFromThePhoneContacts() {
        ActivityController<MainActivity> main = login();
        AppRun.until(() -> shown(main.get(), "伴郎"));
        // This group has no helpers yet, so its first row is the add entry. Tapping it opens the
        // add screen with that type already filled in.
        rowUnder(main.get(), "伴郎").performClick();
        FindActivity find = (FindActivity) AppRun.follow();
        assertEquals("伴郎", text(find, R.id.shenfeng_tv));

        // The contact icon starts the picker. The test starts that intent itself, clicks a row by
        // the name's position in the adapter, and hands the picker's result back to the add screen
        // with receiveResult, because the two activities are started separately.
        find.findViewById(R.id.phone_imageview).performClick();
        Intent pick = AppRun.nextStarted();
        PhoneActivity phone = (PhoneActivity) AppRun.start(pick);
        ListView contacts = (ListView) phone.findViewById(R.id.list_view_user_list);
        contacts.performItemClick(null, position(contacts, "张三"), 0);
        assertTrue(phone.isFinishing());
        shadowOf(find).receiveResult(pick, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13800001111", text(find, R.id.phone_edittext));
        assertEquals("张三", text(find, R.id.name_edittext));

        // Saving finishes the add screen. After a reload, the new helper sits directly below its
        // group header, which the index check on the last line works out.
        find.findViewById(R.id.add_person).performClick();
        AppRun.until(find::isFinishing);
        main.pause().resume();
        AppRun.until(() -> shown(main.get(), "张三"));
        assertTrue(AppRun.texts(list(main.get())).indexOf("张三") == AppRun.texts(list(main.get())).indexOf("伴郎") + 1);
    }

    @Test
    public void editAndDeleteAHelperFromTheChatPage() {
        addHelper(ownerToken, "小红", friend, "5");
        ActivityController<MainActivity> main = login();
        AppRun.until(() -> shown(main.get(), "小红"));
        // A registered helper's row opens the chat. The edit button in the chat title opens the
        // add screen in edit mode, prefilled from the helper, with the helper's type passed as the
        // helperOrder extra.
        row(main.get(), "小红").performClick();
        Activity chat = AppRun.follow();
        assertEquals("小红", text(chat, R.id.chatting_title_name));
        chat.findViewById(R.id.chatting_title_edit).performClick();
        FindActivity edit = (FindActivity) AppRun.follow();
        assertEquals("编辑帮手", text(edit, R.id.title_tv));
        assertEquals(friend, text(edit, R.id.phone_edittext));
        assertEquals("5", edit.getIntent().getStringExtra("helperOrder"));

        ((EditText) edit.findViewById(R.id.name_edittext)).setText("小红红");
        ((EditText) edit.findViewById(R.id.miaosu_edittext)).setText("表妹");
        // Saving an edit starts the main screen with fragment_tag 2, and the server's type-5 group
        // (index 4) then holds the new name and description.
        edit.findViewById(R.id.add_person).performClick();
        Intent back = AppRun.waitNext(10000);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("fragment_tag", 0));
        JsonObject stored = helpers().get(4).getAsJsonObject().getAsJsonArray("item").get(0).getAsJsonObject();
        assertEquals("小红红", stored.get("helperNm").getAsString());
        assertEquals("表妹", stored.get("helperDesc").getAsString());

        main.pause().resume();
        AppRun.until(() -> shown(main.get(), "小红红"));
        row(main.get(), "小红红").performClick();
        AppRun.follow().findViewById(R.id.chatting_title_edit).performClick();
        FindActivity delete = (FindActivity) AppRun.follow();
        // Deleting from the edit screen also asks for confirmation and returns to the main screen
        // with fragment_tag 2. Afterwards the group is empty on the server and shows its add entry
        // right under the header.
        delete.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        back = AppRun.waitNext(10000);
        assertEquals(2, back.getIntExtra("fragment_tag", 0));
        assertEquals(0, helpers().get(4).getAsJsonObject().getAsJsonArray("item").size());
        main.pause().resume();
        AppRun.until(() -> !shown(main.get(), "小红红"));
        List<String> texts = AppRun.texts(list(main.get()));
        assertEquals("添加好友", texts.get(texts.indexOf("伴娘") + 1));
    }

    @Test
    public void chatMessagesReachTheHelpersAccount() {
        // Each account adds the other, so after switching accounts the owner appears in the
        // friend's list with an unread count.
        addHelper(ownerToken, "小红", friend, "5");
        addHelper(friendToken, "小明", owner, "5");
        ActivityController<MainActivity> main = login();
        AppRun.until(() -> shown(main.get(), "小红"));
        View page = chat(main.get(), "小红");
        // The chat page is searched by view type and button label. settle gives the sent messages
        // time to appear, and the expected texts run from the title bar through both messages to
        // the send button.
        first(page, EditText.class).setText("明天几点到？");
        button(page, "发送").performClick();
        first(page, EditText.class).setText("九点前到就行");
        button(page, "发送").performClick();
        AppRun.settle(100);
        assertEquals(list("返回", "小红", "编辑", "明天几点到？", "九点前到就行", "发送"), AppRun.texts(page));

        // Logging out goes through the settings screen and a confirm dialog. Two starts follow,
        // and the second one is the login screen, where the friend then logs in with the same
        // password.
        Activity settings = AppRun.launch(SettingActivity.class);
        settings.findViewById(R.id.logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppRun.follow();
        assertEquals(NewLoginActivity.class, AppRun.follow().getClass());
        ActivityController<MainActivity> other = login(friend);
        AppRun.until(() -> shown(other.get(), "小明"));
        List<String> texts = AppRun.texts(list(other.get()));
        // The friend sees 2 after the owner's name, for the two messages sent while the friend was
        // logged out, and one notification counts them.
        assertEquals("2", texts.get(texts.indexOf("小明") + 1));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("你有2条新的消息", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getCharSequence("android.text").toString());

        // Opening the chat on the friend's side loads the history. The longer settle is the time
        // allowed for it.
        View otherPage = chat(other.get(), "小明");
        AppRun.settle(1500);
        assertEquals(list("返回", "小明", "编辑", "明天几点到？", "九点前到就行", "发送"), AppRun.texts(otherPage));
    }

    @Test
    public void theChatNamesBothSidesByTheirNames() {
        ActivityController<MainActivity> main = login();
        // The adapter is built directly with a single helper in one group, so its child view can
        // be clicked without the server's list. The click starts the chat screen.
        AddGiftBookAdapter rows = new AddGiftBookAdapter(java.util.Collections.singletonList(new PersonBean("小红",
                friendId, "", "", "", "1", "伴娘", friend, "", "", 0, "9", "5", "5")), main.get(), list("伴娘"));
        rows.getChildView(0, 0, true, null, null).findViewById(R.id.ll_person_item).performClick();
        View page = Robolectric.buildActivity(ChattingFragmentSample.class, AppRun.waitNext(10000)).setup()
                .get().getWindow().getDecorView();
        first(page, EditText.class).setText("到了吗？");
        button(page, "发送").performClick();
        kit().receiveMessage(friendId, "到了");
        AppRun.settle(100);
        List<YWMessage> messages = conversation().getMessageList();
        // The first message must carry the owner's nickname as author, and the received reply the
        // helper's name.
        assertEquals(list("小明", "小红"), list(messages.get(0).getAuthorUserName(), messages.get(1).getAuthorUserName()));
    }

    @Test
    public void messagesAndALoginElsewhereReachTheAppOnAnyScreen() {
        addHelper(ownerToken, "小红", friend, "5");
        ActivityController<MainActivity> main = login();
        AppRun.until(() -> shown(main.get(), "小红"));
        row(main.get(), "小红").performClick();
        ActivityController<ChattingFragmentSample> chat =
                Robolectric.buildActivity(ChattingFragmentSample.class, AppRun.waitNext(10000)).setup();
        View page = chat.get().getWindow().getDecorView();
        // The friend logs in on the /im endpoint as another device, and the session from that
        // reply is passed back on every send.
        String session = im("op", "login", "uid", friendId).get("session").getAsString();
        im("op", "send", "uid", friendId, "session", session, "to", ownerId, "text", "九点");
        // While the chat page is open, the message shows on it and is counted as read.
        AppRun.until(() -> AppRun.texts(page).contains("九点"));
        assertEquals(0, conversation().getUnreadCount());

        // With the chat destroyed and the task tab selected, the next message produces a
        // notification instead. The wait is for exactly one.
        chat.pause().stop().destroy();
        main.get().findViewById(R.id.main_tab_task).performClick();
        im("op", "send", "uid", friendId, "session", session, "to", ownerId, "text", "十点");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.until(() -> shadowOf(notifications).size() == 1);
        assertEquals("你有1条新的消息", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getCharSequence("android.text").toString());

        // A second login of the owner from elsewhere makes the app ask whether to log in again,
        // over whatever screen is showing. Confirming sends an intent tagged go_tag "login", which
        // the test delivers to the main screen with newIntent.
        im("op", "login", "uid", ownerId);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否重新登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        Intent go = AppRun.waitNext(1000);
        assertEquals("login", go.getStringExtra("go_tag"));
        main.newIntent(go);
        assertEquals(NewLoginActivity.class, AppRun.follow().getClass());
        AppRun.settle(100);
        // After switching to the login screen, the IM core is idle and no user id is kept for
        // automatic login.
        assertEquals(YWLoginState.idle, kit().getIMCore().getLoginState());
        assertNull(IMAutoLoginInfoStoreUtil.getLoginUserId());
    }

    // ---- the rules ------------------------------------------------------------------------

    @Test
    public void addChecksTheTypeAndThePhoneAndRefusesAHelperTwice() {
        addHelper(ownerToken, "小红", friend, "5");
        // The add screen is launched without a UI login, so the token is put into preferences
        // directly.
        MySPUtils.put(RuntimeEnvironment.getApplication(), "token", ownerToken);
        Intent add = new Intent(RuntimeEnvironment.getApplication(), FindActivity.class).putExtra("flag", 2);
        // Pointing the server property at this address makes the first launch's request fail,
        // which the network-error toast confirms.
        System.setProperty(BaseRequest.SERVER_PROPERTY, "http://127.0.0.1:1");
        FindActivity offline = AppRun.launch(FindActivity.class, add);
        AppRun.until(() -> "网络异常,请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        offline.findViewById(R.id.shenfeng_tv).performClick(); // no type list yet: nothing to pick from
        // The next launch does reach the server. On this screen, with no type chosen, a valid
        // phone number alone is refused as incomplete.
        AppRun.server();
        ((EditText) offline.findViewById(R.id.phone_edittext)).setText(friend);
        offline.findViewById(R.id.add_person).performClick();
        assertEquals("信息不全", ShadowToast.getTextOfLatestToast());

        // The type label is now filled with the first type. The checks run in order: empty phone,
        // then a number the app rejects, then a helper already on the list. That last case leaves
        // the screen open and the server with one helper.
        FindActivity find = AppRun.launch(FindActivity.class, add);
        AppRun.until(() -> !text(find, R.id.shenfeng_tv).isEmpty());
        assertEquals("婚礼策划", text(find, R.id.shenfeng_tv));
        find.findViewById(R.id.add_person).performClick();
        assertEquals("手机号码不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.phone_edittext)).setText("12345678901");
        find.findViewById(R.id.add_person).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) find.findViewById(R.id.phone_edittext)).setText(friend);
        find.findViewById(R.id.add_person).performClick();
        AppRun.until(() -> "该好友已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        // Sums the items across all groups, so a duplicate stored under any type would be counted.
        int count = 0;
        for (JsonElement group : helpers()) {
            count += group.getAsJsonObject().getAsJsonArray("item").size();
        }
        assertEquals(1, count);
    }

    @Test
    public void deleteClearsTheLocalRowsAndTheUnreadCount() {
        addHelper(ownerToken, "小红", friend, "5");
        login();
        // The helper's server id and the friend's user id are what the delete screen receives in
        // its extras.
        String helperId = helpers().get(4).getAsJsonObject().getAsJsonArray("item").get(0)
                .getAsJsonObject().get("helperId").getAsString();
        // The local table is created by hand, named after the class name with dots turned into
        // underscores (com_solrevo_hunpopo_IM_DB_IMPerson). It gets two rows for this owner and
        // friend, and one for the same friend under another meId.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("xUtils.db", 0, null);
        String table = IMPerson.class.getName().replace('.', '_');
        db.execSQL("CREATE TABLE \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, meId TEXT)");
        db.execSQL("INSERT INTO \"" + table + "\" (userId, meId) VALUES (?, ?)", new Object[]{friendId, ownerId});
        db.execSQL("INSERT INTO \"" + table + "\" (userId, meId) VALUES (?, ?)", new Object[]{friendId, ownerId});
        db.execSQL("INSERT INTO \"" + table + "\" (userId, meId) VALUES (?, ?)", new Object[]{friendId, "someone else"});
        // One unread message gives the delete something to clear.
        kit().receiveMessage(friendId, "在吗");
        AppRun.settle(100);
        assertEquals(1, conversation().getUnreadCount());

        FindActivity find = AppRun.launch(FindActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FindActivity.class).putExtra("flag", 3).putExtra("helperId", helperId).putExtra("userid", friendId));
        find.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppRun.until(find::isFinishing);

        // Delete resets the conversation's unread count and removes only the rows whose meId is
        // the owner. The row under the other meId has the same userId but stays.
        assertEquals(0, conversation().getUnreadCount());
        android.database.Cursor rows = db.rawQuery("SELECT meId FROM \"" + table + "\"", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("someone else", rows.getString(0));
        rows.close();
    }

    @Test
    public void phoneContactsAreSortedByPinyinAndFiltered() {
        PhoneActivity phone = AppRun.launch(PhoneActivity.class);
        ListView contacts = (ListView) phone.findViewById(R.id.list_view_user_list);
        // Latin names come first, then Chinese names by pinyin (li, wang, zhang, zhao), and a name
        // starting with a digit comes last.
        assertEquals(list("Alice", "李四", "王五", "张三", "赵六", "8号店"), names(contacts));
        assertEquals("13900002222", ((SortModel) contacts.getAdapter().getItem(1)).getInfo());
        List<String> texts = AppRun.texts(contacts);
        // Each letter's first name gets a header before it. Worked through: 0 A, 1 Alice, 2
        // number, 3 L, 4 name, 5 number, 6 W, 7 name, 8 number, 9 Z, 10 name, 11 number, 12 the
        // second Z name with no header of its own, 13 number, 14 # for the digit name.
        assertEquals(list("A", "Alice", "18600004444", "L", "李四", "13900002222"), texts.subList(0, 6));
        assertEquals(list("Z", "张三", "13800001111", "赵六", "13600006666", "#"), texts.subList(9, 15));

        View sideBar = phone.findViewById(R.id.sild_bar);
        EditText search = (EditText) phone.findViewById(R.id.txt_filter_edit);
        // Filtering hides the letter side bar. "LI" matches only lisi, not zhaoliu, which also
        // contains li, so pinyin is matched from the start and regardless of case. A single
        // character matches the name directly, and clearing the filter restores all six rows and
        // the bar.
        search.setText("zh");
        assertEquals(list("张三", "赵六"), names(contacts));
        assertEquals(View.GONE, sideBar.getVisibility());
        search.setText("三");
        assertEquals(list("张三"), names(contacts));
        search.setText("LI");
        assertEquals(list("李四"), names(contacts));
        search.setText("");
        assertEquals(6, names(contacts).size());
        assertEquals(View.VISIBLE, sideBar.getVisibility());

        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, null); // the query answers null
        // With a null answer, the picker opens with an empty list.
        assertEquals(0, ((ListView) AppRun.launch(PhoneActivity.class).findViewById(R.id.list_view_user_list)).getCount());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String phone() {
        // Worked example: with nextPhone at 1234567 this gives 13401234567, eleven digits.
        return String.format("134%08d", nextPhone++);
    }

    /** Logs the owner in through the login screen; returns the main screen on the helpers tab. */
    private ActivityController<MainActivity> login() {
        ActivityController<MainActivity> main = login(owner);
        // Reread after login so helpers() uses the token of this session.
        ownerToken = (String) MySPUtils.get(main.get(), "token", "");
        return main;
    }

    /** Logs a user in through the login screen; returns the main screen on the helpers tab. */
    private static ActivityController<MainActivity> login(String phone) {
        // Every account here is registered with this password.
        Activity login = AppRun.launch(NewLoginActivity.class);
        ((EditText) login.findViewById(R.id.new_user_num_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.new_password_edit)).setText("secret");
        login.findViewById(R.id.new_login_btn).performClick();
        // The login screen must start the main screen. The test builds that activity from the
        // intent, switches to the helpers tab and waits until the list has rows.
        Intent next = AppRun.waitNext(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        main.get().findViewById(R.id.main_tab_helper).performClick();
        AppRun.until(() -> list(main.get()) != null && list(main.get()).getChildCount() > 0);
        return main;
    }

    /** Opens the chat with the helper of that row; returns the chat page. */
    private static View chat(Activity main, String name) {
        row(main, name).performClick();
        return Robolectric.buildActivity(ChattingFragmentSample.class, AppRun.waitNext(10000)).setup()
                .get().getWindow().getDecorView();
    }

    /** One exchange with the server stand-in's IM service, as another device of the account makes it. */
    private static JsonObject im(String... namesAndValues) {
        // The form reply is parsed as JSON. A login reply carries the session that later send
        // calls pass back.
        return new Gson().fromJson(AppRun.form("/im", "", namesAndValues), JsonObject.class);
    }

    private static YWIMKit kit() {
        // The IM kit held by the app's login helper singleton, shared with the screens under test.
        return LoginSampleHelper.getInstance().getIMKit();
    }

    private YWConversation conversation() {
        // The owner's conversation with the friend, looked up by the friend's id.
        return kit().getConversationService().getConversationByUserId(friendId);
    }

    private static void addHelper(String token, String name, String phone, String type) {
        // Adds the helper directly on the server with an empty description, and fails the test
        // unless the reply code is 10000.
        assertEquals(10000, AppRun.call("S_02_03", token, "helperNm", name, "helperDesc", "", "helperTel", phone,
                "helperTp", type).get("code").getAsInt());
    }

    private JsonArray helpers() {
        // The data array holds one object per helper type, each with an item array. The tests
        // index it by position (1 and 4).
        return AppRun.call("S_02_01", ownerToken).getAsJsonArray("data");
    }

    private static ExpandableListView list(Activity main) {
        return (ExpandableListView) main.findViewById(R.id.helper_list);
    }

    private static boolean shown(Activity main, String text) {
        return AppRun.texts(list(main)).contains(text);
    }

    /** The clickable row of the helper (or "添加好友" entry) showing that name. */
    private static View row(Activity main, String name) {
        // Only children the list has laid out are searched, so a row out of view counts as
        // missing. The returned view is the row's clickable part.
        ExpandableListView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView nameView = (TextView) child.findViewById(R.id.tv_person_item_name);
            if (nameView != null && name.equals(nameView.getText().toString())) {
                return child.findViewById(R.id.ll_person_item);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The first row under the group of that type. */
    private static View rowUnder(Activity main, String type) {
        ExpandableListView list = list(main);
        // Stops one short of the end so that the next child exists. That next child is taken as
        // the group's first row.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            TextView group = (TextView) list.getChildAt(i).findViewById(R.id.tv_group_name);
            if (group != null && type.equals(group.getText().toString())) {
                return list.getChildAt(i + 1).findViewById(R.id.ll_person_item);
            }
        }
        throw new AssertionError("no group " + type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Depth-first, checking a view before its children, so the first match in layout order
        // wins. Returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button button(View view, String text) {
        // The same search as first(), matching buttons by their exact label.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> names(ListView contacts) {
        List<String> names = new ArrayList<>();
        // Reads names from the adapter rather than the views, so the result follows the current
        // filter and includes rows not laid out.
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            names.add(((SortModel) contacts.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static int position(ListView contacts, String name) {
        // Returns -1 when the name is not in the adapter.
        return names(contacts).indexOf(name);
    }

    private static List<String> list(String... items) {
        return java.util.Arrays.asList(items);
    }

    /**
     * Registers a user with a nickname (so login goes to the main screen) and the password "secret";
     * returns the reply's data: userToken and userInfo.
     */
    private static JsonObject account(String phone, String nickname) {
        // Calls S_01_07 with the form that AppRun.account builds from the phone, password and
        // nickname.
        return AppRun.call("S_01_07", AppRun.account(phone, "secret", nickname)).getAsJsonObject("data");
    }
}
