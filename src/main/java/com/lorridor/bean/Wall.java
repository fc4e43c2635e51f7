/*
 * Gson-mapped page of WallItem entries plus the end flag and the wp string, with toString printing
 * all three for logging.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Wall implements Serializable {
	/**
	 * Bound to the JSON key wp. Only the Java name wallparams differs from the wp fields of
	 * TopicWall and TuanWall.
	 */
	@Expose
	@SerializedName(value = "wp")
	private String wallparams;

	@Expose
	@SerializedName(value = "isEnd")
	private boolean isEnd;

	@Expose
	@SerializedName(value = "wallItems")
	private List<WallItem> wallItems;

	public String getWallparams() {
		return wallparams;
	}

	public void setWallparams(String wallparams) {
		this.wallparams = wallparams;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public List<WallItem> getWallItems() {
		return wallItems;
	}

	public void setWallItems(List<WallItem> wallItems) {
		this.wallItems = wallItems;
	}
	
	@Override
	public String toString() {
		return "Wall{wallparams='" + wallparams + "', isEnd=" + isEnd
				+ ", wallItems=" + wallItems + "}";
	}

}
