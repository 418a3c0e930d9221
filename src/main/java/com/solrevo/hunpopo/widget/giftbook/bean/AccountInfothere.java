/*
 * Plain holder for one gift-money row under a group: an id, a name, an integer amount and a
 * remark, each reached through its getter and setter.
 */
package com.solrevo.hunpopo.widget.giftbook.bean;

/**
 * 一条礼金的显示信息（分组下的一行）
 */
public class AccountInfothere {
    private String id;
    private String name;
    private int amount;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
