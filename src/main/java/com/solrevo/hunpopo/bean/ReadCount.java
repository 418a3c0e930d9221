/*
 * Maps a reply whose data holds a list of posts, each with text fields, counters and audit fields.
 * ReadCount carries code, msg and data; DataEntity wraps postList; PostListEntity is one post. All
 * three are plain holders: getters return whatever was set, and nothing is validated or computed.
 */
package com.solrevo.hunpopo.bean;

import java.util.List;

public class ReadCount {
    /**
     * code : 1
     * msg : 获取成功
     */

    private int code;
    /**
     * data is null until set, and getPostList can also return null, so reading a post needs a
     * check at both levels.
     */
    private DataEntity data;
    private String msg;

    /**
     * code and msg are kept as received; nothing in this class interprets code.
     */
    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    public static class DataEntity {
        private List<PostListEntity> postList;

        public void setPostList(List<PostListEntity> postList) {
            this.postList = postList;
        }

        public List<PostListEntity> getPostList() {
            return postList;
        }

        /**
         * Identifiers use mixed types: postId is an int while classId and userId are Strings, so
         * any lookup keyed on them has to use the matching type.
         */
        public static class PostListEntity {
            private String classId;
            /**
             * createTime and updateTime are typed Object, so callers must check the runtime type
             * before converting them to a date or a number.
             */
            private Object createTime;
            private String createUser;
            private String postContent;
            private int postId;
            private String postTitle;
            private String postUmengId;
            /**
             * reCount and readCount are separate counters; neither is derived from the other or
             * from postArray.
             */
            private int reCount;
            private int readCount;
            private Object updateTime;
            private String updateUser;
            private String userId;

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public void setPostContent(String postContent) {
                this.postContent = postContent;
            }

            public void setPostId(int postId) {
                this.postId = postId;
            }

            public void setPostTitle(String postTitle) {
                this.postTitle = postTitle;
            }

            public void setPostUmengId(String postUmengId) {
                this.postUmengId = postUmengId;
            }

            public void setReCount(int reCount) {
                this.reCount = reCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * postArray has a wildcard element type, so elements read back are Object and need a
             * cast. The field is declared after this setter, which has no effect on behavior.
             */
            public void setPostArray(List<?> postArray) {
                this.postArray = postArray;
            }

            private List<?> postArray;

            public String getClassId() {
                return classId;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public String getCreateUser() {
                return createUser;
            }

            public String getPostContent() {
                return postContent;
            }

            public int getPostId() {
                return postId;
            }

            public String getPostTitle() {
                return postTitle;
            }

            public String getPostUmengId() {
                return postUmengId;
            }

            public int getReCount() {
                return reCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public String getUserId() {
                return userId;
            }

            public List<?> getPostArray() {
                return postArray;
            }
        }
    }
}
