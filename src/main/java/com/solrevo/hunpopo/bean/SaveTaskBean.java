/*
 * Extends GUserInfo with a plan id, an int task code and two task arrays carried as already
 * serialized strings.
 */
package com.solrevo.hunpopo.bean;

public class SaveTaskBean extends GUserInfo {
    /**
     * marryDate : 2015-01-09
     * {"planId": 1 ,"taskCode":"[{op:"1", finishTime:"2015-06-01"}, {op:"560", finishTime:""}]"}
     */
    //预案方案ID
    private int planId;
    // taskCode = 2;
    private int taskCode;
    //父级任务数组
    private String pTasks;
    //子任务数组
    private String childs;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getpTasks() {
        return pTasks;
    }

    /**
     * The value is stored as given, so the caller serializes the parent array to text before
     * calling this setter, and does the same for childs.
     */
    public void setpTasks(String pTasks) {
        this.pTasks = pTasks;
    }

    public String getChilds() {
        return childs;
    }

    public void setChilds(String childs) {
        this.childs = childs;
    }

    public int getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }
}
