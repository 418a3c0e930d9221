package com.solrevo.hunpopo.bean.GBean;

/**
 * The envelope of every gateway reply: the Base64 data and its sign.
 */
public class GBase {

    private String data;
    private String sign;

    public String getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }
}
