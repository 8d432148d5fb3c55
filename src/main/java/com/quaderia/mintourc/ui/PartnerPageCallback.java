/*
 * Appends one more page of guides to the adapter's list and refreshes it. Every path, including a
 * JSON parse failure and onError, removes the loading footer from the list.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.bean.Guide;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 加载下一页导购的回调, 追加到列表末尾; 空页表示没有更多
 */

class PartnerPageCallback implements ApiCallback {

    final ChoosePartnerActivity activity;

    PartnerPageCallback(ChoosePartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            List<Guide> guides = activity.parseGuides(response);
            // For example, a reply with 0 guides sets hasMore false and shows 没有更多, while 3 guides
            // keep it true and show loadCompleteText.
            activity.hasMore = guides.size() > 0;
            activity.adapter.getGuides().addAll(guides);
            activity.adapter.notifyDataSetChanged();
            activity.showToast(activity.hasMore ? activity.loadCompleteText : "没有更多");
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast("获取数据失败");
        } finally {
            // In finally, so the footer goes on both the success and the parse-failure paths;
            // onError removes it on its own.
            activity.partnerList.removeFooterView(activity.footerView);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        activity.showToast("获得数据失败");
        activity.partnerList.removeFooterView(activity.footerView);
    }
}
