/*
 * Receives the result of an email-binding request for SettingEmailActivity. A failure dismisses
 * the progress dialog and shows a toast chosen by error code. A success stores the email on the
 * activity's user, sets RESULT_OK and closes the screen.
 */
package com.quaderia.mintourc.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class EmailBindCallback implements ApiCallback {
	final SettingEmailActivity activity; 
	private final ProgressDialog dialog;
	private final String email;
	
	EmailBindCallback(SettingEmailActivity activity, ProgressDialog dialog, String email){
		this.activity = activity;
		this.dialog = dialog;
		this.email = email;
	}

	@Override
	public void onError(ErrorInfo error) {
		dialog.dismiss();
    	// Code -4 gives the network message, 103 gives the wrong-verification-code message, and
    	// any other code gives a generic failure.
    	if (error.getCode()==-4) {
    		Toast.makeText(activity.context, "绑定失败:请检查网络连接!", Toast.LENGTH_LONG).show();
		}else if (error.getCode()==103) {
			Toast.makeText(activity.context, "绑定失败:验证码错误!", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(activity.context, "绑定失败!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		dialog.dismiss();
		activity.showToast("绑定成功");
		activity.user.setEmail(email);
		activity.setResult(Activity.RESULT_OK);  
		activity.finish();
	}
	
}
