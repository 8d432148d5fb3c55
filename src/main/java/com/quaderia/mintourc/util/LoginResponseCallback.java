/*
 * Turns a login response into a User. onSuccess copies fields from the JSON object, stores the
 * user as MyApp's current user and then calls onComplete on the TaskCallback. A transport error,
 * or any JSONException while parsing, reaches the TaskCallback's onError instead.
 */
package com.quaderia.mintourc.util;

import com.quaderia.mintourc.base.TaskCallback;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback implements ApiCallback {

	final ApiClient apiClient;
	private final TaskCallback loginListener;

	LoginResponseCallback(ApiClient apiClient, TaskCallback listener) {
		this.apiClient = apiClient;
		this.loginListener = listener;
	}
	
	@Override
	public void onError(ErrorInfo error) {
		loginListener.onError(error);
	}

	@Override
	public void onSuccess(JSONObject response) {
		User user = new User();
		try {
			// user_id, phone_num, email, user_portrait and sex are optional: each is set only when
			// the key is present and not null.
			if (!response.isNull("user_id"))
				user.setUserId(response.getInt("user_id"));

			// sessionid, user_name, im_user_id and im_password are read without an isNull guard. A
			// missing key throws JSONException, which ends in the -3 error.
			user.setSessionId(response.getString("sessionid"));
			if (!response.isNull("phone_num"))
				user.setPhoneNum(response.getString("phone_num"));
			if (!response.isNull("email"))
				user.setEmail(response.getString("email"));
			user.setUserName(response.getString("user_name"));
			if (!response.isNull("user_portrait"))
				user.setUserPortrait(response.getString("user_portrait"));

			if (!response.isNull("sex"))
				user.setSex(response.getInt("sex"));

			user.setImUserId(response.getString("im_user_id"));
			user.setImPassword(response.getString("im_password"));

			// The user is stored only after every field has parsed, so a failed parse never
			// replaces the current user.
			MyApp.getInstance().setCurrentUser(user);
			loginListener.onComplete();
		} catch (JSONException e) {
			e.printStackTrace();
			loginListener.onError(new ErrorInfo(-3, "JSON解析异常"));
		}
	}
	
	
}
