/*
 * Builds signed request parameters and unpacks signed responses for the service API. setParams
 * turns a map into JSON, Base64-encodes it through EncryptUtils, signs the encoded text with
 * MD5Utils and SERVICE_KEY, and puts serviceId, data and sign into Params. getGson reverses this,
 * checking the sign over the still-encoded data before decoding it and parsing the result into
 * GBaseJson.
 */
package com.solrevo.hunpopo.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.mbase.monch.network.Params;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.GBean.GBaseJson;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.HttpConstants;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.LinkedHashMap;

public class GsonUtils {
	
	
	/**
	 * 设置请求参数串
	 */
	public static Params setParams(LinkedHashMap<String, Object> map,
			String service) {
		// LinkedHashMap keeps insertion order, so the JSON field order follows the order in which
		// the caller filled the map.
		String json = JsonUtils.mapToJson(map);
		
		String p = EncryptUtils.encodeStr(json);
		String sign = MD5Utils.sign(p, HttpConstants.SERVICE_KEY);
		Params params = new Params();
		params.put("serviceId", service);
		params.put("data", p);
		params.put("sign", sign);
		return params;
	}
	
	/**
	 * 数据解析
	 */
	public static GBaseJson getGson(Context context , String responsedata) {
		GBaseJson gBaseJson;
		Gson gson = new Gson();
		GBase envelope = gson.fromJson(responsedata, GBase.class);
		// 校验签名
		boolean verified = MD5Utils.verify(envelope.getData(), envelope.getSign(),
				HttpConstants.SERVICE_KEY);

		// On a failed check nothing is decoded; the caller gets a GBaseJson with code 99999 and a
		// message rather than an exception.
		if (!verified) {
			gBaseJson=new GBaseJson();
			gBaseJson.setCode(99999);
			gBaseJson.setMsg("验证有误");
		} else {
			String dataString=EncryptUtils.decodeStr(envelope.getData());
			gBaseJson = gson.fromJson(dataString, GBaseJson.class);
		}
		return gBaseJson;
	}
}
