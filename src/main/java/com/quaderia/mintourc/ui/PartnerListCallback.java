/*
 * Fills the guide list from a first-page response. It parses the guides, toggles the empty-state
 * view, hands the guides to the adapter and re-enables paging. Every path, including parse failure
 * and request error, removes the loading bar.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取导购数据的回调函数
 */

class PartnerListCallback implements ApiCallback {

    final ChoosePartnerActivity activity;

    PartnerListCallback(ChoosePartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // 解析数据至列表中
        try {
            // An empty parse shows loadStatusView; any guides hide it again, so a later non-empty
            // reload clears the empty state.
            if (activity.parseGuides(response).size() == 0) { // 数据为空的情况
                activity.loadStatusView.setVisibility(View.VISIBLE);
            } else {

                activity.loadStatusView.setVisibility(View.INVISIBLE);
            }
            activity.adapter.setGuides(activity.parseGuides(response));
            // 新的第一页, 可以继续翻页
            activity.hasMore = true;
        } catch (JSONException e) { // 数据解析情况错误
            e.printStackTrace();
            activity.showToast("获取数据失败");
        } finally {
            // 无论成功或失败, 都需要将加载条移除掉
            activity.rootContainer.removeView(activity.loadingBar);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        activity.showToast("获得数据失败");
        activity.rootContainer.removeView(activity.loadingBar);
    }
}
