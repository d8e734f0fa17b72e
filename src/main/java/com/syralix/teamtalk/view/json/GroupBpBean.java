/*
 * Links a group name to a list of Integer values, exposed as public fields and through getters and
 * setters.
 */
package com.syralix.teamtalk.view.json;

import java.util.List;

public class GroupBpBean {
	public String grpName;
	public List<Integer> bps;

	public List<Integer> getBps() {
		return bps;
	}

	public String getGrpName() {
		return grpName;
	}

	public void setBps(List<Integer> bps) {
		this.bps = bps;
	}

	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}
}
