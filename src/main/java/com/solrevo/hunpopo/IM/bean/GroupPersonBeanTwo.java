/*
 * Holds one group of the helper list and makes it sortable by its order value, so sorting a list
 * of these puts smaller orders first.
 */
package com.solrevo.hunpopo.IM.bean;

import java.util.List;

/**
 * 帮手列表的一组：帮手类型名称、该类型下的帮手，以及组的排序值（小的在前）。
 */
public class GroupPersonBeanTwo implements Comparable<GroupPersonBeanTwo> {

    private String groupName;
    private List<PersonBean> personList;
    private int order;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<PersonBean> getPersonList() {
        return personList;
    }

    public void setPersonList(List<PersonBean> personList) {
        this.personList = personList;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(GroupPersonBeanTwo another) {
        // Compares explicitly instead of subtracting, so very far-apart values cannot overflow
        // int; for example, order 3 against 5 gives -1, and equal orders give 0.
        return order < another.order ? -1 : (order == another.order ? 0 : 1);
    }
}
