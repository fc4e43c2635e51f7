/*
 * Gson-mapped page of tuan items with the end flag and wp string. Unlike TopicWall and Wall, it
 * does not implement Serializable, so it cannot be stored as a Serializable value.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TuanWall {
	@Expose
	@SerializedName(value = "isEnd")
	private boolean isEnd;

	@Expose
	@SerializedName(value = "wp")
	private String wp;

	@Expose
	@SerializedName(value = "items")
	private List<TuanItem> tuanItems;

	public boolean isEnd() {
		return isEnd;
	}

	/**
	 * Named setIsEnd, not setEnd as in TopicWall and Wall.
	 */
	public void setIsEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public List<TuanItem> getTuanItems() {
		return tuanItems;
	}

	public void setTuanItems(List<TuanItem> tuanItems) {
		this.tuanItems = tuanItems;
	}

	public String getWp() {
		return wp;
	}

	public void setWp(String wp) {
		this.wp = wp;
	}

	@Override
	public String toString() {
		return "TuanWall{" +
				"isEnd=" + isEnd +
				", wp='" + wp + '\'' +
				", tuanItems=" + tuanItems +
				'}';
	}
}
