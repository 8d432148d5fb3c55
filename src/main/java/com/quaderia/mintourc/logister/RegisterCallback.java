/*
 * Handles the result of the register API call made by UserInfoSubmitListener. Both paths close the
 * progress dialog first. An error shows a toast chosen by its code; success shows a toast and
 * calls SetUserInfoFragment.login to sign in with the credentials just registered.
 */
package com.quaderia.mintourc.logister;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class RegisterCallback implements ApiCallback {
    final UserInfoSubmitListener parent;
    private final ProgressDialog progressDialog;

    RegisterCallback(UserInfoSubmitListener parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(ErrorInfo error) {
        progressDialog.dismiss();
        // Codes -4, 103 and 104 get their own messages: network failure, wrong verification code
        // and user already exists. Any other code shows the server's message after the failure
        // prefix; for example, code 500 shows the prefix followed by getMessage().
        if (error.getCode() == -4) {
            Toast.makeText(parent.fragment.getContext(), "注册失败:请检查网络连接!", Toast.LENGTH_LONG).show();
        } else if (error.getCode() == 103) {
            Toast.makeText(parent.fragment.getContext(), "注册失败:验证码错误!", Toast.LENGTH_LONG).show();
        } else if (error.getCode() == 104) {
            Toast.makeText(parent.fragment.getContext(), "注册失败:用户已存在!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(parent.fragment.getContext(), "注册失败:" + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        Toast.makeText(parent.fragment.getContext(), "注册成功", Toast.LENGTH_LONG).show();
        parent.fragment.login();
    }
}
