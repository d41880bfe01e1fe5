/*
 * Plain holder of a game role's id, name, level, type, description and extra string, together with
 * one of two callback kinds. Each constructor fills a different subset and leaves the rest null.
 * The setters can fill or replace any field afterwards, and no value is checked.
 */
package com.dalritor.game.model;

import com.dalritor.game.interf.SGReportDataBackInf;
import com.dalritor.game.interf.SGRoleOptCallBackInf;

public class SGRoleParam {
	private static final long serialVersionUID = 1L;
	private String roleId;
	private String roleName;
	private String level;
	private String type;
	private String desc;
	private String extendStr;
	/**
	 * Set only by the shorter constructors or setCallBack; the seven-argument constructor uses
	 * reportDataBack instead.
	 */
	private SGRoleOptCallBackInf callBack;

	private SGReportDataBackInf reportDataBack;

	public SGRoleParam() {
		super();
	}

	/**
	 * Fills every text field and the report callback, and leaves callBack null.
	 */
	public SGRoleParam(String roleId, String roleName, String level, String type, String desc, String extendStr, SGReportDataBackInf dataBack) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.level = level;
		this.type = type;
		this.desc = desc;
		this.extendStr = extendStr;
		this.reportDataBack = dataBack;
	}

	/**
	 * Takes no roleId or type, and sets callBack instead of reportDataBack, which stays null.
	 */
	public SGRoleParam(String roleName, String level, String desc, String extendStr,
					   SGRoleOptCallBackInf callBack) {
		super();
		this.roleName = roleName;
		this.level = level;
		this.desc = desc;
		this.extendStr = extendStr;
		this.callBack = callBack;
	}

	/**
	 * Same as the five-argument form but without level, so level also stays null.
	 */
	public SGRoleParam(String roleName, String desc, String extendStr, SGRoleOptCallBackInf callBack) {
		super();
		this.roleName = roleName;
		this.desc = desc;
		this.extendStr = extendStr;
		this.callBack = callBack;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getExtendStr() {
		return extendStr;
	}
	public void setExtendStr(String extendStr) {
		this.extendStr = extendStr;
	}
	public SGRoleOptCallBackInf getCallBack() {
		return callBack;
	}
	public void setCallBack(SGRoleOptCallBackInf callBack) {
		this.callBack = callBack;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public SGReportDataBackInf getReportDataBack() {
		return reportDataBack;
	}

	public void setReportDataBack(SGReportDataBackInf reportDataBack) {
		this.reportDataBack = reportDataBack;
	}
}
