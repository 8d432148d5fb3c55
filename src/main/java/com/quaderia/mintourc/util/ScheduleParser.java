/*
 * Adapts a schedule-detail reply to a ResultCallback<Schedule>: errors pass through unchanged, and
 * the whole response goes to the Schedule constructor, whose JSONException becomes the -3 that
 * NetworkClient also uses for bad JSON.
 */
package com.quaderia.mintourc.util;

import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.bean.Schedule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由行程详情的返回数据生成Schedule
 */
class ScheduleParser implements ApiCallback {

	final ApiClient apiClient;
	private final ResultCallback<Schedule> listener;

	ScheduleParser(ApiClient apiClient, ResultCallback<Schedule> listener) {
		this.apiClient = apiClient;
		this.listener = listener;
	}

	@Override
	public void onError(ErrorInfo error) {
		listener.onError(error);
	}

	@Override
	public void onSuccess(JSONObject response) {
		Schedule schedule;
		try {
			schedule = new Schedule(response);
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onError(new ErrorInfo(-3, "JSON解析异常"));
			// Returning here keeps onResult from also firing after an error.
			return;
		}
		listener.onResult(schedule);
	}
}
