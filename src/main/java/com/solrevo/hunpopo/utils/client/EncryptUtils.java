/*
 * Converts strings to and from Base64 text over UTF-8 bytes, with the Apache Commons Codec Base64
 * class doing the work; decodeStr also writes the decoded text to the debug log.
 */
package com.solrevo.hunpopo.utils.client;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class EncryptUtils {
	private static final String INPUT_CHARSET = "UTF-8";

	public static String encodeStr(String rawData) {
		// The chunked form breaks output into 76-char lines ending in CRLF; decodeBase64 skips
		// those line breaks when reading it back.
		byte[] enbytes = Base64.encodeBase64Chunked(getContentBytes(rawData,
				INPUT_CHARSET));
		return new String(enbytes);
	}

	public static String decodeStr(String encodeData) {
		byte debytes[] = Base64.decodeBase64(getContentBytes(encodeData,INPUT_CHARSET));
		String dataString = new String(debytes, java.nio.charset.Charset.forName(INPUT_CHARSET));
		Log.d("wyw", "dataString:"+dataString);
		return dataString;
	}

	private static byte[] getContentBytes(String content, String charset) {
		// A null or empty charset falls back to the platform default; both callers here pass
		// INPUT_CHARSET.
		if (charset == null || "".equals(charset)) {
			return content.getBytes();
		}
		try {
			return content.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
		}
	}
}
