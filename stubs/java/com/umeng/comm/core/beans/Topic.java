/*
 * Stand-in for the community SDK's topic: id, name ("#...#"), desc (the string "null" when it has
 * none), icon (url, may be empty) and isFocused (followed by the logged-in user). RecommendFeedFragment
 * hands it to TopicDetailActivity as the Serializable extra "topic".
 */
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class Topic implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String desc;
    public String icon;
    public boolean isFocused;

    @Override
    public String toString() {
        return "Topic{id=" + id + ", name=" + name + ", isFocused=" + isFocused + "}";
    }
}
