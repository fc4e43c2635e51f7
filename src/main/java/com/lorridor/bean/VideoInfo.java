package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Video metadata parsed by Gson; each field's name matches its JSON key exactly, so renaming a
 * field needs its SerializedName kept.
 */
public class VideoInfo implements Serializable{
	@Expose
	@SerializedName(value = "h")
	private int h;
	
	@Expose
	@SerializedName(value = "imageSrc")
	private String imageSrc;
	
	@Expose
	@SerializedName(value = "w")
	private int w;
	
	@Expose
	@SerializedName(value = "appId")
	private String appId;
	
	@Expose
	@SerializedName(value = "vId")
	private String vId;
	
	@Expose
	@SerializedName(value = "src")
	private String src;
	
	
	/**
	 * @return the src
	 */
	public String getSrc() {
		return src;
	}
	/**
	 * @param src the src to set
	 */
	public void setSrc(String src) {
		this.src = src;
	}
	/**
	 * @return the vId
	 */
	public String getvId() {
		return vId;
	}
	/**
	 * @param vId the vId to set
	 */
	public void setvId(String vId) {
		this.vId = vId;
	}
	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}
	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * @return the h
	 */
	public int getH() {
		return h;
	}
	/**
	 * @param h the h to set
	 */
	public void setH(int h) {
		this.h = h;
	}
	/**
	 * @return the imageSrc
	 */
	public String getImageSrc() {
		return imageSrc;
	}
	/**
	 * @param imageSrc the imageSrc to set
	 */
	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}
	/**
	 * @return the w
	 */
	public int getW() {
		return w;
	}
	/**
	 * @param w the w to set
	 */
	public void setW(int w) {
		this.w = w;
	}
}
