/*
 * Holds one helper contact as plain string fields with getters and setters. It implements
 * IYWContact so it can be passed to the OpenIM contact API. Person2PersonAdapter reads helperNm
 * for display, userId to open a chat, and readCount for the unread badge.
 */
package com.solrevo.hunpopo.IM.bean.persoon;

import com.alibaba.mobileim.contact.IYWContact;

public class Person2Person implements IYWContact {
    @Override
    public String toString() {
        return "Person2Person{" +
                "helperId='" + helperId + '\'' +
                ", userId='" + userId + '\'' +
                ", helperTp='" + helperTp + '\'' +
                ", helperTpNm='" + helperTpNm + '\'' +
                ", helperNm='" + helperNm + '\'' +
                ", helperTel='" + helperTel + '\'' +
                ", helperDesc='" + helperDesc + '\'' +
                ", helperOrder='" + helperOrder + '\'' +
                ", userImg='" + userImg + '\'' +
                ", isExist='" + isExist + '\'' +
                ", helperUser='" + helperUser + '\'' +
                ", readCount='" + readCount + '\'' +
                '}';
    }

    private String helperId;
    /**
     * IM account id; a null or empty value hides the unread badge in Person2PersonAdapter, and the
     * value is sent as "targetId" when a chat is opened.
     */
    private String userId;
    private String helperTp;
    private String helperTpNm;
    private String helperNm;
    private String helperTel;
    private String helperDesc;

    public String getHelperId() {
        return helperId;
    }

    public void setHelperId(String helperId) {
        this.helperId = helperId;
    }

    /**
     * Implements IYWContact, so the id stored by setUserId is what the OpenIM contact API sees.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getAvatarPath() {
        return null;
    }

    @Override
    public String getShowName() {
        return null;
    }

    private String helperOrder;
    private String userImg;
    private String isExist;
    private String helperUser;
    /**
     * Unread message count kept as a string. When userId is non-empty, the adapter compares it
     * with "0" and parses it with Integer.parseInt, so it must then be non-null and hold decimal
     * digits.
     */
    private String readCount;

    public String getHelperTp() {
        return helperTp;
    }

    public void setHelperTp(String helperTp) {
        this.helperTp = helperTp;
    }

    public String getHelperTpNm() {
        return helperTpNm;
    }

    public void setHelperTpNm(String helperTpNm) {
        this.helperTpNm = helperTpNm;
    }

    public String getHelperNm() {
        return helperNm;
    }

    public void setHelperNm(String helperNm) {
        this.helperNm = helperNm;
    }

    public String getHelperTel() {
        return helperTel;
    }

    public void setHelperTel(String helperTel) {
        this.helperTel = helperTel;
    }

    public String getHelperDesc() {
        return helperDesc;
    }

    public void setHelperDesc(String helperDesc) {
        this.helperDesc = helperDesc;
    }

    public String getHelperOrder() {
        return helperOrder;
    }

    public void setHelperOrder(String helperOrder) {
        this.helperOrder = helperOrder;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public String getHelperUser() {
        return helperUser;
    }

    public void setHelperUser(String helperUser) {
        this.helperUser = helperUser;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }
}
