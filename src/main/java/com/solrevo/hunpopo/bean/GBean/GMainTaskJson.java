/*
 * Models a response made of a code, a message and a nested data entity, all kept as plain fields
 * behind getters and setters. The nested entity carries a date string, two task lists, and a
 * separate count string for each list. Nothing ties a count to its list's size.
 */
package com.solrevo.hunpopo.bean.GBean;

import java.util.List;

public class GMainTaskJson {

    private String code;
    private DataEntity data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created without an enclosing GMainTaskJson instance.
     */
    public static class DataEntity {

        private String marryDate;
        /**
         * Counts are kept as strings, so a caller must parse them itself, and they are stored
         * exactly as given.
         */
        private String tasks1Count;
        private String tasks2Count;
        /**
         * The element type is left open as List<?>, so items read back only as Object, and nothing
         * but null can be added through this type.
         */
        private List<?> tasks1;
        private List<?> tasks2;

        public String getTasks1Count() {
            return tasks1Count;
        }

        public void setTasks1Count(String tasks1Count) {
            this.tasks1Count = tasks1Count;
        }

        public String getMarryDate() {
            return marryDate;
        }

        public void setMarryDate(String marryDate) {
            this.marryDate = marryDate;
        }

        public String getTasks2Count() {
            return tasks2Count;
        }

        public void setTasks2Count(String tasks2Count) {
            this.tasks2Count = tasks2Count;
        }

        public List<?> getTasks1() {
            return tasks1;
        }

        public void setTasks1(List<?> tasks1) {
            this.tasks1 = tasks1;
        }

        public List<?> getTasks2() {
            return tasks2;
        }

        public void setTasks2(List<?> tasks2) {
            this.tasks2 = tasks2;
        }
    }
}
