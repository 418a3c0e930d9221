/*
 * Holds one named group of Person2Person contacts with its type name, code and order strings;
 * Person2PersonAdapter shows tpName as a group header and item as that group's children.
 */
package com.solrevo.hunpopo.IM.bean.persoon;

import java.util.List;

public class GroupPerson {
    /**
     * Must be non-null when passed to Person2PersonAdapter, which calls size() on it.
     */
    private List<Person2Person> item;
    private String tpName;
    private String tpCode;
    private String tpOrder;

    public List<Person2Person> getItem() {
        return item;
    }

    public void setItem(List<Person2Person> item) {
        this.item = item;
    }

    public String getTpName() {
        return tpName;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public String getTpCode() {
        return tpCode;
    }

    public void setTpCode(String tpCode) {
        this.tpCode = tpCode;
    }

    public String getTpOrder() {
        return tpOrder;
    }

    public void setTpOrder(String tpOrder) {
        this.tpOrder = tpOrder;
    }
}
