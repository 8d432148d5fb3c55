/*
 * Handles the response carrying a guide's posts, parsing them through the activity and handing
 * them to talkAdapter.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导购详情页中加载导购说说数据的回调
 */

class GuideDetailCallback implements ApiCallback {

    final ChoosePartnerDetailActivity activity;

    GuideDetailCallback(ChoosePartnerDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // The response is parsed once to test for posts and again to set them. An empty result
            // leaves the adapter's current list untouched.
            if (activity.parseTalks(response).size() != 0) {
                activity.talkAdapter.setTalks(activity.parseTalks(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast("数据解析失败");
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        activity.showToast("获取导购说说失败");
    }
}
