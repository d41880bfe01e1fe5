package com.dalritor.game.model;

/**
 * What the game tells the SG layer at init: the game short name (the properties file may override
 * it), the location ("cn" selects the production hosts, anything else the demo hosts), the screen
 * orientation (SGConst.ORIENTATION_LANDSCAPE 1, SGConst.ORIENTATION_PORTRAIT 2) and the flag that
 * names the properties file dalritor_<fileFlag>.properties.
 */
public class SGGameConfig {
	private String game = "";
	private String location = "";
	private int orientation = SGConst.ORIENTATION_LANDSCAPE;
	private String fileFlag = "";

	public SGGameConfig() {
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public String getFileFlag() {
		return fileFlag;
	}

	public void setFileFlag(String fileFlag) {
		this.fileFlag = fileFlag;
	}
}
