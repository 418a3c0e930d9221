/*
 * Shows the wedding-task dashboard: done and not-done totals with ring progress, a countdown to
 * the stored wedding date, and up to two rows from each of two task lists, each row with complete,
 * edit and delete actions. onCreateView binds the views; initView then finds the per-row widgets,
 * setListener wires them, and getdata posts a request whose reply is parsed into mPlatform and
 * drawn by setPlatformData, which ends by calling getTaskStatus. The row buttons read their task
 * codes from mPlatform by list and index, and completing or deleting a task posts a second request
 * that calls getdata again on code 10000. A stored "marry" value equal to its lookup default is
 * treated as no date set, which sends the user to the set-date dialog or shows the hint instead.
 */
package com.solrevo.hunpopo.task.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.GBean.GBaseJson;
import com.solrevo.hunpopo.bean.GBean.GTaskPlatform;
import com.solrevo.hunpopo.calendarsort.sort.DateUtils;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.custom.progress.ArcProgress;
import com.solrevo.hunpopo.custom.progress.DonutProgress;
import com.solrevo.hunpopo.custom.progress.DonutReverseProgress;
import com.solrevo.hunpopo.task.activity.AddTaskActivity;
import com.solrevo.hunpopo.task.activity.CalendarSortActivity;
import com.solrevo.hunpopo.task.activity.SetWeedingTimeActivity;
import com.solrevo.hunpopo.utils.GsonUtils;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.client.LoginUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;

