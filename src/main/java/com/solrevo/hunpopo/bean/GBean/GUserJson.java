/*
 * Gson fills the private fields directly, so only getters exist. The nested Data keeps the token
 * apart from the NewUserInfo that screens pass on.
 */
package com.solrevo.hunpopo.bean.GBean;

/**
 * The reply of login and register: the token and the user.
 */
public class GUserJson {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String userToken;
        private NewUserInfo userInfo;

        public String getUserToken() {
            return userToken;
        }

        public NewUserInfo getUserInfo() {
            return userInfo;
        }
    }
}
