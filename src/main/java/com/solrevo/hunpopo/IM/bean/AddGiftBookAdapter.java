/*
 * Groups PersonBean contacts under group names for a two-level expandable list, and shows each
 * contact's name, avatar and a counter badge. The constructor and setData sort the beans into
 * GroupPersonBeanTwo entries in list and fill each empty group with a placeholder row; every
 * adapter query and every click handler reads from that one list. Tapping a row does one of three
 * things: it opens FindActivity for a placeholder, offers a share invitation for an unregistered
 * contact, or installs a contact-profile callback and opens the chat screen. A long press asks for
 * confirmation and then runs synchronize_delete_personBean, which posts a signed request and, on
 * success, removes local records and the bean and then fires OnSettingEnd.
 */
package com.solrevo.hunpopo.IM.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;
import com.alibaba.mobileim.kit.common.IWwAsyncBaseAdapter;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.mbase.monch.view.MImageView;
import com.solrevo.hunpopo.IM.DB.IMPerson;
import com.solrevo.hunpopo.IM.bean.activity.FindActivity;
import com.solrevo.hunpopo.IM.openimui.sample.ChattingFragmentSample;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.app.MyApplication;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.TaskBean;
import com.solrevo.hunpopo.callback.IMRequestCallback;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Group and child ids are plain positions, so they change whenever list is rebuilt or a bean is
 * removed.
 */
public class AddGiftBookAdapter  extends BaseExpandableListAdapter implements IWwAsyncBaseAdapter,IContactProfileUpdateListener {
	private List<String> groupNames=null;
	/**
	 * Scratch field used while building groups: it is reassigned to a fresh ArrayList for each
	 * group name, so each group ends up owning its own list instance.
	 */
	private List<PersonBean> mPersonBeans=null;
	private Context context;
	private GroupHolder groupHolder;
	private YWContactHeadLoadHelper mContactHeadLoadHelper;
	private YWContactHeadLoadHelper mHelper;
	private MyCustomDialogTask dialog;
	private BaseRequest request=new BaseRequest();
	private Gson gson=new Gson();
	private DbUtils db;
	/**
	 * The sorted groups that back getGroupCount, getChild, the views and the click handlers; it is
	 * rebuilt by setData and changed in place by a successful deletion.
	 */
	private List<GroupPersonBeanTwo> list=new ArrayList<GroupPersonBeanTwo>();
	/**
	 * Scratch field reassigned for each group during building, in the same way as mPersonBeans.
	 */
	private GroupPersonBeanTwo mGroupPersonBean;
	private OnSettingEnd onSettingEnd;
 
	/**
	 * For each group name, collects the beans whose getGroupName equals it, so a bean whose group
	 * is not in groupNames appears in no group, and a name listed twice produces two groups.
	 * groupNames must be non-null.
	 */
	public AddGiftBookAdapter(List<PersonBean> data, Activity context, List<String> groupNames) {
		this.groupNames=groupNames;
		for (int i = 0; i < groupNames.size(); i++) {
			mPersonBeans=new ArrayList<PersonBean>();
			mGroupPersonBean=new GroupPersonBeanTwo();
			for (PersonBean mPersonBean : data) {
				if(groupNames.get(i).equals(mPersonBean.getGroupName())){
					mPersonBeans.add(mPersonBean);
				}
			}
			mGroupPersonBean.setGroupName(groupNames.get(i));
			if(mPersonBeans.size()==0){
				// An empty group gets a single placeholder row carrying the group's name, so that
				// tapping it can pass that name on to FindActivity.
				mPersonBeans.add(new PersonBean("添加好友","测试","","1","APP_KEY_PLACEHOLDER","1",groupNames.get(i),"","","",0,"测试","",""));
				mGroupPersonBean.setPersonList(mPersonBeans);
				// Empty groups get order groupNames.size()+1 and filled groups get i+1. For
				// example, with names [A, B, C] and only B empty, the orders are 1, 4, 3. The sort
				// below then applies whatever ordering GroupPersonBeanTwo defines.
				mGroupPersonBean.setOrder(groupNames.size() + 1);
			}else{
				mGroupPersonBean.setPersonList(mPersonBeans);
				mGroupPersonBean.setOrder(i + 1);
			}
			
			list.add(mGroupPersonBean);
		}
		// Sorted once, after every group has been added.
		Collections.sort(list);
		this.context=context;
		this.db = DbUtils.create(context);
	}
	
	
	/**
	 * Uses display_name when StringUtils.isNotBlank accepts it, so null, empty or whitespace-only
	 * names fall back to userid. The avatar is passed through as given.
	 */
	private static UserInfo modifyUserInfo(String userid,String head_image_id,String display_name,String phone) {
        UserInfo userInfo;
        if (StringUtils.isNotBlank(display_name)) {
        	userInfo = new UserInfo(display_name, head_image_id);
        } else {
        	userInfo = new UserInfo(userid, head_image_id);
        }
        return userInfo;
    }
	
