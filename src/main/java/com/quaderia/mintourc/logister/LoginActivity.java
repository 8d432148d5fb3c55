/*
 * Hosts the login flow: it places LoginFragment in the base frame and holds the LoginParams that
 * the forgot-password fragments share.
 */
package com.quaderia.mintourc.logister;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.ui.BaseActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until InputAccountFragment.submitForgotPassword creates it, so the reset
     * fragments must only run after that step.
     */
    protected LoginParams loginSession;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public void initViews() {}

    @Override
    public void setupView(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.baseFrame, new LoginFragment(), "LoginFragment");
        ft.commit();
    }

    @Override
    public void onClick(View v) {}

}
