/*
 * Serializable service location that holds two names and an image URL, with plain getters and
 * setters and no validation.
 */
package com.quaderia.mintourc.bean;

import java.io.Serializable;

/**
 * 服务地点
 */
public class Place implements Serializable {

	/**
	 * A fixed id keeps the serialized form readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	// 中文名，即请求时的service_area
	private String chinaName;
	// 英文名
	private String englishName;
	// 图片地址
	private String url;

	public String getChinaName() {
		return chinaName;
	}

	public void setChinaName(String chinaName) {
		this.chinaName = chinaName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
