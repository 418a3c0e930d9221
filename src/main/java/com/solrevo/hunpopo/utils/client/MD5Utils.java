package com.solrevo.hunpopo.utils.client;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Signs request data: the lowercase MD5 hex of the data followed by the key, in UTF-8.
 */
public class MD5Utils {

    public static String sign(String text, String key) {
        return signWithoutKey(text + key);
    }

    public static boolean verify(String text, String sign, String key) {
        return text != null && sign != null && sign(text, key).equals(sign);
    }

    /** The MD5 hex of the text alone (passwords are sent this way). */
    public static String signWithoutKey(String text) {
        return DigestUtils.md5Hex(text.getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }
}
