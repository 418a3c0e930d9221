/*
 * Binds sample classes to SDK pointcuts through AdviceBinder, one per pointcut, so the SDK uses
 * them for chat UI, chat operations, notifications and the global SDK config. initCustom must run
 * before YWAPI.init, as InitHelper does.
 */
package com.solrevo.hunpopo.IM.openimui.sample;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * 自定界面、事件的案例类
 * 
 */
public class CustomSampleHelper {
	private static String TAG = CustomSampleHelper.class.getSimpleName();

	public static void initCustom() {
		// 设置自定义样例的切面
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
		//注意，SDK默认是不会初始化SDKGlobalConfig的，需要如下配置打开,必须在YWAPI.init之前调用
		AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfigSample.class);
	}

	

}
