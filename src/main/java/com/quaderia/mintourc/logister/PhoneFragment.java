/*
 * Runs the SMS check step for both registration ("验证身份") and password reset ("忘记密码"). It asks for
 * a code for the saved phone number as soon as its view is built. On submit it saves the entered
 * code in the host activity's shared data and adds SetPasswordFragment in its place on the back
 * stack. The send-code link starts disabled, and countdownSeconds, countdownHandler and
 * countdownRunnable hold the countdown state used with CountdownHandler and CountdownTask, which
 * are created with this fragment.
 */
package com.quaderia.mintourc.logister;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.ui.fragment.BaseFragment;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.TitleBar;

@SuppressLint("HandlerLeak")
public class PhoneFragment extends BaseFragment implements OnClickListener {

    private Button submitButton;
    private EditText codeInput;
    private TitleBar titleBar;
    private String titleText = "";
    /**
     * Created in onCreate, before initView triggers the first code request, and cancelled in
     * onDestroyView.
     */
    private ApiClient apiClient;
    TextView sendCodeView;
    /**
     * Starts at 60 for each new instance of this fragment.
     */
    int countdownSeconds = 60;
    Handler countdownHandler = new CountdownHandler(this);
    Runnable countdownRunnable = new CountdownTask(this);

    public static PhoneFragment newInstance(String titleName) {
        Bundle bundle = new Bundle();
        bundle.putString("TitleName", titleName);
        PhoneFragment phoneFragment = new PhoneFragment();
        phoneFragment.setArguments(bundle);
        return phoneFragment;
    }

    /**
     * The rules differ by flow: reset needs only a non-empty code after trimming, while
     * registration needs exactly six characters. For example, "1234" is accepted for reset and
     * rejected for registration. Unlike EmailFragment, this method always adds a new
     * SetPasswordFragment and does not look for an existing one.
     */
    private void submitCode() {
        if (titleText.equals("忘记密码")) {
            String verifyCode = codeInput.getText().toString().trim();
            if (verifyCode == null || verifyCode.equals("")) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
                return;
            }
            LoginActivity loginActivity = (LoginActivity) getActivity();
            LoginParams data = loginActivity.loginSession;
            // 保存手机验证码
            data.setVerifyCode(verifyCode);
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(this);
            ft.add(this.getId(), new SetPasswordFragment(), "ReSetPasswordFragment_Phone");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // 添加到回退栈
            ft.addToBackStack(null);
            ft.commit();
        } else if (titleText.equals("验证身份")) {
            RegisterActivity activity = (RegisterActivity) getActivity();
            RegisterData data = activity.registerData;
            String input = codeInput.getText().toString().trim();
            if (input == null || input.equals("") || input.length() != 6) {
                showToast("请输入正确的六位验证码");
                return;
            }
            // 保存手机验证码
            data.setValidateCode(input);
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(this);
            ft.add(this.getId(), new SetPasswordFragment(), "SetPasswordFragment");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // 添加到回退栈
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone;
    }

    @Override
    protected void initData(Bundle arg0) {}

    @Override
    protected void initView(View parentView) {
        sendCodeView = (TextView) parentView.findViewById(R.id.textView_send_verify_code);
        sendCodeView.setOnClickListener(this);
        sendCodeView.setEnabled(false);
        // Calling onClick directly sends the first code request even though the link is disabled;
        // being disabled only blocks the user's taps. At this point submitButton is still null,
        // and the first check in onClick is false because sendCodeView is not null.
        onClick(sendCodeView);
        submitButton = (Button) parentView.findViewById(R.id.button_phone_submit);
        submitButton.setOnClickListener(this);
        titleBar = (TitleBar) parentView.findViewById(R.id.title_phone);
        titleBar.setTitleText(titleText);
        titleBar.setLeftImage(R.drawable.ic_back);
        titleBar.setLeftText("返回");
        titleBar.setLeftButtonClickListener(new BackClickListener(this));
        codeInput = (EditText) parentView.findViewById(R.id.edit_phone_verify_code);

    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            submitCode();
        }
        if (v == sendCodeView) {
            // Both flows send the code to the phone number saved in the shared data and pass null
            // for the email parameter. Reset uses SmsCodeCallback and registration uses
            // SmsCodeSimpleCallback.
            if (this.getArguments().getString("TitleName").equals("忘记密码")) {
                LoginActivity activity = ((LoginActivity) getActivity());
                LoginParams data = activity.loginSession;
                // 获取手机号，发送找回密码的验证码
                apiClient.getValidateCode(data.getAccount(), null, new SmsCodeCallback(this));
            } else if (this.getArguments().getString("TitleName").equals("验证身份")) {
                RegisterActivity activity = ((RegisterActivity) getActivity());
                RegisterData data = activity.registerData;
                // 获取手机号，发送注册的验证码
                apiClient.getValidateCode(data.getAccount(), null, new SmsCodeSimpleCallback(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.apiClient = new ApiClient(this.getContext());
        Bundle bundle = getArguments();
        if (bundle.getString("TitleName") != null) {
            titleText = bundle.getString("TitleName");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any code request still in progress when the view is destroyed.
        if (apiClient != null) {
            apiClient.cancelAll();
        }
    }
}
