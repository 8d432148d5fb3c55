/*
 * Handles the result of a partner detail page request, appending parsed talks to the activity's
 * adapter or recording that none remain, then hides the loading footer. The footer stays visible
 * until at least one second after startTime, either through a delayed Handler post or at once if
 * that second has already passed.
 */
package com.quaderia.mintourc.ui;

import android.os.Handler;
import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

class PartnerDetailLoadCallback implements ApiCallback {
    final ChoosePartnerDetailActivity activity;
    /**
     * Clock value in milliseconds from when the request was sent; both callbacks measure elapsed
     * time against it.
     */
    private final long startTime;

    PartnerDetailLoadCallback(ChoosePartnerDetailActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onError(ErrorInfo info) {
        long endTime = System.currentTimeMillis();

        long intevalTime = endTime - startTime;

        // Example: a failure after 300 ms posts the runnable 700 ms later, while one after 1500 ms
        // hides the footer at once.
        if(intevalTime < 1000) {
            new Handler().postDelayed(new HideTextRunnable(this), 1000 - intevalTime);
        }
        else
        {
            activity.footerView.setVisibility(View.GONE);
        }
        activity.showToast("加载失败");
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            List talks = activity.parseTalks(object);
            // A non-empty page is appended; an empty one changes the toast text and clears hasMore
            // on the activity.
            if(talks.size() != 0) {
                activity.talkAdapter.appendTalks(talks);

            }
            else
            {
                activity.loadCompleteText = "没有更多";
                activity.hasMore = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadCompleteText = "加载失败！";
        }

        long endTime = System.currentTimeMillis();

        long intevalTime = endTime - startTime;

        if(intevalTime < 1000) {
            new Handler().postDelayed(new HideFooterRunnable(this), 1000 - intevalTime);
        }
        else
        {
            activity.footerView.setVisibility(View.GONE);
            activity.talkList.removeFooterView(activity.footerView);
            activity.showToast(activity.loadCompleteText);
        }
    }
}
