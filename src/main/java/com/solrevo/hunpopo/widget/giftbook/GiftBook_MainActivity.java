/*
 * Shows the signed-in user's gift-money ledger as an expandable list grouped by relation, with a
 * grand total and entry count in the list header, and uploads pending local edits to a server.
 * Each resume first starts a sync, then rewrites the group-name list into preferences, rebuilds
 * the group rows from the local database and shows either the list or an empty-state panel.
 * Records carry two flags: isSynchronized 1 marks a record waiting for upload, and operation 2
 * marks a deletion marker, which every list query leaves out. Deleting an entry goes through a
 * confirm dialog, rewrites the record's flags, starts another sync and reloads the list in place.
 */
package com.solrevo.hunpopo.widget.giftbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.callback.GiftBookRequestCallback;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.SPUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;
import com.solrevo.hunpopo.widget.giftbook.adapter.AddGiftBookAdapter;
import com.solrevo.hunpopo.widget.giftbook.bean.AccountInfo;
import com.solrevo.hunpopo.widget.giftbook.bean.AccountInfothere;
import com.solrevo.hunpopo.widget.giftbook.bean.AccountInfotwo;
import com.solrevo.hunpopo.widget.giftbook.bean.InfoMessage;
import com.solrevo.hunpopo.widget.giftbook.constant.Constant;
import com.solrevo.hunpopo.widget.giftbook.utils.MoneyFormatUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the title and add buttons, and as the adapter's delete
 * listener so that row deletions come back here.
 */
