/*
 * Screen for creating or editing a helper contact: the "flag" intent extra picks a create mode (1
 * or 2) or edit mode (3), and onCreate fills the form from extras, then starts loading the list of
 * helper types. Every server call follows the same path: build an ordered map, turn it into JSON,
 * encrypt it, sign it, and post it with the stored token; the reply's data is then decrypted and
 * its code read. Creating runs two calls in order: a lookup by phone number and, only when that
 * reply's code is 10002, the add call. Editing sends one update call and deleting sends one delete
 * call. The type-list reply fills data and persons, which the type dialog and onItemClick read by
 * the same index, and it sets helperTp and helperOrder, which the create check requires.
 */
package com.solrevo.hunpopo.IM.bean.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.IM.DB.IMPerson;
import com.solrevo.hunpopo.IM.bean.persoon.InfoMessagetwo;
import com.solrevo.hunpopo.IM.bean.persoon.Person2Person;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.TaskBean;
import com.solrevo.hunpopo.callback.IMRequestCallback;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.EmojiFilter;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.utils.CheckEditText;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
  * 添加好友
*/
public class FindActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Most recent type-picker dialog; it is replaced on each open and dismissed by its cancel
	 * button or by a list pick.
	 */
	private Dialog dialog;
	private EditText phoneedittext;
	private EditText nameedittext;
	private EditText miaosu_edittext;
	private ImageView phoneimageview;
	private ImageView nameimageview;
	private TextView add_person;
	private TextView shenfeng_tv;
	private LinearLayout xiala_linearlayout;
    /**
     * Content view of the latest type-picker dialog, inflated anew on each open.
     */
    private View dv;
    /**
     * Rows for the type list, one map per type under the key "name"; stays null until the
     * type-list reply arrives.
     */
    private ArrayList<HashMap<String, Object>> data;
	/**
	 * Type records in the same order as data, so one list position indexes both.
	 */
	private List<Person2Person> persons;

	/**
	 * Mode read from the intent: 1 and 2 create, 3 edits; any other value leaves the save button
	 * doing nothing.
	 */
	private int flag = 0;
	/**
	 * Request code for the contact picker; onActivityResult reacts only to 0.
	 */
	private int requestCode;

	/**
	 * One request object shared by every call on this screen.
	 */
	private final BaseRequest request = new BaseRequest();

	/**
	 * Helper being created or edited; helperTp and helperOrder come from the chosen type and are
	 * sent with add and update calls, while helperId and userid are only filled in edit mode.
	 */
	private String helperId, userid, helperOrder, helperTp, helperTpNm, helperNm, miaoshu,helperTel;

	/**
	 * Local database, used only to remove chat-contact rows after a delete succeeds.
	 */
	private DbUtils db;
	private Gson mGson;
	/**
	 * Kept in a field so its own button callbacks can dismiss it.
	 */
	private MyCustomDialogTask deleteDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_findcontactperson);

		TextView mTextView = (TextView) this.findViewById(R.id.back);// 返回

		TextView title_tv = (TextView) this.findViewById(R.id.title_tv);// 标题

		TextView delete = (TextView) this.findViewById(R.id.delete_tv);// 删除

		phoneimageview = (ImageView) this.findViewById(R.id.phone_imageview);// 选择联系人

		nameimageview = (ImageView) this.findViewById(R.id.name_imageview);// 清空名称

		shenfeng_tv = (TextView) this.findViewById(R.id.shenfeng_tv);
		phoneedittext = (EditText) this.findViewById(R.id.phone_edittext);
		nameedittext = (EditText) this.findViewById(R.id.name_edittext);
		xiala_linearlayout = (LinearLayout) this.findViewById(R.id.xiala_linearlayout);
		add_person = (TextView) this.findViewById(R.id.add_person);
		miaosu_edittext=(EditText) findViewById(R.id.miaosu_edittext);

		mTextView.setOnClickListener(this);
		add_person.setOnClickListener(this);
		shenfeng_tv.setOnClickListener(this);
		nameimageview.setOnClickListener(this);
		delete.setOnClickListener(this);
		xiala_linearlayout.setOnClickListener(this);
		nameimageview.setVisibility(View.INVISIBLE);

		db = DbUtils.create(this);
		mGson = new Gson();
		Intent mIntent = getIntent();
		// A missing extra gives 0, which matches no case below, so the title is left as the layout
		// sets it.
		flag = mIntent.getIntExtra("flag", 0);

		switch (flag) {
		case 1:
			title_tv.setText("新建帮手");
			delete.setVisibility(View.GONE);
			// Type name preselected by the caller; the type-list reply later looks it up to set
			// helperTp and helperOrder.
			helperTpNm=mIntent.getStringExtra("shenfeng");

			phoneimageview.setOnClickListener(this);

			phoneedittext.setFocusable(true);
			phoneedittext.setFocusableInTouchMode(true);
			break;
		case 2:
			title_tv.setText("新建帮手");
			delete.setVisibility(View.GONE);
			// Unlike mode 1, no type is passed in; the type-list reply will preselect the first
			// type.
			phoneimageview.setOnClickListener(this);

			phoneedittext.setFocusable(true);
			phoneedittext.setFocusableInTouchMode(true);
			break;
		case 3:
			title_tv.setText("编辑帮手");
			delete.setVisibility(View.VISIBLE);

			helperNm = mIntent.getStringExtra("name");
			userid=mIntent.getStringExtra("userid");
			miaoshu=mIntent.getStringExtra("miaoshu");
			helperTpNm = mIntent.getStringExtra("shenfeng");
			helperTel=mIntent.getStringExtra("phone");
			helperId = mIntent.getStringExtra("helperId");
			helperTp = mIntent.getStringExtra("helperTp");
			helperOrder = mIntent.getStringExtra("helperOrder");


			if (!TextUtils.isEmpty(helperTel)){
				phoneedittext.setText(helperTel);
			}


			// The phone number can't be changed in edit mode: the field takes no focus and is
			// grayed, and the contact-picker icon gets no listener.
			phoneedittext.setFocusable(false);
			phoneedittext.setFocusableInTouchMode(false);
			phoneedittext.setTextColor(Color.GRAY);
			
			break;
		default:
			break;
		}

		// These fill from extras only when set; in the create modes they are not read from the
		// intent, so these fields start empty, while mode 1 still shows its preset type name.
		if (!TextUtils.isEmpty(helperNm)){
			nameedittext.setText(helperNm);
		}

		if (!TextUtils.isEmpty(miaoshu)){
			miaosu_edittext.setText(miaoshu);
		}

		if (!TextUtils.isEmpty(helperTpNm)){
			shenfeng_tv.setText(helperTpNm);
		}
		if (!TextUtils.isEmpty(miaoshu)){
			miaosu_edittext.setText(miaoshu);
		}

		// The clear icon shows only while the name has text, so the name can be cleared only when
		// there is something to clear.
		nameedittext.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当编辑名称时
				if (s.length() > 0){
					nameimageview.setVisibility(View.VISIBLE);
					nameimageview.setClickable(true);
				}else{
					nameimageview.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 过滤表情
		nameedittext.setFilters(new InputFilter[] { new EmojiFilter() });
		miaosu_edittext.setFilters(new InputFilter[] { new EmojiFilter() });

        // Started last so that flag and helperTpNm, which the reply reads, are already set.
        synchronize_typeList_personBean();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
			case R.id. delete_tv:
				// Confirming runs the delete request with the ids received in edit mode; the
				// dialog closes as soon as the request is sent, not when it answers.
				deleteDialog = new MyCustomDialogTask(FindActivity.this, R.style.Dialog_unblack, R.drawable.dialog_cancle,
						"是否要删除该联系人", "联系人删除后，将无法恢复", "是", "否",
                        new MyCustomDialogTask.OnCustomDialogListener() {
                            @Override
                            public void doPositive() {
								synchronize_delete_personBean(helperId,userid);
                                deleteDialog.dismiss();
                            }

                            @Override
                            public void doNegative() {

                                deleteDialog.dismiss();
                            }

                            @Override
                            public void doHasEdit(String pwd) {

                            }
                        });

				deleteDialog.show();

			break;
		case R.id.name_imageview:
			nameedittext.setText("");
			break;
		case R.id.phone_imageview:
			// 0 is the code onActivityResult checks for the picked number.
			requestCode = 0;
			Intent intent = new Intent(this, PhoneActivity.class);// 页面跳转
			startActivityForResult(intent, requestCode);
			break;
		case R.id.xiala_linearlayout:
		case R.id.shenfeng_tv:
			showDialog();
			break;
		case R.id.add_person:
			// Create modes check in order: a type is chosen (helperTp and helperOrder set by the
			// type-list reply or a list pick), the label is not empty, the phone is not empty,
			// then the phone passes checkPhonetwo; the first failure shows a toast and nothing is
			// sent.
			switch (flag) {
			case 1:
			case 2:
				if (helperOrder == null || helperOrder.isEmpty()) {
					Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
				}else if(helperTp == null || helperTp.isEmpty()){
					Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
				}else {
					if(shenfeng_tv.getText().toString().isEmpty()){
						Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
					}else {
						if (phoneedittext.getText().toString().isEmpty()) {
							Toast.makeText(this, "手机号码不可为空", Toast.LENGTH_SHORT).show();
						}else{
							if (CheckEditText.checkPhonetwo(phoneedittext.getText().toString())){
							// Does not add directly; the lookup reply decides whether the add call
							// runs.
							synchronize_find_personBean();//查询好友，
							}else {
								Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}

				break;
			case 3:
				// Edit mode checks only the phone, which is prefilled and locked, then sends the
				// update.
				if (phoneedittext.getText().toString().isEmpty()) {
					Toast.makeText(this, "手机号码不可为空", Toast.LENGTH_SHORT).show();
				}else{
					if (CheckEditText.checkPhonetwo(phoneedittext.getText().toString())){
						synchronize_update_personBean(helperId, helperOrder, helperTp, shenfeng_tv.getText().toString(), phoneedittext.getText().toString(), nameedittext.getText().toString(), miaosu_edittext.getText().toString());

					}else {
						Toast.makeText(this, "手机号码号码不正确", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
			break;
		// Cancel button inside the type dialog, wired to this listener in showTypeListDialog.
		case R.id.tv_quxiao_tv:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the same position from data and persons, which works because the type-list reply
		// fills both in one order; tapping the third row takes the name and ids of the third type.
		helperTpNm = (String) data.get(position).get("name");
		helperTp = persons.get(position).getHelperTp();
		helperOrder = persons.get(position).getHelperOrder();

		shenfeng_tv.setText(helperTpNm);
		dialog.dismiss();
	}

	// 处理返回的电话号码
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Null data, as when the picker is closed with back, clears the phone field.
			if (data == null) {
				phoneedittext.setText("");
			} else {
				String phone = data.getStringExtra("phone");
				// The picked name fills only an empty name field, so a name typed first is kept.
				if (nameedittext.getText().toString().isEmpty()) {
					String name = data.getStringExtra("name");
					nameedittext.setText(name);
				}
				phoneedittext.setText(phone);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 以对话框方式弹出身份
	 */
	public void showDialog() {
        // Builds a new dialog and adapter on every open, from whatever data currently holds; none
        // opens until the type list has arrived.
        if (data != null) {
            showTypeListDialog();
        }
	}


	/*
	 * 确定添加帮手
	 */
	public void synchronize_add_personBean() {

        // 参与加密的参数
        Map<String,String> map = new LinkedHashMap<>();
        map.put("helperNm", nameedittext.getText().toString());
        map.put("helperDesc",miaosu_edittext.getText().toString());
        map.put("helperTel", phoneedittext.getText().toString());
        map.put("helperTp", helperTp);
        // The type name is taken from the label, not from helperTpNm.
        map.put("helperTpNm", shenfeng_tv.getText().toString());
        map.put("helperOrder", helperOrder);
        // 请求参数序列化
        String mapString = JsonUtils.mapToJson(map);
        //加密
        String postData = EncryptUtils.encodeStr(mapString);
        // 获取签名
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        // 获取token
        String token = (String) MySPUtils.get(FindActivity.this, "token", "");
        // 提交网络
        Params params = new Params();
        params.put("serviceId", "S_02_03");
        params.put("data", postData);
        params.put("sign", postSign);
		request.post("https://api.example/app/accept", token, params, new IMRequestCallback(FindActivity.this) {
			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);
                //获取信息
                String json = (String) result.get("result");
                // The result string is parsed to GBase, its data field decrypted, and the plain
                // JSON parsed to TaskBean; the other calls read their replies the same way.
                GBase base = new Gson().fromJson(json, GBase.class);
                //解密
                String json2 = EncryptUtils.decodeStr(base.getData());
                TaskBean mTaskBean = mGson.fromJson(json2, TaskBean.class);

                Log.i("info",mTaskBean.getCode()+"============");
				// Prefixing "" turns the code into a string whatever its type, so the compare with
				// "10000" also works for numbers. Only this code closes the screen; any other code
				// leaves it open with no message.
				if ("10000".equals(""+mTaskBean.getCode())) {
					finish();
				}
			}
		});
	}

		/*
	 * 查找帮手是否为好友
	 */
	public void synchronize_find_personBean() {

        // 参与加密的参数
        Map<String,String> map = new LinkedHashMap<>();
        // Only the phone number is sent for the lookup.
        map.put("helperTel", phoneedittext.getText().toString());

        // 请求参数序列化
        String mapString = JsonUtils.mapToJson(map);
        //加密
        String postData = EncryptUtils.encodeStr(mapString);
        // 获取签名
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        // 获取token
        String token = (String) MySPUtils.get(FindActivity.this, "token", "");
        // 提交网络
        Params params = new Params();
        params.put("serviceId", "S_02_06");
        params.put("data", postData);
        params.put("sign", postSign);
		request.post("https://api.example/app/accept", token, params, new TaskRequestCallback(FindActivity.this) {
			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);

				//获取信息
				String json = (String) result.get("result");
				GBase base = new Gson().fromJson(json, GBase.class);
				//解密
				String json2 = EncryptUtils.decodeStr(base.getData());
				TaskBean mTaskBean = mGson.fromJson(json2, TaskBean.class);
//				code    10001 已经是好友了 ；10002 不是好友,添加
				if ("10001".equals(""+mTaskBean.getCode())){
					Toast.makeText(FindActivity.this, "该好友已添加", Toast.LENGTH_SHORT).show();
				}else if("10002".equals(""+mTaskBean.getCode())){
					synchronize_add_personBean();
				}

			}

		});
	}

	/*
	 * 彈出對話框
	 */
	public void showTypeListDialog() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
		// LayoutInflater,将目标layout转换为view
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated fresh on each call, so every open gets its own list view and adapter over the
		// current data.
		dv = inflater.inflate(R.layout.shenfeng_popwindow, null);

		ListView shenfeng_popwindow_listview = (ListView) dv.findViewById(R.id.shenfeng_popwindow_listview);
		// Binds each row's "name" value to the row's text view.
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.popwindow_item,new String[] { "name" }, new int[] { R.id.popwindow_item_tv });
		shenfeng_popwindow_listview.setAdapter(adapter);

		TextView quxiao = (TextView) dv.findViewById(R.id.tv_quxiao_tv);
		quxiao.setOnClickListener(this);

		// Item clicks go to onItemClick, which both updates the type and dismisses this dialog.
		shenfeng_popwindow_listview.setOnItemClickListener(this);

		dialog = new Dialog(this, R.style.processDialog);
		dialog.setCanceledOnTouchOutside(true);// 点击外部取消对话框
		dialog.setContentView(dv);
		// Size is set after show: the height is 70% of the screen height and the width is the full
		// screen width, anchored at the bottom; on a 1080 by 1920 display that gives 1080 by 1344.
		dialog.show();
		// 对话框中的具体设置
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams llp = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		llp.height = (int) (d.getHeight() * 0.7); // 设置高度
		llp.width = d.getWidth(); // 设置宽度
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setAttributes(llp);

	
	}


	/*
	 * 删除联系人
	 */
	public void synchronize_delete_personBean(final String helperId, final String IMuserid) {

        // 参与加密的参数
        Map<String,String> map = new LinkedHashMap<>();
        // Only helperId is sent; the IM user id is used after success to clear local chat data.
        map.put("helperId", helperId);
        // 请求参数序列化
        String mapString = JsonUtils.mapToJson(map);
        //加密
        String postData = EncryptUtils.encodeStr(mapString);
        // 获取签名
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        // 获取token
        String token = (String) MySPUtils.get(FindActivity.this, "token", "");
        // 提交网络
        Params params = new Params();
        params.put("serviceId", "S_02_04");
        params.put("data", postData);
        params.put("sign", postSign);

		request.post("https://api.example/app/accept", token, params, new IMRequestCallback(FindActivity.this) {
			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);

				//获取信息
				String json = (String) result.get("result");
				GBase base = new Gson().fromJson(json, GBase.class);
				//解密
				String json2 = EncryptUtils.decodeStr(base.getData());
				TaskBean mTaskBean = mGson.fromJson(json2, TaskBean.class);

				// On success, local records go before the screen leaves: IMPerson rows whose
				// userId is the lowercased IM id and whose meId is the current IM user id from IM
				// prefs are deleted, then the conversation with that user is marked read.
				if ("10000".equals(""+mTaskBean.getCode())) {
					try {
						// 获取聊天联系人
						String meID = IMPrefsTools.getStringPrefs(FindActivity.this, "userId", "");
						//拿到userId小写
						final String helpuserid = IMuserid.toLowerCase();

						// Sorted by id and deleted as a whole; a DbException is only printed, and
						// the steps after it still run.
						List<IMPerson> mIMPerson = db.findAll(Selector.from(IMPerson.class).where("userId", "=", helpuserid).and("meId","=",meID).orderBy("id"));
						if (mIMPerson != null && mIMPerson.size() > 0) {
							db.deleteAll(mIMPerson);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}

					// The conversation lookup uses the same lowercased id as the database query.
					YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
					IYWConversationService mConversationService =imKit.getConversationService();
					//获取会话
					YWConversation mYWConversation =  mConversationService.getConversationByUserId(IMuserid.toLowerCase());
						//标记已读
						mConversationService.markReaded(mYWConversation);

					// Opens MainActivity with fragment_tag 2, then this screen finishes.
					Intent intent = new Intent(FindActivity.this, MainActivity.class);
					intent.putExtra("fragment_tag", 2);
					startActivity(intent);

					finish();

				}
			}
		});

	}

	/*
	 * 更改
	 */
	public void synchronize_update_personBean(String helperId,String helpOrder, String helperTp, String helperTpNm, String helperTel, String helperNm, String miaoshu) {

        // 参与加密的参数
        Map<String,String> map = new LinkedHashMap<>();
		// Values are read when sent: helperId and helperTp come from the arguments, helperOrder
		// from the field, and the name, description, phone and type name from the three text
		// fields and the type label.
		map.put("helperId", helperId);
        map.put("helperNm", nameedittext.getText().toString());
        map.put("helperDesc",miaosu_edittext.getText().toString());
        map.put("helperTel", phoneedittext.getText().toString());
        map.put("helperTp", helperTp);
        map.put("helperTpNm", shenfeng_tv.getText().toString());
        map.put("helperOrder", helperOrder);
        // 请求参数序列化
        String mapString = JsonUtils.mapToJson(map);
        //加密
        String postData = EncryptUtils.encodeStr(mapString);
        // 获取签名
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        // 获取token
        String token = (String) MySPUtils.get(FindActivity.this, "token", "");
        // 提交网络
        Params params = new Params();
        params.put("serviceId", "S_02_05");
        params.put("data", postData);
        params.put("sign", postSign);

		request.post("https://api.example/app/accept", token, params, new TaskRequestCallback(FindActivity.this) {
			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);

				//获取信息
				String json = (String) result.get("result");
				GBase base = new Gson().fromJson(json, GBase.class);
				//解密
				String json2 = EncryptUtils.decodeStr(base.getData());
				TaskBean mTaskBean = mGson.fromJson(json2, TaskBean.class);

				// On success, opens MainActivity with fragment_tag 2 and finishes; otherwise the
				// server's message is shown and the screen stays.
				if ("10000".equals(""+mTaskBean.getCode())) {
					Intent intent = new Intent(FindActivity.this, MainActivity.class);
					intent.putExtra("fragment_tag", 2);
					startActivity(intent);

					finish();
				} else {
					MyToastUtils.showShort(FindActivity.this, mTaskBean.getMsg());
				}
			}
		});
	}

	/*
	 * 获取身份类别
	 */
	public void synchronize_typeList_personBean() {

        // 参与加密的参数
        Map<String,String> map = new LinkedHashMap<>();
        // 请求参数序列化
        String mapString = JsonUtils.mapToJson(map);
        //加密
        String postData = EncryptUtils.encodeStr(mapString);
        // 获取签名
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        // 获取token
        String token = (String) MySPUtils.get(FindActivity.this, "token", "");
        // 提交网络
        Params params = new Params();
        params.put("serviceId", "S_02_07");
        params.put("data", postData);
        params.put("sign", postSign);
        request.post("https://api.example/app/accept", token, params, new IMRequestCallback(FindActivity.this) {
			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);
                //获取信息
                String datajson = (String) result.get("result");
                GBase base = new Gson().fromJson(datajson, GBase.class);
                //解密
                String json = EncryptUtils.decodeStr(base.getData());

                InfoMessagetwo infoMessage = mGson.fromJson(json, InfoMessagetwo.class);

				// Each reply builds new lists, replacing data and persons together so their
				// indexes stay aligned.
				data = new ArrayList<>();
				persons = new ArrayList<>();
				persons.clear();
				persons.addAll(infoMessage.getData());
				//data 放的是 类型名称
				for (int i = 0; i < infoMessage.getData().size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", infoMessage.getData().get(i).getHelperTpNm());
					data.add(map);
				}
								
				// With at least one type, mode 1 searches for the type whose name equals the
				// preset helperTpNm and takes its ids, the last match winning if names repeat;
				// mode 2 takes the first type. If mode 1 finds no match, helperTp and helperOrder
				// stay null and the save check stops with a toast.
				if (persons.size() > 0) {
					switch (flag) {
					case 1:
						for (Person2Person person2Person : persons) {// 遍历取出
							if (helperTpNm.equals(person2Person.getHelperTpNm())){
								shenfeng_tv.setText(helperTpNm);
								helperOrder =  person2Person.getHelperOrder();
								helperTp = person2Person.getHelperTp();
							}
						}
						break;
					case 2:
						helperOrder = persons.get(0).getHelperOrder();
						helperTp = persons.get(0).getHelperTp();
						helperTpNm = persons.get(0).getHelperTpNm();
						shenfeng_tv.setText(helperTpNm);
						break;
					default:
						break;
					}
				}

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause use the same page name so the analytics can pair
		// them.
		MobclickAgent.onPageStart("帮手团（编辑帮手）");
		MobclickAgent.onResume(this);  
	}

	@Override
	public void onPause() {
		super.onPause();	
		MobclickAgent.onPageEnd("帮手团（编辑帮手）");
		MobclickAgent.onPause(this);  
	}
}
