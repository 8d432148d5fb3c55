/*
 * Handles the cancelled order response for MyCancelOrderFragment, turning each schedule_list row
 * into a Schedule and appending the rows not already in the fragment's list. Every success path
 * ends by stopping the refresh spinner and hiding the progress bar, and the empty tip shows while
 * the list has no entries. A code other than 1 shows the server message as a toast.
 */
package com.quaderia.mintourc.ui.fragment;

import android.view.View;

import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;
import com.quaderia.mintourc.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderLoadCallback implements ApiCallback {

    final MyCancelOrderFragment fragment;

    CancelOrderLoadCallback(MyCancelOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorInfo info) {
        Logger.error("MyCancelOrderFragment", info.getMessage());
        // Existing rows stay on screen after a failed refresh; the empty tip appears only when
        // nothing was ever loaded.
        if(fragment.schedules.size() == 0)
        {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        fragment.refreshLayout.setRefreshing(false);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.showToast("获取数据失败:"+info.getMessage());
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {

            // Any code other than 1 counts as a failure; a missing code key throws and lands in
            // the catch.
            if(1 == object.getInt("code"))
            {
                JSONArray array = object.getJSONArray("schedule_list");
                // Allows the next pull to refresh to reload, an empty list included.
                fragment.hasMore = true;
                // The finally block still runs after this return.
                if (array.length() <= 0) {
                    return;
                }
                List<Schedule> sces = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Any row that is missing one of these keys or has a wrong type throws, which
                    // discards the whole page, including rows already parsed.
                    JSONObject row = array.getJSONObject(i);

                    Schedule schedule = new Schedule();
                    schedule.setSchedule_id(row.getInt("schedule_id"));
                    schedule.setGuide_id(row.getInt("guide_id"));
                    schedule.setSchedule_date(row.getString("schedule_date"));
                    schedule.setOrder_status(row.getInt("order_status"));
                    schedule.setService_area(row.getString("service_area"));
                    schedule.setGuide_name(row.getString("guide_name"));
                    schedule.setGuide_portrait(row.getString("guide_portrait"));
                    schedule.setGuide_sex(row.getInt("guide_sex"));
                    schedule.setGuide_im_user_id(row.getString("guide_im_user_id"));
                    schedule.setPayment_status(row.getInt("payment_status"));

                    sces.add(schedule);
                }
                if (sces.size() > 0) {
                    // removeAll compares with Schedule.equals, so rows matching ones already
                    // listed are dropped before appending; with rows A and B listed, a page of A
                    // and C adds only C.
                    sces.removeAll(fragment.schedules);
                    fragment.schedules.addAll(sces);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.emptyView.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                fragment.showToast(object.getString("msg"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            fragment.refreshLayout.setRefreshing(false);
            // Covers an empty page, an error code and a parse failure alike, as long as no rows
            // were loaded earlier.
            if(fragment.schedules.size() == 0)
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
