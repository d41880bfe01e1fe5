package com.dalritor.game.model;

/**
 * The answer of the update check (sdk/update). status 0 means no update and 1 an update; content is
 * the notice text (may be HTML), url the APK to download, client_ip the address the server saw and
 * mandatory whether the game may only go on after updating. Held in SGConfig.updateInfo; a reply
 * without a field keeps the earlier value.
 */
public class SGUpdateInfo {
	private int status = 0;
	private String content = "";
	private String url = "";
	private String client_ip = "";
	private boolean mandatory = false;

	public SGUpdateInfo() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getClient_ip() {
		return client_ip;
	}

	public void setClient_ip(String client_ip) {
		this.client_ip = client_ip;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}
}
