/*
 * A code and message pair with getters only; nothing in the class itself sets the fields.
 */
package com.solrevo.hunpopo.widget.giftbook.bean;

/**
 * 礼金同步的返回信息
 */
public class InfoMessage {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
