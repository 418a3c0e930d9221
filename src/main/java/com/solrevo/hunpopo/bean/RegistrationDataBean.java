/*
 * Gson fills code, msg and the RegistrationData payload straight into the fields; only getters
 * exist.
 */
package com.solrevo.hunpopo.bean;

import com.solrevo.hunpopo.registration.model.RegistrationData;

/**
 * 结婚登记处查询的返回信息
 */
public class RegistrationDataBean {
    private int code;
    private String msg;
    private RegistrationData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RegistrationData getData() {
        return data;
    }
}
