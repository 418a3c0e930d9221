/*
 * Wraps a list of GroupPerson groups in a single data field.
 */
package com.solrevo.hunpopo.IM.bean.persoon;

import java.util.List;

public class InfoMessage2 {
    private List<GroupPerson> data;

    public List<GroupPerson> getData() {
        return data;
    }

    public void setData(List<GroupPerson> data) {
        this.data = data;
    }

}
