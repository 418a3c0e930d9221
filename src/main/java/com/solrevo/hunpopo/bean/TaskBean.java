package com.solrevo.hunpopo.bean;

/**
 * A gateway reply's code (10000 is success) and message; subclasses add their own data.
 */
public class TaskBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
