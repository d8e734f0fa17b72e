/*
 * Describes one group by a behavior code, a number, a name and an assigned flag. Instances come
 * from the nested builder, whose setters each return the builder so calls chain before build().
 * They can be changed afterwards through the setters.
 */
package com.syralix.teamtalk.view.json;

public class BpGroupBean {

	public int behavior;
	public int grpNo;
	public String grpName;
	public boolean isAssign;

	/**
	 * Copies the builder's four values at call time, so later changes to the builder do not reach
	 * this object.
	 */
	public BpGroupBean(BpGroupBeanBuilder builder) {
		this.behavior = builder.behavior;
		this.grpNo = builder.grpNo;
		this.grpName = builder.grpName;
		this.isAssign = builder.isAssign;
	}

	public static BpGroupBeanBuilder builder() {
		return new BpGroupBeanBuilder();
	}

	public int getBehavior() {
		return behavior;
	}

	public String getGrpName() {
		return grpName;
	}

	public int getGrpNo() {
		return grpNo;
	}

	public boolean isAssign() {
		return isAssign;
	}

	public void setAssign(boolean assign) {
		isAssign = assign;
	}

	public void setBehavior(int behavior) {
		this.behavior = behavior;
	}

	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}

	public void setGrpNo(int grpNo) {
		this.grpNo = grpNo;
	}


	/**
	 * Any field not set before build() keeps its Java default: 0 for the ints, null for the name
	 * and false for the flag.
	 */
	public static class BpGroupBeanBuilder {
		public int behavior;
		public int grpNo;
		public String grpName;
		public boolean isAssign;

		public BpGroupBeanBuilder() {
		}

		public BpGroupBeanBuilder behavior(int behavior) {
			this.behavior = behavior;
			return this;
		}

		/**
		 * Each call makes a new BpGroupBean, so one builder can produce several objects that share
		 * the values set so far.
		 */
		public BpGroupBean build() {
			return new BpGroupBean(this);
		}

		public BpGroupBeanBuilder grpName(String grpName) {
			this.grpName = grpName;
			return this;
		}

		public BpGroupBeanBuilder grpNo(int grpNo) {
			this.grpNo = grpNo;
			return this;
		}

		public BpGroupBeanBuilder isAssign(boolean isAssign) {
			this.isAssign = isAssign;
			return this;
		}

	}
}
