/*
 * Serializes a map to a JSON string with a fresh default Gson instance.
 */
package com.solrevo.hunpopo.utils.client;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtils {

	public static String mapToJson(Map map) {
		return new Gson().toJson(map);
	}
}
