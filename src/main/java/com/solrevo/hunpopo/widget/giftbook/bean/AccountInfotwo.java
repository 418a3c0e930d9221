/*
 * Mutable holder for a grouped bill entry: two ints, a list of AccountInfothere items, upload and
 * changed flags, and the group name. Each field is reached through its get/set pair, with no
 * checks.
 */
package com.solrevo.hunpopo.widget.giftbook.bean;

import java.util.List;

public class AccountInfotwo {
    private int fenshu;
    private int count;
    private List<AccountInfothere> accountInfotheres;
    private boolean needUpload;
    /**
     * 判断该条账单信息是否被修改过
     */
    private boolean ischange;
    /**
     * 所在分组
     */
    private String mGroup;

    public int getFenshu() {
        return fenshu;
    }

    public void setFenshu(int fenshu) {
        this.fenshu = fenshu;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AccountInfothere> getAccountInfotheres() {
        return accountInfotheres;
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show through
     * getAccountInfotheres; null is accepted.
     */
    public void setAccountInfotheres(List<AccountInfothere> accountInfotheres) {
        this.accountInfotheres = accountInfotheres;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public boolean isIschange() {
        return ischange;
    }

    public void setIschange(boolean ischange) {
        this.ischange = ischange;
    }

    public String getmGroup() {
        return mGroup;
    }

    public void setmGroup(String mGroup) {
        this.mGroup = mGroup;
    }
}
