/*
 * Loads a user's tasks for one date code from the server and lays them out as rows of an
 * expandable list. The rows come in this order: a block of tasks, a spacer row, a second task
 * block, then optionally a second spacer with a third block, and a final row holding feed posts.
 * Every request (fetch, complete and delete) turns a parameter map into JSON, encodes and signs
 * it, and posts it under a service id; the signed reply is verified and decoded before its code is
 * acted on. The shared taskData list backs all the count, lookup and move methods, and
 * removeGroupItem moves rows between blocks by index arithmetic on the native-state counts. The
 * list is filled asynchronously, so it stays empty until the fetch callback has run and notified
 * the loaded listener.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.TaskSortBean;
import com.solrevo.hunpopo.bean.TaskSortOne;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DateExpandableDataProvider extends AbstractExpandableDataProvider {
    /**
     * Target of the undo methods, which look up and reinsert groups and children here rather than
     * in taskData.
     */
    private List<Pair<GroupData, List<ChildData>>> mData;
    /**
     * Group saved for undoLastRemoval; removeChildItem clears it so that an undo restores the
     * child instead.
     */
    private Pair<GroupData, List<ChildData>> mLastRemovedGroup;
    /**
     * Row list that every accessor reads; each pair is a group row and its children, and spacer
     * rows carry a null child list. getData appends to it without clearing it first.
     */
    private List<Pair<GroupData, List<ChildData>>> taskData = new LinkedList<>();
    /**
     * Raw task lists from the last successful fetch, kept as the server returned tasks1, tasks3
     * and tasks2.
     */
    private List<TaskSortOne.DataEntity.TasksEntity> unCompletedTaskList;
    private List<TaskSortOne.DataEntity.TasksEntity> completedTaskList;
    private List<TaskSortOne.DataEntity.TasksEntity> outOfDataList;
    /**
     * Feed posts from the last fetch; it starts as an empty list, so getFeedPosts returns null
     * before any reply.
     */
    private List<TaskSortOne.DataEntity.Feeds> posts = new LinkedList<>();

    /**
     * One request object shared by the fetch, complete and delete calls.
     */
    private BaseRequest request = new BaseRequest();

    /**
     * -1 means no group position is recorded; undoGroupRemoval appends at the end for that or any
     * other out-of-range value.
     */
    private int mLastRemovedGroupPosition = -1;

    /**
     * Group id of the child last removed, matched against the ids in mData during undo; -1 when
     * cleared.
     */
    private long mLastRemovedChildParentGroupId = -1;
    private int mLastRemovedChildPosition = -1;
    private AbstractExpandableDataProvider.ChildData mLastRemovedChild;

    /**
     * Used to read the saved token and to show toasts from the request callbacks.
     */
    private Context context;

    /**
     * Starts the network fetch at once, so the provider is empty until the reply arrives and
     * onNetLoadedLitener fires.
     */
    public DateExpandableDataProvider(Context context, String sortCode) {
        this.context = context;
        getData(sortCode);
    }

    @Override
    public List<Pair<GroupData, List<ChildData>>> getTaskData() {
        return taskData;
    }

    /**
     * Replaces the post children of one group from index 2 onward while the two leading children
     * stay in place. It removes child 2, and then one more child if the list is still longer than
     * two. It then inserts each new post at 2 + i. The group must already hold at least three
     * children, or remove(2) throws. Each new child id is Long.valueOf(pageNo + i); since pageNo
     * is a String, the parts are joined as text, so pageNo "3" with i = 1 gives "31" and id 31. A
     * non-numeric pageNo throws NumberFormatException.
     */
    @Override
    public void nextChildeGroup(int position, List<TaskSortOne.DataEntity.Feeds> posts) {
        Pair<GroupData, List<ChildData>> group=taskData.get(position);
        group.second.remove(2);
        if (2 < group.second.size()) {
            group.second.remove(2);
        }
        for(int i=0;i<posts.size();i++){
            TaskChildData tc = new TaskChildData(Long.valueOf(posts.get(i).getPageNo()+i));
            tc.setImgUrl(posts.get(i).getImgUrl());
            tc.setPostContent(posts.get(i).getPostContent());
            tc.setPostTitle(posts.get(i).getPostTitle());
            tc.setPostUmengId(posts.get(i).getPostUmengId());
            tc.setSysKeyId(posts.get(i).getSysKeyId());
            tc.setPageNo(posts.get(i).getPageNo());
            tc.setTotalPage(posts.get(i).getTotalPage());
            group.second.add(2+i,tc);
        }
    }

    /**
     * Returns null rather than an empty list when there are no posts, so a null check alone
     * decides whether the final feed row exists.
     */
    @Override
    public List<TaskSortOne.DataEntity.Feeds> getFeedPosts() {
        return posts != null && posts.size() != 0 ? posts : null;
    }

    @Override
    public int getGroupCount() {
        return taskData == null ? 0 : taskData.size();
    }

    /**
     * Spacer rows built by addTwoButton have a null child list and so report zero children.
     */
    @Override
    public int getChildCount(int groupPosition) {
        return taskData != null && taskData.get(groupPosition).second != null ? taskData.get(groupPosition).second.size() : 0;
    }

    /**
     * Returns the group half of the pair at the given position; a negative position is rejected
     * before the list is read.
     */
    @Override
    public AbstractExpandableDataProvider.GroupData getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition > getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        if (getFeedPosts() != null && getFeedPosts().size() != 0 && groupPosition == getGroupCount() - 1) {
        }
        return taskData == null ? null : taskData.get(groupPosition).first;
    }

    /**
     * When feed posts exist, the last group is the feed row, and any child position there returns
     * its first child. For other rows, a position outside the child list, or a spacer's null list,
     * gives null.
     */
    @Override
    public AbstractExpandableDataProvider.ChildData getChildItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition > getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        if (taskData == null) {
            return null;
        } else {
            final List<AbstractExpandableDataProvider.ChildData> children = taskData.get(groupPosition).second;
            if ((getFeedPosts() != null && getFeedPosts().size() != 0 && groupPosition == getGroupCount() - 1) || (childPosition >= 0 && children != null && childPosition < children.size())) {
                return getFeedPosts() != null && getFeedPosts().size() != 0 && groupPosition == getGroupCount() - 1 ? children.get(0) : children.get(childPosition);
            } else {
                return null;
            }
        }
    }

    /**
     * Positions are list indices, and the item is removed first, so toGroupPosition counts in the
     * list without it. For example, moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
     */
    @Override
    public void moveGroupItem(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition == toGroupPosition) {
            return;
        }

        if (taskData != null) {
            final Pair<GroupData, List<ChildData>> item = taskData.remove(fromGroupPosition);
            taskData.add(toGroupPosition, item);
        }
    }

    @Override
    public void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {

    }

    /**
     * Removes the row locally first and then asks the server to delete the task by its code. An
     * error reply only shows a toast and does not restore the row.
     */
    @Override
    public void deleteGroupItem(int groupPosition) {
        if (taskData != null) {
            Pair<GroupData, List<ChildData>> item = taskData.remove(groupPosition);
            deleteTaskToServer(item);
        }
    }

    /**
     * Moves a task between blocks according to its position. Rows below the state-"1" count form
     * the leading block: such a row is marked "3", reported with an empty type and reinserted at
     * index num. After the removal, that index is the first slot after the spacer, so [U0,U1,S,C0]
     * with position 0 gives [U1,S,U0,C0]. Rows at or past the trailing threshold are reported and
     * dropped from the list. Any other row is marked "1", reported with type "1" and put first.
     */
    @Override
    public void removeGroupItem(int groupPosition) {
        // Counted into the trailing threshold. With 9 rows, one state-"2" row and a feed row, the
        // threshold is 9 - 1 - 1 = 7.
        int footeSize = 0;
        if (getFeedPosts() != null){
            footeSize = 1;
        }
        // Taken before the removal, so it still includes the row being removed when that row is in
        // the leading block.
        int num = getUnCompletedNo();
        if (groupPosition <num){
            Pair<GroupData, List<ChildData>> item = taskData.remove(groupPosition);
            item.first.setNativeState("3");
            completeTaskToServer(item, "");
            taskData.add(num, item);
        }else if (groupPosition >= getGroupCount() - getGoneTaskNo()-footeSize) {
            Pair<GroupData, List<ChildData>> item = taskData.remove(groupPosition);
            completeTaskToServer(item, "");
        }else {
            Pair<GroupData, List<ChildData>> item = taskData.remove(groupPosition);
            item.first.setNativeState("1");
            completeTaskToServer(item, item.first.getNativeState() + "");
            taskData.add(0, item);
        }
    }

    /**
     * Records the removed child, its parent group id and its position for undoChildRemoval, and
     * clears any recorded group so undoLastRemoval picks the child.
     */
    @Override
    public void removeChildItem(int groupPosition, int childPosition) {
        mLastRemovedChild = taskData.get(groupPosition).second.remove(childPosition);
        mLastRemovedChildParentGroupId = taskData.get(groupPosition).first.getGroupId();
        mLastRemovedChildPosition = childPosition;
        mLastRemovedGroup = null;
        mLastRemovedGroupPosition = -1;
    }

    /**
     * A recorded group takes priority over a recorded child; with neither recorded, it returns
     * NO_EXPANDABLE_POSITION.
     */
    @Override
    public long undoLastRemoval() {
        if (mLastRemovedGroup != null) {
            return undoGroupRemoval();
        } else if (mLastRemovedChild != null) {
            return undoChildRemoval();
        } else {
            return RecyclerViewExpandableItemManager.NO_EXPANDABLE_POSITION;
        }
    }

    /**
     * Reinserts at the recorded position if it is still inside mData and otherwise appends. It
     * then clears the record and returns the packed position of the restored group.
     */
    private long undoGroupRemoval() {
        int insertedPosition;
        if (mLastRemovedGroupPosition >= 0 && mLastRemovedGroupPosition < mData.size()) {
            insertedPosition = mLastRemovedGroupPosition;
        } else {
            insertedPosition = mData.size();
        }

        mData.add(insertedPosition, mLastRemovedGroup);

        mLastRemovedGroup = null;
        mLastRemovedGroupPosition = -1;

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition);
    }

    /**
     * Finds the parent by group id rather than by position, so it still finds it if groups moved
     * after the removal. It returns NO_EXPANDABLE_POSITION if no group has that id.
     */
    private long undoChildRemoval() {
        Pair<GroupData, List<ChildData>> group = null;
        int groupPosition = -1;

        // find the group
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).first.getGroupId() == mLastRemovedChildParentGroupId) {
                group = mData.get(i);
                groupPosition = i;
                break;
            }
        }

        if (group == null) {
            return RecyclerViewExpandableItemManager.NO_EXPANDABLE_POSITION;
        }

        int insertedPosition;
        // A recorded position past the current end of the child list appends the child instead.
        if (mLastRemovedChildPosition >= 0 && mLastRemovedChildPosition < group.second.size()) {
            insertedPosition = mLastRemovedChildPosition;
        } else {
            insertedPosition = group.second.size();
        }

        group.second.add(insertedPosition, mLastRemovedChild);

        mLastRemovedChildParentGroupId = -1;
        mLastRemovedChildPosition = -1;
        mLastRemovedChild = null;

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, insertedPosition);
    }

    /**
     * Plain group with a fixed id and text that reports itself as not a section header;
     * generateNewChildId hands out 0, 1, 2 and so on per group.
     */
    public static final class ConcreteGroupData extends AbstractExpandableDataProvider.GroupData {

        private final long mId;
        private final String mText;
        private boolean mPinned;
        private long mNextChildId;

        ConcreteGroupData(long id, String text) {
            mId = id;
            mText = text;
            mNextChildId = 0;
        }

        @Override
        public long getGroupId() {
            return mId;
        }

        @Override
        public boolean isSectionHeader() {
            return false;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public void setPinned(boolean pinnedToSwipeLeft) {
            mPinned = pinnedToSwipeLeft;
        }

        @Override
        public boolean isPinned() {
            return mPinned;
        }

        public long generateNewChildId() {
            long id = mNextChildId;
            mNextChildId += 1;
            return id;
        }
    }

    /**
     * Counts rows whose native state equals "1"; removeGroupItem treats this count as the length
     * of the leading block.
     */
    @Override
    public int getUnCompletedNo() {
        if (taskData == null)
            return 0;
        int count = 0;
        for (int i = 0; i < taskData.size(); i++) {
            if (taskData.get(i).first != null) {
                if ("1".equals(taskData.get(i).first.getNativeState())) {
                    count++;
                }
            }
        }
        Log.i("getUnCompletedNo", "getCompletedNo: " + count);
        return count;
    }

    /**
     * Returns the row count minus two spacer rows, minus the state-"2" rows, minus one more when
     * the feed row exists. With 2 and 3 tasks in the first two blocks, two spacers, one state-"2"
     * row and a feed row, the size is 9, giving 9 - 2 - 1 - 1 = 5. On an empty list it returns -2.
     */
    @Override
    public int getUpDateNo() {
        if (taskData == null)
            return 0;
        int count = 0;
        for (int i = 0; i < taskData.size(); i++) {
            if (taskData.get(i).first != null) {
                if ("2".equals(taskData.get(i).first.getNativeState())) {
                    count++;
                }
            }
        }
        if (getFeedPosts() != null && getFeedPosts().size() != 0){
            return taskData.size() - 2 - count - 1;
        }else {
            return taskData.size() - 2 - count;
        }
    }

    /**
     * Counts native state "2"; removeGroupItem and getUpDateNo use this as the size of the
     * trailing task block.
     */
    @Override
    public int getGoneTaskNo() {
        if (taskData == null)
            return 0;
        int count = 0;
        for (int i = 0; i < taskData.size(); i++) {
            if (taskData.get(i).first != null) {
                if ("2".equals(taskData.get(i).first.getNativeState())) {
                    count++;
                }
            }
        }
        Log.i("getGoneTaskNo", "getCompletedNo: " + count);
        return count;
    }

    /**
     * Counts native state "3" with the same null-group skipping as the other counters.
     */
    @Override
    public int getCompletedNo() {
        if (taskData == null)
            return 0;
        int count = 0;
        for (int i = 0; i < taskData.size(); i++) {
            if (taskData.get(i).first != null) {
                if ("3".equals(taskData.get(i).first.getNativeState())) {
                    count++;
                }
            }
        }
        Log.i("getCompletedNo", "getCompletedNo: " + count);
        return count;
    }

    /**
     * 按日期分类获取任务
     */
    public void getData( String sortCode) {
        // Asks for DATE-type sorting, with sortCode as the date and an empty task code.
        Map<String, String> params = new LinkedHashMap<>();
        String token = (String) MySPUtils.get(context, "token", "");
        params.put("type", "DATE");
        params.put("DATE", sortCode);
        params.put("taskCode", "");
        String data = JsonUtils.mapToJson(params);

        //加密data
        String postdata = EncryptUtils.encodeStr(data);
        //签名sign

        String postsign = MD5Utils.sign(postdata, "YOUR_APP_SECRET");
        // S_03_05 is the fetch service; completion and deletion post to the same address under
        // other ids.
        Params requestParams = new Params();
        requestParams.put("serviceId", "S_03_05");
        requestParams.put("data", postdata);
        requestParams.put("sign", postsign);
        request.post("http://api.example/app/accept", token, requestParams, new TaskRequestCallback(context) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                // The reply's "result" field is JSON holding encoded data and a sign.
                String json = (String) result.get("result");
                GBase taskJson = new Gson().fromJson(json, GBase.class);

                // Data is decoded only when the signature matches; a failed check here is ignored
                // without a toast, and the list stays empty.
                boolean verified = MD5Utils.verify(taskJson.getData(), taskJson.getSign(), "YOUR_APP_SECRET");
                if (verified) {
                    String task = EncryptUtils.decodeStr(taskJson.getData());
                    TaskSortOne taskList = new Gson().fromJson(task, TaskSortOne.class);
                    switch (taskList.getCode()) {
                        case 10000:
                            if (taskList.getData() != null) {
                                Log.i("0305", "onComplete: 任务获取成功");
                                unCompletedTaskList = taskList.getData().getTasks1();
                                completedTaskList = taskList.getData().getTasks3();
                                outOfDataList = taskList.getData().getTasks2();
                                posts = taskList.getData().getPosts();
                                // Rows are appended in display order while num tracks the next
                                // group id: tasks1 rows, a spacer, tasks3 rows, then, when tasks2
                                // is non-empty, another spacer and its rows, then the feed row.
                                // With 2, 3 and 1 tasks, the ids are 0-1, spacer 2, 3-5, spacer 6,
                                // then 8, because tasks2 starts at num + 1, and the feed row gets
                                // 9.
                                int num = 0;
                                if (unCompletedTaskList != null && unCompletedTaskList.size() != 0) {
                                    num = addToTaskData(unCompletedTaskList, num);
                                }

                                // addTwoButton returns num unchanged, so the increment that
                                // follows reserves the spacer's id.
                                num = addTwoButton(num);
                                num++;
                                if (completedTaskList != null && completedTaskList.size() != 0) {
                                    num = addToTaskData(completedTaskList, num);
                                }
                                if (outOfDataList != null && outOfDataList.size() != 0) {
                                    num = addTwoButton(num);
                                    num++;
                                    num = addToTaskData(outOfDataList, num + 1);
                                }
                                if (posts != null && posts.size() != 0) {
                                    addFeedToTaskData(posts, num);
                                }

                                if (taskData.size() > 1 && onNetLoadedLitener != null) { // no listener once its list was replaced
                                    onNetLoadedLitener.onNetLoaded();
                                }
                            }
                            break;
                        default:
                            // Other codes show the server's message and leave taskData unchanged.
                            MyToastUtils.showShort(DateExpandableDataProvider.this.context, taskList.getMsg());
                            break;
                    }

                }
            }
        });
    }

    /**
     * Appends one group per task with ids num, num + 1 and so on. It copies the server fields,
     * sets the native state to the task state, and returns num plus the task count as the next
     * free id. Each task's posts list must be non-null, because its size is read.
     */
    public int addToTaskData(List<TaskSortOne.DataEntity.TasksEntity> tasksEntities, int num) {

        for (int i = 0; i < tasksEntities.size(); i++) {
            TaskGroupData tg = new TaskGroupData(i + num);
            tg.setFinishDate(tasksEntities.get(i).getFinishDate());
            tg.setTaskCode(tasksEntities.get(i).getTaskCode());
            tg.setPlanFinishDate(tasksEntities.get(i).getPlanFinishDate());
            tg.setPlanId(tasksEntities.get(i).getPlanId());
            tg.setTaskDesc(tasksEntities.get(i).getTaskDesc());
            tg.setTaskName(tasksEntities.get(i).getTaskName());
            tg.setTaskParent(tasksEntities.get(i).getTaskParent());
            tg.setTaskParentName(tasksEntities.get(i).getTaskParentName());
            tg.setTaskState(tasksEntities.get(i).getTaskState());
            tg.setNativeState(tasksEntities.get(i).getTaskState());
            try {
                // The order key comes from the finish date; if the date fails to parse, order
                // keeps its default of 0.
                tg.setOrder(DateUtils.getIntData(tasksEntities.get(i).getFinishDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            List<ChildData> childDatas = new ArrayList<ChildData>();
            List<TaskSortOne.DataEntity.Feeds> feeds = tasksEntities.get(i).getPosts();

            // A task without posts gets a single child with id 0. A task with posts gets children
            // 0 and 1, then one child per post from id 2, which is the index-2 start that
            // nextChildeGroup replaces.
            if (tasksEntities.get(i).getPosts().size() == 0) {
                TaskChildData cd = new TaskChildData(0);
                childDatas.add(cd);
            } else {
                TaskChildData cd0 = new TaskChildData(0);
                TaskChildData cd1 = new TaskChildData(1);
                childDatas.add(cd0);
                childDatas.add(cd1);
                for (int j = 0; j < feeds.size(); j++) {
                    TaskChildData cd = new TaskChildData(j + 2);
                    cd.setImgUrl(feeds.get(j).getImgUrl());
                    cd.setPostContent(feeds.get(j).getPostContent());
                    cd.setPostTitle(feeds.get(j).getPostTitle());
                    cd.setPostUmengId(feeds.get(j).getPostUmengId());
                    cd.setSysKeyId(feeds.get(j).getSysKeyId());
                    cd.setPageNo(feeds.get(j).getPageNo());
                    cd.setTotalPage(feeds.get(j).getTotalPage());
                    childDatas.add(cd);
                }
            }
            taskData.add(new Pair<>(tg, childDatas));
        }
        return tasksEntities.size() + num;

    }

    /**
     * Builds the trailing feed row with id num and every text field set to "666". Its children are
     * the posts with ids from 2, without leading children at ids 0 and 1.
     */
    public int addFeedToTaskData(List<TaskSortOne.DataEntity.Feeds> feeds, int num) {
        TaskGroupData tg = new TaskGroupData(num);
        tg.setFinishDate("666");
        tg.setTaskCode("666");
        tg.setPlanFinishDate("666");
        tg.setPlanId("666");
        tg.setTaskDesc("666");
        tg.setTaskName("666");
        tg.setTaskParent("666");
        tg.setTaskParentName("666");
        tg.setTaskState("666");
        tg.setNativeState("666");
        List<ChildData> childDatas = new ArrayList<ChildData>();
        List<TaskSortOne.DataEntity.Feeds> feeds1 = feeds;

        for (int j = 0; j < feeds1.size(); j++) {
            TaskChildData cd = new TaskChildData(j + 2);
            cd.setImgUrl(feeds1.get(j).getImgUrl());
            cd.setPostContent(feeds1.get(j).getPostContent());
            cd.setPostTitle(feeds1.get(j).getPostTitle());
            cd.setPostUmengId(feeds1.get(j).getPostUmengId());
            cd.setSysKeyId(feeds1.get(j).getSysKeyId());
            cd.setPageNo(feeds1.get(j).getPageNo());
            cd.setTotalPage(feeds1.get(j).getTotalPage());
            childDatas.add(cd);
        }
        taskData.add(new Pair<GroupData, List<ChildData>>(tg, childDatas));
        return feeds.size() + num;
    }

    /**
     * Adds a spacer row, a TaskGroupData flagged white and not a button, with a null child list.
     * It does not consume the id num; the caller advances num itself.
     */
    public int addTwoButton(int num) {
        TaskGroupData tg = new TaskGroupData(num, true, false);
        taskData.add(new Pair<GroupData, List<ChildData>>(tg, null));
        return num;
    }

    /**
     * Group row for one task, a spacer or the feed row; spacers come from the three-argument
     * constructor, which sets the white and button flags.
     */
    public static final class TaskGroupData extends AbstractExpandableDataProvider.GroupData {

        private final long mId;
        private long mNextChildId;
        private boolean mPinned;
        private String planFinishDate;
        private String planId;
        private String taskCode;
        private String taskDesc;
        private String taskName;
        private String taskParent;
        private String taskState;
        private String taskParentName;
        private String finishDate;
        /**
         * Sort key set from the finish date through DateUtils.getIntData; it stays 0 when parsing
         * fails.
         */
        private long order;
        private boolean isWhite;
        private boolean isButton;

        TaskGroupData(long id) {
            mId = id;
            mNextChildId = 0;
        }

        TaskGroupData(long id, boolean isWhite, boolean isButton) {
            mId = id;
            mNextChildId = 0;
            this.isWhite = isWhite;
            this.isButton = isButton;
        }

        public long getmId() {
            return mId;
        }

        public boolean ismPinned() {
            return mPinned;
        }

        public void setmPinned(boolean mPinned) {
            this.mPinned = mPinned;
        }

        public long getmNextChildId() {
            return mNextChildId;
        }

        public void setmNextChildId(long mNextChildId) {
            this.mNextChildId = mNextChildId;
        }

        @Override
        public long getOrder() {
            return order;
        }

        @Override
        public void setOrder(long order) {
            this.order = order;
        }

        @Override
        public String getFinishDate() {
            return finishDate;
        }

        @Override
        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
        }

        @Override
        public String getPlanFinishDate() {
            return planFinishDate;
        }

        @Override
        public void setPlanFinishDate(String planFinishDate) {
            this.planFinishDate = planFinishDate;
        }

        @Override
        public String getPlanId() {
            return planId;
        }

        @Override
        public void setPlanId(String planId) {
            this.planId = planId;
        }

        @Override
        public String getTaskCode() {
            return taskCode;
        }

        @Override
        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        @Override
        public String getTaskDesc() {
            return taskDesc;
        }

        @Override
        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        @Override
        public String getTaskName() {
            return taskName;
        }

        @Override
        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public String getTaskParent() {
            return taskParent;
        }

        @Override
        public void setTaskParent(String taskParent) {
            this.taskParent = taskParent;
        }

        @Override
        public String getTaskState() {
            return taskState;
        }

        @Override
        public void setTaskState(String taskState) {
            this.taskState = taskState;
        }

        @Override
        public String getTaskParentName() {
            return taskParentName;
        }

        @Override
        public void setTaskParentName(String taskParentName) {
            this.taskParentName = taskParentName;
        }

        @Override
        public long getGroupId() {
            return mId;
        }

        @Override
        public boolean isSectionHeader() {
            return false;
        }

        @Override
        public String getText() {
            return "";
        }

        @Override
        public void setPinned(boolean pinnedToSwipeLeft) {
            mPinned = pinnedToSwipeLeft;
        }

        @Override
        public boolean isPinned() {
            return mPinned;
        }

        public boolean isWhite() {
            return isWhite;
        }

        public void setIsWhite(boolean isWhite) {
            this.isWhite = isWhite;
        }

        public boolean isButton() {
            return isButton;
        }

        public void setIsButton(boolean isButton) {
            this.isButton = isButton;
        }

        /**
         * Returns 0, 1, 2 and so on in turn; setmNextChildId can move the counter.
         */
        public long generateNewChildId() {
            long id = mNextChildId;
            mNextChildId += 1;
            return id;
        }
    }

    /**
     * Child row holding one post's fields; its id is set at construction, and setmId and
     * setChildId both overwrite the same field.
     */
    public static final class TaskChildData extends AbstractExpandableDataProvider.ChildData {

        private String imgUrl;
        private String postContent;
        private String postTitle;
        private String postUmengId;
        private String pageNo;
        private String sysKeyId;
        private String totalPage;
        private boolean mPinned;
        private long mId;

        TaskChildData(long id) {
            mId = id;
        }

        public long getmId() {
            return mId;
        }

        public void setmId(long mId) {
            this.mId = mId;
        }

        public boolean ismPinned() {
            return mPinned;
        }

        public void setmPinned(boolean mPinned) {
            this.mPinned = mPinned;
        }

        @Override
        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String getPostContent() {
            return postContent;
        }

        public void setPostContent(String postContent) {
            this.postContent = postContent;
        }

        @Override
        public String getPostTitle() {
            return postTitle;
        }

        public void setPostTitle(String postTitle) {
            this.postTitle = postTitle;
        }

        @Override
        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        @Override
        public String getPostUmengId() {
            return postUmengId;
        }

        public void setPostUmengId(String postUmengId) {
            this.postUmengId = postUmengId;
        }

        @Override
        public String getPageNo() {
            return pageNo;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        @Override
        public String getSysKeyId() {
            return sysKeyId;
        }

        public void setSysKeyId(String sysKeyId) {
            this.sysKeyId = sysKeyId;
        }

        @Override
        public long getChildId() {
            return mId;
        }

        @Override
        public String getText() {
            return "";
        }


        @Override
        public void setPinned(boolean pinnedToSwipeLeft) {
            mPinned = pinnedToSwipeLeft;
        }

        @Override
        public boolean isPinned() {
            return mPinned;
        }

        public void setChildId(long id) {
            this.mId = id;
        }
    }

    /**
     * 任务完成，tk 为对应的 group
     */
    private void completeTaskToServer(Pair<GroupData, List<ChildData>> tk, String type) {
        // The caller has already moved or removed the row, and this method only reports it.
        // taskCode is appended to "", so a null code is sent as the text "null". The type is "" on
        // the completion paths and "1" when the row is moved back to the top.
        Map<String, String> params = new LinkedHashMap<>();
        String token = (String) MySPUtils.get(context, "token", "");
        params.put("taskCode", tk.first.getTaskCode() + "");
        params.put("type", type);
        String data = JsonUtils.mapToJson(params);

        //加密data
        String postdata = EncryptUtils.encodeStr(data);
        //签名sign

        String postsign = MD5Utils.sign(postdata, "YOUR_APP_SECRET");
        Params requestParams = new Params();
        requestParams.put("serviceId", "S_03_06");
        requestParams.put("data", postdata);
        requestParams.put("sign", postsign);
        // Success only logs. An error code shows the server message and a failed signature check
        // shows a fixed toast, but the local list is not changed back in either case.
        request.post("http://api.example/app/accept", token, requestParams, new TaskRequestCallback(context) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String json = (String) result.get("result");
                GBase taskJson = new Gson().fromJson(json, GBase.class);

                boolean verified = MD5Utils.verify(taskJson.getData(), taskJson.getSign(), "YOUR_APP_SECRET");
                if (verified) {
                    String task = EncryptUtils.decodeStr(taskJson.getData());
                    TaskSortBean taskSort = new Gson().fromJson(task, TaskSortBean.class);
                    switch (taskSort.getCode()) {
                        case 10000:
                            Log.i("0306", "onComplete: 任务完成");
                            break;
                        default:
                            MyToastUtils.showShort(DateExpandableDataProvider.this.context, taskSort.getMsg());
                            break;
                    }

                } else {
                    ToastUtils.showShort(DateExpandableDataProvider.this.context, "验证有误");
                }
            }
        });
    }


    /**
     * 任务删除
     */
    private void deleteTaskToServer( Pair<GroupData, List<ChildData>> tk) {
        // Same encode, sign and post sequence as the fetch, under service S_03_08 and with only
        // the task code.
        String token = (String) MySPUtils.get(context, "token", "");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("taskCode", tk.first.getTaskCode() + "");
        String data = JsonUtils.mapToJson(params);

        //加密data
        String postdata = EncryptUtils.encodeStr(data);
        //签名sign
        String postsign = MD5Utils.sign(postdata, "YOUR_APP_SECRET");
        Params requestParams = new Params();
        requestParams.put("serviceId", "S_03_08");
        requestParams.put("data", postdata);
        requestParams.put("sign", postsign);
        // Reply handling matches completeTaskToServer: a log on success, a toast on an error code
        // or a failed signature.
        request.post("http://api.example/app/accept", token, requestParams, new TaskRequestCallback(context) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String json = (String) result.get("result");
                GBase taskJson = new Gson().fromJson(json, GBase.class);

                boolean verified = MD5Utils.verify(taskJson.getData(), taskJson.getSign(), "YOUR_APP_SECRET");
                if (verified) {
                    String task = EncryptUtils.decodeStr(taskJson.getData());
                    TaskSortBean taskSort = new Gson().fromJson(task, TaskSortBean.class);
                    switch (taskSort.getCode()) {
                        case 10000:
                            Log.i("0308", "onComplete: 删除完成");
                            break;
                        default:
                            MyToastUtils.showShort(DateExpandableDataProvider.this.context, taskSort.getMsg());
                            break;
                    }

                } else {
                    ToastUtils.showShort(DateExpandableDataProvider.this.context, "验证有误");
                }
            }
        });
    }
}
