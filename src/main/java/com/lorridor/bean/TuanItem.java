/*
 * Holds one tuan entry as Gson reads it from JSON, with each exposed field bound to the key named
 * in its @SerializedName. Prices and the reduce amount stay strings as received, while counts,
 * status and the id are parsed as ints. offTime is the one field set only through code, and
 * toString prints a subset of the fields for logging.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TuanItem implements Serializable {
	/**
	 * Because this is an int field, Gson rejects a JSON value here that is fractional or outside
	 * the int range rather than rounding it.
	 */
	@Expose
	@SerializedName(value = "countDown")
	private int countDown;

	/**
	 * Kept as a String, so a value such as 9.90 passes through without float rounding, and any
	 * arithmetic on it needs explicit parsing first.
	 */
	@Expose
	@SerializedName(value = "curPrice")
	private String curPrice;

	@Expose
	@SerializedName(value = "imageSrc")
	private String imageSrc;

	@Expose
	@SerializedName(value = "joinCount")
	private int joinCount;

	@Expose
	@SerializedName(value = "label")
	private String label;

	@Expose
	@SerializedName(value = "link")
	private String link;

	@Expose
	@SerializedName(value = "price")
	private String price;

	@Expose
	@SerializedName(value = "reduce")
	private String reduce;

	@Expose
	@SerializedName(value = "status")
	private int status;

	@Expose
	@SerializedName(value = "title")
	private String title;

	@Expose
	@SerializedName(value = "tuanId")
	private int tuanId;

	private long offTime;

	public long getOffTime() {
		return offTime;
	}

	public void setOffTime(long offTime) {
		this.offTime = offTime;
	}

	public int getCountDown() {
		return countDown;
	}

	public void setCountDown(int countDown) {
		this.countDown = countDown;
	}

	public String getCurPrice() {
		return curPrice;
	}

	public void setCurPrice(String curPrice) {
		this.curPrice = curPrice;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getReduce() {
		return reduce;
	}

	public void setReduce(String reduce) {
		this.reduce = reduce;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTuanId() {
		return tuanId;
	}

	public void setTuanId(int tuanId) {
		this.tuanId = tuanId;
	}

	@Override
	public String toString() {
		// Lists ten of the fields; tuanId and offTime are not printed.
		return "TuanItem{" +
				"countDown=" + countDown +
				", status=" + status +
				", imageSrc='" + imageSrc + '\'' +
				", price='" + price + '\'' +
				", curPrice='" + curPrice + '\'' +
				", reduce='" + reduce + '\'' +
				", title='" + title + '\'' +
				", label='" + label + '\'' +
				", link='" + link + '\'' +
				", joinCount=" + joinCount +
				'}';
	}
}
