/*
 * Abstract contract for the data behind an expandable list, where each group is a task and its
 * children are posts. Positions are group and child indexes. Subclasses implement counts, lookup,
 * moves, removals, an undo that returns a long, and the feed list. GroupData stores the task
 * fields itself, while BaseData and ChildData leave all their data to subclasses. A caller can
 * register one listener, which subclasses can notify through the public field once network data
 * has arrived.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.support.v4.util.Pair;

import com.solrevo.hunpopo.bean.TaskSortOne;

import java.util.List;

public abstract class AbstractExpandableDataProvider {
    /**
     * Shared base for group and child entries: display text plus a pinned flag, both of which
     * subclasses store.
     */
    public static abstract class BaseData {
        public abstract String getText();

        public abstract void setPinned(boolean pinned);

        public abstract boolean isPinned();
    }

    /**
     * The one entry type here with concrete state: plain task fields set through its setters,
     * while id and section-header status are left abstract.
     */
    public static abstract class GroupData extends BaseData {
        public abstract long getGroupId();

        public abstract boolean isSectionHeader();

        /**
         * Starts at 0 until setOrder is called.
         */
        private long order;
        //实际完成时间
        private String finishDate;
        //计划完成时间
        private String planFinishDate;
        //计划状态(本地)
        private String nativeState;
        //计划ID
        private String planId;
        //任务编码
        private String taskCode;
        //任务描述
        private String taskDesc;
        //任务名字
        private String taskName;
        /**
         * The parent id and parent name are separate fields, so setting one does not change the
         * other.
         */
        private String taskParent;
        private String taskParentName;
        //任务状态(服务器)
        private String taskState;
        private boolean isButton;
        private boolean isWhite;
        public long getOrder() {
            return order;
        }

        public void setOrder(long order) {
            this.order = order;
        }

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

        public String getNativeState() {
            return nativeState;
        }

        public void setNativeState(String nativeState) {
            this.nativeState = nativeState;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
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

        public String getTaskParent() {
            return taskParent;
        }

        public void setTaskParent(String taskParent) {
            this.taskParent = taskParent;
        }

        public String getTaskState() {
            return taskState;
        }

        public void setTaskState(String taskState) {
            this.taskState = taskState;
        }

        public String getTaskParentName() {
            return taskParentName;
        }

        public void setTaskParentName(String taskParentName) {
            this.taskParentName = taskParentName;
        }

    }

    /**
     * Every post field apart from the id comes back as a String, page number and total page count
     * included.
     */
    public static abstract class ChildData extends BaseData {
        public abstract long getChildId();
        public abstract String getPostUmengId();
        public abstract String getImgUrl();
        public abstract String getTotalPage();

        public abstract String getPageNo();

        public abstract String getPostTitle();

        public abstract String getPostContent();

        public abstract String getSysKeyId();
    }
    /**
     * Callback with no arguments, so the listener must read any new data back from the provider
     * itself.
     */
    public interface OnNetLoadedLitener{
        void onNetLoaded();
    }
    /**
     * Null until setOnNetLoadedLitener is called, so code that fires it has to check for null
     * first.
     */
    public OnNetLoadedLitener onNetLoadedLitener;
    public void setOnNetLoadedLitener(OnNetLoadedLitener listener)
    {
        this.onNetLoadedLitener = listener;
    }
    public abstract int getGroupCount();

    public abstract int getUnCompletedNo();

    public abstract int getCompletedNo();

    public abstract int getGoneTaskNo();
    public abstract int getUpDateNo();
    public abstract int getChildCount(int groupPosition);

    public abstract GroupData getGroupItem(int groupPosition);

    public abstract ChildData getChildItem(int groupPosition, int childPosition);

    /**
     * Moves a group from one index to another; the index of each group in between depends on the
     * subclass.
     */
    public abstract void moveGroupItem(int fromGroupPosition, int toGroupPosition);

    public abstract void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition);

    public abstract void removeGroupItem(int groupPosition);

    public abstract void deleteGroupItem(int groupPosition);

    public abstract void removeChildItem(int groupPosition, int childPosition);

    public abstract long undoLastRemoval();
    /**
     * Each pair holds one group with its child list, giving the whole data set in one structure.
     */
    public abstract List<Pair<GroupData,List<ChildData>>> getTaskData();
    /**
     * Hands the given feeds to the group at groupPosition; the subclass decides whether they are
     * added or replace what is there.
     */
    public abstract void nextChildeGroup(int groupPosition,List<TaskSortOne.DataEntity.Feeds> feeds);
    public abstract List<TaskSortOne.DataEntity.Feeds> getFeedPosts();
}
