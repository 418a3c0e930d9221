/*
 * Runs the wedding-planning screens from the splash screen against the server that AppRun starts.
 * It covers the first wedding date and checklist, later date changes, the overview rows, the
 * calendar's day and category lists, adding and editing tasks with photos, the custom task screen,
 * the almanac and the date checks. setUp signs a new account in by writing the login preferences
 * directly. plan and calendarWithTodaysTasks seed tasks with S_03 calls, and results are read back
 * from the UI, preferences and the S_03_04, S_03_05 and S_03_09 replies. Gestures are MotionEvents
 * sent to the root view, and most steps wait with AppRun.until or settle because the screens load
 * asynchronously.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevo.hunpopo.custom.progress.DonutProgress;
import com.solrevo.hunpopo.custom.wheelview.WheelView2;
import com.solrevo.hunpopo.community.comm.ui.activities.FeedDetailActivity;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.task.activity.SetWeedingTimeActivity;
import com.solrevo.hunpopo.task.activity.SplashActivity;
import com.solrevo.hunpopo.task.activity.TaskListActivity;
import com.solrevo.hunpopo.utils.MySPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** The wedding date, the checklist and the task screens, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo grid decodes real image files
public class TasksTest {

    /**
     * Starting number is 13300000000 plus a nano-clock remainder below 10,000,000, so separate
     * runs rarely reuse accounts. For example, a remainder of 1234567 makes the first account
     * 13301234568. The field is static, so numbers keep rising across the tests in one JVM.
     */
    private static long lastPhone = 13300000000L + System.nanoTime() % 10000000L;
    /**
     * Token of this test's account, used for the direct server calls that check results.
     */
    private String token;

    @Before
    public void setUp() {
        AppRun.start();
        token = signIn();
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }

    // ---- jobs ------------------------------------------------------------------------------

    @Test
    public void firstWeddingDateLeadsThroughTheChecklistToTheOverview() throws Exception {
        Activity main = startApp();
        // With no wedding date stored yet, the title button opens a dialog; confirming it must
        // open the date screen.
        main.findViewById(R.id.title_right_btn).performClick(); // no date yet: the dialog offers to set it
        confirm();
        Activity date = AppRun.follow();
        assertEquals(SetWeedingTimeActivity.class, date.getClass());
        // June 15 of next year is always in the future and gives known texts: "-6-15" in the
        // preference and "6月15日" on the overview.
        LocalDate wedding = LocalDate.now().plusYears(1).withMonth(6).withDayOfMonth(15);
        pick(date, wedding);
        date.findViewById(R.id.tv_title_right).performClick();

        TaskListActivity list = (TaskListActivity) AppRun.follow();
        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.task_detail_list);
        // Waits until the adapter is set and at least one group is laid out, since group 0's check
        // box is clicked next.
        AppRun.until(() -> groups.getExpandableListAdapter() != null && groups.getChildCount() > 0);
        shot(list, "checklist");
        groups.getChildAt(0).findViewById(R.id.all_task_group_check).performClick(); // ticks the group's 3
        list.findViewById(R.id.title_right_text).performClick();
        confirm();

        // Waits up to 10 s for the next start, which must target MainActivity.
        android.content.Intent home = AppRun.waitNext(10000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        main.findViewById(R.id.main_tab_personal).performClick(); // another tab is checked when it comes
        newIntent(main, home); // the main screen is singleTask: it gets the intent anew
        Activity back = main;
        // Exactly one tab page must be visible after the intent. The stored date is unpadded, the
        // three ticked tasks show as "3项" undone, and the rings read 100 undone and 0 done.
        assertEquals(1, shownPages(back));
        assertEquals(wedding.getYear() + "-6-15", MySPUtils.get(back, "marry", ""));
        AppRun.until(() -> "3项".equals(text(back, R.id.task_total_undone)));
        assertEquals(100, ((DonutProgress) back.findViewById(R.id.total_undone_pro)).getProgress());
        assertEquals(0, ((DonutProgress) back.findViewById(R.id.total_done_pro)).getProgress());
        assertEquals("距离" + wedding.getYear() + "年6月15日", text(back, R.id.target_day));
        shot(back, "overview");
        // Switching to the tools tab must still leave exactly one page visible.
        back.findViewById(R.id.main_tab_tools).performClick();
        AppRun.settle(200);
        assertEquals(1, shownPages(back));
    }


    @Test
    public void laterWeddingDateChangeMovesTheTasksWhenAsked() {
        LocalDate marry = LocalDate.now().plusDays(200);
        // Seeds one checklist task with a wedding 200 days out. The date screen is then opened
        // from the progress ring, where the title button reads "保存".
        plan(marry, "001003");
        Activity main = startApp();
        main.findViewById(R.id.task_time_pro).performClick();
        Activity date = AppRun.follow();
        assertEquals("保存", text(date, R.id.tv_title_right));
        drag(date.findViewById(R.id.day)); // the user moves a wheel
        pick(date, marry.plusDays(30));
        date.findViewById(R.id.tv_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openCamera).performClick(); // 任务时间随新婚期调整
        Activity back = AppRun.follow();
        assertEquals(MainActivity.class, back.getClass());
        // The "marry" preference is year-month-day without zero padding, built here the same way
        // from the new date.
        String moved = marry.plusDays(30).getYear() + "-" + marry.plusDays(30).getMonthValue() + "-"
                + marry.plusDays(30).getDayOfMonth();
        assertEquals(moved, MySPUtils.get(back, "marry", ""));
        JsonObject task = AppRun.call("S_03_04", token).getAsJsonObject("data").getAsJsonArray("tasks1").get(0).getAsJsonObject();
        // The expected planFinishDate is the new date minus 30 days, which equals the old wedding
        // date, in ISO form.
        assertEquals(marry.plusDays(30).minusDays(30).toString(), task.get("planFinishDate").getAsString());
    }

    @Test
    public void overviewRowsMarkDoneEditAndDelete() throws Exception {
        plan(LocalDate.now().plusDays(300), "002001", "002002");
        Activity main = startApp();
        // Two seeded tasks must show as "2项" undone before the first row is used.
        AppRun.until(() -> "2项".equals(text(main, R.id.task_total_undone)));
        shot(main, "overview-rows");
        View one = main.findViewById(R.id.redaydo_one_layout);
        // Tapping the row shows its action buttons. "Done" then marks that task complete, which is
        // polled through the done count.
        one.performClick();
        assertEquals(View.VISIBLE, one.findViewById(R.id.platform_function_layout).getVisibility());
        one.findViewById(R.id.platform_done_btn).performClick();
        AppRun.until(() -> "1项".equals(text(main, R.id.task_total_done)));

        one.performClick();
        one.findViewById(R.id.platform_edit_btn).performClick();
        Activity edit = AppRun.follow();
        // The edit screen loads its details asynchronously, so the title is polled before the
        // category text is checked.
        AppRun.until(() -> "预订婚宴酒店".equals(text(edit, R.id.et_addtask_title)));
        assertEquals("婚宴场地", text(edit, R.id.tv_select_name));
        String planned = text(edit, R.id.tv_addtask_finish);
        edit.findViewById(R.id.tv_addtask_finish).performClick();
        popupContent().findViewById(R.id.tv_pop_confrim).performClick(); // the picker's date as it opened
        // Confirming the picker unchanged keeps the planned date text as it was.
        assertEquals(planned, text(edit, R.id.tv_addtask_finish));
        ((TextView) edit.findViewById(R.id.et_addtask_title)).setText("预订婚宴酒店和婚房");
        ((TextView) edit.findViewById(R.id.et_addtask_huaxiao)).setText("5000");
        edit.findViewById(R.id.tv_title_right).performClick();
        Activity back = AppRun.follow();
        assertEquals(MainActivity.class, back.getClass());
        AppRun.until(() -> "预订婚宴酒店和婚房".equals(text(back, R.id.redaydo_one_layout, R.id.platform_text)));
        // The task code is read from the first entry of tasks1; S_03_09 for it must show the cost
        // of 5000 that was entered.
        String code = AppRun.call("S_03_04", token).getAsJsonObject("data").getAsJsonArray("tasks1").get(0)
                .getAsJsonObject().get("taskCode").getAsString();
        assertEquals("5000", AppRun.call("S_03_09", token, "taskCode", code).getAsJsonObject("data").get("taskConSume").getAsString());

        View row = back.findViewById(R.id.redaydo_one_layout);
        row.performClick();
        row.findViewById(R.id.platform_del_btn).performClick();
        confirm();
        // Deleting the last open task brings the undone count to "0项".
        AppRun.until(() -> "0项".equals(text(back, R.id.task_total_undone)));
        Activity gone = AppRun.launch(com.solrevo.hunpopo.task.activity.AddTaskActivity.class, new android.content.Intent()
                .putExtra("status", "sampleuser").putExtra("taskCode", code)); // its details do not come
        gone.findViewById(R.id.tv_select_name).performClick();
        // Even though the details never load, the category pop-up still opens and holds
        // task_classify.
        assertNotNull(popupContent().findViewById(R.id.task_classify));
    }

    @Test
    public void overviewLeftBeforeItsReplyDoesNoHarm() {
        plan(LocalDate.now().plusDays(300), "002001");
        org.robolectric.Robolectric.buildActivity(MainActivity.class).create().start().stop().destroy(); // the load still runs
        // The 1000 ms settle lets the pending reply arrive after destroy; the test passes if
        // nothing throws.
        AppRun.settle(1000);
    }

    @Test
    public void dayListCompletesTasksAndOpensAPost() throws Exception {
        Activity calendar = calendarWithTodaysTasks();
        RecyclerView list = (RecyclerView) calendar.findViewById(R.id.recycler_view);
        tap(list.getChildAt(0)); // the first open task shows its buttons and posts
        shot(calendar, "day-list");
        // shown settles the list and returns the first visible complete button in child order.
        View done = shown(list, R.id.rl_task_completed);
        done.performClick();
        AppRun.settle(50);
        done.performClick(); // a quick second tap while the buttons leave completes no other group
        // A completed count of 2 is the seeded one plus this task; the second tap must not
        // complete a third.
        AppRun.until(() -> AppRun.call("S_03_04", token).getAsJsonObject("data").get("comPletedCount").getAsInt() == 2);
        // The completed-tasks summary row is now the first child, so no open task row is left
        // above it.
        assertEquals(row(list, "查看2项已经完成的任务"), list.getChildAt(0)); // no other task row above it

        tap(row(list, "双方父母见面"));
        // The open task's post button must open FeedDetailActivity, which shows the post's title.
        shown(list, R.id.fl_task_child_feed).performClick();
        Activity post = AppRun.follow();
        assertEquals(FeedDetailActivity.class, post.getClass());
        assertTrue(AppRun.texts(post.getWindow().getDecorView()).contains("备婚清单怎么排？"));
        AppRun.settle(300);

        calendar.findViewById(R.id.btn_changemode).performClick(); // month view, today, week view again
        calendar.findViewById(R.id.btn_today).performClick();
        calendar.findViewById(R.id.btn_changemode).performClick();
        AppRun.settle(300);
        // Expanding the completed group reveals the seeded done task, whose button then reads
        // "取消". Clicking it brings the completed count down to 1.
        row(list, "查看2项已经完成的任务")
                .findViewById(R.id.completed_task_num_group).performClick();
        AppRun.settle(300);
        tap(row(list, "领取结婚证"));
        TextView undo = (TextView) shown(list, R.id.tv_task_completed);
        assertEquals("取消", undo.getText().toString());
        shown(list, R.id.rl_task_completed).performClick();
        AppRun.until(() -> AppRun.call("S_03_04", token).getAsJsonObject("data").get("comPletedCount").getAsInt() == 1);

        AppRun.settle(300);
        tap(row(list, "领取结婚证")); // back among the open tasks
        shown(list, R.id.rl_task_delte).performClick();
        // Delete asks with a prompt and a hint, both checked. Confirming must leave no open tasks.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要删除该任务", ((TextView) ask.findViewById(R.id.tv_promptMsg)).getText().toString());
        assertEquals("删除任务后，将无法恢复", ((TextView) ask.findViewById(R.id.tv_hint_msg)).getText().toString());
        confirm();
        AppRun.until(() -> AppRun.call("S_03_04", token).getAsJsonObject("data").get("notCompletedCount").getAsInt() == 0);
    }

    @Test
    public void categoryListShowsTheCategoriesAndCompletesATask() throws Exception {
        Activity calendar = calendarWithTodaysTasks();
        // A category 002 task is added on the server so that category has a known row later.
        AppRun.call("S_03_07", token, "taskParent", "002", "taskName", "看婚宴场地");
        calendar.findViewById(R.id.sort_textview).performClick(); // and back before the categories come
        calendar.findViewById(R.id.calendar_textview).performClick();
        AppRun.settle(1000);
        calendar.findViewById(R.id.sort_textview).performClick();
        AppRun.settle(300);
        View flow = calendar.findViewById(R.id.fancyCoverFlow);
        // The cover flow must reach eight categories before the list is read.
        AppRun.until(() -> ((android.widget.AdapterView<?>) flow).getCount() == 8);
        RecyclerView list = (RecyclerView) calendar.findViewById(R.id.recycler_view);
        AppRun.until(() -> AppRun.texts(list).contains("领取结婚证"));
        shot(calendar, "category-list");
        tap(row(list, "领取结婚证"));
        shown(list, R.id.rl_task_completed).performClick();
        AppRun.until(() -> AppRun.call("S_03_04", token).getAsJsonObject("data").get("comPletedCount").getAsInt() == 2);

        ((android.widget.AdapterView<?>) flow).setSelection(1); // 婚宴场地, then back before its list comes
        // After the quick switch, the list must show category 001's task at selection 0 and the
        // newly added 002 task at selection 1. The list therefore follows the latest selection.
        AppRun.settle(20);
        ((android.widget.AdapterView<?>) flow).setSelection(0);
        AppRun.until(() -> AppRun.texts(calendar.findViewById(R.id.recycler_view)).contains("双方父母见面"));
        ((android.widget.AdapterView<?>) flow).setSelection(1);
        AppRun.until(() -> AppRun.texts(calendar.findViewById(R.id.recycler_view)).contains("看婚宴场地"));
    }

    @Test
    public void addTaskWithPhotosThenEditAddOneAndViewThem() throws Exception {
        Activity calendar = calendarWithTodaysTasks();
        calendar.findViewById(R.id.title_right_btn).performClick();
        Activity add = AppRun.follow();
        // The add screen loads its default category "确认结婚" asynchronously, so the test waits for
        // it before filling in the title.
        AppRun.until(() -> "确认结婚".equals(text(add, R.id.tv_select_name)));
        ((TextView) add.findViewById(R.id.et_addtask_title)).setText("试婚纱");
        // Tile 0 is the add tile; photos numbered 1 to 8 are picked, eight in all.
        pickPhotos(add, 0, 1, 8);
        shot(add, "add-task");
        add.findViewById(R.id.tv_title_right).performClick();
        android.content.Intent next = AppRun.waitNext(10000);
        // The save's next intent must carry fragment_tag 3.
        assertEquals(3, next.getIntExtra("fragment_tag", 0));
        JsonObject found = null;
        // S_03_05 lists category 001's tasks, and the loop keeps the last one named "试婚纱".
        for (com.google.gson.JsonElement t : AppRun.call("S_03_05", token, "type", "SORT", "DATE", "", "taskCode", "001")
                .getAsJsonObject("data").getAsJsonArray("tasks1")) {
            found = "试婚纱".equals(t.getAsJsonObject().get("taskName").getAsString()) ? t.getAsJsonObject() : found;
        }
        assertNotNull(found);
        String code = found.get("taskCode").getAsString();
        String earlier = AppRun.call("S_03_09", token, "taskCode", code).getAsJsonObject("data").get("taskImg").getAsString();
        // taskImg is a ";"-separated list, and it must hold eight entries.
        assertEquals(8, earlier.split(";").length);

        // The intent from the save is started as a new activity, whose list must show the new
        // task.
        Activity again = AppRun.start(next);
        RecyclerView list = (RecyclerView) again.findViewById(R.id.recycler_view);
        AppRun.until(() -> AppRun.texts(list).contains("试婚纱"));
        tap(row(list, "试婚纱"));
        shown(list, R.id.rl_task_edit).performClick();
        Activity edit = AppRun.follow();
        android.widget.GridView grid = (android.widget.GridView) edit.findViewById(R.id.umeng_comm_prev_images_gv);
        AppRun.until(() -> grid.getCount() == 9); // the uploaded photos and the add tile
        // Tile 8 is the add tile after eight photos; one more photo, numbered 9, is picked.
        pickPhotos(edit, 8, 9, 1);
        assertEquals(9, grid.getCount()); // the earlier photos and the new one, no add tile
        // Clicking position 8 opens the viewer on the ninth photo, which shows "9/9".
        grid.performItemClick(grid.getChildAt(8), 8, 8);
        Activity viewer = AppRun.follow();
        shot(viewer, "photos");
        assertEquals("9/9", text(viewer, R.id.num_textview));
        viewer.finish();

        edit.findViewById(R.id.tv_title_right).performClick();
        AppRun.waitNext(10000);
        String images = AppRun.call("S_03_09", token, "taskCode", code).getAsJsonObject("data").get("taskImg").getAsString();
        assertEquals(9, images.split(";").length);
        // Nine entries ending with ";" plus the earlier eight show that the new upload is put
        // first.
        assertTrue(images.endsWith(";" + earlier)); // the new upload first, as the app puts it
    }

    @Test
    public void addTaskSaysWhenAPhotoUploadFailsAndSavesOnTheNextTap() throws Exception {
        Activity calendar = calendarWithTodaysTasks();
        calendar.findViewById(R.id.title_right_btn).performClick();
        Activity add = AppRun.follow();
        ((TextView) add.findViewById(R.id.et_addtask_title)).setText("试礼服");
        pickPhotos(add, 0, 1, 2);
        android.widget.GridView grid = (android.widget.GridView) add.findViewById(R.id.umeng_comm_prev_images_gv);
        File second = new File(((String) grid.getAdapter().getItem(1)).replace("file://", ""));
        byte[] photo = java.nio.file.Files.readAllBytes(second.toPath());
        java.nio.file.Files.write(second.toPath(), new byte[0]); // the server refuses an empty file
        add.findViewById(R.id.tv_title_right).performClick();
        // The save stops with the no-file toast. The photo's bytes are then restored, and the next
        // tap must save.
        AppRun.until(() -> "没有上传文件".equals(ShadowToast.getTextOfLatestToast()));
        java.nio.file.Files.write(second.toPath(), photo);
        add.findViewById(R.id.tv_title_right).performClick();
        assertNotNull(AppRun.waitNext(10000));
        for (com.google.gson.JsonElement t : AppRun.call("S_03_05", token, "type", "SORT", "DATE", "", "taskCode", "001")
                .getAsJsonObject("data").getAsJsonArray("tasks1")) {
            if ("试礼服".equals(t.getAsJsonObject().get("taskName").getAsString())) {
                // Only the two picked photos may be stored, so the failed attempt leaves no extra
                // entry.
                assertEquals(2, AppRun.call("S_03_09", token, "taskCode", t.getAsJsonObject().get("taskCode").getAsString())
                        .getAsJsonObject("data").get("taskImg").getAsString().split(";").length);
            }
        }
    }

    @Test
    public void customTaskScreenSavesItsTask() throws Exception {
        // One task is seeded so the screen edits a task that really exists on the server.
        plan(LocalDate.now().plusDays(100), "008001");
        String code = AppRun.call("S_03_04", token).getAsJsonObject("data").getAsJsonArray("tasks1").get(0)
                .getAsJsonObject().get("taskCode").getAsString();
        // The extras give an edit with isEdit 1, and a completeTime 60 days out that the picker
        // must keep when confirmed unchanged.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.solrevo.hunpopo.task.activity.CustomeTaskActivity.class)
                .putExtra("title", "安排婚车").putExtra("classfiy", "其他").putExtra("taskCode", code)
                .putExtra("parentCode", "008").putExtra("completeTime", LocalDate.now().plusDays(60).toString())
                .putExtra("describes", "").putExtra("isEdit", 1).putExtra("status", "1");
        Activity custom = AppRun.launch(com.solrevo.hunpopo.task.activity.CustomeTaskActivity.class, intent);
        assertEquals("编辑任务", text(custom, R.id.tv_title_middle));
        ((TextView) custom.findViewById(R.id.et_custome_describe)).setText("四辆白色轿车");
        custom.findViewById(R.id.tv_custome_finish).performClick();
        popupContent().findViewById(R.id.tv_pop_confrim).performClick(); // the picker confirmed as it opened
        assertEquals(LocalDate.now().plusDays(60).toString(), text(custom, R.id.tv_custome_finish));
        shot(custom, "custom-task");
        custom.findViewById(R.id.tv_title_right).performClick();
        // The save is asynchronous: the test waits for its toast, then the server's taskDesc must
        // hold the new description.
        AppRun.until(() -> "保存数据成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("四辆白色轿车", AppRun.call("S_03_09", token, "taskCode", code).getAsJsonObject("data").get("taskDesc").getAsString());
    }

    @Test
    public void settingsTabTogglesTheReminderAndOpensItsLinks() {
        // SettingFragment is hosted in a plain FragmentActivity; commitNow makes its views exist
        // before the clicks.
        android.support.v4.app.FragmentActivity host = AppRun.launch(android.support.v4.app.FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.solrevo.hunpopo.task.fragment.SettingFragment()).commitNow();
        // Whatever the stored "remind" value is, one click must flip it.
        boolean before = (Boolean) MySPUtils.get(host, "remind", false);
        host.findViewById(R.id.setting_remind_btn).performClick();
        assertEquals(!before, MySPUtils.get(host, "remind", false));
        host.findViewById(R.id.setting_about_btn).performClick();
        // nextStarted reads each started intent without running it, so the fragment stays in front
        // for the next click.
        assertEquals(com.solrevo.hunpopo.task.activity.AboutActivity.class.getName(),
                AppRun.nextStarted().getComponent().getClassName());
        host.findViewById(R.id.setting_date_btn).performClick();
        assertEquals(SetWeedingTimeActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void almanacBrowsesJumpsAndHandsAPickedDayBack() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.task_time_pro).performClick();
        Activity date = AppRun.follow();
        date.findViewById(R.id.skip_calendar).performClick();
        Activity almanac = AppRun.follow();
        LocalDate now = LocalDate.now();
        // The month header is year "年" month "月", with the month unpadded.
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月", text(almanac, R.id.currentMonth));
        almanac.findViewById(R.id.nextMonth).performClick();
        LocalDate next = now.plusMonths(1);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", text(almanac, R.id.currentMonth));
        almanac.findViewById(R.id.currentMonth).performClick();
        Dialog jump = ShadowDialog.getLatestDialog();
        ((com.solrevo.hunpopo.custom.wheelview.WheelView) jump.findViewById(R.id.passw_1)).setCurrentItem(now.getYear() + 2 - 2016);
        ((com.solrevo.hunpopo.custom.wheelview.WheelView) jump.findViewById(R.id.passw_2)).setCurrentItem(2);
        // The jump dialog's wheels were just set: the year index counts from 2016, so now + 2 −
        // 2016 picks two years on, and month index 2 is March. pwd_status applies them.
        jump.findViewById(R.id.pwd_status).performClick();
        assertEquals((now.getYear() + 2) + "年3月", text(almanac, R.id.currentMonth));
        View month = ((com.solrevo.hunpopo.widget.kalendar.views.DatePicker) almanac.findViewById(R.id.main_dp)).getMonthView();
        tapAt(month, month.getWidth() * 3.5f / 7, month.getHeight() * 3.5f / 6); // a day in the fourth week
        shot(almanac, "almanac");
        // At least one "吉" mark must be drawn, and none may overlap a day number.
        assertTrue(goodDayMarksBesideTheirDays(month) > 0);
        String picked = text(almanac, R.id.time_tv);
        // The picked day's text starts with the year and the zero-padded month "年03月".
        assertTrue(picked, picked.startsWith((now.getYear() + 2) + "年03月"));
        almanac.findViewById(R.id.select_time_tv).performClick();
        android.content.Intent back = AppRun.nextStarted();
        assertEquals(SetWeedingTimeActivity.class.getName(), back.getComponent().getClassName());
        newIntent(date, back); // singleTask: the waiting date screen gets the day
        date.findViewById(R.id.tv_title_right).performClick();
        android.content.Intent checklist = AppRun.waitNext(5000);
        // "YYYY年MM月DD日" becomes "YYYY-MM-DD" for LocalDate.parse. The checklist's marryData must
        // be the same day, unpadded.
        LocalDate day = LocalDate.parse(picked.replace("年", "-").replace("月", "-").replace("日", ""));
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), checklist.getStringExtra("marryData"));
    }

    // ---- rules -----------------------------------------------------------------------------

    @Test
    public void checklistWithNothingTickedTakesEveryTask() {
        // The splash path runs first, then the checklist is launched directly with a date one year
        // out.
        AppRun.launch(SplashActivity.class);
        AppRun.follow();
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class)
                .putExtra("marryData", LocalDate.now().plusYears(1).toString());
        TaskListActivity list = AppRun.launch(TaskListActivity.class, intent);
        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.task_detail_list);
        AppRun.until(() -> groups.getExpandableListAdapter() != null);
        // Sums the children of every group to get the number of tasks offered.
        int all = 0;
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            all += groups.getExpandableListAdapter().getChildrenCount(g);
        }
        list.findViewById(R.id.title_right_text).performClick();
        confirm();
        AppRun.waitNext(10000);
        JsonObject data = AppRun.call("S_03_04", token).getAsJsonObject("data");
        // With nothing ticked, every offered task must be saved, so the open and expired counts
        // must add up to the total.
        assertEquals(all, data.get("notCompletedCount").getAsInt() + data.get("expiredCount").getAsInt());

        MySPUtils.put(list, "token", "expired"); // a list that fails to load: 完成 does nothing
        TaskListActivity failed = AppRun.launch(TaskListActivity.class, intent);
        failed.findViewById(R.id.title_right_text).performClick();
        confirm();
        AppRun.settle(300);
        // With the list failed to load, confirming starts nothing.
        assertEquals(null, AppRun.nextStarted());
    }

    @Test
    public void dayListShowsOpenThenCompletedThenOverdueAndSwipesToComplete() throws Exception {
        Activity calendar = calendarWithTodaysTasks();
        RecyclerView list = (RecyclerView) calendar.findViewById(R.id.recycler_view);
        List<String> rows = AppRun.texts(list);
        // Indexes follow the list's text order. The open task must come before the completed
        // summary, which comes before the overdue heading, which comes before the overdue task.
        int open = rows.indexOf("领取结婚证");
        int completed = rows.indexOf("查看1项已经完成的任务");
        int overdueHeading = rows.indexOf("已过期的任务");
        int overdue = rows.indexOf("双方父母见面");
        assertTrue(rows.toString(), open >= 0 && open < completed && completed < overdueHeading && overdueHeading < overdue);
        assertTrue(rows.toString(), !rows.contains("确定婚礼预算")); // completed rows start hidden
        slide(row(list, "查看1项已经完成的任务"), 100, 0, 30); // the fixed rows do not drag
        // The slide on the summary row must leave the list's texts unchanged.
        assertEquals(rows, AppRun.texts(list));
        row(list, "查看1项已经完成的任务")
                .findViewById(R.id.completed_task_num_group).performClick();
        AppRun.settle(300);
        // Clicking the summary's group reveals the seeded completed task.
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("确定婚礼预算"));

        swipeRight(row(list, "领取结婚证")); // a right swipe completes an open task
        // The right swipe must raise the completed count from 1 to 2.
        AppRun.until(() -> AppRun.call("S_03_04", token).getAsJsonObject("data").get("comPletedCount").getAsInt() == 2);
    }

    @Test
    public void dateChecksRefusePastDatesAnEmptyTitleAndNoNetwork() {
        startApp().findViewById(R.id.task_time_pro).performClick();
        Activity date = AppRun.follow();
        // Yesterday is refused with the past-date toast.
        pick(date, LocalDate.now().minusDays(1));
        date.findViewById(R.id.tv_title_right).performClick();
        assertEquals("婚期不可设置为今日以前", ShadowToast.getTextOfLatestToast());

        pick(date, LocalDate.now().plusDays(1));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) date.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the save shows the no-network toast. A connected Wi-Fi network is
        // then put back for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        date.findViewById(R.id.tv_title_right).performClick();
        assertEquals("当前网络不可用,请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));

        Activity add = AppRun.launch(com.solrevo.hunpopo.task.activity.AddTaskActivity.class);
        // An empty title is refused before anything else.
        add.findViewById(R.id.tv_title_right).performClick();
        assertEquals("任务标题描述不可为空", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_addtask_finish).performClick();
        View picker = popupContent();
        // The wheel is dragged first so the picker counts it as moved by the user. Yesterday is
        // then refused when confirmed.
        drag(picker.findViewById(R.id.day));
        pick(picker, LocalDate.now().minusDays(1));
        picker.findViewById(R.id.tv_pop_confrim).performClick();
        assertEquals("当前时间不可选", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yearWheelsRunFromTodayToTenYearsOn() {
        Activity add = AppRun.launch(com.solrevo.hunpopo.task.activity.AddTaskActivity.class);
        add.findViewById(R.id.tv_addtask_finish).performClick(); // nothing focused: the picker opens
        WheelView2 year = (WheelView2) popupContent().findViewById(R.id.year);
        AppRun.launch(com.solrevo.hunpopo.task.activity.CustomeTaskActivity.class, new android.content.Intent()
                .putExtra("isdialog", true)).findViewById(R.id.tv_custome_finish).performClick();
        WheelView2 customYear = (WheelView2) popupContent().findViewById(R.id.year);
        WheelView2 weddingYear = (WheelView2) AppRun.launch(SetWeedingTimeActivity.class).findViewById(R.id.year);
        int now = LocalDate.now().getYear();
        for (WheelView2 wheel : new WheelView2[] {year, customYear, weddingYear}) {
            // The year wheel's index counts from 2015, so its current item must be this year, and
            // its last item must be this year plus ten. This holds for all three screens.
            assertEquals(now, 2015 + wheel.getCurrentItem());
            assertEquals(String.valueOf(now + 10), wheel.getAdapter().getItem(wheel.getAdapter().getItemsCount() - 1));
        }
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A plan on the server: the wedding date and the given checklist tasks, stored as the app stores it. */
    private void plan(LocalDate marry, String... checklistCodes) {
        // Each checklist code becomes a one-entry {taskCode: code} map. The list is sent with the
        // ISO wedding date, and the same date is stored unpadded in "marry".
        List<Map<String, String>> chosen = new java.util.ArrayList<>();
        for (String code : checklistCodes) {
            chosen.add(java.util.Collections.singletonMap("taskCode", code));
        }
        AppRun.call("S_03_03", token, "marryDate", marry.toString(), "tasks", chosen);
        MySPUtils.put(RuntimeEnvironment.getApplication(), "marry",
                marry.getYear() + "-" + marry.getMonthValue() + "-" + marry.getDayOfMonth());
    }

    /**
     * Today's list in the calendar: 领取结婚证 open, 确定婚礼预算 done, 双方父母见面 overdue since
     * yesterday; each of category 001 with its posts.
     */
    private Activity calendarWithTodaysTasks() throws Exception {
        // The wedding is 20 days out, with three category 001 tasks. Each is retimed to today
        // except "双方父母见面", which is set to yesterday, and "确定婚礼预算" is completed through S_03_06.
        plan(LocalDate.now().plusDays(20), "001001", "001002", "001003");
        JsonObject data = AppRun.call("S_03_04", token).getAsJsonObject("data");
        for (com.google.gson.JsonElement e : data.getAsJsonArray("tasks1")) {
            JsonObject t = e.getAsJsonObject();
            String name = t.get("taskName").getAsString();
            AppRun.call("S_03_07", token, "taskCode", t.get("taskCode").getAsString(), "taskParent", "001", "taskName", name,
                    "planFinishDate", (name.equals("双方父母见面") ? LocalDate.now().minusDays(1) : LocalDate.now()).toString());
            if (name.equals("确定婚礼预算")) {
                AppRun.call("S_03_06", token, "taskCode", t.get("taskCode").getAsString());
            }
        }
        Activity main = startApp();
        main.findViewById(R.id.title_right_btn).performClick();
        Activity calendar = AppRun.follow();
        // A one-element array lets the lambda keep the list it found.
        RecyclerView[] list = new RecyclerView[1];
        AppRun.until(() -> (list[0] = (RecyclerView) calendar.findViewById(R.id.recycler_view)) != null
                && AppRun.texts(list[0]).contains("领取结婚证"));
        return calendar;
    }

    /** A new account on the server stand-in, stored as the login screens store it. */
    private static String signIn() {
        // Pre-increment, so each call gets a number one above the last.
        String phone = String.valueOf(++lastPhone);
        String token = AppRun.account(phone, "secret", null);
        android.content.Context app = RuntimeEnvironment.getApplication();
        MySPUtils.put(app, "firstStart", false);
        MySPUtils.put(app, "hasLogin", true);
        MySPUtils.put(app, "token", token);
        // userId comes from the server's S_01_07 reply for the new token, as the login screens
        // would store it.
        MySPUtils.put(app, "userId", AppRun.call("S_01_07", token).getAsJsonObject("data")
                .getAsJsonObject("userInfo").get("userId").getAsString());
        return token;
    }

    /** The app from its launcher screen to the task tab, with the overview loaded. */
    private static Activity startApp() {
        AppRun.launch(SplashActivity.class);
        Activity main = AppRun.follow();
        assertEquals(MainActivity.class, main.getClass());
        // The overview counts as loaded once the done count text is non-empty.
        AppRun.until(() -> !text(main, R.id.task_total_done).isEmpty());
        return main;
    }

    /**
     * Taps the grid's add tile at that position, 相册, and answers the picking page's gallery as a
     * phone's does: content uris of count new images, numbered from first.
     */
    private static void pickPhotos(Activity screen, int tile, int first, int count) throws Exception {
        android.widget.GridView grid = (android.widget.GridView) screen.findViewById(R.id.umeng_comm_prev_images_gv);
        // Clicking the tile opens a dialog, and its openCamera button is the album choice.
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        ShadowDialog.getLatestDialog().findViewById(R.id.openCamera).performClick(); // 相册
        android.content.Intent pick = AppRun.waitNext(1000); // the community SDK's picking page
        Activity picker = AppRun.start(pick);
        // The picking page starts ACTION_GET_CONTENT, which the test answers itself.
        android.content.Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, gallery.getAction());
        android.content.ClipData clip = null;
        for (int i = first; i < first + count; i++) {
            // A PNG is written for each index, and a content uri of the same index is built. The
            // first uri starts the ClipData and later ones are added to it.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + i);
            if (clip == null) {
                clip = android.content.ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new android.content.ClipData.Item(uri));
            }
        }
        android.content.Intent answer = new android.content.Intent();
        answer.setClipData(clip);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, answer);
        // The picking page must finish on the gallery result; its result code and intent are then
        // passed on to the screen.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.settle(300);
    }

    private static void pick(Activity screen, LocalDate date) {
        pick(screen.getWindow().getDecorView(), date);
    }

    /** Draws the month and checks that no 吉 mark touches a day number; the count of marks. */
    private static int goodDayMarksBesideTheirDays(View month) {
        List<float[]> days = new java.util.ArrayList<>(); // left, top, right, bottom of each text drawn
        List<float[]> marks = new java.util.ArrayList<>();
        month.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(month.getWidth(), month.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                // Each drawn text becomes a box: its measured width centred on x, and its top
                // taken as 0.8 of the text size above the baseline y.
                float half = paint.measureText(text) / 2;
                (text.equals("吉") ? marks : days).add(new float[] {x - half, y - paint.getTextSize() * 0.8f, x + half, y});
            }
        });
        for (float[] mark : marks) {
            for (float[] day : days) {
                // Two boxes pass only if they are apart on the x axis or the y axis; any overlap
                // of a mark with a day number fails.
                assertTrue("吉 over a day", mark[2] <= day[0] || day[2] <= mark[0] || mark[3] <= day[1] || day[3] <= mark[1]);
            }
        }
        return marks.size();
    }

    /** The tab pages shown in the main screen. */
    private static int shownPages(Activity main) {
        android.view.ViewGroup content = (android.view.ViewGroup) main.findViewById(R.id.main_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Counts only children that are VISIBLE.
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** Hands an intent to a running singleTask screen, as Android does. */
    private static void newIntent(Activity screen, android.content.Intent intent) {
        // onNewIntent is protected, so it is called by reflection; the 200 ms settle lets the
        // screen act on the intent.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(screen, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class, intent));
        AppRun.settle(200);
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

    private static String text(Activity screen, int row, int id) {
        return ((TextView) screen.findViewById(row).findViewById(id)).getText().toString();
    }

    /**
     * The year index counts from 2015, and month and day are zero-based, so the 7th of March in
     * year Y sets Y − 2015, 2 and 6.
     */
    private static void pick(View picker, LocalDate date) {
        ((WheelView2) picker.findViewById(R.id.year)).setCurrentItem(date.getYear() - 2015);
        ((WheelView2) picker.findViewById(R.id.month)).setCurrentItem(date.getMonthValue() - 1);
        ((WheelView2) picker.findViewById(R.id.day)).setCurrentItem(date.getDayOfMonth() - 1);
    }

    /** A short drag on a wheel that leaves it on its row: the screens learn the user moved it. */
    private static void drag(View wheel) {
        long t = SystemClock.uptimeMillis();
        // A 2 px move between down and up, 40 ms in all, registers as touched without scrolling to
        // another row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 52, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 52, 0));
    }

    /** The content of the pop-up window shown last. */
    private static View popupContent() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView();
    }

    /** The view of that id in a shown row of the list. */
    private static View shown(RecyclerView list, int id) {
        // Settles the list, then scans the children in order and returns the first visible match;
        // it throws if none is found.
        AppRun.settle(300);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no shown view " + id);
    }

    private static View row(RecyclerView list, String text) {
        // Like shown, this returns the first child whose texts contain the given text, or throws
        // listing what the list holds.
        AppRun.settle(300); // the list lays out its changes
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + AppRun.texts(list));
    }

    private static void swipeRight(View row) {
        // Starts at x 20 and moves 28 px per step over ten steps, 280 px right with no vertical
        // move.
        slide(row, 20, 28, 0);
    }

    /** A finger put on the row at x, moved ten steps of (dx, dy), then lifted. */
    private static void slide(View row, float x, float dx, float dy) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Uses the row's vertical middle in window coordinates; x is used as given.
        float y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = row.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves come 16 ms apart, and the lift comes at 180 ms. The 600 ms settle lets any
            // swipe animation and reply finish.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, x + 10 * dx, y + 10 * dy, 0));
        AppRun.settle(600);
    }

    private static void tapAt(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.settle(100);
    }

    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Uses the view's centre in window coordinates. The events go to the root view, so normal
        // hit testing routes them.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.settle(100);
    }

    private static void shot(Activity a, String name) throws Exception {
        // Shots are taken only when the system property tasks.shots is true.
        if (Boolean.getBoolean("tasks.shots")) {
            AppRun.settle(300);
            AppRun.screenshot(a, new File("target/screens/tasks-" + name + ".png"));
            System.out.println(name + ": " + AppRun.texts(a.getWindow().getDecorView()));
        }
    }
}
