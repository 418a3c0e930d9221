/*
 * Holds three string values, a result, its data and a message, each read and written only through
 * its own getter and setter, with no checks or conversion.
 */
package com.solrevo.hunpopo.bean.GBean;

public class BSTBase {
    private String result;
    private String resultData;
    private String resultMeg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultMeg() {
        return resultMeg;
    }

    public void setResultMeg(String resultMeg) {
        this.resultMeg = resultMeg;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
