/*
 * Runs the first step of both registration and forgot-password: it reads a phone number or email,
 * saves it in the host activity's RegisterData or LoginParams, and moves on. A phone number leads
 * straight to PhoneFragment; an email first asks ApiClient for a verification code, and callback
 * classes receive the progress dialog to finish the step. The "TitleName" argument picks the flow
 * ("注册" or "忘记密码"). In forgot-password mode, the tag ("phone" or "email") picks which kind of
 * account is accepted. Requests still in progress are cancelled when the view is destroyed.
 */
package com.quaderia.mintourc.logister;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.ui.fragment.BaseFragment;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.util.NetworkClient;
import com.quaderia.mintourc.widget.TitleBar;

public class InputAccountFragment extends BaseFragment implements OnClickListener {

    private EditText accountInput;
    private String titleText;
    private Button actionButton;
    private TitleBar titleBar;
    /**
     * Created in onCreate, so it exists before any click, and cancelled in onDestroyView.
     */
    private ApiClient apiClient;

    public static InputAccountFragment newInstance(String titleName) {
        Bundle bundle = new Bundle();
        bundle.putString("TitleName", titleName);
        InputAccountFragment inputAccountFragment = new InputAccountFragment();
        inputAccountFragment.setArguments(bundle);
        return inputAccountFragment;
    }


    /**
     * "是" is handled by InputRestartPushListener, which gets the context; "否" is handled by
     * InputDismissListener. The account has already been saved in RegisterData before this dialog
     * appears.
     */
    private void showPushBindFailedDialog(final Context context) {
        DialogUtil.createDialog(context, "推送绑定失败！是否重试？", "是", "否",
                new InputRestartPushListener(this, context), new InputDismissListener(this)).show();
    }

    // 推送未绑定时提示重试，否则根据输入的手机号或邮箱进入验证
    private void submitRegister() {

        // The transaction is opened and this fragment hidden before any check. It is committed
        // here only on the phone branch; on the email branch it is handed to SendCodeCallback.
        // When the push token is missing or the input is invalid, it is never committed, so the
        // screen stays visible.
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(this);
        RegisterActivity activity = (RegisterActivity) getActivity();
        // The account is saved before the push token check, so RegisterData holds the input even
        // when registration stops at the retry dialog.
        final RegisterData data = activity.registerData;
        // 保存输入内容
        data.setAccount(accountInput.getText().toString());
        // A null token and an empty token both count as unbound. Only a bound token is copied into
        // RegisterData.
        if (NetworkClient.pushToken == null || NetworkClient.pushToken.equals("")) {
            showPushBindFailedDialog(getActivity());
        } else {
            data.setPushToken(NetworkClient.pushToken);
            if (CouponQrUtils.isMobile(accountInput.getText().toString().trim())) {
                // No code is requested here, because PhoneFragment sends the SMS code itself as
                // soon as its view is built.
                ft.add(this.getId(), PhoneFragment.newInstance("验证身份"), "PhoneFragment_Register");
                data.setAccount(accountInput.getText().toString());
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // 添加到回退栈
                ft.addToBackStack(null);
                ft.commit();
            } else if (!CouponQrUtils.isEmail(accountInput.getText().toString())) {
                // 既不是手机号也不是邮箱
                Toast.makeText(getContext(), "请输入正确的邮箱或手机号码", Toast.LENGTH_LONG).show();
            } else {
                data.setAccount(accountInput.getText().toString());
                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("发送验证码中...");
                // SendCodeCallback receives this dialog and the open transaction, so closing the
                // dialog and moving to the next screen depend on that callback.
                progressDialog.show();
                // 发送验证码
                apiClient.getValidateCode(null, data.getAccount(), new SendCodeCallback(this, progressDialog, ft));
            }
        }

    }

