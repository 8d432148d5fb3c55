/*
 * Handles the result of a request to send an SMS code for PhoneFragment. Success starts the 60
 * second countdown on the send button, and failure re-enables the button with a resend label.
 */
package com.quaderia.mintourc.logister;

import android.widget.Toast;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class SmsCodeCallback implements ApiCallback {
    final PhoneFragment fragment;

	SmsCodeCallback(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onError(ErrorInfo errorInfo) {
        // Error code -4 is the only one that gets a toast, which reports no network. Other errors
        // just restore the button.
        if (errorInfo.getCode() == -4)
            Toast
                    .makeText(this.fragment.getActivity(), "发送失败:无网络!",
                            Toast.LENGTH_LONG).show();
        this.fragment.sendCodeView.setEnabled(true);
        this.fragment.sendCodeView.setText("重新发送");
    }

    @Override
	public void onSuccess(JSONObject response) {
        Toast.makeText(this.fragment.getActivity(), "发送成功，请注意查收",
                Toast.LENGTH_LONG).show();
        // The count is set before the runnable is posted because CountdownTask reads it on its
        // first run.
        this.fragment.countdownSeconds = 60;
        this.fragment.sendCodeView.setEnabled(false);
        this.fragment.countdownHandler.post(this.fragment.countdownRunnable);
    }

}
