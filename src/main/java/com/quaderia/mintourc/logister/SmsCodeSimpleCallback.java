/*
 * Works like SmsCodeCallback for the same PhoneFragment: success starts the same countdown, but
 * every error is shown as a toast, and on failure only the enabled state is restored, not the
 * label.
 */
package com.quaderia.mintourc.logister;

import android.widget.Toast;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class SmsCodeSimpleCallback implements ApiCallback {
    final PhoneFragment fragment;

	SmsCodeSimpleCallback(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onError(ErrorInfo errorInfo) {
        Toast.makeText(this.fragment.getActivity(), errorInfo.toString(),
                Toast.LENGTH_LONG).show();
        this.fragment.sendCodeView.setEnabled(true);
    }

    @Override
	public void onSuccess(JSONObject response) {
        Toast.makeText(this.fragment.getActivity(), "发送成功，请注意查收",
                Toast.LENGTH_LONG).show();
        this.fragment.countdownSeconds = 60;
        this.fragment.sendCodeView.setEnabled(false);
        // Posting starts CountdownTask at once, so its first run lowers 60 to 59 straight away.
        this.fragment.countdownHandler.post(this.fragment.countdownRunnable);
    }

}
