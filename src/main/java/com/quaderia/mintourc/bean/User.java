/*
 * Mutable holder for the signed-in user, where several accessors are aliases of one field.
 * getUserId, getId and getAccount all return userId; getToken returns sessionId; four avatar
 * getters return userPortrait; getSex and getGender share sex; the three Hx getters return
 * imUserId. setNickname and setUserName write the same field, as do setAvatarUrl and
 * setUserPortrait, so the last call wins.
 */
package com.quaderia.mintourc.bean;

/**
 * 当前登录的用户，由登录返回的数据填充
 */
public class User {
	// 用户ID
	private int userId;
	// 登录返回的会话ID
	private String sessionId;
	// 手机号
	private String phoneNum;
	// 邮箱
	private String email;
	// 昵称
	private String userName;
	// 头像地址
	private String userPortrait;
	// 性别 1男 2女
	private int sex;
	// 环信账号
	private String imUserId;
	private String imPassword;
	// 当前位置
	private float latitude;
	/**
	 * Stored as float, so callers holding double coordinates narrow them; at longitude 120 the gap
	 * between adjacent floats is about 7.6e-6 degrees, under a metre.
	 */
	private float longitude;

	public int getUserId() {
		return userId;
	}

	public int getId() {
		return userId;
	}

	public int getAccount() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * There is no separate token field; the token is the session id.
	 */
	public String getToken() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPhone() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNickname() {
		return userName;
	}

	public void setNickname(String nickname) {
		this.userName = nickname;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatarUrl() {
		return userPortrait;
	}

	public String getAvatar() {
		return userPortrait;
	}

	public String getAvatarPath() {
		return userPortrait;
	}

	public String getPortrait() {
		return userPortrait;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.userPortrait = avatarUrl;
	}

	public void setUserPortrait(String userPortrait) {
		this.userPortrait = userPortrait;
	}

	public int getSex() {
		return sex;
	}

	public int getGender() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getHxId() {
		return imUserId;
	}

	public String getHxUsername() {
		return imUserId;
	}

	public String getHxAccount() {
		return imUserId;
	}

	public void setImUserId(String imUserId) {
		this.imUserId = imUserId;
	}

	public String getImPassword() {
		return imPassword;
	}

	public void setImPassword(String imPassword) {
		this.imPassword = imPassword;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
}
