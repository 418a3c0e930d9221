/*
 * Wraps one task code as a String with plain accessors.
 */
package com.solrevo.hunpopo.bean;

public class TaskCode {
    /**
     * taskCode : 1
     */
    String taskCode;

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
