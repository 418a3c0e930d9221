/*
 * Shows a month calendar that marks wedding-suitable days and, for a chosen day, the almanac 宜 and
 * 忌 text from the bundled ReferenceData.sqlite. onCreate works out today, loads every date up to
 * the end of LAST_YEAR whose 宜 list contains 嫁娶, and has the DatePicker draw "吉" on those days.
 * Picking a day on or after today zero-pads it, queries its text, fills the date views and sets
 * is_yi, which toggles the is_hunqu_tv label. Arrows and a year/month wheel dialog move the month
 * but never before the current one, and an optional button hands the shown date to
 * SetWeedingTimeActivity.
 */
package com.solrevo.hunpopo.widget.kalendar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.DateModel;
import com.solrevo.hunpopo.custom.wheelview.StrericWheelAdapter;
import com.solrevo.hunpopo.custom.wheelview.WheelView;
import com.solrevo.hunpopo.task.activity.SetWeedingTimeActivity;
import com.solrevo.hunpopo.widget.kalendar.bizs.calendars.DPCManager;
import com.solrevo.hunpopo.widget.kalendar.bizs.decors.DPDecor;
import com.solrevo.hunpopo.widget.kalendar.bizs.themes.DPTManager;
import com.solrevo.hunpopo.widget.kalendar.cons.DPMode;
import com.solrevo.hunpopo.widget.kalendar.utils.AssetsDatabaseManager;
import com.solrevo.hunpopo.widget.kalendar.utils.DateUtils;
import com.solrevo.hunpopo.widget.kalendar.views.DatePicker;
import com.solrevo.hunpopo.widget.kalendar.views.MonthView;
import com.solrevo.hunpopo.widget.kalendar.views.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历，包括老黄历
 *
 */
