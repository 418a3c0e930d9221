/*
 * Holds an int result and a resultMeg string with plain accessors; nothing here interprets the
 * result value.
 */
package com.solrevo.hunpopo.bean;

public class BaseBean {
    private int result;
    private String resultMeg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMeg() {
        return resultMeg;
    }

    public void setResultMeg(String resultMeg) {
        this.resultMeg = resultMeg;
    }
}
