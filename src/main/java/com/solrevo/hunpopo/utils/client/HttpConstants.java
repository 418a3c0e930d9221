/*
 * Fixed strings for the network layer: service codes sent as serviceId in signed requests,
 * endpoint URLs for the app's HTTP API, the key MD5Utils uses both to sign requests and to verify
 * responses, and keys under which the user's head icon and plan task images are saved.
 * GsonUtils.setParams takes one of the S_ codes as its service argument and signs with
 * SERVICE_KEY, and GsonUtils.getGson checks replies with the same key, so both sides must share
 * it.
 */
package com.solrevo.hunpopo.utils.client;

/**
 * Every member is static and the class is never instantiated here. Endpoint URLs are written out
 * in full, so moving the server means editing each string; the HELPER and USERGET URLs are not
 * final and can be reassigned at run time.
 */
public class HttpConstants {
	
	/**
	 * Service码
	 */
	public final static String SERVICE_01_01 = "S_01_01";
	
	/**
	 * Each code is "S_", a two-digit group and a two-digit index; group 01 runs from 01 to 11.
	 */
	public final static String SERVICE_01_02 = "S_01_02";
	
	public final static String SERVICE_01_03 = "S_01_03";
	
	public final static String SERVICE_01_04 = "S_01_04";
	
	public final static String SERVICE_01_05 = "S_01_05";
	
	public final static String SERVICE_01_06 = "S_01_06";
	
	public final static String SERVICE_01_07 = "S_01_07";
	
	public final static String SERVICE_01_08 = "S_01_08";
	
	public final static String SERVICE_01_09 = "S_01_09";
	
	public final static String SERVICE_01_10 = "S_01_10";
	
	public final static String SERVICE_01_11 = "S_01_11";
	
	/**
	 * Group 02 runs from 01 to 07.
	 */
	public final static String SERVICE_02_01 = "S_02_01";
	
	public final static String SERVICE_02_02 = "S_02_02";
	
	public final static String SERVICE_02_03 = "S_02_03";
	
	public final static String SERVICE_02_04 = "S_02_04";
	
	public final static String SERVICE_02_05 = "S_02_05";
	
	public final static String SERVICE_02_06 = "S_02_06";
	
	public final static String SERVICE_02_07 = "S_02_07";
	
	/**
	 * Group 03 runs from 01 to 11.
	 */
	public final static String SERVICE_03_01 = "S_03_01";
	
	public final static String SERVICE_03_02 = "S_03_02";
	
	public final static String SERVICE_03_03 = "S_03_03";
	
	public final static String SERVICE_03_04 = "S_03_04";
	
	public final static String SERVICE_03_05 = "S_03_05";
	
	public final static String SERVICE_03_06 = "S_03_06";
	
	public final static String SERVICE_03_07 = "S_03_07";
	
	public final static String SERVICE_03_08 = "S_03_08";
	
	public final static String SERVICE_03_09 = "S_03_09";
	
	public final static String SERVICE_03_10 = "S_03_10";
	
	public final static String SERVICE_03_11 = "S_03_11";
	
	/**
	 * Group 04 runs from 01 to 15, the largest group here.
	 */
	public final static String SERVICE_04_01 = "S_04_01";
	
	public final static String SERVICE_04_02 = "S_04_02";
	
	public final static String SERVICE_04_03 = "S_04_03";
	
	public final static String SERVICE_04_04 = "S_04_04";
	
	public final static String SERVICE_04_05 = "S_04_05";
	
	public final static String SERVICE_04_06 = "S_04_06";
	
	public final static String SERVICE_04_07 = "S_04_07";
	
	public final static String SERVICE_04_08 = "S_04_08";
	
	public final static String SERVICE_04_09 = "S_04_09";
	
	public final static String SERVICE_04_10 = "S_04_10";
	
	public final static String SERVICE_04_11 = "S_04_11";
	
	public final static String SERVICE_04_12 = "S_04_12";
	
	public final static String SERVICE_04_13 = "S_04_13";
	
	public final static String SERVICE_04_14 = "S_04_14";
	
	public final static String SERVICE_04_15 = "S_04_15";
	
	/**
	 * Groups 06 and 07 follow directly after group 04; no group 05 code is defined in this class.
	 */
	public final static String SERVICE_06_01 = "S_06_01";
	
	public final static String SERVICE_06_02 = "S_06_02";
	
