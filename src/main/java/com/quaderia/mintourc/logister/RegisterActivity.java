/*
 * Hosts registration: it holds the RegisterData shared by the registration fragments and starts
 * the flow with InputAccountFragment titled "注册".
 */
package com.quaderia.mintourc.logister;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.ui.BaseActivity;

public class RegisterActivity extends BaseActivity {

    /**
     * Created together with the activity and kept for its whole life; the fragments reach it
     * through this package-visible field.
     */
    protected RegisterData registerData = new RegisterData(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_ordering;
    }

    @Override
    public void initViews() {}

    @Override
    public void setupView(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The "注册" title is what puts InputAccountFragment into register mode; in that mode the
        // fragment never reads this tag.
        ft.add(R.id.frameLayout_ordering, InputAccountFragment.newInstance("注册"), "InputAccountFragment_register");
        ft.commit();
    }
}
