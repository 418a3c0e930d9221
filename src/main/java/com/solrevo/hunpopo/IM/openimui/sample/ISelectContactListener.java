package com.solrevo.hunpopo.IM.openimui.sample;

import java.util.List;

/**
 * 选择联系人功能完毕后的回调
 * 
 */
public interface ISelectContactListener {

	/**
	 * 
	 * @param userids
	 *            选择的结果
	 */
	public void onSelectCompleted(List<String> userids);
}
