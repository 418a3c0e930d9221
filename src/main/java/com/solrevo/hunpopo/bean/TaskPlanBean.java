/*
 * Extends GBaseJson with one plan's summary: dates, plan id, task code and name, two task label
 * and count pairs, and an itme list. getItem and getItemCount present the plan and its itme
 * entries as one flat sequence, with the plan itself first, for positional access.
 */
package com.solrevo.hunpopo.bean;

import com.solrevo.hunpopo.bean.GBean.GBaseJson;

import java.util.List;

public class TaskPlanBean extends GBaseJson {

    /**
     * data : [{"marrDate":"2015-01-09","planFinishDate":"2015-06-20","planId":1,"taskCode":1,"taskName":"当前方案①"}]
     */
    private String marrDate;
    /**
     * marrDate : 2015-01-09
     * planFinishDate : 2015-06-20
     * planId : 1
     * taskCode : 1
     * taskName : 当前方案①
     */
    private String planFinishDate;
    private int planId;
    private int taskCode;
    private String taskName;

    /**
     * task1Count : 520
     */
    private int task1Count;
    /**
     * task1 with task1Count and task2 with task2Count are independent pairs; neither count is
     * computed from any list.
     */
    private String task1;


    public String getTask1() {
        return task1;
    }

    public void setTask1(String task1) {
        this.task1 = task1;
    }

    /**
     * Includes every field except itme, so list contents never appear in this text.
     */
    @Override
    public String toString() {
        return "TaskPlanBean{" +
                "task1='" + task1 + '\'' +
                ", task1Count=" + task1Count +
                ", task2='" + task2 + '\'' +
                ", task2Count=" + task2Count +
                ", marrDate='" + marrDate + '\'' +
                ", planFinishDate='" + planFinishDate + '\'' +
                ", planId=" + planId +
                ", taskCode=" + taskCode +
                ", taskName='" + taskName + '\'' +
                '}';
    }

    /**
     * task2Count : 5
     */
    private int task2Count;
    /**
     * task2 : 喜宴
     */

    private String task2;

    public String getMarrDate() {
        return marrDate;
    }

    public void setMarrDate(String marrDate) {
        this.marrDate = marrDate;
    }

    public String getPlanFinishDate() {
        return planFinishDate;
    }

    public void setPlanFinishDate(String planFinishDate) {
        this.planFinishDate = planFinishDate;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTask2Count() {
        return task2Count;
    }

    public void setTask2Count(int task2Count) {
        this.task2Count = task2Count;
    }

    public String getTask2() {
        return task2;
    }

    public void setTask2(String task2) {
        this.task2 = task2;
    }

    public int getTask1Count() {
        return task1Count;
    }

    public void setTask1Count(int task1Count) {
        this.task1Count = task1Count;
    }

    // 位置 0 为本方案自身，其余依次对应 itme 中的条目
    public Object getItem(int pPosition) {

        // For a position above 0 it returns itme.get(position - 1), so with three entries
        // positions 1 to 3 map to indices 0 to 2. Position 0 returns this even when itme is null,
        // but any higher position then throws NullPointerException.
        return pPosition != 0 ? itme.get(pPosition-1):this;
    }
    public int getItemCount() {
        // Adds one for the plan row, so three entries give 4. A null itme gives 0, which hides the
        // plan row as well.
        return itme!=null ? itme.size()+1:0;
    }

    /**
     * itme : task_id	Number 任务id[选填]
     */
    private List<Object> itme;
}
