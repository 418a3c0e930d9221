/*
 * Maps a task-list reply: code and msg at the top level, and a DataEntity holding post entries
 * plus three task lists, each with its own count. Feeds describes one post and is reused by
 * NextFeeds and by each task's nested posts; TasksEntity describes one task. Every class is plain
 * fields with getters and setters and no logic, so whatever fills them decides which fields are
 * set, and unset fields stay null or 0.
 */
package com.solrevo.hunpopo.bean;

import java.util.List;

public class TaskSortOne {
    /**
     * code : 1
     * data : {"posts":[{"imgUrl":"img/20150413/1429153369164.jpg","pageNo":1,"postContent":"广告内容2","postTitle":"广告标题2","postUmengId":"广告2","sysKeyId":2,"totalPage":3},{"imgUrl":"img/20150413/1429153395509.jpg","pageNo":1,"postContent":"广告内容3","postTitle":"广告标题3","postUmengId":"广告3","sysKeyId":3,"totalPage":3},{"imgUrl":"img/20150413/1429153521508.jpg","pageNo":1,"postContent":"广告内容1","postTitle":"广告标题1","postUmengId":"广告1","sysKeyId":1,"totalPage":3}],"tasks3Count":1,"tasks1Count":5,"tasks2Count":5,"tasks1":[{"finishDate":"","order":552,"planFinishDate":"2015-04-14","planId":"1","taskCode":"2.2.1.1.2","taskDesc":"恭喜你完成这项任务，快来看看有什么优惠活动<a href=\"Http://test.example\" target=\"_blank\"></a>请点击这里查看","taskName":"回馈 <a href=\"Http://test.example\" target=\"_blank\">优惠活动</a>","taskParent":"","taskParentName":"","taskState":"0"}],"tasks3":[{"finishDate":"","order":552,"planFinishDate":"2015-04-14","planId":"1","taskCode":"2.2.1.1.2","taskDesc":"恭喜你完成这项任务，快来看看有什么优惠活动<a href=\"Http://test.example\" target=\"_blank\"></a>请点击这里查看","taskName":"回馈 <a href=\"Http://test.example\" target=\"_blank\">优惠活动</a>","taskParent":"","taskParentName":"","taskState":"0"}],"tasks2":[{"finishDate":"","order":552,"planFinishDate":"2015-04-14","planId":"1","taskCode":"2.2.1.1.2","taskDesc":"恭喜你完成这项任务，快来看看有什么优惠活动<a href=\"Http://test.example\" target=\"_blank\"></a>请点击这里查看","taskName":"回馈 <a href=\"Http://test.example\" target=\"_blank\">优惠活动</a>","taskParent":"","taskParentName":"","taskState":"0"}]}
     * msg : 查询成功
     */

    private int code;
    /**
     * data is null until setData is called, so callers check it before reading the lists.
     */
    private DataEntity data;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Groups the three task lists tasks1, tasks2 and tasks3, each with a separate count field. The
     * counts are stored, not computed: in the sample tasks1Count is 5 while tasks1 holds one
     * entry, so a count can exceed the list size and must not be used as an index bound.
     */
    public static class DataEntity {
        /**
         * posts : [{"imgUrl":"img/20150413/1429153369164.jpg","pageNo":1,"postContent":"广告内容2","postTitle":"广告标题2","postUmengId":"广告2","sysKeyId":2,"totalPage":3},{"imgUrl":"img/20150413/1429153395509.jpg","pageNo":1,"postContent":"广告内容3","postTitle":"广告标题3","postUmengId":"广告3","sysKeyId":3,"totalPage":3},{"imgUrl":"img/20150413/1429153521508.jpg","pageNo":1,"postContent":"广告内容1","postTitle":"广告标题1","postUmengId":"广告1","sysKeyId":1,"totalPage":3}]
         * tasks3Count : 1
         * tasks1Count : 5
         * tasks2Count : 5
         * tasks1 : [{"finishDate":"","order":552,"planFinishDate":"2015-04-14","planId":"1","taskCode":"2.2.1.1.2","taskDesc":"恭喜你完成这项任务，快来看看有什么优惠活动<a href=\"Http://test.example\" target=\"_blank\"></a>请点击这里查看","taskName":"回馈 <a href=\"Http://test.example\" target=\"_blank\">优惠活动</a>","taskParent":"","taskParentName":"","taskState":"0"}]
         * tasks3 : [{"finishDate":"","order":552,"planFinishDate":"2015-04-14","planId":"1","taskCode":"2.2.1.1.2","taskDesc":"恭喜你完成这项任务，快来看看有什么优惠活动<a href=\"Http://test.example\" target=\"_blank\"></a>请点击这里查看","taskName":"回馈 <a href=\"Http://test.example\" target=\"_blank\">优惠活动</a>","taskParent":"","taskParentName":"","taskState":"0"}]
         * tasks2 : [{"finishDate":"","order":552,"planFinishDate":"2015-04-14","planId":"1","taskCode":"2.2.1.1.2","taskDesc":"恭喜你完成这项任务，快来看看有什么优惠活动<a href=\"Http://test.example\" target=\"_blank\"></a>请点击这里查看","taskName":"回馈 <a href=\"Http://test.example\" target=\"_blank\">优惠活动</a>","taskParent":"","taskParentName":"","taskState":"0"}]
         */

