/*
 * Data holder for a server response that carries a list of posts. It extends GBaseJson. Each
 * PostListEntity holds one post's ids, title, content, two counters, creator and updater ids, and
 * timestamps, all as plain fields with setters and getters and no checks. postList stays null
 * until it is set.
 */
package com.solrevo.hunpopo.community.comm;

import com.solrevo.hunpopo.bean.GBean.GBaseJson;

import java.util.List;

public class CommFeedReadCountBean extends GBaseJson {

    /**
     * This is null until setPostList is called, so callers should check it before iterating.
     */
    private List<PostListEntity> postList;

    public void setPostList(List<PostListEntity> postList) {
        this.postList = postList;
    }

    public List<PostListEntity> getPostList() {
        return postList;
    }

    /**
     * Because the class is static, it can be created without an instance of the enclosing bean.
     */
    public static class  PostListEntity {

        private String classId;
        private String createTime;
        private String createUser;
        private String postContent;
        /**
         * The server post id is an int here, while the Umeng-side id is a String in postUmengId.
         */
        private int postId;
        private String postTitle;
        private String postUmengId;
        /**
         * reCount and readCount are two separate counters, each stored and returned as given.
         */
        private int reCount;
        private int readCount;
        private String updateTime;
        private String updateUser;
        private String userId;
        /**
         * The element type is left open, so callers must cast the elements themselves.
         */
        private List<?> postArray;

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setCreateTime(String createTime) {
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

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setPostArray(List<?> postArray) {
            this.postArray = postArray;
        }

        public String getClassId() {
            return classId;
        }

        /**
         * The value is stored as a String but returned as Object, so callers need a cast or
         * toString to use it as text.
         */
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

        /**
         * Same as getCreateTime: a String is returned through an Object type.
         */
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
