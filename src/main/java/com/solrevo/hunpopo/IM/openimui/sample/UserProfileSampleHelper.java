/*
 * Supplies contact profiles to the IM SDK. initProfileCallback registers a callback on the current
 * kit's contact service. Each profile lookup goes through modifyUserInfo, which caches one
 * UserInfo per user id in a static map, filled on first request with a fixed nickname and avatar
 * URL.
 */
package com.solrevo.hunpopo.IM.openimui.sample;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProfileSampleHelper {
	private static final String TAG = UserProfileSampleHelper.class.getSimpleName();	
	
	private static List<User> users;
	private static boolean enableUserProfile = true;
	
	private static Map<String, UserInfo> mUserInfo = new HashMap<String, UserInfo>();

	static {
		users = new ArrayList<User>();
	}
	
	private static class User {
		private String name;
		private String avatar;
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getAvatar() {
			return avatar;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		
	}

	

	/**
	 * 登录前初始化回调
	 */
	public static void initProfileCallback() {

		// getIMKit() must be non-null here, so this must run after initIMKit or setIMKit;
		// otherwise getIMCore throws.
		if(enableUserProfile){
			YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
			IYWContactService contactManager = imKit.getIMCore().getContactService();
			contactManager.setContactProfileCallback(new IYWContactProfileCallback() {

				@Override
				public Intent onShowProfileActivity(String userId) {
					return null;
				}
				
				@Override
				public IYWContact onFetchContactInfo(String userid) {
					// Any exception during the lookup is swallowed and null is returned instead.
					try {
						return modifyUserInfo(userid);
					} catch (Exception e) {
					}
					return null;
				}
			});
		}
		
	}

	private static UserInfo modifyUserInfo(String userid) {
		UserInfo userInfo = null;
		
		userInfo = mUserInfo.get(userid);
		
		// The first request for an id creates and caches the entry; repeat calls for that id
		// return the same object. HashMap also accepts a null id as a key.
		if(userInfo == null){
			userInfo = new UserInfo("xxx", "http://pic.nipic.com/2007-11-09/2007119122519868_2.jpg");
			mUserInfo.put(userid, userInfo);
		}
		return userInfo;
	}
	
	private static class UserInfo implements IYWContact {
		private String mAvatarPath;
		private String mUserNick;
		private int mLocalResId;

		public UserInfo(String nickName, String avatarPath) {
			mUserNick = nickName;
			mAvatarPath = avatarPath;
		}
		
		public UserInfo(String nickName, int resId) {
			mUserNick = nickName;
			mLocalResId = resId;
		}
		
		@Override
		public String getAppKey() {
			return null;
		}

		@Override
		public String getAvatarPath() {
			// A non-zero resource id takes priority and is returned as its decimal string, e.g. 42
			// gives "42". The URL constructor leaves it 0, so that path returns the URL.
			return mLocalResId != 0 ? (""+mLocalResId):mAvatarPath;
		}

		@Override
		public String getShowName() {
			return mUserNick;
		}

		@Override
		public String getUserId() {
			// Both getAppKey and getUserId return null for every instance, so only the name and
			// avatar carry data.
			return null;
		}

	}
}
