/*
 * Holds one bill record as plain mutable fields, each with a get/set pair: record and user ids,
 * bill name, main group, amount, note, operation type, sync flag and creation time. No method
 * checks or converts a value, so null strings and any int are stored as given.
 */
package com.solrevo.hunpopo.widget.giftbook.bean;

/**
 * 账单信息
 */
public class AccountInfo {
    /**
     * id
     */
    private String id;
    /**
     * 	用户id
     */
    private String uId;

    /**
     * 	账单名
     */
    private String aName;

    /**
     * 账单所在的主分组
     */
    private String aGroup;

    /**
     * 账单金额
     */
    private int aMoney;

    /**
     * 账单的备注信息
     */
    private String aInfo;

    /**
     * 账单的操作类型
     */
    private int operation;

    /**
     * 是否已经同步到服务器
     */
    private int isSynchronized;

    /**
     * 	创建时间
     */
    private String createTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public String getaGroup() {
        return aGroup;
    }

    public void setaGroup(String aGroup) {
        this.aGroup = aGroup;
    }

    public int getaMoney() {
        return aMoney;
    }

    /**
     * The amount is a plain int with no range check, so zero and negative values are kept as
     * passed.
     */
    public void setaMoney(int aMoney) {
        this.aMoney = aMoney;
    }

    public String getaInfo() {
        return aInfo;
    }

    public void setaInfo(String aInfo) {
        this.aInfo = aInfo;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    /**
     * The sync flag is an int, not a boolean, and this class gives no meaning to its values, so
     * any int is stored.
     */
    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
