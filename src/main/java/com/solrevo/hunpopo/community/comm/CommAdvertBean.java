/*
 * Gson-mapped response holding a numeric code, a message and, under the JSON key data, two image
 * lists: carousel adverts with image, title and link, and plain hot-list images. Gson fills the
 * fields and the getters only read them, so any list or string is null when the JSON lacks it.
 */
package com.solrevo.hunpopo.community.comm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 论坛首页广告与热聚图片（S_04_15 的返回）
 */
public class CommAdvertBean {

    private int code;
    private String msg;
    /**
     * The JSON key is data while the Java field is resultData, so this annotation alone keeps the
     * mapping; renaming the field is harmless as long as the annotation stays.
     */
    @SerializedName("data")
    private ResultDataEntity resultData;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultDataEntity getResultData() {
        return resultData;
    }

    public static class ResultDataEntity {
        private List<TopListEntity> topList;
        private List<HotListEntity> hotList;

        public List<TopListEntity> getTopList() {
            return topList;
        }

        public List<HotListEntity> getHotList() {
            return hotList;
        }

        /** 轮播广告 */
        public static class TopListEntity {
            private String imgUrl;
            private String adTitle;
            private String skipUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public String getSkipUrl() {
                return skipUrl;
            }
        }

        /** 热聚图片 */
        public static class HotListEntity {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