	/**
	 * Rebuilds list with the same rules as the constructor. As with any BaseExpandableListAdapter,
	 * the view only redraws after notifyDataSetChanged is called.
	 */
	public void setData(List<PersonBean> data,List<String> groupNames) {
		this.groupNames=groupNames;
		this.list.clear();
		for (int i = 0; i < groupNames.size(); i++) {
			mPersonBeans=new ArrayList<PersonBean>();
			mGroupPersonBean=new GroupPersonBeanTwo();
			for (PersonBean mPersonBean : data) {
				if(groupNames.get(i).equals(mPersonBean.getGroupName())){
					mPersonBeans.add(mPersonBean);
				}
			}
			mGroupPersonBean.setGroupName(groupNames.get(i));
			if(mPersonBeans.size()==0){
				mPersonBeans.add(new PersonBean("添加好友","测试","","1","APP_KEY_PLACEHOLDER","1",groupNames.get(i),"","","",0,"测试","",""));
				mGroupPersonBean.setPersonList(mPersonBeans);
				mGroupPersonBean.setOrder(groupNames.size() + 1);
			}else{
				mGroupPersonBean.setPersonList(mPersonBeans);
				mGroupPersonBean.setOrder(i + 1);
			}
			
			list.add(mGroupPersonBean);
			// Sorting after each add leaves the list in the same final order as one sort after the
			// loop.
			Collections.sort(list);
		}
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		return list.get(groupPosition).getPersonList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition).getGroupName();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getPersonList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// False tells the list view not to treat the position-based ids as identities across data
		// changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Recycles the row: a new row is inflated and its holder stored as the tag, and a reused
		// row gets its holder back from the tag.
		groupHolder=null; 
		if(convertView==null){
			convertView =View.inflate(context, R.layout.group_textview, null);
			groupHolder=new GroupHolder();
			groupHolder.txt=(TextView) convertView.findViewById(R.id.tv_group_name);
			convertView.setTag(groupHolder);
		}else{
			groupHolder=(GroupHolder) convertView.getTag();
		}
		groupHolder.txt.setText(list.get(groupPosition).getGroupName());
		return convertView;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildHolder childHolder;
	  	if(convertView==null){
			// 此处是findview的部分
			convertView =View.inflate(context, R.layout.person_itemtwo, null);
			childHolder = new ChildHolder();
			childHolder.num_tv=(TextView) convertView.findViewById(R.id.num_tv);
			childHolder.numtwo_tv=(TextView) convertView.findViewById(R.id.numtwo_tv);
			childHolder.personName = (TextView) convertView.findViewById(R.id.tv_person_item_name);
			childHolder.person_item=(LinearLayout) convertView.findViewById(R.id.ll_person_item);
			childHolder.headImageView = (MImageView) convertView.findViewById(R.id.iv_head_item);
			childHolder.personstate=(TextView) convertView.findViewById(R.id.tv_person_item_state);
			childHolder.huixian_tv=(TextView) convertView.findViewById(R.id.huixian_tv);
			convertView.setTag(childHolder);
		}else{
			childHolder = (ChildHolder) convertView.getTag();
		}
		