        private int tasks3Count;
        private int tasks1Count;
        private int tasks2Count;
        /**
         * In the sample each post carries an image path, a title, content, a umeng id and paging
         * values.
         */
        private List<Feeds> posts;
        /**
         * All three lists share TasksEntity, so a task object does not record which list it came
         * from; the list it sits in is the only grouping.
         */
        private List<TasksEntity> tasks1;
        private List<TasksEntity> tasks3;
        private List<TasksEntity> tasks2;

        public void setTasks3Count(int tasks3Count) {
            this.tasks3Count = tasks3Count;
        }

        public void setTasks1Count(int tasks1Count) {
            this.tasks1Count = tasks1Count;
        }

        public void setTasks2Count(int tasks2Count) {
            this.tasks2Count = tasks2Count;
        }

        public void setTasks1(List<TasksEntity> tasks1) {
            this.tasks1 = tasks1;
        }

        public void setTasks3(List<TasksEntity> tasks3) {
            this.tasks3 = tasks3;
        }

        public void setTasks2(List<TasksEntity> tasks2) {
            this.tasks2 = tasks2;
        }

        public void setPosts(List<Feeds> posts) {
            this.posts = posts;
        }

        public List<Feeds> getPosts() {
            return posts;
        }

        public int getTasks3Count() {
            return tasks3Count;
        }

        public int getTasks1Count() {
            return tasks1Count;
        }

        public int getTasks2Count() {
            return tasks2Count;
        }

        public List<TasksEntity> getTasks1() {
            return tasks1;
        }

        public List<TasksEntity> getTasks3() {
            return tasks3;
        }

        public List<TasksEntity> getTasks2() {
            return tasks2;
        }

        /**
         * One post entry. Every field is a String, including pageNo, sysKeyId and totalPage, which
         * the sample holds as numbers. Callers parse them before arithmetic; for the sample's page
         * 1 of 3 they receive the strings 1 and 3.
         */
        public static class Feeds {
            /**
             * imgUrl : img/20150413/1429153369164.jpg
             * pageNo : 1
             * postContent : 广告内容2
             * postTitle : 广告标题2
             * postUmengId : 广告2
             * sysKeyId : 2
             * totalPage : 3
             */

            private String imgUrl;
            private String pageNo;
            private String postContent;
            private String postTitle;
            private String postUmengId;

            public String getPageNo() {
                return pageNo;
            }

            public void setPageNo(String pageNo) {
                this.pageNo = pageNo;
            }

            public String getSysKeyId() {
                return sysKeyId;
            }

            public void setSysKeyId(String sysKeyId) {
                this.sysKeyId = sysKeyId;
            }

            public String getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(String totalPage) {
                this.totalPage = totalPage;
            }

            /**
             * Declaring these two fields after their accessors has no effect on behavior.
             */
            private String sysKeyId;
            private String totalPage;

            /**
             * In the sample this is a relative path beginning with img/, not a full URL.
             */
            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getPostContent() {
                return postContent;
            }

