/*
 * Holds one contact for the address book. SortAdapter shows its name and info, and both
 * SortAdapter and PinyinComparator group rows by the first char of sortLetters.
 */
package com.solrevo.hunpopo.IM.bean.phone;

/**
 * 手机通讯录的一个联系人：姓名、号码（info）和排序用的首字母（A-Z 或 #）。
 */
public class SortModel {

    private String name;
    private String info;
    /**
     * Read through its first char by SortAdapter and compared by PinyinComparator, so it must be
     * set and non-empty before the model is sorted or shown.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
