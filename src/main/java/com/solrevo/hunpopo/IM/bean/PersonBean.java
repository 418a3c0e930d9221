/*
 * Holds a contact for the chat contact lists, adding group, phone, signature, description and
 * helper fields to what ComparableContact keeps. The constructor passes the name, user id, avatar
 * path and app key to ComparableContact. It stores all other arguments in this class, including
 * the signature. getShowName, getUserId, getAppKey and getOnlineStatus, which the adapters call,
 * are not declared here, so they come from ComparableContact.
 */
package com.solrevo.hunpopo.IM.bean;

import com.solrevo.hunpopo.IM.openimui.feature.contact.component.ComparableContact;

public class PersonBean extends ComparableContact {
    private String groupId;
    private String phone;
    private String groupName;
    private String miaoshu;
    private String zhuangtai;
    private String signatures;
    private int num;
    private String helperId;
    private String helperTp;
    private String helperOrder;

    public PersonBean(String showName, String userid, String avatarPath, String signatures, String appKey,
                      String groupId, String groupName, String phone, String miaoshu, String zhuangtai,
                      int num, String helperId,String helperTp,String helperOrder) {
        // The signature is not passed to the superclass; it is kept in this class's own field and
        // read back through getSignatures.
        super(showName, userid, avatarPath, appKey);

        this.groupId = groupId;
        this.phone = phone;
        this.groupName = groupName;
        this.miaoshu = miaoshu;
        this.signatures = signatures;
        this.zhuangtai = zhuangtai;
        this.num = num;
        this.helperId = helperId;
        this.helperTp = helperTp;
        this.helperOrder = helperOrder;
    }

    private String userid = "";// 联系人id,也可以是userid，uniqualkey,tbid等唯一能识别用户身份的字段
    private String appKey = "";// 对应用户的appkey
    private String avatarPath = "";// 用户头像地址
    private String showName = "";// 要显示的名字，可以是姓名，昵称等

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * When a row is tapped, the adapters pass this value to the chat screen as the phone extra.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * PersonAdapter compares this value with the previous row's group name to decide whether to
     * show a header. The list should therefore be ordered so that each group's contacts sit next
     * to each other.
     */
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getHelperId() {
        return helperId;
    }

    public void setHelperId(String helperId) {
        this.helperId = helperId;
    }

    public String getHelperTp() {
        return helperTp;
    }

    public void setHelperTp(String helperTp) {
        this.helperTp = helperTp;
    }

    public String getHelperOrder() {
        return helperOrder;
    }

    public void setHelperOrder(String helperOrder) {
        this.helperOrder = helperOrder;
    }
}
