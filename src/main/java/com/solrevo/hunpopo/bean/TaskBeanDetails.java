/*
 * Extends TaskBean with a data field holding one task's detail record. TaskBeanDetai is a
 * non-static inner class, so every instance belongs to an enclosing TaskBeanDetails, and outside
 * code can only create one through outer.new TaskBeanDetai(). Every detail field is a String with
 * plain accessors.
 */
package com.solrevo.hunpopo.bean;

public class TaskBeanDetails extends TaskBean {
    /**
     * Null until setData is called.
     */
    private TaskBeanDetai data;
    public TaskBeanDetai getData() {
        return data;
    }
    public void setData(TaskBeanDetai data) {
        this.data = data;
    }

    /**
     * Numeric-looking values stay Strings. The sample taskConSume 2300 and taskBudget 3400 must be
     * parsed before any arithmetic; for example, 3400 minus 2300 gives 1100 only after conversion.
     */
    public class TaskBeanDetai{
        /**
         * taskCode : 27
         * contractNum : 110123123123
         * taskConSume : 2300
         * taskBudget : 3400
         * planFinishDate : 2015-08-10
         * planId : 4
         * taskMark : 恭喜你~这一步不用我跟你说什么
         * taskDesc : 看图说话
         * taskName : 预定婚车
         * taskParent : 20
         * taskParentName : 123
         */

        private String taskImg;

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getContractNum() {
            return contractNum;
        }

        public void setContractNum(String contractNum) {
            this.contractNum = contractNum;
        }

        public String getTaskConSume() {
            return taskConSume;
        }

        public void setTaskConSume(String taskConSume) {
            this.taskConSume = taskConSume;
        }

        public String getTaskBudget() {
            return taskBudget;
        }

        public void setTaskBudget(String taskBudget) {
            this.taskBudget = taskBudget;
        }

        /**
         * merchentName and taskImg are not in the sample, so they may remain null.
         */
        public String getMerchentName() {
            return merchentName;
        }

        public void setMerchentName(String merchentName) {
            this.merchentName = merchentName;
        }

        public String getPlanFinishDate() {
            return planFinishDate;
        }

        public void setPlanFinishDate(String planFinishDate) {
            this.planFinishDate = planFinishDate;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getTaskMark() {
            return taskMark;
        }

        public void setTaskMark(String taskMark) {
            this.taskMark = taskMark;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        /**
         * taskParent and taskParentName are independent fields (20 and 123 in the sample); setting
         * one does not update the other.
         */
        public String getTaskParent() {
            return taskParent;
        }

        public void setTaskParent(String taskParent) {
            this.taskParent = taskParent;
        }

        public String getTaskParentName() {
            return taskParentName;
        }

        public void setTaskParentName(String taskParentName) {
            this.taskParentName = taskParentName;
        }

        public String getTaskImg() {
            return taskImg;
        }

        public void setTaskImg(String taskImg) {
            this.taskImg = taskImg;
        }

        /**
         * Declaring the fields after the accessors has no effect. Here taskCode is a String, as in
         * TaskCode, while TaskPlanBean and SaveTaskBean hold it as an int.
         */
        private String contractNum;
        private String taskConSume;
        private String taskBudget;
        private String merchentName;
        private String planFinishDate;
        private String planId;
        private String taskMark;
        private String taskDesc;
        private String taskCode;
        private String taskName;
        private String taskParent;
        private String taskParentName;
    }
}
