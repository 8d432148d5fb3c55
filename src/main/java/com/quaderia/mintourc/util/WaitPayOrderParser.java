/*
 * Adapts the waiting-payment reply into a list of schedule ids for a ListCallback, passing request
 * errors through unchanged.
 */
package com.quaderia.mintourc.util;

import com.quaderia.mintourc.base.ListCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把等待支付的订单列表（schedule_list）转为行程ID的列表
 */
class WaitPayOrderParser implements ApiCallback {

	final ApiClient apiClient;
	private final ListCallback<Integer> listener;

	WaitPayOrderParser(ApiClient apiClient, ListCallback<Integer> listener) {
		this.apiClient = apiClient;
		this.listener = listener;
	}

	@Override
	public void onError(ErrorInfo error) {
		listener.onError(error);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray array = response.getJSONArray("schedule_list");
			List<Integer> scheduleIds = new ArrayList<Integer>();
			// Ids keep the array's order; an empty schedule_list gives an empty list, and one
			// element without schedule_id fails the whole parse with -3.
			for (int i = 0; i < array.length(); i++)
				scheduleIds.add(array.getJSONObject(i).getInt("schedule_id"));
			listener.onResult(scheduleIds);
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onError(new ErrorInfo(-3, "JSON解析异常"));
		}
	}
}
