/*
 * Extends TaskBean with a data field holding a flat list of Person2Person contacts.
 */
package com.solrevo.hunpopo.IM.bean.persoon;

import com.solrevo.hunpopo.bean.TaskBean;

import java.util.List;

public class InfoMessagetwo extends TaskBean {
    private List<Person2Person> data;

    public List<Person2Person> getData() {
        return data;
    }

    public void setData(List<Person2Person> data) {
        this.data = data;
    }
}
