package com.quaderia.mintourc.util;

import org.json.JSONObject;

/**
 * API请求的回调，两个方法都在主线程中调用
 */
public interface ApiCallback {

	/**
	 * 请求失败时调用
	 */
	void onError(ErrorInfo error);

	/**
	 * 请求成功时调用，参数为服务器返回的整个JSON对象
	 */
	void onSuccess(JSONObject response);
}
