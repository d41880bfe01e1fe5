/*
 * Serializable bean of string properties, with getters and setters, plus an optional map of extra
 * key/value pairs. Each setter stores the given reference as is, null included, with no checks.
 * setExtend creates the map on first use, and cleanInfo returns every field to a blank state.
 */
package com.ixraro.mgp.sdk.zdc.entity;

import java.io.Serializable;
import java.util.HashMap;

public class ZDCEntity implements Serializable {
	private static final long serialVersionUID = 943878194376492880L;
	// 全参数
	private String project_id;
	/**
	 * Only these four start as empty strings. project_id and every field below start null, so
	 * their getters return null until a setter or cleanInfo has run.
	 */
	private String gameName = "";
	private String loginName = "";
	private String accountId = "";
	private String gameVersion = "";
	private String serverName;
	private String serverId;
	private String roleName;
	private String roleId;
	private String roleGrade;
	private String vipGrade;
	private String downLoadChannel;
	private String curNetwork;
	private String appKey;
	private String Profession;
	private String power;
	private String onlineTime;
	private String phoneNum;
	private String position;
	private String systemVersion;
	// 扩展参数
	private HashMap<String, String> extend = null;

	/**
	 * Every string field becomes "" rather than null, so after this call getters return empty
	 * strings even for fields a fresh instance leaves null. extend goes back to null, and
	 * getExtend returns null until the next setExtend.
	 */
	public void cleanInfo() {
		project_id = "";
		gameName = "";
		loginName = "";
		accountId = "";
		gameVersion = "";
		serverName = "";
		serverId = "";
		roleName = "";
		roleId = "";
		roleGrade = "";
		vipGrade = "";
		downLoadChannel = "";
		curNetwork = "";
		appKey = "";
		Profession = "";
		power = "";
		onlineTime = "";
		phoneNum = "";
		position = "";
		systemVersion = "";
		extend = null;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getCurNetwork() {
		return curNetwork;
	}

	public String getDownLoadChannel() {
		return downLoadChannel;
	}

	/**
	 * Returns the field itself, so changes made through the result change this entity. It is null
	 * until setExtend has run at least once, and again after cleanInfo.
	 */
	public HashMap<String, String> getExtend() {
		return extend;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getPosition() {
		return position;
	}

	public String getPower() {
		return power;
	}

	public String getProfession() {
		return Profession;
	}

	public String getProject_id() {
		return project_id;
	}

	public String getRoleGrade() {
		return roleGrade;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public String getVipGrade() {
		return vipGrade;
	}

	public void setAccountId(String aAccountId) {
		this.accountId = aAccountId;
	}

	public void setAppKey(String aAppKey) {
		this.appKey = aAppKey;
	}

	public void setCurNetwork(String aCurNetwork) {
		this.curNetwork = aCurNetwork;
	}

	public void setDownLoadChannel(String aDownLoadChannel) {
		this.downLoadChannel = aDownLoadChannel;
	}

	/**
	 * The map is created lazily here, and this is the only place that fills it. Because this is
	 * HashMap.put, a repeated key replaces its earlier value: setExtend("k","1") then
	 * setExtend("k","2") leaves {k=2}. Null keys and values are accepted.
	 */
	public void setExtend(String key, String value) {
		if (extend == null) {
			extend = new HashMap<String, String>();
		}
		extend.put(key, value);
	}

	public void setGameName(String aGameName) {
		this.gameName = aGameName;
	}

	public void setGameVersion(String aGameVersion) {
		this.gameVersion = aGameVersion;
	}

	public void setLoginName(String aLoginName) {
		this.loginName = aLoginName;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setProfession(String profession) {
		Profession = profession;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public void setRoleGrade(String roleGrade) {
		this.roleGrade = roleGrade;
	}

	public void setRoleId(String aRoleId) {
		this.roleId = aRoleId;
	}

	public void setRoleName(String aRoleName) {
		this.roleName = aRoleName;
	}

	public void setServerId(String aServerId) {
		this.serverId = aServerId;
	}

	public void setServerName(String aServerName) {
		this.serverName = aServerName;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public void setVipGrade(String vipGrade) {
		this.vipGrade = vipGrade;
	}
}
