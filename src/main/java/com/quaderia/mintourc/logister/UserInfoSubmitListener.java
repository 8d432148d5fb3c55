package com.quaderia.mintourc.logister;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.util.NetworkClient;

class UserInfoSubmitListener implements View.OnClickListener {
    final SetUserInfoFragment fragment;

    UserInfoSubmitListener(SetUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("正在注册...");
        progressDialog.setCancelable(false);
        final RegisterData registerInfo = ((RegisterActivity) fragment.getActivity()).registerController;

        // user info validation
        if (fragment.nicknameEdit.getText().toString().trim().equals("")) {
            Toast.makeText(fragment.getContext(), "请输入昵称", Toast.LENGTH_LONG).show();
        } else if (registerInfo.getToken() == null || registerInfo.getToken().isEmpty()) {
            Toast.makeText(fragment.getContext(), "请选择头像", Toast.LENGTH_LONG).show();
        } else {
            progressDialog.show();
            registerInfo.setReferralCode(fragment.nicknameEdit.getText().toString().trim());
            if (fragment.genderGroup.getCheckedRadioButtonId() == R.id.rd_male) {
                registerInfo.setType(1);
            } else {
                registerInfo.setType(2);
            }
            fragment.apiClient.register(
                    NetworkClient.cookie,
                    registerInfo.getSmsCode(),
                    registerInfo.getPassword(),
                    registerInfo.getConfirmPassword(),
                    registerInfo.getReferralCode(),
                    registerInfo.getType(),
                    registerInfo.getToken(),
                    new RegisterCallback(this, progressDialog)
            );
        }
    }
}
