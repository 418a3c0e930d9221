/*
 * Extends GBaseJson with a single date field kept as text and passed through its accessors
 * unchanged.
 */
package com.solrevo.hunpopo.bean;

import com.solrevo.hunpopo.bean.GBean.GBaseJson;

public class SetWeedingTimeBean  extends GBaseJson{
    /**
     * marryDate : 2015-01-09
     */

    private String marryDate;


    public String getMarryDate() {
        return marryDate;
    }

    public void setMarryDate(String marryDate) {
        this.marryDate = marryDate;
    }
}
