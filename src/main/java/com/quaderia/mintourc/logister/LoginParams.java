/*
 * Mutable holder for the account and verification code shared between the login screens.
 * SetPasswordFragment reads it through LoginActivity.loginSession. Both fields stay null until
 * they are set.
 */
package com.quaderia.mintourc.logister;

public class LoginParams {
    private String account;
    private String verifyCode;
    final LoginActivity activity;

    protected LoginParams(LoginActivity activity) {
        this.activity = activity;
    }

    protected String getAccount() {
        return account;
    }

    protected void setAccount(String account) {
        this.account = account;
    }

    protected String getVerifyCode() {
        return verifyCode;
    }

    protected void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
