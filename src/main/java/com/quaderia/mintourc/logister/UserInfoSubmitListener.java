/*
 * Checks the profile form and submits the registration. The nickname is checked first and then the
 * avatar. Next, nickname and gender are written into RegisterActivity.registerData, and the whole
 * record, with the push token, goes to the register API; RegisterCallback handles the result.
 */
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
        // The dialog is built before validation but shown only when the request is sent, so a
        // failed check leaves nothing to dismiss.
        final ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("正在注册...");
        progressDialog.setCancelable(false);
        final RegisterData registerInfo = ((RegisterActivity) fragment.getActivity()).registerData;

        // user info validation
        if (fragment.nicknameEdit.getText().toString().trim().equals("")) {
            Toast.makeText(fragment.getContext(), "请输入昵称", Toast.LENGTH_LONG).show();
        } else if (registerInfo.getAvatarUrl() == null || registerInfo.getAvatarUrl().isEmpty()) {
            Toast.makeText(fragment.getContext(), "请选择头像", Toast.LENGTH_LONG).show();
        } else {
            progressDialog.show();
            registerInfo.setNickname(fragment.nicknameEdit.getText().toString().trim());
            // Male maps to 1; any other state, including no selection, maps to 2.
            if (fragment.genderGroup.getCheckedRadioButtonId() == R.id.rd_male) {
                registerInfo.setSex(1);
            } else {
                registerInfo.setSex(2);
            }
            fragment.apiClient.register(
                    NetworkClient.pushToken,
                    registerInfo.getAccount(),
                    registerInfo.getValidateCode(),
                    registerInfo.getPassword(),
                    registerInfo.getNickname(),
                    registerInfo.getSex(),
                    registerInfo.getAvatarUrl(),
                    new RegisterCallback(this, progressDialog)
            );
        }
    }
}
