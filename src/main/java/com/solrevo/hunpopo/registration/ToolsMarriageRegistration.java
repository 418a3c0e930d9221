/*
 * Holds one marriage registration office's details and is Serializable. The constructor sets only
 * city and county, and nothing in the class sets the rest, so their getters give null for objects
 * it built; city has no getter.
 */
package com.solrevo.hunpopo.registration;

import java.io.Serializable;

/**
 * 婚姻登记处（县区列表中只用其县区名）
 */
public class ToolsMarriageRegistration implements Serializable {

    /**
     * Fixed id, so stored serialized forms stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private String mCity; // 城市
    private String mCounty; // 县区
    private String mName; // 登记处名称
    private String mAddress; // 地址
    private String mWorkTime; // 工作时间
    private String mPhone1;
    private String mPhone2;
    private String mPhone3;
    private String sServiceInfo; // 特色服务

    public ToolsMarriageRegistration(String mCity, String mCounty) {
        this.mCity = mCity;
        this.mCounty = mCounty;
    }

    public String getmCounty() {
        return mCounty;
    }

    public String getmName() {
        return mName;
    }

    public String getmAddress() {
        return mAddress;
    }

    public String getmWorkTime() {
        return mWorkTime;
    }

    public String getmPhone1() {
        return mPhone1;
    }

    public String getmPhone2() {
        return mPhone2;
    }

    public String getmPhone3() {
        return mPhone3;
    }

    public String getsServiceInfo() {
        return sServiceInfo;
    }
}