public class GiftBook_MainActivity extends BaseActivity implements View.OnClickListener,
        AddGiftBookAdapter.DeleteListener {
    private TextView titleName;
    private TextView add_tv, title_done_btn;
    private ImageView back_iv;
    private TextView zhongsum_tv, zhongfenshu_tv;
    private TextView newbookBtn;
    private LinearLayout nulldata_ll, view_ll, data_ll;
    private ExpandableListView elv_add_task;
    public AddGiftBookAdapter adapter;
    /**
     * Running grand total and entry count. queryAll and delete add into them, so they must be
     * reset to 0 before each rebuild.
     */
    private int zhongsum = 0, zhongfenshu = 0;
    private SPUtils spUtils;
    /**
     * list is reused as the per-group query result. accountInfos holds the records picked up by
     * the most recent sync.
     */
    private List<AccountInfo> list, accountInfos;
    private List<AccountInfotwo> listTwo;
    private List<AccountInfothere> listThere;
    private AccountInfotwo accountInfotwo;
    /**
     * Comma-separated group names read from preferences, split into one entry per group. Their
     * order sets the order of the list's groups.
     */
    private String[] nameGroups;
    private String nameGroup;
    /**
     * Local xUtils database created in onCreate and shared with the adapter, which receives it on
     * each rebuild.
     */
    private DbUtils db;
    private BaseRequest request = new BaseRequest();
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    private MyCustomDialogTask deleteDialog;
    private Gson gson;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.giftbook_main_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
        elv_add_task = (ExpandableListView) findViewById(R.id.elv_add_task);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Header and footer are attached once here, before vieworgone or delete ever sets an
        // adapter. Doing this on every resume would stack duplicate headers.
        View header = inflater.inflate(R.layout.giftbook_top_activity, null);
        View footer = inflater.inflate(R.layout.giftbook_button_activity, null);
        elv_add_task.addHeaderView(header);
        elv_add_task.addFooterView(footer);

        zhongsum_tv = (TextView) header.findViewById(R.id.zhongsum_tv);
        zhongfenshu_tv = (TextView) header.findViewById(R.id.zhongfenshu_tv);
        // Preferences file that stores the group-name list read by queryAll.
        spUtils = SPUtils.getInstance(this, "LIJIN");
        db = DbUtils.create(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("礼金记账本面");
        MobclickAgent.onResume(this);
        // Reset before assignViews because queryAll only adds to these totals. Without the reset,
        // each return to this screen would add the same sums again.
        zhongsum = 0;
        zhongfenshu = 0;
        assignViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("礼金记账本页面");
        MobclickAgent.onPause(this);
    }

    private void assignViews() {
        // 每次打开同步服务器数据
        synchronize_server_update();
        findview();
        initlintListener();
        // saveSP must run before queryAll: it writes the six group names that queryAll splits.
        // That is what keeps nameGroup non-empty on this path.
        saveSP();
        queryAll();
        vieworgone();
    }

    @SuppressLint("InflateParams")
    private void findview() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("礼金记账本");
        newbookBtn = (TextView) findViewById(R.id.newbook_btn);
        nulldata_ll = (LinearLayout) findViewById(R.id.nulldata_ll);
        view_ll = (LinearLayout) findViewById(R.id.view_ll);
        data_ll = (LinearLayout) findViewById(R.id.data_ll);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        title_done_btn = (TextView) findViewById(R.id.title_done_btn);
        title_done_btn.setVisibility(View.VISIBLE);
        add_tv = (TextView) findViewById(R.id.add_tv);
        title_done_btn.setText("添加");
    }

    private void initlintListener() {
        title_done_btn.setOnClickListener(this);
        add_tv.setOnClickListener(this);
        newbookBtn.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    /**
     * Chooses between the data panel and the empty panel based on listTwo, which queryAll or
     * delete must have filled first. title_done_btn is hidden in both branches, so the visible add
     * entries are add_tv and newbook_btn.
     */
    private void vieworgone() {
        title_done_btn.setVisibility(View.GONE);
        if (listTwo.size() != 0) {
            data_ll.setVisibility(View.VISIBLE);
            add_tv.setVisibility(View.VISIBLE);
            view_ll.setVisibility(View.VISIBLE);
            title_done_btn.setVisibility(View.GONE);
            nulldata_ll.setVisibility(View.GONE);
            adapter = new AddGiftBookAdapter(listTwo, this, elv_add_task, db);
            elv_add_task.setAdapter(adapter);
            adapter.setDeleteListenerItemClickedListener(this);
            // The int total gets ".00" appended before formatting. For example, groups holding 500
            // and 300 give zhongsum 800, which is formatted from "800.00", and the count reads
            // "共2份".
            zhongsum_tv.setText(MoneyFormatUtils.getMoneyFormat(zhongsum + ".00"));
            zhongfenshu_tv.setText("共" + zhongfenshu + "份");
        } else {
            data_ll.setVisibility(View.GONE);
            title_done_btn.setVisibility(View.GONE);
            view_ll.setVisibility(View.GONE);
            nulldata_ll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Three of the ids open the same add screen. The back icon closes this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tv:
                Intent intent = new Intent(this, AddGiftBookActivity.class);
                startActivity(intent);
                break;
            case R.id.newbook_btn:
                Intent intent1 = new Intent(this, AddGiftBookActivity.class);
                startActivity(intent1);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_done_btn:
                Intent intentadd = new Intent(this, AddGiftBookActivity.class);
                startActivity(intentadd);
                break;
            default:
                break;

        }

    }

    /**
     * Rebuilds listTwo from scratch, one group row per name in nameGroups. For each group it
     * queries this user's records that are not deletion markers, copies them into child rows and
     * sums their amounts.
     */
    @SuppressLint("NewApi")
    private void queryAll() {
        try {
            nameGroup = spUtils.getString("mGroupName", "");
            if (!nameGroup.isEmpty()) {
                nameGroups = nameGroup.split(",");
                listTwo = new ArrayList<AccountInfotwo>();
                // When no userId has been stored, "1" is used, so queries and uploads then run for
                // that id.
                String userId = (String) MySPUtils.get(this, "userId", "1");
                for (int i = 0; i < nameGroups.length; i++) {
                    // Selects rows whose aGroup equals this group name and whose uId matches,
                    // excluding operation 2, the rows kept only to tell the server about a
                    // deletion.
                    list = db.findAll(Selector.from(AccountInfo.class)
                            .where("aGroup", "=", nameGroups[i]).and("uId", "=", userId)
                            .and(WhereBuilder.b("operation", "!=", 2)));
                    if (list != null) {
                        listThere = new ArrayList<AccountInfothere>();
                        accountInfotwo = new AccountInfotwo();
                        accountInfotwo.setmGroup(nameGroups[i]);
                        int sum = 0;
                        for (int j = 0; j < list.size(); j++) {
                            AccountInfothere accountInfothere = new AccountInfothere();
                            accountInfothere.setAmount(list.get(j).getaMoney());
                            accountInfothere.setName(list.get(j).getaName());
                            accountInfothere.setRemark(list.get(j).getaInfo());
                            accountInfothere.setId(list.get(j).getId());
                            listThere.add(accountInfothere);
                            sum += list.get(j).getaMoney();
                        }
                        accountInfotwo.setAccountInfotheres(listThere);
                        accountInfotwo.setCount(sum);
                        accountInfotwo.setFenshu(listThere.size());
                        // Groups with no entries are dropped, so they neither appear nor add to
                        // the totals. For example, entries of 200 and 100 in 男方朋友 give that row a
                        // count of 300 and 2 shares, and add 300 and 2 to the totals.
                        if (listThere.size() != 0) {
                            listTwo.add(accountInfotwo);
                            zhongsum += sum;
                            zhongfenshu += listThere.size();
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Overwrites the stored group list on every call, so the six fixed names and their order
     * always win over any earlier value.
     */
    private void saveSP() {
        spUtils.saveData("mGroupName",
                "男方亲属,女方亲属,男方朋友,女方朋友,其它(男方),其它(女方)");
    }

    @SuppressLint("NewApi")
    @Override
    public void DeleteListenerItemClicked(AccountInfo accountInfo) {
        showDeleteDialog(accountInfo);
    }

    /**
     * 删除
     */
    @SuppressLint("NewApi")
    public void delete(AccountInfo accountInfo) {
        deleteorupdataData(accountInfo);
        // The sync runs after the local change so that a new deletion marker with isSynchronized 1
        // is among the records it uploads.
        synchronize_server_update();
        zhongsum = 0;
        zhongfenshu = 0;
        try {

            if (!nameGroup.isEmpty()) {
                listTwo.clear();
                String userId = (String) MySPUtils.get(this, "userId", "1");
                for (int i = 0; i < nameGroups.length; i++) {
                    list = db.findAll(Selector.from(AccountInfo.class)
                            .where("aGroup", "=", nameGroups[i]).and("uId", "=", userId)
                            .and(WhereBuilder.b("operation", "!=", 2)));
                    if (list != null) {
                        listThere = new ArrayList<AccountInfothere>();
                        accountInfotwo = new AccountInfotwo();
                        accountInfotwo.setmGroup(nameGroups[i]);
                        int sum = 0;
                        for (int j = 0; j < list.size(); j++) {
                            AccountInfothere accountInfothere = new AccountInfothere();
                            accountInfothere.setAmount(list.get(j).getaMoney());
                            accountInfothere.setName(list.get(j).getaName());
                            accountInfothere.setRemark(list.get(j).getaInfo());
                            accountInfothere.setId(list.get(j).getId());
                            listThere.add(accountInfothere);
                            sum += list.get(j).getaMoney();
                        }
                        accountInfotwo.setAccountInfotheres(listThere);
                        accountInfotwo.setCount(sum);
                        accountInfotwo.setFenshu(listThere.size());
                        if (listThere.size() != 0) {
                            listTwo.add(accountInfotwo);
                            zhongsum += sum;
                            zhongfenshu += listThere.size();
                        }
                    }
                }

                // A fresh adapter replaces the old one so the expandable list shows the rebuilt
                // groups.
                adapter = new AddGiftBookAdapter(listTwo, GiftBook_MainActivity.this,
                        elv_add_task, db);
                elv_add_task.setAdapter(adapter);
                adapter.setDeleteListenerItemClickedListener(this);
                // A zero total passes control to vieworgone, which shows the empty panel when no
                // groups remain. Otherwise only the header text changes, and the total shown here
                // is not run through MoneyFormatUtils.
                if (zhongsum == 0) {
                    vieworgone();
                } else {
                    zhongsum_tv.setText(zhongsum + ".00");
                    zhongfenshu_tv.setText("共" + zhongfenshu + "份");
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除本地记录，必要时保存一条待同步的删除标记
     */
    private void deleteorupdataData(AccountInfo accountInfo) {
        // A pending record with operation 0 is simply removed, and no marker is left for upload.
        if (1 == accountInfo.getIsSynchronized()
                && accountInfo.getOperation() == 0) {

            try {
                db.delete(accountInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (1 == accountInfo.getIsSynchronized()
                && 1 == accountInfo.getOperation()) {
            try {
                db.delete(accountInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
            AccountInfo info = new AccountInfo();
            info.setId(accountInfo.getId());
            info.setaName(accountInfo.getaName());
            info.setaGroup(accountInfo.getaGroup());
            info.setaInfo(accountInfo.getaInfo());
            info.setaMoney(accountInfo.getaMoney());
            info.setIsSynchronized(1);
            info.setOperation(2);
            info.setuId(accountInfo.getuId());
            // The marker gets a fresh creation time, and the original fields are copied so the
            // upload still describes the deleted entry.
            info.setCreateTime(Constant.newdate());
            try {
                db.save(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (accountInfo.getIsSynchronized() == 0) {

            try {
                db.delete(accountInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
            AccountInfo info = new AccountInfo();
            info.setId(accountInfo.getId());
            info.setaName(accountInfo.getaName());
            info.setaGroup(accountInfo.getaGroup());
            info.setaInfo(accountInfo.getaInfo());
            info.setaMoney(accountInfo.getaMoney());
            info.setIsSynchronized(1);
            info.setOperation(2);
            info.setuId(accountInfo.getuId());
            info.setCreateTime(Constant.newdate());
            try {
                db.save(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 同步服务器数据
     */
    public void synchronize_server_update() {
        try {
            String userId = (String) MySPUtils.get(this, "userId", "1");

            accountInfos = db.findAll(Selector.from(AccountInfo.class)
                    .where("isSynchronized", "=", 1)
                    .and("uId", "=", userId));
            if (accountInfos != null) {
                gson = new Gson();
                String accountJson = gson.toJson(accountInfos);
                // Renames every JSON key spelled "id", at any depth, to "dId" before sending.
                accountJson = accountJson.replace("\"id\"", "\"dId\"");
                Log.i("info", accountJson + "++++++++");

                Map<String, String> map = new LinkedHashMap<String, String>();
                map.put("list", accountJson);
                String mapJson = JsonUtils.mapToJson(map);
                // The record array goes in as the single "list" value of a JSON object; that
                // object is encoded, then signed over the encoded string.
                String dataString = EncryptUtils.encodeStr(mapJson);

                String sign = MD5Utils.sign(dataString, "YOUR_APP_SECRET");

                String token = (String) MySPUtils.get(this, "token", "");

                Params params = new Params();
                // serviceId, data and sign go in the POST body, and the stored token is passed to
                // the request separately.
                params.put("serviceId", "S_06_02");
                params.put("data", dataString);
                params.put("sign", sign);
                // The reply marks the records of this request, even if a later sync has read anew.
                final List<AccountInfo> sent = accountInfos;
                request.post("http://giftbook.example/app/accept", token, params,
                        new GiftBookRequestCallback(this) {

                            @Override
                            protected void onComplete(ApiResult result) {
                                super.onComplete(result);
                                String results = (String) result.get("result");

                                Gson g = new Gson();
                                // The "result" string is parsed as an outer envelope, whose data
                                // field is decoded and parsed again to get the reply code.
                                GBase base = g.fromJson(results, GBase.class);
                                String data = EncryptUtils.decodeStr(base.getData());
                                InfoMessage infoMessage = gson.fromJson(data,
                                        InfoMessage.class);
                                // Only code "10000" marks records as sent. Any other code leaves
                                // them pending for a later sync.
                                if ("10000".equals(infoMessage.getCode())) {
                                    for (int i = 0; i < sent.size(); i++) {
                                        updataData(sent.get(i));
                                    }
                                }
                            }
                        });
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新服务器传回来的进行判断
     */
    private void updataData(AccountInfo accountInfo) {
        if (2 == accountInfo.getOperation()) {
            try {
                db.delete(accountInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            try {
                db.delete(accountInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
            AccountInfo info = new AccountInfo();
            info.setId(accountInfo.getId());
            info.setaName(accountInfo.getaName());
            info.setaGroup(accountInfo.getaGroup());
            info.setaInfo(accountInfo.getaInfo());
            info.setaMoney(accountInfo.getaMoney());
            info.setuId(accountInfo.getuId());
            info.setIsSynchronized(0);
            info.setOperation(0);
            // Re-saving stamps a new creation time, replacing the one the record had before
            // upload.
            info.setCreateTime(Constant.newdate());
            try {
                db.save(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 删除确认对话框
     */
    private void showDeleteDialog(final AccountInfo accountInfo) {
        deleteDialog = new MyCustomDialogTask(this, R.style.Dialog_unblack,
                R.mipmap.dialog_cancle_icon, "是否要删除该条礼金", "", "是",
                "否", new MyCustomDialogTask.OnCustomDialogListener() {

            @Override
            public void doPositive() {
                // delete runs before dismiss, so the list has already been rebuilt when the dialog
                // closes.
                delete(accountInfo);
                deleteDialog.dismiss();
            }

            @Override
            public void doNegative() {
                deleteDialog.dismiss();
            }

            @Override
            public void doHasEdit(String editText) {
            }

        });
        deleteDialog.show();

    }

}
