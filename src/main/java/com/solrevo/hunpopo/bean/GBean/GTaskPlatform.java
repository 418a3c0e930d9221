/*
 * Models a task summary: a date string, three integer counts and two task lists, both typed with
 * the same nested Tasks1Entity class. All state is plain fields set and read through getters and
 * setters. The counts are stored on their own and are never computed from or checked against the
 * lists. Each task entry carries planned and actual finish dates as strings, identifiers, a name,
 * a description, a state string and an untyped list of posts.
 */
package com.solrevo.hunpopo.bean.GBean;

import java.util.List;

public class GTaskPlatform {


    /**
     * The int counts default to 0 when never set, while the String and List fields stay null.
     */
    private int notCompletedCount;
    private String marryDate;
    private int expiredCount;
    private int comPletedCount;
    private List<Tasks1Entity> tasks1;
    /**
     * Uses Tasks1Entity like tasks1, so entries in both lists share one shape and can be handled
     * by the same code.
     */
    private List<Tasks1Entity> tasks2;

    public int getNotCompletedCount() {
        return notCompletedCount;
    }

    public void setNotCompletedCount(int notCompletedCount) {
        this.notCompletedCount = notCompletedCount;
    }

    public String getMarryDate() {
        return marryDate;
    }

    public void setMarryDate(String marryDate) {
        this.marryDate = marryDate;
    }

    public int getExpiredCount() {
        return expiredCount;
    }

    public void setExpiredCount(int expiredCount) {
        this.expiredCount = expiredCount;
    }

    public int getComPletedCount() {
        return comPletedCount;
    }

    public void setComPletedCount(int comPletedCount) {
        this.comPletedCount = comPletedCount;
    }

    public List<Tasks1Entity> getTasks1() {
        return tasks1;
    }

    public void setTasks1(List<Tasks1Entity> tasks1) {
        this.tasks1 = tasks1;
    }

    public List<Tasks1Entity> getTasks2() {
        return tasks2;
    }

    public void setTasks2(List<Tasks1Entity> tasks2) {
        this.tasks2 = tasks2;
    }

    /**
     * Static nested class, so entries can be built without a GTaskPlatform instance.
     */
    public static class Tasks1Entity {

        private String finishDate;
        private String planFinishDate;
        private String planId;
        /**
         * The only numeric identifier in an entry; planId and taskCode are held as strings.
         */
        private int sysKeyId;
        private String taskCode;
        private String taskDesc;
        private String taskName;
        /**
         * State is kept as a free string, and no set of allowed values is enforced here.
         */
        private String taskState;
        /**
         * List<?> leaves the element type open, so posts read back only as Object.
         */
        private List<?> posts;

        public String getFinishDate() {
            return finishDate;
        }

        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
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

        public int getSysKeyId() {
            return sysKeyId;
        }

        public void setSysKeyId(int sysKeyId) {
            this.sysKeyId = sysKeyId;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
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

        public String getTaskState() {
            return taskState;
        }

        public void setTaskState(String taskState) {
            this.taskState = taskState;
        }

        public List<?> getPosts() {
            return posts;
        }

        public void setPosts(List<?> posts) {
            this.posts = posts;
        }
    }
}
