/*
 * Collects a new password, checks it, and then acts on it according to the tag this fragment was
 * added with. Under LoginActivity, the two reset tags send the account and verification code from
 * loginSession, together with the password, to the reset API as a phone or an email reset. Under
 * RegisterActivity, the "SetPasswordFragment" tag stores the password in registerData and moves on
 * to SetUserInfoFragment. onCreate picks the title from the host activity's class name before
 * initView writes it to the title bar, and onDestroyView cancels pending API calls.
 */
package com.quaderia.mintourc.logister;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.ui.fragment.BaseFragment;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.util.Logger;
import com.quaderia.mintourc.widget.TitleBar;

public class SetPasswordFragment extends BaseFragment implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * Starts empty, so the title bar stays blank if the host activity matches neither name checked
     * in onCreate.
     */
    private String title = "";
    private EditText passwordEdit;
    private EditText confirmEdit;
    private Button confirmButton;

    /**
     * Created in initData and cancelled in onDestroyView, so reset requests do not outlive the
     * view.
     */
    private ApiClient apiClient;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        apiClient = new ApiClient(getContext());
    }

    @Override
    protected void initView(View view) {
        confirmButton = (Button) view.findViewById(R.id.btn_set_password);
        confirmButton.setOnClickListener(this);

        passwordEdit = (EditText) view.findViewById(R.id.et_password);
        confirmEdit = (EditText) view.findViewById(R.id.et_confirm);

        titleBar = (TitleBar) view.findViewById(R.id.titlebar_set_password);
        // Uses the title chosen in onCreate, which runs before the fragment's view is created.
        titleBar.setTitleText(title);
        titleBar.setLeftImage(R.drawable.back);
        titleBar.setLeftText("返回");
        titleBar.setLeftButtonClickListener(new SetPasswordBackListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The checks run in order, so a mismatch is reported before length: "abc12" against
            // "abc123" shows the mismatch toast. Both fields are trimmed before comparing, so
            // "123456 " and "123456" count as equal.
            if (!passwordEdit.getText().toString().trim().equals(confirmEdit.getText().toString().trim())) {
                Toast.makeText(getActivity(), "两次密码不一致，请重新输入", Toast.LENGTH_LONG).show();
            } else if (passwordEdit.getText().toString().trim().length() < 6) {
                Toast.makeText(getActivity(), "为了账户安全，密码长度请保持在6~12位之间", Toast.LENGTH_LONG).show();
            } else if (CouponQrUtils.isValidPassword(passwordEdit.getText().toString().trim()) == false) {
                Toast.makeText(getActivity(), "请输入有效的密码", Toast.LENGTH_LONG).show();
            } else {
                // Requires a non-null tag. A tag matching none of the three branches makes a valid
                // click do nothing.
                if (getTag().equals("ReSetPasswordFragment_Phone")) {
                    // Relies on earlier fragments having set the account and verification code on
                    // loginSession. The phone branch passes the account as the first argument and
                    // null as the second.
                    final LoginParams loginParams = ((LoginActivity) getActivity()).loginSession;
                    apiClient.resetPassword(
                            loginParams.getAccount(),
                            null,
                            loginParams.getVerifyCode(),
                            passwordEdit.getText().toString().trim(),
                            new PhoneResetPasswordCallback(this));
                } else if (getTag().equals("ReSetPasswordFragment_Email")) {
                    final LoginParams loginParams = ((LoginActivity) getActivity()).loginSession;
                    // The email branch swaps those two slots, passing null first and the account
                    // second; the verification code and the trimmed password stay in the same
                    // positions.
                    apiClient.resetPassword(
                            null,
                            loginParams.getAccount(),
                            loginParams.getVerifyCode(),
                            passwordEdit.getText().toString().trim(),
                            new EmailResetPasswordCallback(this)
                    );
                } else if (getTag().equals("SetPasswordFragment")) {
                    ((RegisterActivity) getActivity()).registerData.setPassword(passwordEdit.getText().toString().trim());
                    // The password is stored in registerData first, so it is there when
                    // UserInfoSubmitListener and login read it. The existing SetUserInfoFragment
                    // found by tag is reused, so going back and forward again never adds a second
                    // copy.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.hide(this);
                    Fragment setInfoFragment = getFragmentManager().findFragmentByTag("SetUserInfoFragment");
                    if (setInfoFragment == null) {
                        setInfoFragment = new SetUserInfoFragment();
                        transaction.add(R.id.register_container, setInfoFragment, "SetUserInfoFragment");
                    } else {
                        transaction.show(setInfoFragment);
                    }
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // The back-stack entry lets back reverse the hide and the show and return to
                    // this screen.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("SetPasswordFragment", getActivity().getLocalClassName());
        // getLocalClassName returns the class name relative to the app package, which is why the
        // comparisons include the "logister." prefix.
        if (getActivity().getLocalClassName().equals("logister.LoginActivity")) {
            title = "设置新密码";
        } else if (getActivity().getLocalClassName().equals("logister.RegisterActivity")) {
            title = "设置密码";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (apiClient != null) {
            apiClient.cancelAll();
        }
    }
}