	public final static String SERVICE_07_01 = "S_07_01";
	

	
	/**
	 * Unlike the other endpoints, this URL sits on the same host as SERVICE rather than the
	 * hunparapp server.
	 */
	public final static String LOGIN_LETTER = "http://service.example/letter/loginLetter";
	//登录接口
	public final static String LOGIN = "http://203.0.113.10:8080/hunparapp/user/login/";
	//注册接口
	public final static String REGISTER = "http://203.0.113.10:8080/hunparapp/user/register";
	//更新用户接口
	public final static String UPDATE = "http://203.0.113.10:8080/hunparapp/user/update";
	//账户同步
	public final static String SYNCHRONOUS = "http://203.0.113.10:8080/hunparapp/account/synchronous";
	//判断用户是否登陆
	public final static String EXIST_LOGIN = "http://203.0.113.10:8080/hunparapp/user/existLogin";
	//定时任务编辑状态
	public final static String TASK_EDIT_STATUS = "http://203.0.113.10:8080/hunparapp/tools/task/eidtStatus";
	//定时任务获取桌面数据
	public final static String TASK_DESKTOP = "http://203.0.113.10:8080/hunparapp/tools/task/desktop";
	//定时任务编辑保存
	public final static String SAVE_EDIT = "http://203.0.113.10:8080/hunparapp/tools/task/eidtTask";
	
	/**
	 * Task-type lookup under the same tools/task path as the three task endpoints above.
	 */
	public final static String EDIT = "http://203.0.113.10:8080/hunparapp/tools/task/getTaskType";
	
	/**
	 * User endpoint for changing the stored mobile number.
	 */
	public final static String UPDATE_MOBILE = "http://203.0.113.10:8080/hunparapp/user/updateMobile";
	
	/**
	 * 意见反馈
	 */
	public final static String OPINION_ADD = "http://203.0.113.10:8080/hunparapp/opinion/add";
	
	/**婚礼筹备 帮手添加 */
	public static String HELPERADD = "http://203.0.113.10:8080/hunparapp/helper/add";
	
	/**婚礼筹备 帮手类型列表*/
	public static String HELPERTYPELIST = "http://203.0.113.10:8080/hunparapp/helper/typeList";
	
	/**婚礼筹备帮手列表*/
	public static String HELPERLIST = "http://203.0.113.10:8080/hunparapp/helper/list";
	
	/**婚礼筹备帮手删除*/
	public static String HELPERDELETE = "http://203.0.113.10:8080/hunparapp/helper/delete";
	
	/**婚礼筹备帮手编辑保存*/
	public static String HELPEREIDT = "http://203.0.113.10:8080/hunparapp/helper/eidt";
	
	/**获取个人信息 */
	public static String USERGET = "http://203.0.113.10:8080/hunparapp/user/get";
	//上传帖子
	public static final String COMM_POST_FEED = "http://203.0.113.10:8080/hunparapp/user/post/addPostInfo";
	
	/**
	 * Fetches the advert list; the path contains a double slash before advert, which servers may
	 * or may not treat like a single one.
	 */
	public static final String COMM_GET_IMAGE = "http://203.0.113.10:8080/hunparapp//advert/list";

	/**
	 * Post endpoint that adds to a post's read count.
	 */
	public static final String COMM_GET_FEED_READNUM = "http://203.0.113.10:8080/hunparapp/user/post/addPostInfoCount";
	
	/**
	 * Class endpoint that records click counts on user posts.
	 */
	public static final String COMM_GET_ALL_TOPIC_READ_NUM = "http://203.0.113.10:8080/hunparapp/class/userPostClickCount";
	
	/**
	 * Http域名
	 */
	private final static String HOST = "http://203.0.113.10:8080/hunparapp/";
	
	/**
	 * serviceKey
	 */
	public final static String SERVICE_KEY = "YOUR_SERVICE_KEY";
	
	/**
	 * 请求服务l
	 */
	public final static String SERVICE = "http://service.example/app/accept";
	
	/*
	 * 文件头像保存标识key
	 */
	public static final String JHBJ_USER_HEAD_ICON = "JHBJ_USER_HEAD_ICON";

	/**
	 * 婚礼日程的标识key
	 */
	public static final String JHBJ_USER_PLAN_TASK_IMG = "JHBJ_USER_PLAN_TASK_IMG";
	
	//保存婚期接口
	public final static String SEETING_WEEDING_TIME = "http://203.0.113.10:8080/hunparapp/user/updateUserMarrayByUserId";
	//获取城市婚姻登记信息接口
	public final static String GET_REGISTRATION = "http://203.0.113.10:8080/hunparapp/marriage/cityMarriageInfo";
	
	//获取点击量接口
	public final static String GET_CLICK_NUM = "http://203.0.113.10:8080/hunparapp/recommendReadCount";
	
	//发送验证码
	public final static String SEND_MOBILE_CODE = "http://203.0.113.10:8080/hunparapp/user/sendMobileCode/";
	
	//语音验证码
	public final static String VOICE_VERIFY = "http://203.0.113.10:8080/hunparapp/user/sendVoiceVerify";
	
	/*
	 * 上传Servlet对应的Url
	 */
	public static final String UPLOAD_SERVLET = "http://203.0.113.20:8080/HunParUpload/uploadServletDemo";
}
