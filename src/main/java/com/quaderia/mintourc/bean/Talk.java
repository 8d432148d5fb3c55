/*
 * One post by a guide: its text, its date as three separate ints, its images as pairs of large and
 * thumbnail URLs, and a UI flag for whether the text is shown expanded. Identity is the id alone.
 */
package com.quaderia.mintourc.bean;

import java.util.List;

/**
 * 导购发表的说说
 */
public class Talk {
	private int id;
	// 文字内容
	private String words;
	// 发表日期
	private int year;
	private int month;
	private int day;
	// 最后一张图片的下标，没有图片为-1
	private int lastImageIndex;
	/**
	 * lastImageIndex is set by its own setter and is not derived from this list here; for a list
	 * of three images the matching index is 2.
	 */
	private List<TalkBitmapUrl> bitmapUrls;
	// 文字是否已展开
	private boolean expanded;

	public void setId(int id) {
		this.id = id;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getLastImageIndex() {
		return lastImageIndex;
	}

	public void setLastImageIndex(int lastImageIndex) {
		this.lastImageIndex = lastImageIndex;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public List<TalkBitmapUrl> getBitmapUrls() {
		return bitmapUrls;
	}

	public void setBitmapUrls(List<TalkBitmapUrl> bitmapUrls) {
		this.bitmapUrls = bitmapUrls;
	}

	/**
	 * 同一条说说ID相同，追加分页时据此去重
	 */
	@Override
	public boolean equals(Object o) {
		// Only id is compared, so a fetched page that repeats a post already held is matched by
		// contains or removeAll even if its words or images changed.
		return o instanceof Talk && ((Talk) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	/**
	 * 说说中一张图片的大图和缩略图地址
	 */
	public static class TalkBitmapUrl {
		private String bigUrl;
		private String smallUrl;

		public String getBigUrl() {
			return bigUrl;
		}

		public void setBigUrl(String bigUrl) {
			this.bigUrl = bigUrl;
		}

		public String getSmallUrl() {
			return smallUrl;
		}

		public void setSmallUrl(String smallUrl) {
			this.smallUrl = smallUrl;
		}
	}
}
