/*
 * Implements the IM SDK's contact interface with a fixed name, id, avatar and app key, plus a
 * signature and an online status that can change.
 */
package com.solrevo.hunpopo.IM.openimui.feature.contact.component;

import com.alibaba.mobileim.contact.IYWContact;

/**
 * 联系人：名称、id、头像、app key 与在线状态（0 为离线），列表的帮手行和 Person 都由它派生。
 */
public class ComparableContact implements IYWContact {

    private final String showName;
    private final String userId;
    private final String avatarPath;
    private final String appKey;
    /**
     * Set only by the five-argument constructor; otherwise it stays null.
     */
    private String signatures;
    private int onlineStatus;

    public ComparableContact(String showName, String userId, String avatarPath, String appKey) {
        this.showName = showName;
        this.userId = userId;
        this.avatarPath = avatarPath;
        this.appKey = appKey;
    }

    /**
     * The signature comes before appKey in this constructor, so an app key passed in the fourth
     * slot would become the signature.
     */
    public ComparableContact(String showName, String userId, String avatarPath, String signatures, String appKey) {
        this(showName, userId, avatarPath, appKey);
        this.signatures = signatures;
    }

    @Override
    public String getShowName() {
        return showName;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    /** 头像地址，与 getAvatarPath 相同 */
    public String getIcon() {
        return avatarPath;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
