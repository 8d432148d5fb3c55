/*
 * Fills MainActivity's shared currentSchedule from the first schedule_list entry of the reply. It
 * then either shows that schedule or switches the schedule views to their empty state. It writes
 * into the existing object field by field and does not replace it, so values from earlier replies
 * can remain.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MainScheduleCallback implements ApiCallback {
    final MainActivity activity;

    MainScheduleCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            // A missing schedule_list throws JSONException, which is only logged, so the views
            // stay as they were.
            JSONArray scheduleList = res.getJSONArray("schedule_list");
            // Only index 0 is read. An empty list leaves currentSchedule holding whatever values
            // it already had.
            if (scheduleList.length() > 0) {
                // Each getInt or getString below throws on a missing key, so an incomplete entry
                // stops midway and leaves currentSchedule partly updated.
                JSONObject obj = scheduleList.getJSONObject(0);
                activity.currentSchedule.setSchedule_id(obj.getInt("schedule_id"));
                activity.currentSchedule.setGuide_id(obj.getInt("guide_id"));
                activity.currentSchedule.setSchedule_date(obj.getString("schedule_date"));
                activity.currentSchedule.setOrder_status(obj.getInt("order_status"));
                activity.currentSchedule.setService_area(obj.getString("service_area"));
                activity.currentSchedule.setGuide_name(obj.getString("guide_name"));
                activity.currentSchedule.setGuide_portrait(obj.getString("guide_portrait"));
                activity.currentSchedule.setGuide_sex(obj.getInt("guide_sex"));
                activity.currentSchedule.setGuide_im_user_id(obj.getString("guide_im_user_id"));
                activity.currentSchedule.setPayment_status(obj.getInt("payment_status"));
            }
            // The empty state is chosen when schedule_id is 0 or less or guide_name is null; e.g.
            // an empty list while the held id is 0 hides the date and guide name and shows the
            // default avatar.
            if (activity.currentSchedule.getSchedule_id() <= 0 || activity.currentSchedule.getGuide_name() == null) {
                activity.noScheduleText.setVisibility(View.VISIBLE);
                // INVISIBLE hides the views but keeps their space in the layout.
                activity.scheduleDateText.setVisibility(View.INVISIBLE);
                activity.guideNameText.setVisibility(View.INVISIBLE);
                activity.guidePortraitImage.setImageResource(R.drawable.default_user_avatar);
            } else {
                activity.showSchedule(activity.currentSchedule);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored, so the schedule views keep their current state.
     */
    @Override
    public void onError(ErrorInfo error) {

    }
}
