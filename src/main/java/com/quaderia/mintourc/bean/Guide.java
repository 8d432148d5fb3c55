/*
 * Serializable data holder for one guide: id, name, avatar URL, sex, introduction, average score
 * and number of raters, all plain get and set fields with no checks.
 */
package com.quaderia.mintourc.bean;

import java.io.Serializable;

/**
 * 导购
 */
public class Guide implements Serializable {

	/**
	 * A fixed id stops Java serialization from deriving one from the class shape, so adding or
	 * removing a field does not by itself make earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	// 头像地址
	private String avatar_netUrl;
	// 性别 1男 2女
	private int sex;
	// 简介
	private String introduce;
	// 平均评分，0为暂无评分
	private int score;
	// 评分人数
	private int orderNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar_netUrl() {
		return avatar_netUrl;
	}

	public void setAvatar_netUrl(String avatar_netUrl) {
		this.avatar_netUrl = avatar_netUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
}
