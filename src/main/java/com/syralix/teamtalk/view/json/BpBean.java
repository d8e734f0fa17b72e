/*
 * Mutable holder for one entry's id, link, name and list of BpGroupBean groups, with matching
 * getters and setters.
 */
package com.syralix.teamtalk.view.json;

import java.util.List;

public class BpBean {

	/**
	 * ppId starts at 1 unless it is set, while ppLink starts at 0 and groupBeans at null.
	 */
	public int ppId = 1;
	public int ppLink;
	public String ppName;
	public List<BpGroupBean> groupBeans;

	public List<BpGroupBean> getGroupBeans() {
		return groupBeans;
	}

	public int getPpId() {
		return ppId;
	}

	public int getPpLink() {
		return ppLink;
	}

	public String getPpName() {
		return ppName;
	}

	public void setGroupBeans(List<BpGroupBean> groupBeans) {
		this.groupBeans = groupBeans;
	}

	public void setPpId(int ppId) {
		this.ppId = ppId;
	}

	public void setPpLink(int ppLink) {
		this.ppLink = ppLink;
	}

	public void setPpName(String ppName) {
		this.ppName = ppName;
	}


}