public class TaskFragment extends Fragment {

    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.title_right_img)
    ImageView titleRightImg;
    @InjectView(R.id.title_right_btn)
    FrameLayout titleRightBtn;

    /**
     * Bound to the title's right button by the injector. Once the login check returns true, an
     * unset wedding date opens the prompt dialog; otherwise the calendar sort screen opens. If
     * loginSkip returns false, nothing further happens in this method.
     */
    @OnClick(R.id.title_right_btn)
    public void clickRightBtn() {
        if (LoginUtil.loginSkip(getActivity())) {
            String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
            if(StringUtils.equals("2030-01-01", marryTime)){
                showDialog();
            }else {
                Intent intent = new Intent(getActivity(), CalendarSortActivity.class);
                startActivity(intent);
            }

        }
    }

    @InjectView(R.id.title_left_img)
    ImageView titleLeftImg;
    @InjectView(R.id.title_left_btn)
    FrameLayout titleLeftBtn;
    @InjectView(R.id.task_time_pro)
    ArcProgress taskTimePro;
    /**
     * Tapping the arc progress opens the wedding-date screen through skipDateSet, again only when
     * the login check returns true.
     */
    @OnClick(R.id.task_time_pro)
     public void clickTimePro(){
        if (LoginUtil.loginSkip(getActivity())) {
            skipDateSet();
        }
     }
    @InjectView(R.id.task_day_num)
    TextView taskDayNum;
    @InjectView(R.id.target_day)
    TextView targetDay;
    @InjectView(R.id.target_percent)
    TextView targetPercent;
    @InjectView(R.id.total_undone_pro)
    DonutProgress totalUndonePro;
    @InjectView(R.id.task_total_undone)
    TextView taskTotalUndone;
    @InjectView(R.id.total_done_pro)
    DonutReverseProgress totalDonePro;
    @InjectView(R.id.task_total_done)
    TextView taskTotalDone;
    @InjectView(R.id.day_hint_layout)
    LinearLayout dayHintLayout;
    @InjectView(R.id.day_layout)
    LinearLayout dayLayout;

    /**
     * These are the row widgets for the two rows backed by the first task list (getTasks1). Each
     * row layout reuses the same child ids, so these are found by hand in initView rather than
     * injected.
     */
    private View redayOneLayout;
    private View redayTwoLayout;
    private TextView redaydoOneText;
    private TextView redaydoTwoText;

    private TextView redaydoOneTime;
    private TextView redaydoTwoTime;

    /**
     * The Fun views are the per-row action panels holding the done, edit and delete buttons. A row
     * tap toggles its own panel, and getdata collapses all four.
     */
    private View redaydoOneFun;
    private View redaydoTwoFun;

    private View redaydoOneDone;
    private View redaydoTwoDone;

    private View redaydoOneEdit;
    private View redaydoTwoEdit;

    private View redaydoOneDel;
    private View redaydoTwoDel;

    /**
     * Shown in place of the first list's rows when that list is empty.
     */
    @InjectView(R.id.task_frag_redaydo_hint)
    FrameLayout taskFragRedaydoHint;


    /**
     * The same set of widgets for the two rows backed by the second task list (getTasks2).
     */
    private View undoOneLayout;
    private View undoTwoLayout;
    private TextView undoOneText;
    private TextView undoTwoText;

    private TextView undoOneTime;
    private TextView undoTwoTime;

    private View undoOneFun;
    private View undoTwoFun;

    private View undoOneDone;
    private View undoTwoDone;

    private View undoOneEdit;
    private View undoTwoEdit;

    private View undoOneDel;
    private View undoTwoDel;

    /**
     * Shown in place of the second list's rows when that list is empty.
     */
    @InjectView(R.id.task_frag_undo_hint)
    FrameLayout taskFragUndoHint;

    /**
     * One request object serves the load, complete and delete posts.
     */
    private BaseRequest request = new BaseRequest();
    private Context context;
    /**
     * Holds the last parsed reply. The row buttons index into its task lists, so it must match
     * what setPlatformData last drew. It stays null until a load takes the 10000 branch with a
     * non-null parse.
     */
    private GTaskPlatform mPlatform;
    /**
     * undone counts not-completed plus expired tasks, and done counts completed ones; both are set
     * in setPlatformData.
     */
    private int undone;
    private int done;

    /**
     * Shared by the set-date prompt and all four delete confirmations, and each opening replaces
     * it. The listeners dismiss through this field, so they act on whichever dialog was assigned
     * last.
     */
    private MyCustomDialogTask dialog;



    /**
     * Counters for the two lists, filled from the reply's not-completed and expired counts.
     */
    @InjectView(R.id.redaydo_count)
    TextView redaydoCount;
    @InjectView(R.id.undo_count)
    TextView undoCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates without attaching; the returned view is what the fragment manager places in the
        // container.
        View mainView = inflater.inflate(R.layout.fragment_task, container, false);
        // This call must run before any injected field is touched, including the title setup just
        // below.
        ButterKnife.inject(this, mainView);

        //title
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.mipmap.menu);
        titleName.setText("结婚任务");

        // initView has to come before setListener and getdata, because both use the row widgets it
        // looks up.
        initView(mainView);
        setListener();

        // Every view creation reloads the data, so a recreated view fetches fresh counts and rows.
        getdata();

        return mainView;
    }

    /**
     * Opens the wedding-date screen with from=1 and an isLogin flag. The flag is false while the
     * stored date still equals the default and true once another date has been saved. Both the arc
     * tap and the prompt dialog's positive button reach this method.
     */
    private void  skipDateSet(){
        Intent intent = new Intent();
        intent.putExtra("from", 1);
        intent.setClass(getActivity(), SetWeedingTimeActivity.class);
        String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
        if(StringUtils.equals("2030-01-01", marryTime)){
            intent.putExtra("isLogin", false);
        }else {
            intent.putExtra("isLogin", true);
        }
        startActivity(intent);
    }


    /**
     * Builds and shows the prompt for an unset wedding date. The positive button goes to the date
     * screen first, and both buttons then close the dialog.
     */
    private void showDialog() {
        dialog = new MyCustomDialogTask(getActivity(), R.style.Dialog_unblack, R.mipmap.dialog_set_date, "您还未设置婚期\n是否去设置", "", "是", "否", new MyCustomDialogTask.OnCustomDialogListener() {
            @Override
            public void doPositive() {
                skipDateSet();
                dialog.dismiss();
            }

            @Override
            public void doNegative() {
                dialog.dismiss();
            }

            @Override
            public void doHasEdit(String str) {

            }
        });
        dialog.show();
    }

    /**
     * Finds the widgets inside the four row layouts. Each row reuses the same child ids, so every
     * lookup must go through its own row view; searching mainView would return the first matching
     * child each time. The time text in both rows of the second list is recolored.
     */
    private void initView(View mainView) {

        redayOneLayout = mainView.findViewById(R.id.redaydo_one_layout);
        redayTwoLayout = mainView.findViewById(R.id.redaydo_two_layout);
        undoOneLayout = mainView.findViewById(R.id.undo_one_layout);
        undoTwoLayout = mainView.findViewById(R.id.undo_two_layout);

        redaydoOneText = (TextView) redayOneLayout.findViewById(R.id.platform_text);
        redaydoTwoText = (TextView) redayTwoLayout.findViewById(R.id.platform_text);
        undoOneText = (TextView) undoOneLayout.findViewById(R.id.platform_text);
        undoTwoText = (TextView) undoTwoLayout.findViewById(R.id.platform_text);

        redaydoOneTime = (TextView) redayOneLayout.findViewById(R.id.platform_time);
        redaydoTwoTime = (TextView) redayTwoLayout.findViewById(R.id.platform_time);
        undoOneTime = (TextView) undoOneLayout.findViewById(R.id.platform_time);
        undoOneTime.setTextColor(getResources().getColor(R.color.update_color));
        undoTwoTime = (TextView) undoTwoLayout.findViewById(R.id.platform_time);
        undoTwoTime.setTextColor(getResources().getColor(R.color.update_color));

        redaydoOneFun = redayOneLayout.findViewById(R.id.platform_function_layout);
        redaydoTwoFun = redayTwoLayout.findViewById(R.id.platform_function_layout);
        undoOneFun = undoOneLayout.findViewById(R.id.platform_function_layout);
        undoTwoFun = undoTwoLayout.findViewById(R.id.platform_function_layout);

        redaydoOneDone = redayOneLayout.findViewById(R.id.platform_done_btn);
        redaydoTwoDone = redayTwoLayout.findViewById(R.id.platform_done_btn);
        undoOneDone = undoOneLayout.findViewById(R.id.platform_done_btn);
        undoTwoDone = undoTwoLayout.findViewById(R.id.platform_done_btn);

        redaydoOneEdit = redayOneLayout.findViewById(R.id.platform_edit_btn);
        redaydoTwoEdit = redayTwoLayout.findViewById(R.id.platform_edit_btn);
        undoOneEdit = undoOneLayout.findViewById(R.id.platform_edit_btn);
        undoTwoEdit = undoTwoLayout.findViewById(R.id.platform_edit_btn);

        redaydoOneDel = redayOneLayout.findViewById(R.id.platform_del_btn);
        redaydoTwoDel = redayTwoLayout.findViewById(R.id.platform_del_btn);
        undoOneDel = undoOneLayout.findViewById(R.id.platform_del_btn);
        undoTwoDel = undoTwoLayout.findViewById(R.id.platform_del_btn);

    }

    /**
     * Wires the four row taps, which toggle the action panels, and the twelve buttons inside those
     * panels. The done, edit and delete buttons read the task code from mPlatform at the row's
     * list and index when clicked. They therefore rely on a loaded mPlatform and on a row being
     * visible only when its index exists in the list.
     */
    private void setListener() {
        redayOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no wedding date set, a row tap shows the prompt instead of opening the
                // panel. The switch handles only VISIBLE and GONE, so a panel left INVISIBLE would
                // not change.
                String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
                if(StringUtils.equals("2030-01-01", marryTime)){
                    showDialog();
                }else{
                    switch (redaydoOneFun.getVisibility()) {
                        case View.VISIBLE:
                            redaydoOneFun.setVisibility(View.GONE);
                            break;
                        case View.GONE:
                            redaydoOneFun.setVisibility(View.VISIBLE);
                            break;
                    }

                }


            }
        });
        redayTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
                if(StringUtils.equals("2030-01-01", marryTime)){
                    showDialog();
                }else {
                    switch (redaydoTwoFun.getVisibility()){
                        case View.VISIBLE:
                            redaydoTwoFun.setVisibility(View.GONE);
                            break;
                        case View.GONE:
                            redaydoTwoFun.setVisibility(View.VISIBLE);
                            break;
                    }

                }


            }
        });
        undoOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
                if(StringUtils.equals("2030-01-01", marryTime)){
                    showDialog();
                }else {
                    switch (undoOneFun.getVisibility()){
                        case View.VISIBLE:
                            undoOneFun.setVisibility(View.GONE);
                            break;
                        case View.GONE:
                            undoOneFun.setVisibility(View.VISIBLE);
                            break;
                    }

                }

            }
        });
        undoTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
                if(StringUtils.equals("2030-01-01", marryTime)){
                    showDialog();
                }else {
                    switch (undoTwoFun.getVisibility()){
                        case View.VISIBLE:
                            undoTwoFun.setVisibility(View.GONE);
                            break;
                        case View.GONE:
                            undoTwoFun.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            }
        });

        // Row one of the first list maps to index 0 of getTasks1 and row two to index 1; the
        // second list's rows do the same with getTasks2. The done buttons post the completion
        // request.
        redaydoOneDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskCompleted(mPlatform.getTasks1().get(0).getTaskCode());
            }
        });
        redaydoTwoDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskCompleted(mPlatform.getTasks1().get(1).getTaskCode());
            }
        });
        undoOneDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskCompleted(mPlatform.getTasks2().get(0).getTaskCode());
            }
        });
        undoTwoDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskCompleted(mPlatform.getTasks2().get(1).getTaskCode());
            }
        });

        // The edit buttons open the task editor for the row's task code instead of posting
        // anything.
        redaydoOneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskEdit(mPlatform.getTasks1().get(0).getTaskCode());
            }
        });
        redaydoTwoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskEdit(mPlatform.getTasks1().get(1).getTaskCode());
            }
        });

        undoOneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskEdit(mPlatform.getTasks2().get(0).getTaskCode());
            }
        });
        undoTwoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskEdit(mPlatform.getTasks2().get(1).getTaskCode());
            }
        });

        // Delete asks for confirmation first. Only the positive button posts the delete for index
        // 0 of getTasks1, and the code is read when that button is pressed, not when the dialog
        // opens.
        redaydoOneDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new MyCustomDialogTask(getActivity(), R.style.Dialog_unblack, R.mipmap.dialog_cancle_icon, "是否要删除该任务", "删除任务后，将无法恢复", "是", "否",new MyCustomDialogTask.OnCustomDialogListener() {
                    @Override
                    public void doPositive() {
                        taskDelete(mPlatform.getTasks1().get(0).getTaskCode());
                        dialog.dismiss();
                    }

                    @Override
                    public void doNegative() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doHasEdit(String str) {

                    }
                });
                dialog.show();

            }
        });
        redaydoTwoDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new MyCustomDialogTask(getActivity(), R.style.Dialog_unblack, R.mipmap.dialog_cancle_icon, "是否要删除该任务", "删除任务后，将无法恢复", "是", "否",new MyCustomDialogTask.OnCustomDialogListener() {
                    @Override
                    public void doPositive() {
                        taskDelete(mPlatform.getTasks1().get(1).getTaskCode());
                        dialog.dismiss();
                    }

                    @Override
                    public void doNegative() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doHasEdit(String str) {

                    }
                });
                dialog.show();
            }
        });
        undoOneDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new MyCustomDialogTask(getActivity(), R.style.Dialog_unblack, R.mipmap.dialog_cancle_icon, "是否要删除该任务", "删除任务后，将无法恢复", "是", "否",new MyCustomDialogTask.OnCustomDialogListener() {
                    @Override
                    public void doPositive() {
                        taskDelete(mPlatform.getTasks2().get(0).getTaskCode());
                        dialog.dismiss();
                    }

                    @Override
                    public void doNegative() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doHasEdit(String str) {

                    }
                });
                dialog.show();
            }
        });
        undoTwoDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new MyCustomDialogTask(getActivity(), R.style.Dialog_unblack, R.mipmap.dialog_cancle_icon, "是否要删除该任务", "删除任务后，将无法恢复", "是", "否",new MyCustomDialogTask.OnCustomDialogListener() {
                    @Override
                    public void doPositive() {
                        taskDelete(mPlatform.getTasks2().get(1).getTaskCode());
                        dialog.dismiss();
                    }

                    @Override
                    public void doNegative() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doHasEdit(String str) {

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * After super returns, reset nulls the injected fields. This is why pending request callbacks
     * check getView() before drawing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Collapses all action panels, then posts the load request with the stored token. The reply
     * callback parses the data into mPlatform before drawing it. Any other code shows the server
     * message in a toast and still runs getTaskStatus, so the countdown area is filled even when
     * the task lists are not.
     */
    public void getdata() {
        redaydoOneFun.setVisibility(View.GONE);
        redaydoTwoFun.setVisibility(View.GONE);
        undoOneFun.setVisibility(View.GONE);
        undoTwoFun.setVisibility(View.GONE);

        // GsonUtils.setParams wraps the empty map with this request code. The same helper, given
        // other codes, builds the complete and delete requests.
        Params postParams = GsonUtils.setParams(new LinkedHashMap<String, Object>(), "S_03_04");
        String token = (String) MySPUtils.get(getActivity(), "token", "");
        request.post("https://api.example/app/accept", token, postParams, new TaskRequestCallback(getActivity()) {

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                // The early return also keeps the callback away from the injected fields, which
                // reset has already nulled by then.
                if (getView() == null) { // the screen was left before the reply
                    return;
                }
                String data = (String) result.get("result");
                final GBaseJson baseJson = GsonUtils.getGson(getActivity(), data);
                switch (baseJson.getCode()) {
                    case 10000:
                        // Round-trips the generic data object through JSON so that Gson can
                        // rebuild it as the typed GTaskPlatform.
                        String detailData = new Gson().toJson(baseJson.getData());
                        mPlatform = new Gson().fromJson(detailData, GTaskPlatform.class);
                        // A null parse leaves the screen as it was, but mPlatform has still been
                        // overwritten with null.
                        if (mPlatform != null) {
                            setPlatformData(mPlatform);
                        }
                        break;
                    default:
                        MyToastUtils.showShort(getActivity(), baseJson.getMsg());
                        getTaskStatus();
                        break;
                }
            }
        });
    }

    /**
     * Draws one reply: the totals and progress, the two list counters, up to two rows per list,
     * and then the countdown through getTaskStatus. The parameter shadows the field, but getdata
     * passes that same object.
     */
    private void setPlatformData(GTaskPlatform mPlatform) {
        // The not-done total includes expired tasks, so done plus undone covers all three counts
        // from the reply.
        undone = mPlatform.getNotCompletedCount() + mPlatform.getExpiredCount();
        done = mPlatform.getComPletedCount();
        int all = undone + done;

        taskTotalDone.setText(done + "项");
        taskTotalUndone.setText(undone + "项");

        // With zero tasks the division is skipped, and the rings and arc keep whatever progress
        // they had. For example, done 3 and undone 5 give the rings 300/8 = 37 and 500/8 = 62 by
        // integer division. The arc uses 3/8 = 0.375, rounded half-up to 0.38, which gives 38.
        if(all != 0){
            totalDonePro.setProgress(done * 100 / all);
            totalUndonePro.setProgress(undone * 100 / all);
            double pTask = (double) done / all;
            BigDecimal   b   =   new BigDecimal(pTask);
            // BigDecimal is built from the double, so the rounding acts on the double's exact
            // binary value. The result is converted back to double before it is scaled to a whole
            // percent.
            double   f1   =   b.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
            int taskPercent = (int) (f1 * 100);
            // The percent text is cleared, so the done share shows only through the arc.
            targetPercent.setText("");
            taskTimePro.setProgress(taskPercent);
        }


        // The first list's counter shows the not-completed count and the second list's counter
        // shows the expired count, regardless of how many rows are drawn.
        redaydoCount.setText("" + mPlatform.getNotCompletedCount());
        undoCount.setText("" + mPlatform.getExpiredCount());
        // Only the first two tasks are shown. A size of zero hides both rows and the separator and
        // shows the empty hint, one shows only the first row, and any larger size shows both rows.
        int task1Num = mPlatform.getTasks1().size();
        switch (task1Num) {
            case 0:
                redayOneLayout.setVisibility(View.GONE);
                redayTwoLayout.setVisibility(View.GONE);
                redaydoInterval.setVisibility(View.GONE);
                taskFragRedaydoHint.setVisibility(View.VISIBLE);
                break;
            case 1:
                redayOneLayout.setVisibility(View.VISIBLE);
                redayTwoLayout.setVisibility(View.GONE);
                redaydoInterval.setVisibility(View.VISIBLE);
                taskFragRedaydoHint.setVisibility(View.GONE);
                redaydoOneText.setText(mPlatform.getTasks1().get(0).getTaskName());
                // If the date fails to parse, the time text keeps whatever it showed before,
                // because this branch sets no raw value first.
                try {
                    redaydoOneTime.setText(DateUtils.getFormatDate(mPlatform.getTasks1().get(0).getPlanFinishDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            default:
                redaydoInterval.setVisibility(View.VISIBLE);
                redayOneLayout.setVisibility(View.VISIBLE);
                redayTwoLayout.setVisibility(View.VISIBLE);
                taskFragRedaydoHint.setVisibility(View.GONE);
                redaydoOneText.setText(mPlatform.getTasks1().get(0).getTaskName());
                // The raw date is set first so that it remains as the fallback when formatting
                // throws ParseException.
                redaydoOneTime.setText(mPlatform.getTasks1().get(0).getPlanFinishDate());
                try {
                    redaydoOneTime.setText(DateUtils.getFormatDate(mPlatform.getTasks1().get(0).getPlanFinishDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                redaydoTwoText.setText(mPlatform.getTasks1().get(1).getTaskName());
                redaydoTwoTime.setText(mPlatform.getTasks1().get(1).getPlanFinishDate());
                try {
                    redaydoTwoTime.setText(DateUtils.getFormatDate(mPlatform.getTasks1().get(1).getPlanFinishDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
        // The second list follows the same rules and drives the rows whose time text was recolored
        // in initView.
        switch (mPlatform.getTasks2().size()) {
            case 0:
                undoInterval.setVisibility(View.GONE);
                undoOneLayout.setVisibility(View.GONE);
                undoTwoLayout.setVisibility(View.GONE);
                taskFragUndoHint.setVisibility(View.VISIBLE);

                break;
            case 1:
                undoInterval.setVisibility(View.VISIBLE);
                undoOneLayout.setVisibility(View.VISIBLE);
                undoTwoLayout.setVisibility(View.GONE);
                taskFragUndoHint.setVisibility(View.GONE);
                undoOneText.setText(mPlatform.getTasks2().get(0).getTaskName());
                undoOneTime.setText(mPlatform.getTasks2().get(0).getPlanFinishDate());
                try {
                    undoOneTime.setText(DateUtils.getFormatDate(mPlatform.getTasks2().get(0).getPlanFinishDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                undoInterval.setVisibility(View.VISIBLE);
                undoOneLayout.setVisibility(View.VISIBLE);
                undoTwoLayout.setVisibility(View.VISIBLE);
                taskFragUndoHint.setVisibility(View.GONE);
                undoOneText.setText(mPlatform.getTasks2().get(0).getTaskName());
                undoOneTime.setText(mPlatform.getTasks2().get(0).getPlanFinishDate());
                try {
                    undoOneTime.setText(DateUtils.getFormatDate(mPlatform.getTasks2().get(0).getPlanFinishDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                undoTwoText.setText(mPlatform.getTasks2().get(1).getTaskName());
                undoTwoTime.setText(mPlatform.getTasks2().get(1).getPlanFinishDate());
                try {
                    undoTwoTime.setText(DateUtils.getFormatDate(mPlatform.getTasks2().get(1).getPlanFinishDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

        }
        // The countdown is refreshed after every draw and also on a failed load.
        getTaskStatus();
    }

    /**
     * Fills the countdown area from the stored wedding date. With the default still stored, it
     * shows the hint layout and zeroes the arc; otherwise it shows the date and the day count.
     * Because setPlatformData calls this method last, the arc is zeroed after any task percent was
     * set whenever no date is stored.
     */
    private void getTaskStatus(){
        Calendar c = Calendar.getInstance();
        // Today's date is formatted as yyyy-MM-dd, the same pattern as the default value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String curData = sdf.format(c.getTime());
        String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
        if(StringUtils.equals("2030-01-01",marryTime)){
            dayHintLayout.setVisibility(View.VISIBLE);
            dayLayout.setVisibility(View.GONE);
            taskTimePro.setProgress(0);

        }else {
            dayHintLayout.setVisibility(View.GONE);
            dayLayout.setVisibility(View.VISIBLE);
            // The date text is built only when splitting on '-' gives exactly three parts, which
            // are joined with the year, month and day characters. Otherwise targetDay keeps its
            // previous text.
            String[] times = marryTime.split("-");
            String format = "";
            if (times.length == 3 && times[0] != null && times[1] != null && times[2] != null) {
                format = times[0] + "年" + times[1] + "月" + times[2] + "日";
                targetDay.setText("距离" + format);
            }
            // daysBetween2 comes from the utils DateUtils, not from the calendarsort one imported
            // above. Any zero or negative result is shown as 0.
            int days = com.solrevo.hunpopo.utils.DateUtils.daysBetween2(marryTime, curData);
            if (days > 0) {
                taskDayNum.setText("" + days);
            } else {
                taskDayNum.setText("0");
            }

        }
    }

    /**
     * Separators that are hidden together with the rows when their list is empty.
     */
    @InjectView(R.id.redaydo_interval)
    TextView redaydoInterval;
    @InjectView(R.id.undo_interval)
    TextView undoInterval;


    /**
     * Posts the completion request for one task code. On code 10000 it reloads everything through
     * getdata, which also collapses the panels; any other code only shows the server message.
     */
    private void taskCompleted(String taskCode) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("taskCode", taskCode);
        Params postParams = GsonUtils.setParams(map, "S_03_06");
        String token = (String) MySPUtils.get(getActivity(), "token", "");
        request.post("https://api.example/app/accept", token, postParams, new TaskRequestCallback(getActivity()) {

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                if (getView() == null) { // the screen was left before the reply
                    return;
                }
                String data = (String) result.get("result");
                final GBaseJson baseJson = GsonUtils.getGson(getActivity(), data);
                switch (baseJson.getCode()) {
                    case 10000:
                        getdata();
                        break;
                    default:
                        MyToastUtils.showShort(getActivity(), baseJson.getMsg());

                }
            }
        });
    }

    /**
     * Opens the task editor with the task code plus the status and source extras. This method
     * reloads nothing itself.
     */
    private void taskEdit(String taskCode) {
        Intent toEditActivity = new Intent(getActivity(), AddTaskActivity.class);
        toEditActivity.putExtra("status", "sampleuser");
        toEditActivity.putExtra("from", "TaskFragment");
        toEditActivity.putExtra("taskCode", taskCode);
        startActivity(toEditActivity);
    }

    /**
     * Follows the same flow as taskCompleted with its own request code. It runs only from a delete
     * confirmation's positive button.
     */
    private void taskDelete(String taskCode) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("taskCode", taskCode);
        Params postParams = GsonUtils.setParams(map, "S_03_08");
        String token = (String) MySPUtils.get(getActivity(), "token", "");
        request.post("https://api.example/app/accept", token, postParams, new TaskRequestCallback(getActivity()) {

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                if (getView() == null) { // the screen was left before the reply
                    return;
                }
                String data = (String) result.get("result");
                final GBaseJson baseJson = GsonUtils.getGson(getActivity(), data);
                switch (baseJson.getCode()) {
                    case 10000:
                        getdata();
                        break;
                    default:
                        MyToastUtils.showShort(getActivity(), baseJson.getMsg());

                }
            }
        });
    }


    /**
     * Starts the analytics page timer under the same page name that onPause ends, so the two names
     * must stay matched.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("结婚计划");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("结婚计划");
    }
}
