/*
 * Serializable container for two lists of registration records returned together, one for
 * districts and one for registration offices. Both lists start null and are exposed through
 * getters and setters. The serialVersionUID keeps serialized forms compatible.
 */
package com.solrevo.hunpopo.registration.model;

import com.solrevo.hunpopo.bean.BaseBean;
import com.solrevo.hunpopo.registration.ToolsMarriageRegistration;

import java.io.Serializable;
import java.util.List;

/**
 * 婚姻登记数据
 *
 */
public class RegistrationData extends BaseBean implements Serializable {

	private static final long serialVersionUID = -1579618248570090710L;

	private List<ToolsMarriageRegistration> countyList; //县区级列表
	private List<ToolsMarriageRegistration> marriageList; //登记处列表

	public List<ToolsMarriageRegistration> getCountyList() {
		return countyList;
	}

	public void setCountyList(List<ToolsMarriageRegistration> countyList) {
		this.countyList = countyList;
	}

	public List<ToolsMarriageRegistration> getMarriageList() {
		return marriageList;
	}

	public void setMarriageList(List<ToolsMarriageRegistration> marriageList) {
		this.marriageList = marriageList;
	}

}
