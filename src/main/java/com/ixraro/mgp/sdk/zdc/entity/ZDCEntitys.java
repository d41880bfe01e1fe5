/*
 * Serializable holder of a project id and a string parameter map. getParam and setParam both
 * create the map on first use, so getParam never returns null, and writes through the returned map
 * land in this object.
 */
package com.ixraro.mgp.sdk.zdc.entity;

import java.io.Serializable;
import java.util.HashMap;

public class ZDCEntitys implements Serializable {
	private static final long serialVersionUID = -3078778950046220611L;
	private String project_id = "";
	private HashMap<String, String> zdcParam = null;

	public ZDCEntitys(String aproject_id) {
		this.project_id = aproject_id;
		this.zdcParam = null;
	}

	public HashMap<String, String> getParam() {
		if (zdcParam == null) {
			zdcParam = new HashMap<String, String>();
		}
		return zdcParam;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setParam(String key, String value) {
		if (zdcParam == null) {
			zdcParam = new HashMap<String, String>();
		}
		zdcParam.put(key, value);
	}
}
