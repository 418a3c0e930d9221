/*
 * Maps a feed reply made of a code, a msg and a list of post entries. getData yields TaskSortOne's
 * Feeds items, so pageNo, sysKeyId and totalPage come back as Strings. The nested DataEntity
 * declares the same seven fields with those three as ints, but it is not the element type of data.
 */
package com.solrevo.hunpopo.bean;

import java.util.List;

public class NextFeeds {
    /**
     * code : 1
     * data : [{"imgUrl":"img/20150413/1429153369164.jpg","pageNo":1,"postContent":"广告内容2","postTitle":"广告标题2","postUmengId":"广告2","sysKeyId":2,"totalPage":3},{"imgUrl":"img/20150413/1429153395509.jpg","pageNo":1,"postContent":"广告内容3","postTitle":"广告标题3","postUmengId":"广告3","sysKeyId":3,"totalPage":3},{"imgUrl":"img/20150413/1429153521508.jpg","pageNo":1,"postContent":"广告内容1","postTitle":"广告标题1","postUmengId":"广告1","sysKeyId":1,"totalPage":3}]
     * msg : 查询成功
     */

    private int code;
    private String msg;
    /**
     * Because this uses the same element type as TaskSortOne's posts, code written for those posts
     * can take these items unchanged.
     */
    private List<TaskSortOne.DataEntity.Feeds> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<TaskSortOne.DataEntity.Feeds> data) {
        this.data = data;
    }

    /**
     * Stored as received; the sample shows 1 alongside a success message, but nothing here checks
     * the value.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TaskSortOne.DataEntity.Feeds> getData() {
        return data;
    }

    /**
     * Standalone post record whose pageNo, sysKeyId and totalPage are ints, so paging arithmetic
     * such as pageNo < totalPage (1 < 3 in the sample) needs no parsing.
     */
    public static class DataEntity {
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
        private int pageNo;
        private String postContent;
        private String postTitle;
        private String postUmengId;
        private int sysKeyId;
        private int totalPage;

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPostContent(String postContent) {
            this.postContent = postContent;
        }

        public void setPostTitle(String postTitle) {
            this.postTitle = postTitle;
        }

        public void setPostUmengId(String postUmengId) {
            this.postUmengId = postUmengId;
        }

        public void setSysKeyId(int sysKeyId) {
            this.sysKeyId = sysKeyId;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getPageNo() {
            return pageNo;
        }

        public String getPostContent() {
            return postContent;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public String getPostUmengId() {
            return postUmengId;
        }

        public int getSysKeyId() {
            return sysKeyId;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
