/*
 * Returns a new random java.util.UUID in its standard string form.
 */
package com.solrevo.hunpopo.widget.giftbook.utils;

import java.util.UUID;

/**
 * UUID工具类，主要用于创建不重复的UUID
 */
public class UUIDutils {
	/**
	 * 获取UUID
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
}
