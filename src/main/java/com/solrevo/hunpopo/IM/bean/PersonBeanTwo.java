/*
 * Holds one contact's data without extending ComparableContact. The name, user id, avatar path and
 * app key are stored in this class alongside the group, phone, signature, description, status and
 * helper fields. The constructor copies all fourteen arguments into fields. Each field then has a
 * plain getter and setter. The user id getter is spelled getUserid, unlike the getUserId that the
 * adapters call on PersonBean.
 */
package com.solrevo.hunpopo.IM.bean;

public class PersonBeanTwo {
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

    /**
     * Every argument is stored as given. A null argument therefore leaves the field null instead
     * of the empty string from its initializer.
     */
    public PersonBeanTwo(String showName, String userid, String avatarPath, String signatures, String appKey, String groupId, String groupName, String phone, String miaoshu, String zhuangtai, int num, String helperId, String helperTp, String helperOrder) {
        this.groupId = groupId;
        this.phone = phone;
        this.groupName = groupName;
        this.miaoshu = miaoshu;
        this.signatures = signatures;
        this.zhuangtai = zhuangtai;
        this.num = num;
        this.userid = userid;
        this.appKey = appKey;
        this.avatarPath = avatarPath;
        this.showName = showName;
        this.helperId = helperId;
        this.helperTp = helperTp;
        this.helperOrder = helperOrder;
    }

    /**
     * Java runs these initializers before the constructor body, so the constructor's values always
     * replace the empty strings.
     */
    private String userid = "";// 联系人id,也可以是userid，uniqualkey,tbid等唯一能识别用户身份的字段
    private String appKey = "";// 对应用户的appkey
    private String avatarPath = "";// 用户头像地址
    private String showName = "";// 要显示的名字，可以是姓名，昵称等

    /**
     * Spelled getUserid with a lowercase d, so code written against PersonBean's getUserId will
     * not compile against this class.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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
