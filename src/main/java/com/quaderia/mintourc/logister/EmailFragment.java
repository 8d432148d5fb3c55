/*
 * Runs the email check step for both registration and password reset. It shows the account from
 * the host activity's shared data, accepts a six-character code, saves it on that data, then hides
 * itself and shows a password fragment in the same container on the back stack. The fragment's tag
 * alone picks the flow, so it must be added as "EmailFragment_Register" inside RegisterActivity or
 * "EmailFragment_ResetPwd" inside LoginActivity; any other tag makes the submit do nothing.
 */
package com.quaderia.mintourc.logister;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.ui.fragment.BaseFragment;
import com.quaderia.mintourc.widget.TitleBar;

public class EmailFragment extends BaseFragment implements OnClickListener {

    private Button submitButton;
    private EditText codeInput;
    private TitleBar titleBar;
    private String titleText = "";

    /**
     * The title goes into the arguments Bundle rather than a field, so onCreate can read it back
     * after the system recreates the fragment.
     */
    public static EmailFragment newInstance(String titleName) {
        Bundle bundle = new Bundle();
        bundle.putString("TitleName", titleName);
        EmailFragment emailFragment = new EmailFragment();
        emailFragment.setArguments(bundle);
        return emailFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_email;
    }

    @Override
    protected void initData(Bundle mSavedInstanceState) {}

    @Override
    protected void initView(View parentView) {
        TextView tvAccount = (TextView) parentView.findViewById(R.id.textView_account);
        // Any tag other than the register tag is treated as the reset flow, and the host activity
        // is cast to LoginActivity; getTag must not be null here.
        if (this.getTag().equals("EmailFragment_Register")) {
            RegisterActivity registerActivity = (RegisterActivity) getActivity();
            RegisterData data = registerActivity.registerData;
            tvAccount.setText(data.getAccount());
        } else {
            LoginActivity loginActivity = (LoginActivity) getActivity();
            LoginParams data = loginActivity.loginSession;
            tvAccount.setText(data.getAccount());
        }
        codeInput = (EditText) parentView.findViewById(R.id.edit_verify_code);
        submitButton = (Button) parentView.findViewById(R.id.button_reset_password);
        submitButton.setOnClickListener(this);
        titleBar = (TitleBar) parentView.findViewById(R.id.title_email);
        titleBar.setTitleText(titleText);
        titleBar.setLeftImage(R.drawable.ic_back);
        titleBar.setLeftText("返回");

        titleBar.setLeftButtonClickListener(new EmailBackListener(this));

    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Only the length is checked, so any six characters pass. For example "12345" is
            // rejected and "ab12cd" is accepted. The toast and return leave the screen and the
            // shared data unchanged.
            if (codeInput.getText().toString().equals("")
                    || codeInput.getText().toString().length() != 6) {
                // 验证码必须为六位
                Toast.makeText(getContext(), "请输入正确的六位验证码", Toast.LENGTH_LONG).show();
                return;
            }
            LoginParams data;
            // The reset flow stores the code with setVerifyCode on LoginParams, while the register
            // branch below stores it with setValidateCode on RegisterData.
            if (this.getTag().equals("EmailFragment_ResetPwd")) {
                LoginActivity loginActivity = (LoginActivity) getActivity();
                data = loginActivity.loginSession;
                // 保存邮箱验证码
                data.setVerifyCode(codeInput.getText().toString());
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.hide(this);
                // If the password fragment already exists, for example after the user went back
                // and submitted again, it is shown again instead of a second copy being added.
                Fragment resetPassword = getFragmentManager().findFragmentByTag("ReSetPasswordFragment_Email");
                if (resetPassword == null) {
                    // Using this fragment's container id puts the new screen where this one was
                    // hidden.
                    ft.add(this.getId(), new SetPasswordFragment(), "ReSetPasswordFragment_Email");
                } else {
                    ft.show(resetPassword);
                }
                // Because of addToBackStack, pressing Back reverses both the hide and the add or
                // show, bringing this screen back with the entered code.
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // 添加到回退栈
                ft.addToBackStack(null);
                ft.commit();
            } else if (this.getTag().equals("EmailFragment_Register")) {
                RegisterActivity registerActivity = (RegisterActivity) getActivity();
                RegisterData registerData = registerActivity.registerData;
                // 保存注册验证码
                registerData.setValidateCode(codeInput.getText().toString());
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.hide(this);
                // Uses the same tag-based reuse as the reset branch, but with the
                // "SetPasswordFragment" tag used by the registration screens.
                Fragment setPassword = getFragmentManager().findFragmentByTag("SetPasswordFragment");
                if (setPassword == null) {
                    ft.add(this.getId(), new SetPasswordFragment(), "SetPasswordFragment");
                } else {
                    ft.show(setPassword);
                }
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // 添加到回退栈
                ft.addToBackStack(null);
                ft.commit();
            }
        }
    }

    // 创建的时候就传了参，保存在arguments中可以在onCreate、onCreateView或onActivityCreated
    // 中使用arguments来读取参数。
    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        Bundle bundle = getArguments();
        // If no title was supplied, titleText stays an empty string, so the title bar shows no
        // text.
        if (bundle.getString("TitleName") != null) {
            titleText = bundle.getString("TitleName");
        }
    }
}
