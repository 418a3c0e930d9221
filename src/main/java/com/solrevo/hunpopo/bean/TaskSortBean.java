package com.solrevo.hunpopo.bean;

import java.util.List;

/**
 * The task categories (S_03_01); also the reply of completing or deleting a task, which has no list.
 */
public class TaskSortBean {

    private int code;
    private String msg;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String taskCode;
        private String taskIcon;
        private String taskName;

        public String getTaskCode() {
            return taskCode;
        }

        public String getTaskIcon() {
            return taskIcon;
        }

        public String getTaskName() {
            return taskName;
        }
    }
}
