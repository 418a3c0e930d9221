/*
 * Starts the IM SDK in the order it needs: custom advice first, then SDK initialization, then SDK
 * log output.
 */
package com.solrevo.hunpopo.IM.openimui.sample;

import com.alibaba.mobileim.YWAPI;
import com.solrevo.hunpopo.app.MyApplication;

public class InitHelper {
	
	public static void initYWSDK(MyApplication app) {
		//必须在SDK初始化之前调用，定制自己的SDK行为
		CustomSampleHelper.initCustom();
		LoginSampleHelper.getInstance().initSDK_Sample(app);
		YWAPI.enableSDKLogOutput(true);
		
		
	}
}
