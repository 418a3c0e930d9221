package com.solrevo.hunpopo.bean.GBean;

/**
 * The decoded content of a gateway reply: a code (10000 is success), a message and the data.
 */
public class GBaseJson {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }
}
