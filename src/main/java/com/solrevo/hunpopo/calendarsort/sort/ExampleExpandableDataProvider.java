/*
 * Loads tasks from the server and keeps them in taskData, the row list behind an expandable task
 * list. The list is laid out as the outOfDataList tasks, then the unCompletedTaskList tasks, then
 * two placeholder rows, then the completedTaskList tasks. Each task fills two adjacent group rows
 * with the same fields. Each of those rows holds a dot child, a number child and then one child
 * per post, or only child 0 when the task has no posts. The adapter-facing methods read and
 * reorder taskData. removeGroupItem moves a task's row pair between the unfinished and completed
 * sections, and deleteGroupItem drops the pair; both report the change with the same
 * encode-and-sign scheme getData uses. Loading is asynchronous, so counts and positions describe
 * the list as constructed until the response has been applied.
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
import com.solrevo.hunpopo.callback.IMRequestCallback;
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

public class ExampleExpandableDataProvider extends AbstractExpandableDataProvider {
    /**
     * Only undoGroupRemoval and undoChildRemoval read or write this list; every other method here
     * works on taskData.
     */
    private List<Pair<GroupData, List<ChildData>>> mData;

    /**
     * One Pair per group row, holding the group and its children list; the two placeholder rows
     * have a null list. getData appends to it, while removeGroupItem, deleteGroupItem and
     * moveGroupItem reorder it in place.
     */
    private List<Pair<GroupData, List<ChildData>>> taskData=new LinkedList<>();

    // for undo group item
    private Pair<GroupData, List<ChildData>> mLastRemovedGroup;
    /**
     * -1 means no position is recorded; undoGroupRemoval treats this or any out-of-range value as
     * "append at the end".
     */
    private int mLastRemovedGroupPosition = -1;
    /**
     * These three lists hold the lists from the latest successful load response, kept as received:
     * tasks1, tasks3 and tasks2 respectively.
     */
    private List<TaskSortOne.DataEntity.TasksEntity> unCompletedTaskList;
    private List<TaskSortOne.DataEntity.TasksEntity> completedTaskList;
    private List<TaskSortOne.DataEntity.TasksEntity> outOfDataList;

    private BaseRequest request=new BaseRequest();
    /**
     * Set by removeGroupItem to the new index of the second row of the task pair it last moved;
     * stays -1 until the first move.
     */
    private int coolapseGroupPositon=-1;
    private Context context;

    // for undo child item
    private long mLastRemovedChildParentGroupId = -1;
    /**
     * Child position before removal, paired with the parent group id above; -1 when no child
     * removal is pending.
     */
    private int mLastRemovedChildPosition = -1;
    private ChildData mLastRemovedChild;

    /**
     * The context is stored before getData runs, because getData reads the token with it and its
     * callback shows toasts with it. The request is asynchronous, so taskData is still empty when
     * the constructor returns.
     */
    public ExampleExpandableDataProvider(Context context,String sortCode) {
        this.context=context;
        getData(sortCode);
    }

    @Override
    public List<Pair<GroupData, List<ChildData>>> getTaskData() {
        return taskData;
    }

    public void setTaskData(List<Pair<GroupData, List<ChildData>>> taskData) {
        this.taskData = taskData;
    }

    @Override
    public List<TaskSortOne.DataEntity.Feeds> getFeedPosts() {
        return null;
    }


    @Override
    public int getGroupCount() {
        return taskData == null ? 0 : taskData.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Placeholder rows carry a null children list, so they report zero children instead of
        // failing.
        return taskData == null || taskData.get(groupPosition).second == null ? 0 : taskData.get(groupPosition).second.size();
    }

    @Override
    public GroupData getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        return taskData == null ? null : taskData.get(groupPosition).first;
    }

    @Override
    public ChildData getChildItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        if (taskData == null) {
            return null;
        } else {
            final List<ChildData> children = taskData.get(groupPosition).second;
            if (childPosition < 0 || childPosition >= children.size()) {
                throw new IndexOutOfBoundsException("childPosition = " + childPosition);
            }

            return children.get(childPosition);
        }
    }

    @Override
    public void moveGroupItem(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition == toGroupPosition) {
            return;
        }
       if(taskData !=null){
           final Pair<GroupData, List<ChildData>> item = taskData.remove(fromGroupPosition);
           taskData.add(toGroupPosition, item);

       }
    }

    @Override
    public void nextChildeGroup(int groupPosition, List<TaskSortOne.DataEntity.Feeds> f) {
        final Pair<GroupData, List<ChildData>> group = taskData.get(groupPosition);
        //移除掉上拉加载的空数据
        group.second.remove(2);
        //查看移除之后有没有数据
        if (2 < group.second.size() ) {
            group.second.remove(2);
        }

        //插入新添加的数据
        //先插入卡片部分
        for (int i = 0; i < f.size(); i++) {
            // getPageNo yields a String (it also feeds setPageNo), so pageNo+i concatenates before
            // parsing. Page "2" with i=1 gives "21" and id 21, and a non-numeric page makes
            // Long.valueOf throw NumberFormatException.
            TaskChildData tc = new TaskChildData(Long.valueOf(f.get(i).getPageNo()+i));
            tc.setImgUrl(f.get(i).getImgUrl());
            tc.setPostContent(f.get(i).getPostContent());
            tc.setPostTitle(f.get(i).getPostTitle());
            tc.setPostUmengId(f.get(i).getPostUmengId());
            tc.setSysKeyId(f.get(i).getSysKeyId());
            tc.setPageNo(f.get(i).getPageNo());
            tc.setTotalPage(f.get(i).getTotalPage());
            // The offset of 2 keeps the dot and number children ahead of the inserted posts.
            group.second.add(i+2, tc);
        }

    }

    @Override
    public void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {

    }

    @Override
    public void deleteGroupItem(int groupPosition) {
        if (taskData != null) {
            final Pair<GroupData, List<ChildData>> item = taskData.remove(groupPosition);
            //从sever端删除Task
            deleteTaskToServer(item);
            // The server request returns immediately, so the local rows are gone whether or not
            // the server later accepts the delete.
            taskData.remove(groupPosition - 1);
        }
    }

    @Override
    public int getGoneTaskNo() {
        return 0;
    }

    @Override
    public void removeGroupItem(int groupPosition) {
        int num = getUnCompletedNo();

        // 1 表示 如果是位于进行中任务 会出现两个空白卡片 所以剪掉
        if (groupPosition > num + 1) {
            final Pair<GroupData, List<ChildData>> item = taskData.remove(groupPosition);
            // Removing groupPosition first leaves groupPosition-1 in place, so this takes the
            // pair's first row.
            final Pair<GroupData, List<ChildData>> items = taskData.remove(groupPosition - 1);
            //修改已完成为未完成
            item.first.setNativeState("1");
            items.first.setNativeState("1");

            //把数据完成情况修改到server
            completeTaskToServer(items, "" + items.first.getNativeState());

            // getOrder runs after the pair has been removed, so its bound excludes the moving
            // rows. For example, unfinished dates [d1,d1,d3,d3] and a completed pair dated d2 at
            // rows 6 and 7, with d1<d2<d3: acting on row 7 gives i=2, so the pair lands at rows 2
            // and 3 and coolapseGroupPositon is 3.
            int i = getOrder(taskData, item);
            Log.i("chunzhen","return i:__"+i);
            //结束删除动画后折叠group
            coolapseGroupPositon = i + 1;

            // Inserting item and then items at the same index leaves items first, which restores
            // the pair's original order.
            taskData.add(i, item);
            taskData.add(i, items);

        } else {
            // num was counted before the removal, so once the pair is gone the placeholders sit at
            // num-2 and num-1 and index num is the first completed row. Example: num=6 and the
            // user acts on row 3. Rows 3 and 2 are removed, the placeholders shift to 4 and 5, the
            // pair lands at rows 6 and 7, and coolapseGroupPositon is 7.
            final Pair<GroupData, List<ChildData>> item = taskData.remove(groupPosition);
            final Pair<GroupData, List<ChildData>> items = taskData.remove(groupPosition - 1);
            //把未完成修改为完成
            item.first.setNativeState("3");
            items.first.setNativeState("3");
            //把数据完成情况修改到server
            completeTaskToServer(item, "");
            taskData.add(num, item);
            taskData.add(num, items);
            //结束删除动画后折叠group
            coolapseGroupPositon = num + 1;
        }

    }

    /**
     * Returns where a task belongs among the unfinished rows at the top: the first index whose
     * DateUtils.getIntData value of planFinishDate is at least the task's value. When no index
     * qualifies it returns getUnCompletedNo(), the slot just before the placeholders; ties go
     * before existing rows. Both rows of a pair share one date, so with pairs starting at index 0
     * a match falls on a pair's first row. On ParseException it returns the index reached so far,
     * which is 0 when the task's own date fails to parse.
     */
    private int getOrder(List<Pair<GroupData, List<ChildData>>> taskData, Pair<GroupData, List<ChildData>> item) {
        int i=0;
        try {
            long l = DateUtils.getIntData(item.first.getPlanFinishDate());
            for ( i = 0; i < getUnCompletedNo(); i++) {
                long ls = DateUtils.getIntData(taskData.get(i).first.getPlanFinishDate());
                if (l <= ls) {
                    return i;
                }
            }
            return i;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public void removeChildItem(int groupPosition, int childPosition) {
        mLastRemovedChild = taskData.get(groupPosition).second.remove(childPosition);
        mLastRemovedChildParentGroupId = taskData.get(groupPosition).first.getGroupId();
        mLastRemovedChildPosition = childPosition;
        mLastRemovedGroup = null;
        mLastRemovedGroupPosition = -1;
    }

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
     * Clamps the saved position into [0, mData.size()], so -1 or a stale index appends at the end.
     * It then clears the record so the same group cannot be inserted twice.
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
     * Finds the parent by group id rather than by position. If no group has that id, the record is
     * kept and NO_EXPANDABLE_POSITION is returned; otherwise the child position is clamped the
     * same way as in undoGroupRemoval.
     */
    private long undoChildRemoval() {
        Pair<GroupData, List<ChildData>> group = null;
        int groupPosition = -1;

        // find the group
        for (int i = 0; i < mData.size(); ++i) {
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

    @Override
    public int getUnCompletedNo() {
        final int count;
        if (taskData == null) {
            count = 0;
        } else {
            int a = 0;
            for (int i = 0; i < taskData.size(); i++) {
                if (taskData.get(i).first != null) {
                    if ("3".equals(taskData.get(i).first.getNativeState())) {
                        a++;
                    }
                }
            }
            count = taskData.size() - 2 - a;
        }
        return count;
    }

    @Override
    public int getCompletedNo() {
        final int count;
        if (taskData == null) {
            count = 0;
        } else {
            int a = 0;
            for (int i = 0; i < taskData.size(); i++) {
                if (taskData.get(i).first != null) {
                    if ("3".equals(taskData.get(i).first.getNativeState())) {
                        a++;
                    }
                }
            }
            count = a;
        }
        return count;
    }
    @Override
    public int getUpDateNo() {
        final int count;
        if (taskData == null) {
            count = 0;
        } else {
            int a = 0;
            for (int i = 0; i < taskData.size(); i++) {
                if (taskData.get(i).first != null) {
                    if ("2".equals(taskData.get(i).first.getNativeState())) {
                        a++;
                    }
                }
            }
            count = a;
        }
        return count;
    }


    /**
     * The payload is the JSON of type, DATE and taskCode, encoded with EncryptUtils and signed
     * with MD5Utils. The encoded data and signature are posted under serviceId S_03_05 with the
     * stored token. The response is read in reverse: its signature is checked first, and a
     * response that fails the check is dropped without any message.
     */
    public void getData(String sortCode) {
        //拿token
        Map<String, String> map = new LinkedHashMap<>();
        String token = (String) MySPUtils.get(context,"token","");
        map.put("type", "SORT");
        map.put("DATE", "");
        map.put("taskCode",sortCode);
        String mapString = JsonUtils.mapToJson(map);
        String postData = EncryptUtils.encodeStr(mapString);
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        Params params = new Params();
        params.put("serviceId", "S_03_05");
        params.put("data", postData);
        params.put("sign", postSign);
        // onComplete runs after the constructor has returned, which is the only point where
        // getData fills taskData.
        request.post("http://api.example/app/accept", token, params, new IMRequestCallback(context){
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");
                GBase gBase = new Gson().fromJson(data, GBase.class);
                boolean verified = MD5Utils.verify(gBase.getData(), gBase.getSign(), "YOUR_SIGN_KEY");
                if (verified) {
                    String json = EncryptUtils.decodeStr(gBase.getData());
                    TaskSortOne taskList = new Gson().fromJson(json, TaskSortOne.class);
                    switch (taskList.getCode()) {
                        case 10000:
                            if(taskList.getData()==null){
                                return;
                            }
                            unCompletedTaskList = taskList.getData().getTasks1();
                            completedTaskList = taskList.getData().getTasks3();
                            outOfDataList = taskList.getData().getTasks2();
                            // a tracks the id the next block starts from, not a list position.
                            // Each addToTaskData return is one past the id after its block's last
                            // id, and the +1 adds another, so ids stay distinct. Example: one
                            // outOfDataList task gets ids 0 and 1 and returns 3. Two unfinished
                            // tasks then take ids 4-7 and return 9, the placeholders get 11 and
                            // 12, and completed tasks start at 13.
                            int a = 0;
                            if (outOfDataList != null && outOfDataList.size() != 0) {
                                a = addToTaskData(outOfDataList, 0);
                            }

                            if (unCompletedTaskList != null && unCompletedTaskList.size() != 0) {
                                a = addToTaskData(unCompletedTaskList, a + 1);
                            }

                            a = addTwoButton(a + 1);
                            a++;
                            if (completedTaskList != null && completedTaskList.size() != 0) {
                                addToTaskData(completedTaskList, a);
                            }
                            if (taskData.size() > 2 && onNetLoadedLitener != null) {//保证超出空行前面有东西; no listener once its list was replaced
                                onNetLoadedLitener.onNetLoaded();
                            }
                            break;
                        default:
                            // Any code other than 10000 only shows the server's message; taskData
                            // is left as it was.
                            MyToastUtils.showShort(context,taskList.getMsg());
                            break;
                    }


                }
            }
        });

    }

    /**
     * Appends two rows per task, both built from list.get(i/2), so rows i and i+1 (i even) are
     * twins with ids num+i and num+i+1; both parity branches compute the same id. Returns
     * list.size()*2+num+1: three tasks from num 4 take ids 4-9 and return 11. nativeState starts
     * equal to the server's taskState.
     */
    public int addToTaskData(List<TaskSortOne.DataEntity.TasksEntity> list, int num) {
        for (int i = 0; i < list.size() * 2; i++) {
            final long groupId;
            if(i%2==0){
                groupId=i+num;
            }else{
                groupId=i+num;
            }
            TaskGroupData tg = new TaskGroupData(groupId);
            tg.setFinishDate(list.get(i/2).getFinishDate());
            tg.setTaskCode(list.get(i/2).getTaskCode());
            tg.setPlanFinishDate(list.get(i/2).getPlanFinishDate());
            tg.setPlanId(list.get(i/2).getPlanId());
            tg.setTaskDesc(list.get(i/2).getTaskDesc());
            tg.setTaskName(list.get(i/2).getTaskName());
            tg.setTaskParent(list.get(i/2).getTaskParent());
            tg.setTaskParentName(list.get(i/2).getTaskParentName());
            tg.setTaskState(list.get(i/2).getTaskState());
            tg.setNativeState(list.get(i/2).getTaskState());
            //获得排序号
            try {
                // order is taken from finishDate; on ParseException it keeps its initial 0.
                tg.setOrder(DateUtils.getIntData(list.get(i/2).getFinishDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            final List<ChildData> children = new ArrayList<>();
            List<TaskSortOne.DataEntity.Feeds> f = list.get(i/2).getPosts();
            //判断卡片是否为空
            if (list.get(i/2).getPosts().size() == 0) {
                children.add(new TaskChildData(0));
            } else {
                //添加点卡片
                children.add(new TaskChildData(0));
                //添加数字
                children.add(new TaskChildData(1));
                //添加卡片
                for (int j = 0; j < f.size(); j++) {
                    TaskChildData tc = new TaskChildData(j+2);
                    tc.setImgUrl(f.get(j).getImgUrl());
                    tc.setPostContent(f.get(j).getPostContent());
                    tc.setPostTitle(f.get(j).getPostTitle());
                    tc.setPostUmengId(f.get(j).getPostUmengId());
                    tc.setSysKeyId(f.get(j).getSysKeyId());
                    tc.setPageNo(f.get(j).getPageNo());
                    tc.setTotalPage(f.get(j).getTotalPage());
                    children.add(tc);
                }
            }
            taskData.add(new Pair<GroupData, List<ChildData>>(tg, children));
        }
        return list.size() * 2 + num + 1;
    }

    /**
     * Appends the two placeholder rows with ids i+1 and i+2 and null children, both built with
     * isWhite true and isButton false. Returns the last id used, from which getData continues
     * numbering.
     */
    public int addTwoButton(int i) {
        TaskGroupData tgWhite = new TaskGroupData(i + 1, true, false);
        TaskGroupData tgButton = new TaskGroupData(i + 2, true, false);
        taskData.add(new Pair<GroupData, List<ChildData>>(tgWhite, null));
        taskData.add(new Pair<GroupData, List<ChildData>>(tgButton, null));
        return i + 2;
    }

    /**
     * Posts taskCode and the given type under serviceId S_03_06. The caller has already changed
     * taskData, and the response only shows a toast, on a failed signature check or a code other
     * than 10000; nothing in the list is rolled back.
     */
    private void completeTaskToServer(Pair<GroupData, List<ChildData>> tk,String s) {
        String token = (String) MySPUtils.get(context, "token", "");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("taskCode", "" + tk.first.getTaskCode());
        map.put("type", s);
        String mapString = JsonUtils.mapToJson(map);
        String postData = EncryptUtils.encodeStr(mapString);
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        Params params = new Params();
        params.put("serviceId", "S_03_06");
        params.put("data", postData);
        params.put("sign", postSign);
        request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(context) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");
                GBase gBase = new Gson().fromJson(data, GBase.class);
                boolean verified = MD5Utils.verify(gBase.getData(), gBase.getSign(), "YOUR_SIGN_KEY");
                if (!verified) {
                    ToastUtils.showShort(context,"验证有误");
                } else {
                    String json = EncryptUtils.decodeStr(gBase.getData());
                    TaskSortBean taskList = new Gson().fromJson(json, TaskSortBean.class);
                    switch (taskList.getCode()) {
                        case 10000:
                            break;
                        default:
                            MyToastUtils.showShort(context,taskList.getMsg());
                            break;
                    }

                }
            }
        });

    }
    /**
     * The same exchange as completeTaskToServer, but the payload holds only taskCode and the
     * serviceId is S_03_08.
     */
    private void deleteTaskToServer(Pair<GroupData, List<ChildData>> tk) {
        String token = (String) MySPUtils.get(context, "token", "");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("taskCode", "" + tk.first.getTaskCode());
        String mapString = JsonUtils.mapToJson(map);
        String postData = EncryptUtils.encodeStr(mapString);
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        Params params = new Params();
        params.put("serviceId", "S_03_08");
        params.put("data", postData);
        params.put("sign", postSign);
        request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(context) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");
                GBase gBase = new Gson().fromJson(data, GBase.class);
                boolean verified = MD5Utils.verify(gBase.getData(), gBase.getSign(), "YOUR_SIGN_KEY");
                if (!verified) {
                    ToastUtils.showShort(context,"验证有误");
                } else {
                    String json = EncryptUtils.decodeStr(gBase.getData());
                    TaskSortBean taskList = new Gson().fromJson(json, TaskSortBean.class);
                    switch (taskList.getCode()) {
                        case 10000:
                            break;
                        default:
                            MyToastUtils.showShort(context,taskList.getMsg());
                            break;
                    }

                }
            }
        });

    }

    /**
     * Group with a fixed id and text. generateNewChildId hands out 0, 1, 2 and so on, counting
     * separately for each instance.
     */
    public static final class ConcreteGroupData extends GroupData {

        private final long mId;
        private final String mText;
        private long mNextChildId;
        private boolean mPinned;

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
            final long id = mNextChildId;
            mNextChildId += 1;
            return id;
        }
    }

    /**
     * Group row for a task or a placeholder: addToTaskData builds task rows with the one-argument
     * constructor and addTwoButton builds placeholders with the three-argument one. getGroupId
     * returns the id given at construction.
     */
    public static final class TaskGroupData extends GroupData {

        private final long mId;
        private long mNextChildId;
        private boolean mPinned;

        private boolean isWhite;
        private boolean isButton;
        private String planId;
        private String taskName;
        private String taskDesc;
        private String taskState;
        private String taskCode;
        private String planFinishDate;
        private String finishDate;
        private String taskParentName;
        private String taskParent;
        /**
         * Filled from finishDate by addToTaskData; stays 0 when the date fails to parse.
         */
        private long order;
        TaskGroupData(long id) {
            mId = id;
            mNextChildId = 0;
        }
        TaskGroupData(long id,boolean isWhite,boolean isButton) {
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

        public long generateNewChildId() {
            final long id = mNextChildId;
            mNextChildId += 1;
            return id;
        }
    }

    /**
     * Child row whose id comes from its builder: addToTaskData uses 0 for the dot, 1 for the
     * number and j+2 for posts, while nextChildeGroup parses the id from the page number and
     * offset. setmId and setChildId both overwrite the value getChildId returns.
     */
    public static final class TaskChildData extends ChildData {
        private long mId;
        private boolean mPinned;
        private String imgUrl;
        private String postContent;
        private String postTitle;
        private String postUmengId;
        private String pageNo;
        private String totalPage;
        private String sysKeyId;

        TaskChildData(long id) {
            mId = id;
        }
        public long getmId() {
            return mId;
        }

        @Override
        public String getTotalPage() {
            return totalPage;

        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        @Override
        public String getSysKeyId() {
            return sysKeyId;
        }

        public void setSysKeyId(String sysKeyId) {
            this.sysKeyId = sysKeyId;
        }

        @Override
        public String getPageNo() {
            return pageNo;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }
        public void setmId(long mId){
            this.mId=mId;
        }
        public boolean ismPinned(){
            return mPinned;
        }
        public void setmPinned(boolean mPinned){
            this.mPinned=mPinned;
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
        public String getPostUmengId() {
            return postUmengId;
        }

        public void setPostUmengId(String postUmengId) {
            this.postUmengId = postUmengId;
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
        public void setPinned(boolean pinned) {
            mPinned = pinned;
        }

        @Override
        public boolean isPinned() {
            return mPinned;
        }

        public void setChildId(long id) {
            this.mId=id;
        }
    }
}
