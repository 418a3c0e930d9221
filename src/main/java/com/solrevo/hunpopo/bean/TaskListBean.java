/*
 * Gson target for the old task list. Each group can be read as a flat run of rows, with the group
 * row first and then its tasks, which suits a single list adapter. getItemCount and getItem use
 * the same numbering.
 */
package com.solrevo.hunpopo.bean;

import java.util.List;

/**
 * The old task list: groups, each followed by its tasks (a group counts as one row plus its tasks);
 * also the reply of the old mark-done call (result 0).
 */
public class TaskListBean extends BaseBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String taskName;
        private List<ItmeEntity> itme;

        public String getTaskName() {
            return taskName;
        }

        public List<ItmeEntity> getItme() {
            return itme;
        }

        public int getItemCount() {
            // A group with 3 tasks counts as 4 rows. A null task list counts as the group row
            // alone, 1.
            return 1 + (itme == null ? 0 : itme.size());
        }

        /** 0 is the group itself, k its task k-1. */
        public Object getItem(int position) {
            // Valid positions run from 0 to getItemCount() - 1. Position 0 returns the group
            // itself, so callers tell headers from tasks by type. With a null task list, only 0 is
            // valid.
            return position == 0 ? this : itme.get(position - 1);
        }

        public static class ItmeEntity {
            private String taskName;
            private String states;
            private String taskCode;
            private String taskParent;
            private String relId;
            private String groupTitle;
            private String completeTime;
            private String describes;
            private int isEidt;

            public String getTaskName() {
                return taskName;
            }

            /** "1" to do, "0" done. */
            public String getStates() {
                return states;
            }

            /**
             * Lets the state change in memory after the list has been parsed.
             */
            public void setStates(String states) {
                this.states = states;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getTaskParent() {
                return taskParent;
            }

            public String getRelId() {
                return relId;
            }

            public String getGroupTitle() {
                return groupTitle;
            }

            public void setGroupTitle(String groupTitle) {
                this.groupTitle = groupTitle;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            public String getDescribes() {
                return describes;
            }

            public int getIsEidt() {
                return isEidt;
            }
        }
    }
}
