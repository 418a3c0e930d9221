/*
 * Gson target for the checklist reply: a code, then groups that each hold their child tasks.
 * isCheck and checkNum have setters so that ticks can be changed in memory. Nothing here
 * recomputes checkNum from the children, so whoever ticks a task must update the group's count
 * too.
 */
package com.solrevo.hunpopo.bean.GBean;

import java.util.List;

/**
 * The wedding checklist (S_03_02): groups of tasks, each task tickable; a group counts its ticked tasks.
 */
public class GAllTask {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String taskCode;
        private String taskName;
        private List<ChildsEntity> childs;
        /**
         * The number of ticked children. It stays right only while every tick change also updates
         * it; for example, 2 of 5 ticked means 2.
         */
        private int checkNum;

        public String getTaskCode() {
            return taskCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public List<ChildsEntity> getChilds() {
            return childs;
        }

        public int getCheckNum() {
            return checkNum;
        }

        public void setCheckNum(int checkNum) {
            this.checkNum = checkNum;
        }

        public static class ChildsEntity {
            private String taskCode;
            private String taskName;
            private boolean isCheck;

            public String getTaskCode() {
                return taskCode;
            }

            public String getTaskName() {
                return taskName;
            }

            public boolean isCheck() {
                return isCheck;
            }

            /**
             * Gson fills the field directly, so the setter's name does not matter when parsing.
             */
            public void setIsCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }
        }
    }
}
