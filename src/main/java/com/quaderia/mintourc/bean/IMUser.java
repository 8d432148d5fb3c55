/*
 * Serializable contact shown in the message list; im_user_id is the key used to look up the chat
 * conversation, and the other fields are display data.
 */
package com.quaderia.mintourc.bean;

import java.io.Serializable;

/**
 * 消息列表中的聊天对象
 */
public class IMUser implements Serializable {

	/**
	 * A fixed id keeps the serialized form readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	// 环信账号
	private String im_user_id;
	// 头像地址
	private String avatar;
	private String nick_name;
	// 导购ID
	private int guide_id;
	private int sex;

	public String getIm_user_id() {
		return im_user_id;
	}

	public void setIm_user_id(String im_user_id) {
		this.im_user_id = im_user_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public int getGuide_id() {
		return guide_id;
	}

	public void setGuide_id(int guide_id) {
		this.guide_id = guide_id;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