            public void setPostContent(String postContent) {
                this.postContent = postContent;
            }

            public String getPostTitle() {
                return postTitle;
            }

            public void setPostTitle(String postTitle) {
                this.postTitle = postTitle;
            }

            public String getPostUmengId() {
                return postUmengId;
            }

            public void setPostUmengId(String postUmengId) {
                this.postUmengId = postUmengId;
            }
        }

        /**
         * One task row. order is a long, while every other scalar field is a String, including
         * planId and taskState, which the sample holds as 1 and 0, so comparisons against them use
         * string equality.
         */
        public static class TasksEntity {
            /**
             * Kept numeric, so 552 and 1000 compare by value; compared as text, 1000 would sort
             * first.
             */
            private long order;
            /**
             * finishDate :
             * order : 552
             * planFinishDate : 2015-04-14
             * planId : 1
             * taskCode : 2.2.1.1.2
             * taskDesc : 恭喜你完成这项任务，快来看看有什么优惠活动<a href="Http://test.example" target="_blank"></a>请点击这里查看
             * taskName : 回馈 <a href="Http://test.example" target="_blank">优惠活动</a>
             * taskParent :
             * taskParentName :
             * taskState : 0
             * posts : [{"sysKeyId":"2","imgUrl":"img/20150413/1429153369164.jpg","postContent":"广告内容2","postTitle":"广告标题2","postUmengId":"广告2"},{"sysKeyId":"3","imgUrl":"img/20150413/1429153395509.jpg","postContent":"广告内容3","postTitle":"广告标题3","postUmengId":"广告3"},{"sysKeyId":"1","imgUrl":"img/20150413/1429153521508.jpg","postContent":"广告内容1","postTitle":"广告标题1","postUmengId":"广告1"}]
             */

            private String sysKeyId;

            /**
             * Shares its name with the Feeds field; the task sample does not include it, so it may
             * stay null.
             */
            public String getSysKeyId() {
                return sysKeyId;
            }

            public void setSysKeyId(String sysKeyId) {
                this.sysKeyId = sysKeyId;
            }

            public List<Feeds> getPosts() {
                return posts;
            }

            public void setPosts(List<Feeds> posts) {
                this.posts = posts;
            }

            /**
             * Each task can carry its own Feeds list. In the sample these nested posts have
             * sysKeyId, imgUrl, title, content and umeng id but no pageNo or totalPage, so those
             * getters return null for them.
             */
            private List<Feeds> posts;
            /**
             * The sample holds empty text here while planFinishDate holds a date; code that only
             * checks for null will treat the empty value as present.
             */
            private String finishDate;
            private String planFinishDate;
            private String planId;
            /**
             * A dotted path such as 2.2.1.1.2 cannot be parsed as a single number, so it is kept
             * as text.
             */
            private String taskCode;
            /**
             * taskDesc and taskName can contain HTML anchor markup, as the sample shows, so
             * displaying them raw shows the tags.
             */
            private String taskDesc;
            private String taskName;
            /**
             * taskParent and taskParentName are empty strings in the sample, not null.
             */
            private String taskParent;
            private String taskParentName;
            private String taskState;

            public long getOrder() {
                return order;
            }

            public void setOrder(long order) {
                this.order = order;
            }

            public void setFinishDate(String finishDate) {
                this.finishDate = finishDate;
            }

            public void setPlanFinishDate(String planFinishDate) {
                this.planFinishDate = planFinishDate;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public void setTaskDesc(String taskDesc) {
                this.taskDesc = taskDesc;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setTaskParent(String taskParent) {
                this.taskParent = taskParent;
            }

            public void setTaskParentName(String taskParentName) {
                this.taskParentName = taskParentName;
            }

            public void setTaskState(String taskState) {
                this.taskState = taskState;
            }

            public String getFinishDate() {
                return finishDate;
            }

            public String getPlanFinishDate() {
                return planFinishDate;
            }

            public String getPlanId() {
                return planId;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getTaskDesc() {
                return taskDesc;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTaskParent() {
                return taskParent;
            }

            public String getTaskParentName() {
                return taskParentName;
            }

            public String getTaskState() {
                return taskState;
            }

        }
    }
}