    // 点击忘记密码之后初始化认证参数保存到loginSession
    private void submitForgotPassword() {
        // A new LoginParams replaces any earlier one on each tap, so an account or code from an
        // earlier attempt is not carried over.
        LoginActivity loginActivity = (LoginActivity) getActivity();
        loginActivity.loginSession = new LoginParams((LoginActivity) getActivity());
        // The tag chosen when this fragment was added decides whether a phone number or an email
        // is expected; any other tag makes the tap do nothing.
        if (this.getTag().equals("phone")) {

            // 判断手机号是否合法
            String inputPhone = accountInput.getText().toString().trim();
            if (!CouponQrUtils.isMobile(inputPhone)) {
                Toast.makeText(getContext(), "请输入有效的手机号码", Toast.LENGTH_LONG).show();
            } else {
                LoginActivity activity = (LoginActivity) getActivity();
                LoginParams data = activity.loginSession;
                // 保存输入手机，以便在找回密码Fragment中拿到输入手机号，用于发送验证码
                data.setAccount(inputPhone);
                // 进入找回密码Fragment
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.hide(this);
                // The phone flow needs no request here; the new PhoneFragment's view sends the
                // reset code to the saved account when it is built.
                ft.add(this.getId(), PhoneFragment.newInstance("忘记密码"), "PhoneFragment_ResetPwd");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // 添加到回退栈
                ft.addToBackStack(null);
                ft.commit();
            }
        } else if (this.getTag().equals("email")) {
            // 判断邮箱是否合法
            String inputEmail = accountInput.getText().toString().trim();
            if (!CouponQrUtils.isEmail(inputEmail)) {
                Toast.makeText(getContext(), "请输入有效的邮箱地址", Toast.LENGTH_LONG).show();
            } else {
                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("发送验证码中...");
                progressDialog.show();
                LoginActivity activity = (LoginActivity) getActivity();
                // The email is saved before the request goes out, so EmailResetCodeCallback and
                // the later steps can read it from loginSession. That callback receives the
                // progress dialog.
                LoginParams data = activity.loginSession;
                // 保存输入邮箱，用于发送重置验证码
                data.setAccount(inputEmail);
                // 发送验证码
                apiClient.getValidateCode(null, inputEmail, new EmailResetCodeCallback(this, progressDialog));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input_account;
    }

    @Override
    protected void initData(Bundle mSavedInstanceState) {}

    @Override
    protected void initView(View parentView) {

        titleBar = (TitleBar) parentView.findViewById(R.id.titleBar);
        titleBar.setTitleText(titleText);
        titleBar.setLeftImage(R.drawable.ic_back);
        titleBar.setLeftText("返回");
        accountInput = (EditText) parentView.findViewById(R.id.edit_phone);
        // Hints change only in forgot-password mode; register mode keeps the hint set in the
        // layout.
        if (titleText.equals("忘记密码")) { // 区别当前界面的用途
            if (this.getTag().equals("phone")) { // 区别手机号和邮箱
                accountInput.setHint("请输入手机号码");
            } else if (this.getTag().equals("email")) {
                accountInput.setHint("请输入邮箱地址");
            }
        }
        actionButton = (Button) parentView.findViewById(R.id.button_send);
        // Only the "注册" title gives the button the register label; every other title shows the
        // send-code label.
        if (titleText.equals("注册")) {
            actionButton.setText("注册");
        } else {
            actionButton.setText("发送验证码");
        }
        actionButton.setOnClickListener(this);
        titleBar.setLeftButtonClickListener(new InputAccountBackListener(this));

    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // Reads the arguments directly instead of titleText, so the "TitleName" argument must
            // be present. A title other than the two handled makes the tap do nothing.
            if (this.getArguments().getString("TitleName").equals("忘记密码")) { // 区别是注册界面还是忘记密码界面
                // 区别手机号和邮箱
                submitForgotPassword();
            } else if (this.getArguments().getString("TitleName").equals("注册")) {
                submitRegister();
            }
        }
    }

    // 创建的时候就传了参，保存在arguments中可以在onCreate、onCreateView或onActivityCreated
    // 中使用arguments来读取参数。
    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        // Created here, before the view is built, so both submit paths and onDestroyView find it
        // ready.
        this.apiClient = new ApiClient(this.getContext());
        Bundle bundle = this.getArguments();
        if (bundle.getString("TitleName") != null) {
            this.titleText = bundle.getString("TitleName");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels all outstanding code requests when the view goes away, so no request from this
        // screen is left running.
        if (this.apiClient != null) {
            this.apiClient.cancelAll();
        }
    }
}