		// userId为“测试”表示添加好友的占位项，为“为空”表示对方尚未注册
		if("测试".equals(list.get(groupPosition).getPersonList().get(childPosition).getUserId())){
			childHolder.personName.setTextColor(context.getResources().getColor(R.color.candidate_color));
		}else{
			
			childHolder.personName.setTextColor(context.getResources().getColor(R.color.halftransparent));
		}
		// Shows the phone number when the show name is empty. getShowName must not return null,
		// because isEmpty is called on it.
		childHolder.personName.setText(list.get(groupPosition).getPersonList().get(childPosition).getShowName().isEmpty()?list.get(groupPosition).getPersonList().get(childPosition).getPhone():list.get(groupPosition).getPersonList().get(childPosition).getShowName());
		// A count of 0 hides both badges. Above 99, only numtwo_tv shows, red and with no text.
		// Any other value, negatives included, shows in num_tv in white: a count of 5 shows "5",
		// and a count of 150 shows the blank red badge.
		if(list.get(groupPosition).getPersonList().get(childPosition).getNum()==0){
			childHolder.num_tv.setVisibility(View.GONE);
			childHolder.numtwo_tv.setVisibility(View.GONE);
		}else{
			if(list.get(groupPosition).getPersonList().get(childPosition).getNum()>99){
				childHolder.num_tv.setVisibility(View.GONE);
				childHolder.numtwo_tv.setText("");
				childHolder.numtwo_tv.setTextColor(Color.RED);
				childHolder.numtwo_tv.setVisibility(View.VISIBLE);
			}else{
			childHolder.numtwo_tv.setVisibility(View.GONE);
			childHolder.num_tv.setVisibility(View.VISIBLE);
			childHolder.num_tv.setTextColor(Color.WHITE);
			childHolder.num_tv.setText(""+list.get(groupPosition).getPersonList().get(childPosition).getNum());
			}
		}
		// Every branch sets an image, so a recycled row never keeps the previous contact's avatar.
		// The order is: unregistered marker, then placeholder marker, then a non-blank icon URL,
		// then the default image.
		if("为空".equals(list.get(groupPosition).getPersonList().get(childPosition).getUserId())){
			childHolder.headImageView.setImageResource(R.drawable.notimage);
		}else if("测试".equals(list.get(groupPosition).getPersonList().get(childPosition).getUserId())){
			childHolder.headImageView.setImageResource(R.drawable.noimagett);
		}else if (StringUtils.isNotBlank(list.get(groupPosition).getPersonList().get(childPosition).getIcon())) {
				childHolder.headImageView.setUrl(list.get(groupPosition).getPersonList().get(childPosition).getIcon());
			} else {
				childHolder.headImageView.setImageResource(R.drawable.noimagett);
			}
		// The state text is filled in but the view stays invisible.
		childHolder.personstate.setVisibility(View.INVISIBLE);
		childHolder.personstate.setText(list.get(groupPosition).getPersonList().get(childPosition).getZhuangtai());
		// 此处是显示最后一项的时候隐藏上面的线
		if(childPosition==list.get(groupPosition).getPersonList().size()-1){
			childHolder.huixian_tv.setVisibility(View.INVISIBLE);
		}else{
			childHolder.huixian_tv.setVisibility(View.VISIBLE); 
		}
		// New listeners are attached on every bind. They capture the positions, not the bean, and
		// look the bean up in list only when they fire.
		childHolder.person_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					String userIdStr=list.get(groupPosition).getPersonList().get(childPosition).getUserId();
					String phone=list.get(groupPosition).getPersonList().get(childPosition).getPhone();
					// Records the tapped positions in static fields of MyApplication before any
					// branch runs.
					MyApplication.child_position=childPosition;
					MyApplication.group_position=groupPosition;
					if("测试".equals(userIdStr)){
						Intent mIntent=new Intent(context,FindActivity.class);
						mIntent.putExtra("flag",1);
						mIntent.putExtra("shenfeng", list.get(groupPosition).getPersonList().get(childPosition).getGroupName());
						context.startActivity(mIntent);
						
					}else if("为空".equals(userIdStr)){
						// The dialog field is reused by every dialog this adapter opens. The
						// positive button starts the share sheet and then dismisses the dialog.
						dialog=new MyCustomDialogTask(context, R.style.Dialog_unblack, R.drawable.dialog_unregister, "对方尚未注册", "是否邀请好友一起完成任务？", "是", "否", new MyCustomDialogTask.OnCustomDialogListener() {
							
							@Override
							public void doPositive() {
								showShare();
								dialog.dismiss();
							}
							
							@Override
							public void doNegative() {
								dialog.dismiss();
								
							}

							@Override
							public void doHasEdit(String s) {
								
							}
						});
						dialog.show();
					}else{
						// 进入聊天界面
						String imageurl = list.get(groupPosition).getPersonList().get(childPosition).getAvatarPath();
						
						// The profile callback is set on the shared contact service each time a
						// row is tapped, so it replaces any earlier one and answers using the row
						// that was tapped last.
						final YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
						IYWContactService contactManager = imKit.getIMCore().getContactService();
						
						contactManager.setContactProfileCallback(new IYWContactProfileCallback(){

							@Override
							public Intent onShowProfileActivity(String contactId) {
								return null;
							}

							@Override
							public IYWContact onFetchContactInfo(String contactId) {
								UserInfo info=null; 
								
								try {
									String id = (String) MySPUtils.get(context, "userId", "-1");
									String name = list.get(groupPosition).getPersonList().get(childPosition).getShowName();
									String url= (String) MySPUtils.get(context, "userImg", "");
									String phone= list.get(groupPosition).getPersonList().get(childPosition).getPhone();
									// If the contactId is not the stored userId in lower case, the
									// result uses the tapped row's name and avatar path. Otherwise
									// it uses the current user's stored nickname and image. Any
									// exception is swallowed and null is returned.
									if (!contactId.equals(id.toLowerCase())) {
										info = modifyUserInfo(contactId,imageurl,name,phone);
									} else {
										info = modifyUserInfo(id.toLowerCase(),url,(String) MySPUtils.get(context, "nickname", ""),phone);
									}
								} catch (Exception e) {
								}
								return info;
							}
						
						});
						
						
						// Passes the tapped bean's identity, group and helper fields to the chat
						// screen as string-keyed extras.
						Intent intent = new Intent(context, ChattingFragmentSample.class);
						intent.putExtra("targetId", userIdStr);
						 
						intent.putExtra("phone", list.get(groupPosition).getPersonList().get(childPosition).getPhone());
						   
						intent.putExtra("miaoshu", list.get(groupPosition).getPersonList().get(childPosition).getMiaoshu());
						 
						intent.putExtra("userid", list.get(groupPosition).getPersonList().get(childPosition).getUserId());
						   
						intent.putExtra("name", list.get(groupPosition).getPersonList().get(childPosition).getShowName());
						   
						intent.putExtra("shenfeng", list.get(groupPosition).getPersonList().get(childPosition).getGroupName());
						 
						intent.putExtra("helperId", list.get(groupPosition).getPersonList().get(childPosition).getHelperId());
						  
						intent.putExtra("helpOrder", list.get(groupPosition).getPersonList().get(childPosition).getHelperOrder());
						  
						intent.putExtra("helperTp", list.get(groupPosition).getPersonList().get(childPosition).getHelperTp());
						context.startActivity(intent);
					}
				}
		});
		
		childHolder.person_item.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press for every row, including a placeholder
				// that opens no dialog.
				String userIdStr=list.get(groupPosition).getPersonList().get(childPosition).getUserId();
				if("测试".equals(userIdStr)){
					// 添加好友的占位项不响应长按
				}else if("为空".equals(userIdStr)){
					// Unregistered contacts get a delete confirmation with an extra warning line.
					// The positive button runs the same deletion as for registered friends.
					dialog=new MyCustomDialogTask(context, R.style.Dialog_unblack, R.drawable.dialog_cancle, "是否要删除该联系人", "联系人删除后，将无法恢复", "是", "否", new MyCustomDialogTask.OnCustomDialogListener() {
						
						@Override
						public void doPositive() {
							String helperId=list.get(groupPosition).getPersonList().get(childPosition).getHelperId();
							synchronize_delete_personBean(helperId,list.get(groupPosition).getPersonList().get(childPosition), list.get(groupPosition).getPersonList().get(childPosition).getUserId());
							dialog.dismiss();
						}
						
						@Override
						public void doNegative() {
							dialog.dismiss();
							
						}

						@Override
						public void doHasEdit(String s) {
							
						}
					});
					dialog.show();
				}else{
					// Registered friends use the dialog constructor with a single message line.
					// The deletion they trigger is the same.
					dialog=new MyCustomDialogTask(context, R.style.Dialog_unblack, R.drawable.dialog_cancle, "你确定要删除该好友吗", "是", "否", new MyCustomDialogTask.OnCustomDialogListener() {
						
						@Override
						public void doPositive() {
							String helperId=list.get(groupPosition).getPersonList().get(childPosition).getHelperId();
							synchronize_delete_personBean(helperId,list.get(groupPosition).getPersonList().get(childPosition), list.get(groupPosition).getPersonList().get(childPosition).getUserId());
							dialog.dismiss();
						}
						
						@Override
						public void doNegative() {
							dialog.dismiss();
							
						}

						@Override
						public void doHasEdit(String s) {
							
						}
					});
					dialog.show();
				}
				return true;
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onProfileUpdate() {
		
	}

	@Override
	public void loadAsyncTask() {
		
	}

	@Override
	public void notifyDataSetChangedWithAsyncLoad() {
		
	}
	class GroupHolder{
		public TextView txt;
	}

	class ChildHolder{
		private TextView personName;
		private LinearLayout person_item;
		private MImageView headImageView;
		private TextView personstate;
		private TextView huixian_tv;
		private TextView num_tv;
		private TextView numtwo_tv;
	}
	
	
	/**
	 * Adapts a nickname and an avatar into the IYWContact shape that the profile callback must
	 * return. getAppKey and getUserId return null.
	 */
	private static class UserInfo implements IYWContact {

		/**
		 * 阿里百川用于展示的名称，可以为空
		 */
		private String mUserNick;

		/**
		 * 阿里百川用于展示的头像url，可以为空
		 */
		private String mAvatarPath;

		/**
		 * 阿里百川用于展示的头像资源id，可以为空
		 */
		private int mLocalResId;

		public UserInfo(String nickName, String avatarUrl) {
			mUserNick = nickName;
			mAvatarPath = avatarUrl;
		}

		/**
		 * With a non-zero resId, getAvatarPath returns the id as decimal text. The URL constructor
		 * leaves mLocalResId at 0, so that path returns the URL instead.
		 */
		public UserInfo(String nickName, int resId) {
			mUserNick = nickName;
			mLocalResId = resId;
		}

		public String getAppKey() {
			return null;
		}

		/**
		 * 如果头像资源id有效，则返回它，否则返回头像url
		 */
		@Override
		public String getAvatarPath() {
			if (mLocalResId != 0)
				return mLocalResId + "";
			else
				return mAvatarPath;
		}

		@Override
		public String getShowName() {
			return mUserNick;
		}

		public String getUserId() {
			return null;
		}
	}
	
	/**
	 * 把添加的数据删除IM里面
	 */
	public void synchronize_delete_personBean(final String helperId,final PersonBean personBean, final String IMid){
		// Builds the JSON object {"helperId": helperId}, encodes it with EncryptUtils, and signs
		// the encoded text with MD5Utils. It is sent under serviceId S_02_04 together with the
		// stored token.
		Map<String, String> map=new LinkedHashMap<>();
		map.put("helperId", helperId);
		String mapString=JsonUtils.mapToJson(map);
		String postData=EncryptUtils.encodeStr(mapString);
		String postSign = MD5Utils.sign(postData, "SIGN_KEY_PLACEHOLDER");
		String token=(String) MySPUtils.get(context, "token", "");
		Params params=new Params();
		params.put("serviceId", "S_02_04");
		params.put("data", postData);
		params.put("sign", postSign);
		request.post("http://www.app.example/app/accept", token, params, new IMRequestCallback(context){
			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);
				// The response is unwrapped in steps: the "result" string is parsed into GBase,
				// its data is decoded, and the decoded text is parsed into TaskBean. Only code
				// 10000 counts as success; any other code changes nothing.
				String json=(String) result.get("result");
				GBase base=new Gson().fromJson(json, GBase.class);
				String json2=EncryptUtils.decodeStr(base.getData());
				TaskBean mTaskBean=gson.fromJson(json2, TaskBean.class);
				if("10000".equals(""+mTaskBean.getCode())){
					List<IMPerson> mIMPerson;
					try {
						String meID = IMPrefsTools.getStringPrefs(context, "userId", "");
						// Looks for local IMPerson rows that match the lowercased IMid and the
						// current user's meId from the IM prefs, and deletes every row it finds. A
						// DbException is printed and the steps below still run.
						mIMPerson = db.findAll(Selector.from(IMPerson.class).where("userId", "=", IMid.toLowerCase()).and("meId","=",meID).orderBy("id"));
						if (mIMPerson != null && mIMPerson.size() > 0) {
							db.deleteAll(mIMPerson);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					// Marking the conversation as read is skipped when IMid is empty.
					if(!IMid.isEmpty()){
						
						//清理通知栏的未读消息
						YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
						IYWConversationService mConversationService = imKit.getConversationService();
						YWConversation mYWConversation=mConversationService.getConversationByUserId(IMid.toLowerCase());
						mConversationService.markReaded(mYWConversation);
					}
					// Removes the bean from every group by equals. A group emptied here gets no
					// placeholder until setData rebuilds the list.
					for (GroupPersonBeanTwo group : list) {
						group.getPersonList().remove(personBean);
					}
					// The listener is optional; without one, the deletion finishes without telling
					// the caller.
					if(null!=onSettingEnd){
						onSettingEnd.settingEnd();
					}
				}
			}
		});
	}
	
	/**
	 * Registers the single listener that synchronize_delete_personBean calls after a successful
	 * deletion. A later call replaces it.
	 */
	public void setOnSettingEnd(OnSettingEnd onSettingEnd){
		this.onSettingEnd=onSettingEnd;
	}
	
	public interface OnSettingEnd{
		void settingEnd();
	}
	
	/**
	 * Opens the share sheet with a fixed title, text, link and image. SSO is turned off before
	 * authorisation.
	 */
	private void showShare() {
		OnekeyShare oks=new OnekeyShare();
		oks.disableSSOWhenAuthorize(); 

		oks.setTitle("嗨，亲爱的我要结婚啦，快来帮帮我！");
		oks.setText("没有你我的婚礼焦头烂额，快来帮我一下");
		oks.setUrl("http://www.app.example/helper/index.html");
		oks.setImageUrl("http://203.0.113.10:8080/dl/20000/weixin1.jpg");
		// 启动分享GUI
		oks.show(context);
	}
}
