/*
 * Mutable holder for the fields gathered during registration, read and written through its
 * accessors, together with the RegisterActivity it belongs to.
 */
package com.quaderia.mintourc.logister;

public class RegisterData {
	/**
	 * 手机号码或邮箱
	 */
	private String account;
	/**
	 * 推送的channel id
	 */
	private String pushToken;
	/**
	 * 验证码
	 */
	private String validateCode;
	/**
	 * 密码
	 */
    private String password;
	/**
	 * 昵称
	 */
    private String nickname;
    /**
     * The avatar address. Its getter is the only public accessor; the rest are protected, so only
     * this package and subclasses can reach them.
     */
    private String avatarUrl;
    /**
     * Sex as an int, which stays 0 until setSex is called.
     */
    private int sex;
    /**
     * Fixed at construction. The constructor is protected, so instances come only from this
     * package or a subclass.
     */
    final RegisterActivity activity;

    protected RegisterData(RegisterActivity activity) {
        this.activity = activity;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    protected void setSex(int sex) {
        this.sex = sex;
    }

    protected void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    protected String getAccount() {
        return this.account;
    }

    protected void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    protected String getValidateCode() {
        return this.validateCode;
    }

    protected void setAccount(String account) {
        this.account = account;
    }

    protected String getPassword() {
        return this.password;
    }

    protected void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    protected String getNickname() {
        return this.nickname;
    }

    protected void setPassword(String password) {
        this.password = password;
    }

    protected int getSex() {
        return this.sex;
    }

    protected void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
