/*
 * Models a task listing: a result string, counts of completed and unfinished tasks, and a list of
 * task groups, each with a code, a name and its own list of task items. Values come in through
 * constructors and can be changed through setters, and the counts are stored as given rather than
 * derived from the list. WeedingBean and WeedingBeanInfo are inner, not static, classes, so each
 * instance needs an enclosing WeedingTaskBean, as in outer.new WeedingBean(...). The toString
 * methods nest: the outer one prints data, which calls each group's toString, which in turn prints
 * its items.
 */
package com.solrevo.hunpopo.bean;

import java.util.List;

/**
 * 获取自己婚礼任务
 */

public class WeedingTaskBean {
    private String result;
    private int completeTask;
    private int notFinished;

    private List<WeedingBean> data;

    /**
     * No no-argument constructor is declared, so every instance must be given all four values at
     * creation.
     */
    public WeedingTaskBean(String result, int completeTask, int notFinished, List<WeedingBean> data) {
        this.result = result;
        this.completeTask = completeTask;
        this.notFinished = notFinished;
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCompleteTask() {
        return completeTask;
    }

    public void setCompleteTask(int completeTask) {
        this.completeTask = completeTask;
    }

    public int getNotFinished() {
        return notFinished;
    }

    public void setNotFinished(int notFinished) {
        this.notFinished = notFinished;
    }

    public List<WeedingBean> getData() {
        return data;
    }

    public void setData(List<WeedingBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String concatenation turns any null field into the text "null" instead of throwing.
        return "WeedingTaskBean [result=" + result + ", completeTask=" + completeTask + ", notFinished=" + notFinished + ", data=" + data + "]";
    }

    /**
     * Inner class, so each group keeps an implicit reference to the WeedingTaskBean used to create
     * it.
     */
    public class WeedingBean {
        /**
         * The items of this group, printed through each item's own toString.
         */
        private List<WeedingBeanInfo> itme;
        private String taskCode;
        private String taskName;

        public WeedingBean(List<WeedingBeanInfo> itme, String taskCode, String taskName) {
            this.itme = itme;
            this.taskCode = taskCode;
            this.taskName = taskName;
        }

        public List<WeedingBeanInfo> getItme() {
            return itme;
        }

        public void setItme(List<WeedingBeanInfo> itme) {
            this.itme = itme;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public String toString() {
            return "WeedingBean [itme=" + itme + ", taskCode=" + taskCode + ", taskName=" + taskName + "]";
        }
    }

    public class WeedingBeanInfo {
        /**
         * The constructor does not set relId, so it stays null until setRelId is called.
         */
        private String relId;

        /**
         * title is the only public field and has no getter or setter; neither the constructor nor
         * toString touches it.
         */
        public String title;
        private String taskCode;
        private String taskParent;
        private String taskName;
        private String taskOrder;
        private String taskIcon;
        private int userId;
        private String states;
        private String completeTime;
        private String describes;

        /**
         * Takes every field except relId and title, in the order they are declared after those
         * two.
         */
        public WeedingBeanInfo(String taskCode, String taskParent, String taskName, String taskOrder, String taskIcon, int userId, String states, String completeTime, String describes) {
            this.taskCode = taskCode;
            this.taskParent = taskParent;
            this.taskName = taskName;
            this.taskOrder = taskOrder;
            this.taskIcon = taskIcon;
            this.userId = userId;
            this.states = states;
            this.completeTime = completeTime;
            this.describes = describes;
        }

        public String getRelId() {
            return relId;
        }

        public void setRelId(String relId) {
            this.relId = relId;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskParent() {
            return taskParent;
        }

        public void setTaskParent(String taskParent) {
            this.taskParent = taskParent;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskOrder() {
            return taskOrder;
        }

        public void setTaskOrder(String taskOrder) {
            this.taskOrder = taskOrder;
        }

        public String getTaskIcon() {
            return taskIcon;
        }

        public void setTaskIcon(String taskIcon) {
            this.taskIcon = taskIcon;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getStates() {
            return states;
        }

        public void setStates(String states) {
            this.states = states;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        @Override
        public String toString() {
            // Prints nine fields but leaves out relId and title, so two items that differ only in
            // those fields print the same.
            return "WeedingBeanInfo [taskCode=" + taskCode + ", taskParent=" + taskParent + ", taskName=" + taskName + ", taskOrder=" + taskOrder + ", taskIcon=" + taskIcon + ", userId=" + userId + ", states=" + states + ", completeTime=" + completeTime + ", describes=" + describes + "]";
        }


    }

}
