/*
 * Gson target for the category list: a code and message, then each category's code and name, read
 * through getters only.
 */
package com.solrevo.hunpopo.bean;

import java.util.List;

/**
 * The task categories (S_03_01) as the add-task screen reads them.
 */
public class Task_FenleiBean {

    private int code;
    private String msg;
    private List<Task_Fenlei> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Task_Fenlei> getData() {
        return data;
    }

    public static class Task_Fenlei {
        private String taskCode;
        private String taskName;

        public String getTaskCode() {
            return taskCode;
        }

        public String getTaskName() {
            return taskName;
        }
    }
}
