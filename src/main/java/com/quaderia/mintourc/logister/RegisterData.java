package com.quaderia.mintourc.logister;

public class RegisterData {
	/**
	 * 验证码
	 */
	private String smsCode;
	/**
	 * 手机号码
	 */
	private String phone;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 确认密码
	 */
    private String confirmPassword;
	/**
	 * 推广码
	 */
    private String referralCode;
    private String token;
    private int type;
    final RegisterActivity activity;

    protected RegisterData(RegisterActivity activity) {
        this.activity = activity;
    }

    public String getToken() {
        return this.token;
    }

    protected void setType(int type) {
        this.type = type;
    }

    protected void setToken(String token) {
        this.token = token;
    }

    protected String getSmsCode() {
        return this.smsCode;
    }

    protected void setPhone(String phone) {
        this.phone = phone;
    }

    protected String getPassword() {
        return this.password;
    }

    protected void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    protected String getConfirmPassword() {
        return this.confirmPassword;
    }

    protected void setPassword(String password) {
        this.password = password;
    }

    protected String getReferralCode() {
        return this.referralCode;
    }

    protected void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    protected int getType() {
        return this.type;
    }

    protected void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

}
