package com.solrevo.hunpopo.bean;

import com.solrevo.hunpopo.bean.GBean.GBaseJson;

/**
 * The reply of the password reset.
 */
public class FindPasswordBean extends GBaseJson {
}
