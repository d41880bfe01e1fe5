package com.dalritor.game.model;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;

public class SGUser {
	private String uid = "";
	/**
	 * This is the object held in DalriTorConfig.dalriTorRoleParam at construction time. Later
	 * reassignment of that static field does not reach this instance.
	 */
	private DalriTorRoleParam mRoleParam = DalriTorConfig.dalriTorRoleParam;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public DalriTorRoleParam getRoleParam() {
		return mRoleParam;
	}

	public void setRoleParam(DalriTorRoleParam roleParam) {
		this.mRoleParam = roleParam;
	}

}
