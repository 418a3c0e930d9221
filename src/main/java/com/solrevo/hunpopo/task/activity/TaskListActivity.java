/*
 * Shows the wedding task groups fetched from the server as an expanded list and submits the chosen
 * task codes together with the wedding date. onCreate sets up the title bar and calls getData,
 * whose response fills allTask and taskMap (group code to its children) and builds the adapter
 * over them. setInfo later reads each child's check flag from the lists in taskMap, the same map
 * handed to the adapter. The right title text opens a confirm dialog whose positive button calls
 * setInfo; a successful submit saves the date and moves on to MainActivity.
 */
package com.solrevo.hunpopo.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GAllTask;
import com.solrevo.hunpopo.bean.GBean.GBaseJson;
import com.solrevo.hunpopo.bean.TaskCode;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.task.adapter.TaskExpandableAdapter;
import com.solrevo.hunpopo.utils.GsonUtils;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TaskListActivity extends BaseActivity {
    @InjectView(R.id.task_detail_list)
    ExpandableListView taskDetailList;
    @InjectView(R.id.title_left_btn)
    FrameLayout titleLeftBtn;
    @InjectView(R.id.title_right_btn)
    FrameLayout titleRightBtn;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.title_right_img)
    ImageView titleRightImg;
    @InjectView(R.id.title_right_text)
    TextView titleRightText;
    @InjectView(R.id.title_left_img)
    ImageView titleLeftImg;
    @InjectView(R.id.title_left_text)
    TextView titleLeftText;
    /**
     * Group task code to that group's children, in server order because LinkedHashMap keeps
     * insertion order; filled only when getData gets code 10000.
     */
    private LinkedHashMap<String, List<GAllTask.DataEntity.ChildsEntity>> taskMap;
    private GAllTask allTask;
    /**
     * One request object shared by the list fetch and the submit.
     */
    private BaseRequest request = new BaseRequest();
    /**
     * Read from the launching intent's "marryData" extra; sent with the submit and saved under
     * "marry" on success.
     */
    private String marryDate;
    private MyCustomDialogTask dialogTask;

    @OnClick(R.id.title_right_text)
    public void clickDone() {
        ShowDialog();
    }

    @OnClick(R.id.title_left_text)
    public void clickBack() {
        finish();
    }

    /**
     * dialogTask is assigned before show, so the callbacks can dismiss it through the field. Only
     * the positive button goes on to setInfo; the negative button just closes the dialog.
     */
    private void ShowDialog() {
        dialogTask = new MyCustomDialogTask(this, R.style.Dialog_unblack, R.mipmap.confrim_task_dialog, "确认采用已选定的任务进度", "", "是", "否", new MyCustomDialogTask.OnCustomDialogListener() {

            @Override
            public void doPositive() {
                dialogTask.dismiss();
                setInfo();
            }

            @Override
            public void doNegative() {
                dialogTask.dismiss();
            }

            @Override
            public void doHasEdit(String string) {

            }
        });
        dialogTask.show();
    }

    /**
     * Does nothing until getData has succeeded (the list failed to load or has not come yet).
     */
    private void setInfo() {
        if (allTask == null || allTask.getCode() != 10000) {
            return;
        }
        // Collects the code of each checked child across all groups. Example: group A with a1
        // (checked) and a2, group B with b1 unchecked gives tasks [a1]; with nothing checked, the
        // fallback below gives [a1, a2, b1].
        List<TaskCode> taskList = new ArrayList<TaskCode>();
        for (GAllTask.DataEntity g : allTask.getData()) {
            for (GAllTask.DataEntity.ChildsEntity m : taskMap.get(g.getTaskCode())) {
                if (m.isCheck()) {
                    String taskC = m.getTaskCode();
                    TaskCode t = new TaskCode();
                    t.setTaskCode(taskC);
                    taskList.add(t);
                }
            }
        }
        // nothing selected: submit every task
        if (taskList.size() == 0) {
            for (GAllTask.DataEntity g : allTask.getData()) {
                for (GAllTask.DataEntity.ChildsEntity m : taskMap.get(g.getTaskCode())) {
                    String taskC = m.getTaskCode();
                    TaskCode t = new TaskCode();
                    t.setTaskCode(taskC);
                    taskList.add(t);
                }
            }
        }
        // Request body is the date plus the TaskCode list, wrapped by GsonUtils with the action id
        // S_03_03 and sent with the stored token (empty string if none is saved).
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("marryDate", marryDate);
        map.put("tasks", taskList);
        Params params = GsonUtils.setParams(map, "S_03_03");
        String tokenInTask = (String) MySPUtils.get(this, "token", "");
        request.post("https://api.wedding.example/app/accept", tokenInTask, params, new TaskRequestCallback(this) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String json = (String) result.get("result");
                GBaseJson g = GsonUtils.getGson(TaskListActivity.this, json);
                // 10000 is the success code, as in getData: the date is saved and this screen is
                // finished after starting MainActivity, so back does not return here. Any other
                // code shows the server's message.
                switch (g.getCode()) {
                    case 10000:
                        MySPUtils.put(TaskListActivity.this, "marry", marryDate);
                        Intent intent = new Intent(TaskListActivity.this, MainActivity.class);
                        startActivity(intent);
                        TaskListActivity.this.finish();
                        break;
                    default:
                        MyToastUtils.showShort(TaskListActivity.this, g.getMsg());
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // Fields must be injected before the title-bar views below are touched, or they are still
        // null.
        ButterKnife.inject(this);
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftImg.setVisibility(View.GONE);
        titleLeftText.setText("上一步");
        titleName.setText("选择筹婚清单");
        titleRightText.setText("完成");
        titleRightText.setVisibility(View.VISIBLE);

        // Set before getData so the date is in place by the time setInfo can run.
        marryDate = getIntent().getStringExtra("marryData");
        // Created empty here so getData's callback can put into it.
        taskMap = new LinkedHashMap<String, List<GAllTask.DataEntity.ChildsEntity>>();
        getData();
    }

    private void getData() {
        // Fetch the task list: no body fields, only the action id S_03_02 and the stored token.
        Params params = GsonUtils.setParams(new LinkedHashMap<String, Object>(), "S_03_02");
        String tokenInTask = (String) MySPUtils.get(this, "token", "");
        request.post("https://api.wedding.example/app/accept", tokenInTask, params, new TaskRequestCallback(this) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String json = (String) result.get("result");

                GBaseJson g = GsonUtils.getGson(TaskListActivity.this, json);

                // The generic response is serialized back to JSON and parsed again as GAllTask to
                // get the typed groups and children.
                String fromJson = new Gson().toJson(g);

                allTask = new Gson().fromJson(fromJson, GAllTask.class);


                switch (allTask.getCode()) {
                    case 10000:
                        // Example: groups A and B in the response give taskMap {A: A's children,
                        // B: B's children} in that order, which setInfo walks again by each
                        // group's code.
                        for (GAllTask.DataEntity taskGroup : allTask.getData()) {
                            String key = taskGroup.getTaskCode();
                            List<GAllTask.DataEntity.ChildsEntity> value = taskGroup.getChilds();
                            taskMap.put(key, value);
                        }

                        TaskExpandableAdapter taskAdapter = new TaskExpandableAdapter(TaskListActivity.this, allTask, taskMap);
                        taskDetailList.setAdapter(taskAdapter);
                        // Every group is expanded so all children are visible at once.
                        for (int i = 0; i < taskAdapter.getGroupCount(); i++) {
                            taskDetailList.expandGroup(i);
                        }
                        break;
                    default:
                        MyToastUtils.showShort(TaskListActivity.this, g.getMsg());
                        break;
                }
            }
        });
    }
}
