/*
 * Extends GUserInfo with two request fields, a date kept as text and an int task flag, whose
 * accessors pass values through unchanged.
 */
package com.solrevo.hunpopo.bean;

public class ChangeMarryDateBean extends GUserInfo {
    /**
     * marryDate : 2015-01-09
     * isTask : 1
     */
    // 新婚日期
    private String marryDate;
    //  是否增加任务，0 不增加 1 增加任务
    private int isTask;


    public String getMarryDate() {
        return marryDate;
    }

    public void setMarryDate(String marryDate) {
        this.marryDate = marryDate;
    }

    public int getIsTask() {
        return isTask;
    }

    public void setIsTask(int isTask) {
        this.isTask = isTask;
    }
}