@SuppressLint("NewApi")
public class KalendarMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeTV, todady_tv, time_tv, yi_tv, ji_tv, chinese_calendar_tv, titleName, title_done_btn;
    private DatePicker picker;
    private MonthView monthView;
    /**
     * Last 宜*忌 string built by findDbTimeMessage; it is reset to empty at the start of each call.
     */
    private String message;
    /**
     * Result of the last findDbTime call, with dates written without leading zeros, e.g.
     * "2016-3-5".
     */
    private List<String> dates;
    /**
     * Today's date as formatted by DateModel; it is split on "-" wherever its year, month or day
     * is needed, so it must keep that year-month-day order.
     */
    private String currentDate = "";
    private DPTManager mTManager = DPTManager.getInstance();
    private ImageView backIv;
    private MyScrollView scrollview;
    private ImageView backMonth;
    private ImageView newMonth;
    /**
     * Root view of the most recently opened year/month dialog; getWheel looks wheels up in it, so
     * wheel access only works after showDialog has inflated it.
     */
    private View dv;
    /** The almanac data (assets/ReferenceData.sqlite) covers 2016 to the end of LAST_YEAR. */
    private static final int LAST_YEAR = 2036;
    /**
     * Sized to LAST_YEAR - 2016 + 1 = 21 entries and filled in onCreate with "2016" to "2036"; a
     * year wheel index maps straight into it.
     */
    private String years[] = new String[LAST_YEAR - 2016 + 1];
    /**
     * Wheel index i stands for month i + 1, which the confirm button relies on.
     */
    private String months[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
            "10", "11", "12"};
    private Dialog dialog;
    private TextView shouchang_tv,ishunqu;
    /**
     * 日历显示当前的年份、月份
     */
    private int year_c = 0;
    /**
     * One-based month parsed from currentDate; with year_c it is the earliest month the view may
     * move back to.
     */
    private int month_c = 0;
    /**
     * Set as a side effect of findDbTimeMessage, so it must be read right after that call to
     * describe the same day.
     */
    private boolean is_yi;
    private TextView select_time_tv;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(2016 + i);
        }
        DateModel dateModel = DateModel.newDateModelSample();
        currentDate = dateModel.df.format(dateModel.date);
        // Year and month come from the text date; e.g. "2016-05-09" gives year_c 2016 and month_c
        // 5, since parseInt drops the leading zero.
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);

        // requestWindowFeature has to run before setContentView, and setFeatureInt after it;
        // Android throws if the feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 设置使用自定义标题栏
        setContentView(R.layout.kalendar_main_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_layout); // 自定义标题栏效果
        picker = (DatePicker) findViewById(R.id.main_dp);
        picker.setMode(DPMode.SINGLE);
        picker.setDate(year_c, month_c);
        // initData runs after the picker is set to today's month because it takes the picker's
        // MonthView for the title and the listeners.
        initData();
        // 储存数据库里面宜嫁娶的日期
        List<String> tmp = findDbTime();
        // The 嫁娶 dates, without leading zeros, are handed to DPCManager as the days that get the
        // top-right decoration drawn below.
        DPCManager.getInstance().setDecorTR(tmp);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Text size scales with screen width; e.g. 1080 px wide gives about 30.9 px.
        final float sizeTextFestival = width / 35.0F;
        picker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorTL(Canvas canvas, Rect rect, Paint paint) {
            }

            @Override
            public void drawDecorTR(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(mTManager.colorToday());
                paint.setTextSize(sizeTextFestival);
                // Draws the mark 5 px right of and 10 px below the cell's centre, in the colour
                // returned by colorToday().
                canvas.drawText("吉", rect.centerX() + 5, rect.centerY() + 10,
                        paint);
            }
        });
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // Compares the picked date with today, built from year_c, month_c and the day part
                // of currentDate; the result is shown as the number of days later.
                int days = DateUtils.daysBetween2(date, year_c + "-" + month_c + "-" + currentDate.split("-")[2]);

                // A negative count leaves every view unchanged, so picking a day before today
                // shows nothing new.
                if (days < 0) {
                } else {

                    // Shown as the lunar date when the conversion throws.
                    String nl = "超出范围";
                    try {
                        nl = DateUtils.solarToLunar(date
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Pads a one-digit month or day to the zero-padded shape that findDbTime
                    // strips from database dates, so the exact _Date match in findDbTimeMessage
                    // can hit; e.g. "2016-3-15" becomes "2016-03-15", and two-digit parts pass
                    // through.
                    String[] dates = date.split("-");
                    if (1 == dates[1].length()) {
                        if (1 == dates[2].length()) {
                            date = dates[0] + "-0" + dates[1] + "-0"
                                    + dates[2];
                        } else {
                            date = dates[0] + "-0" + dates[1] + "-" + dates[2];
                        }
                    } else {
                        if (1 == dates[2].length()) {
                            date = dates[0] + "-" + dates[1] + "-0" + dates[2];
                        }
                    }
                    // 查询数据库获取当天的数据
                    String[] messages = findDbTimeMessage(date).split("\\*");
                    // A day with no row gives an empty message, which splits to a single empty
                    // piece, so the 宜 and 忌 views keep the previous day's text.
                    if (2 == messages.length) {

                        // Moves 嫁娶 to the front in red; e.g. "祭祀 嫁娶 出行" becomes "<font
                        // color='red'>嫁娶 </font>祭祀 出行". Only the form followed by a space is
                        // removed from its old place.
                        if (messages[0].indexOf("嫁娶") != -1) {
                            String ss = messages[0].replace("嫁娶 ", "");
                            ss = "<font color='red'>嫁娶 </font>"+ss;
                            yi_tv.setText(Html.fromHtml(ss));
                        } else {
                            yi_tv.setText(messages[0]);
                        }

                        ji_tv.setText(messages[1]);

                    }
                    // is_yi was just set by the findDbTimeMessage call above; INVISIBLE rather
                    // than GONE keeps the label's space in the layout.
                    if (is_yi) {
                        ishunqu.setVisibility(View.VISIBLE);
                    } else {
                        ishunqu.setVisibility(View.INVISIBLE);
                    }
                    // Uses the padded date, so the day shows as e.g. "05" and time_tv as
                    // "2016年03月05日".
                    todady_tv.setText(date.split("-")[2]);
                    time_tv.setText(date.split("-")[0] + "年" + date.split("-")[1]
                            + "月" + date.split("-")[2] + "日");

                    // The month is passed one lower than in the date string, the same convention
                    // initData uses for today.
                    String xinqi = DateUtils.getWeekOfDate(
                            Integer.parseInt(date.split("-")[0]),
                            Integer.parseInt(date.split("-")[1]) - 1,
                            Integer.parseInt(date.split("-")[2]));
                    chinese_calendar_tv.setText(nl + "(" + xinqi + ")" + "   " + days
                            + "天后");
                    scrollview.fullScroll(ScrollView.FOCUS_UP);
                }

            }

        });
    }

    public TextView getTimeTV() {
        return timeTV;
    }

    public void setTimeTV(TextView timeTV) {
        this.timeTV = timeTV;
    }

    /**
     * Binds the views, shows today's date, lunar date, weekday and 宜/忌 text, and wires the click
     * and month-change listeners. The picker must already be set up, since the MonthView is taken
     * from it.
     */
    private void initData() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("结婚吉日");
        title_done_btn = (TextView) findViewById(R.id.title_done_btn);
        backIv.setOnClickListener(this);
        title_done_btn.setVisibility(View.GONE);
        backMonth = (ImageView) findViewById(R.id.prevMonth);
        newMonth = (ImageView) findViewById(R.id.nextMonth);
        select_time_tv = (TextView) findViewById(R.id.select_time_tv);
        select_time_tv.setOnClickListener(this);
        // The button that hands the date on is shown only when the caller put select_time = true
        // in the intent; otherwise it stays hidden.
        boolean tag = getIntent().getBooleanExtra("select_time", false);
        if (tag){
            select_time_tv.setVisibility(View.VISIBLE);
        }else {
            select_time_tv.setVisibility(View.GONE);
        }
        ishunqu=(TextView)findViewById(R.id.is_hunqu_tv);
        scrollview = (MyScrollView) findViewById(R.id.scrollview);
        yi_tv = (TextView) findViewById(R.id.yi_tv);
        ji_tv = (TextView) findViewById(R.id.ji_tv);
        todady_tv = (TextView) findViewById(R.id.todady_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        shouchang_tv = (TextView) findViewById(R.id.shouchang_tv);
        chinese_calendar_tv = (TextView) findViewById(R.id.chinese_calendar_tv);
        timeTV = (TextView) findViewById(R.id.currentMonth);
        monthView = picker.getMonthView();
        timeTV.setText(monthView.getCenterYear() + "年"
                + monthView.getCenterMonth() + "月");
        // Today is written without leading zeros here, e.g. "2016年5月9日", unlike the padded form a
        // picked date gives; the select_time_tv handler converts whichever form is shown.
        time_tv.setText(Integer.parseInt(currentDate.split("-")[0]) + "年"
                + Integer.parseInt(currentDate.split("-")[1]) + "月"
                + Integer.parseInt(currentDate.split("-")[2]) + "日");
        // Keeps the title in step whenever the MonthView reports a month change, then scrolls to
        // the top; year changes are ignored.
        monthView.setOnDateChangeListener(new MonthView.OnDateChangeListener() {
            @Override
            public void onYearChange(int year) {
            }

            @Override
            public void onMonthChange(int month) {
                timeTV.setText(monthView.getCenterYear() + "年"
                        + monthView.getCenterMonth() + "月");
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        todady_tv.setText(Integer.parseInt(currentDate.split("-")[2]) + "");

        showTitle();

        String xinqi = DateUtils.getWeekOfDate(year_c, month_c - 1,
                Integer.parseInt(currentDate.split("-")[2]));

        // Both arguments are today, so this gives today's count in the same form onDatePicked uses
        // for a picked day.
        int days = DateUtils.daysBetween2(
                year_c + "-" + month_c + "-" + currentDate.split("-")[2], year_c
                        + "-" + month_c + "-" + currentDate.split("-")[2]);
        String nl = "超出范围";
        try {
            nl = DateUtils.solarToLunar(year_c + "-" + month_c + "-"
                    + currentDate.split("-")[2]
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        chinese_calendar_tv
                .setText(nl + "(" + xinqi + ")" + "   " + days + "天后");
        shouchang_tv.setOnClickListener(this);
        backMonth.setOnClickListener(this);
        newMonth.setOnClickListener(this);
        timeTV.setOnClickListener(this);
        // 查询数据库获取当天的数据
        String[] messages = findDbTimeMessage(currentDate).split("\\*");
        // Today's 宜 text is handled unlike a picked day's: there is no red highlight, and 嫁娶 is
        // removed only when it does not appear again after the first two characters. E.g. "嫁娶 祭祀"
        // becomes "祭祀", while "祭祀 嫁娶" is kept as is.
        if (2 == messages.length) {
            if (messages[0].indexOf("嫁娶") != -1) {
                String substring = messages[0].substring(2);
                if (substring.indexOf("嫁娶") != -1) {
                    yi_tv.setText(messages[0]);
                }else{
                    String ss = messages[0].replace("嫁娶 ", "");
                    yi_tv.setText(ss);
                }
            } else {
                yi_tv.setText(messages[0]);
            }
            ji_tv.setText(messages[1]);

        }
        if (is_yi) {
            ishunqu.setVisibility(View.VISIBLE);
        } else {
            ishunqu.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Handles the back button, the month title (opens the wheel dialog), the two month arrows and
     * the hand-off button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();

                break;
            case R.id.time_ll:
            case R.id.currentMonth:
                showDialog();
                break;
            case R.id.prevMonth:

                int year = monthView.centerYear;
                int month = monthView.centerMonth;
                // Months are compared as year * 12 + month, so the view only steps back while it
                // is after today's month. With today in 2016-05, a view of 2016-06 (24198 > 24197)
                // moves back, and 2016-05 stays.
                if (year * 12 + month > year_c * 12 + month_c) {
                    monthView.backMonth();
                }

                // The title is refreshed even when the month did not move.
                showTitle();
                scrollview.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.nextMonth:
                int year2 = monthView.centerYear;
                int month2 = monthView.centerMonth;
                // Moving forward is allowed up to LAST_YEAR-11, so LAST_YEAR-12 is the last month shown.
                // This matches the end of the year list and the bound in findDbTime.
                if (year2 * 12 + month2 <= LAST_YEAR * 12 + 11) {
                    monthView.nextMonth();
                }
                showTitle();
                scrollview.fullScroll(ScrollView.FOCUS_UP);
                break;
            // Converts the shown date text to dashes; e.g. "2016年03月05日" becomes "2016-03-05" and
            // an unpadded today gives "2016-5-9". The value goes out under the extra key
            // selestTime.
            case R.id.select_time_tv:
                //跳转到任务设置界面
                String data = time_tv.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                Intent mIntent = new Intent(KalendarMainActivity.this, SetWeedingTimeActivity.class);
                mIntent.putExtra("selestTime", data);
                mIntent.putExtra("flag", "KalendarMainActivity");
                startActivity(mIntent);
                // Finishing removes this screen from the back stack, so going back from the
                // settings screen does not return here.
                finish();
                break;
            default:
                break;
        }
    }

    public void showTitle() {
        timeTV.setText(monthView.getCenterYear() + "年"
                + monthView.getCenterMonth() + "月");
    }

    /**
     * Builds a new dialog each time, with a year wheel and a month wheel set to the month on show;
     * confirming jumps the MonthView there unless that month is before today's.
     */
    @SuppressLint("InflateParams")
    public void showDialog() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dv = inflater.inflate(R.layout.dialog_kalendar_submit, null);

        // 初始化日期
        int yearItem = 1;
        int monthItem = 1;
        // If the shown year is not in years, yearItem keeps its default 1, which selects "2017";
        // monthItem likewise defaults to 1, month 2. E.g. a view of 2018-07 gives yearItem 2 and
        // monthItem 6.
        for (int i = 0; i < years.length; i++) {

            if (monthView.getCenterYear() == Integer.parseInt(years[i])) {

                yearItem = i;
            }
        }
        for (int i = 0; i < months.length; i++) {

            if (monthView.getCenterMonth() == Integer.parseInt(months[i])) {
                monthItem = i;
            }
        }
        // The year wheel stops at both ends, while the month wheel wraps from 12 back to 1.
        initWheelyear(R.id.passw_1, years, yearItem);
        initWheelmonth(R.id.passw_2, months, monthItem);
        Button btn = (Button) dv.findViewById(R.id.pwd_status);
        Button pwd_quxiao = (Button) dv.findViewById(R.id.pwd_quxiao);

        btn.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                // The year wheel index reads back through years, and the month index adds one.
                int year = Integer.parseInt(years[getWheelValue(R.id.passw_1)]);
                int month = getWheelValue(R.id.passw_2) + 1;

                if (year * 12 + month >= year_c * 12 + month_c) {

                    int Zmonth = 0;
                    // Zmonth is the total month offset from the shown month; e.g. from 2016-05 to
                    // 2017-02 it is 1 * 12 + (2 - 5) = 9, with ay = 1 and am = -3 passed
                    // alongside.
                    Zmonth = (year - monthView.getCenterYear()) * 12;
                    Zmonth += month - monthView.getCenterMonth();
                    // 日期在查询的范围内
                    int ay = year - monthView.getCenterYear();
                    int am = month - monthView.getCenterMonth();
                    monthView.jumpMonth(Zmonth, ay, am);
                    timeTV.setText(monthView.getCenterYear() + "年"
                            + monthView.getCenterMonth() + "月");
                    dialog.dismiss();

                } else {
                    // A month before today's is refused, and the dialog stays open.
                    Toast.makeText(KalendarMainActivity.this, "当前日期不可选",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        pwd_quxiao.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        // The listeners above read the dialog field, which is assigned here before show(), so it
        // is set by the time any button can be pressed.
        dialog = new Dialog(this, R.style.processDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dv);
        dialog.show();

    }

    /**
     * Reads the selected index of a wheel inside dv, so it only works once a dialog has been
     * built.
     */
    private int getWheelValue(int id) {
        return getWheel(id).getCurrentItem();
    }

    private WheelView getWheel(int id) {
        return (WheelView) dv.findViewById(id);
    }

    private void initWheelyear(int id, String[] strcontent, int item) {
        WheelView wheel = getWheel(id);
        wheel.setAdapter(new StrericWheelAdapter(strcontent));
        wheel.setCurrentItem(item);
        wheel.setCyclic(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private void initWheelmonth(int id, String[] strcontent, int item) {
        WheelView wheel = getWheel(id);
        wheel.setAdapter(new StrericWheelAdapter(strcontent));
        wheel.setCurrentItem(item);
        wheel.setCyclic(true);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * 根据公历时间查询黄历
     */
    public String findDb(String date) {
        // Returns "Yi0*Ji0" for the given date from DetailHuangLi, or an empty string when no row
        // matches; if several rows match, the last one wins.
        String message = "";
        AssetsDatabaseManager.initManager(getApplication());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("ReferenceData.sqlite");// 获取assets目录下的数据库
        Cursor returnCursor = findList(db, false, "DetailHuangLi",
                new String[]{"_Date", "Yi0", "Ji0"}, "_Date=?",
                new String[]{date}, null, null, null, null);
        while (returnCursor.moveToNext()) {
            String Yi0 = returnCursor.getString(returnCursor
                    .getColumnIndexOrThrow("Yi0"));
            String Ji0 = returnCursor.getString(returnCursor
                    .getColumnIndexOrThrow("Ji0"));
            message = Yi0 + "*" + Ji0;
        }
        // Closes every database the manager holds, so each query opens its own.
        mg.closeAllDatabase();
        return message;
    }

    /**
     * Passes every argument straight to SQLiteDatabase.query and returns its cursor.
     */
    public Cursor findList(SQLiteDatabase db, boolean distinct, String table,
                           String[] columns, String selection, String[] selectionArgs,
                           String groupBy, String having, String orderBy, String limit) {
        return db.query(distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * 查询所有的符合结婚吉日的时间日期
     */
    private List<String> findDbTime() {
        AssetsDatabaseManager.initManager(getApplication());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("ReferenceData.sqlite");// 获取assets目录下的数据库
        // Joins each date in IndexTable to the YJData row with the same gz and jx values to get
        // that day's 宜 list.
        String sql = "select a._Date,b.yi from IndexTable a,YJData b where  a._Date>=?"
                + " and a._Date<=? and a.gz=b.gz and a.jx=b.jx";
        // The bounds are compared as text, so they order like dates only when both sides use the
        // same zero-padded year-month-day form.
        Cursor returnCursor = db.rawQuery(sql, new String[]{currentDate, LAST_YEAR + "-12-31"});
        dates = new ArrayList<String>();
        while (returnCursor.moveToNext()) {
            String _Date = returnCursor.getString(returnCursor
                    .getColumnIndexOrThrow("_Date"));
            String yi = returnCursor.getString(returnCursor
                    .getColumnIndexOrThrow("yi"));
            // Keeps only days whose 宜 list contains 嫁娶, and drops leading zeros; e.g. "2016-03-05"
            // becomes "2016-3-5". A date joined to several matching rows is added once per row.
            if (yi.indexOf("嫁娶") != -1) {
                String datess[] = _Date.split("-");
                dates.add(datess[0] + "-"
                        + Integer.parseInt(datess[1]) + "-"
                        + Integer.parseInt(datess[2]));
            }
        }
        mg.closeAllDatabase();
        return dates;
    }

    /**
     * Returns "yi*ji" for an exact _Date match, or an empty string when there is none. It resets
     * and then sets is_yi as a side effect, so callers read is_yi right after calling it.
     */
    private String findDbTimeMessage(String time) {
        is_yi = false;
        message = "";
        AssetsDatabaseManager.initManager(getApplication());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("ReferenceData.sqlite");// 获取assets目录下的数据库
        String sql = "select a._Date,b.yi,b.ji from IndexTable a,YJData b where a._Date=?"
                + "  and a.gz=b.gz and a.jx=b.jx";
        Cursor returnCursor = db.rawQuery(sql, new String[]{time});
        // Each row overwrites message and is_yi, so with several rows the last one decides.
        while (returnCursor.moveToNext()) {
            String yi = returnCursor.getString(returnCursor
                    .getColumnIndexOrThrow("yi"));
            if (yi.indexOf("嫁娶") != -1) {
                is_yi = true;
            } else {
                is_yi = false;
            }
            String ji = returnCursor.getString(returnCursor
                    .getColumnIndexOrThrow("ji"));
            message = yi + "*" + ji;

        }

        mg.closeAllDatabase();
        return message;
    }

    /**
     * Starts the analytics page record under the same name that onPause ends, so the start and end
     * calls refer to one page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("结婚吉日页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("结婚吉日页面");
        MobclickAgent.onPause(this);
    }
}
