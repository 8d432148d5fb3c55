/*
 * Handles the awaiting-start order response for MyOrderFragment, turning each schedule_list row
 * into a Schedule and appending those not already listed. Unlike the cancelled list callback, a
 * failure or a code other than 1 clears hasMore, so later pulls only stop the spinner. Every
 * success path ends in the finally block, which stops the spinner, hides the progress bar and
 * shows the empty tip while no rows exist.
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

class OrderLoadCallback implements ApiCallback {

    final MyOrderFragment fragment;

    OrderLoadCallback(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorInfo info) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.progressBar.setVisibility(View.GONE);
        Logger.error("MyOrderFragment", info.getMessage());
        fragment.showToast("获取数据失败:"+info.getMessage());
        // Once this is cleared, pull to refresh no longer sends requests and the list keeps what
        // it has.
        fragment.hasMore = false;
        if(fragment.schedules.size() == 0)
        {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSuccess(JSONObject object) {
        try {

            // A missing code key throws and is caught below, which leaves hasMore unchanged.
            if(1 == object.getInt("code"))
            {
                JSONArray array = object.getJSONArray("schedule_list");
                // Allows the next pull to refresh to reload, an empty list included.
                fragment.hasMore = true;
                // The finally block still runs after this return and stops the spinner.
                if (array.length() <= 0) {
                    return;
                }
                List<Schedule> sces = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // A single row with a missing key or a wrong type throws, so none of the
                    // page's rows are added.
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
                    // Removes duplicates through Schedule.equals: with A and B listed, a page of A
                    // and C appends only C, in page order.
                    sces.removeAll(fragment.schedules);
                    fragment.schedules.addAll(sces);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.emptyView.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                fragment.showToast(object.getString("msg"));
                // A failure code from the server turns off further pulls, the same as onError.
                fragment.hasMore = false;
                return;
            }
        } catch (JSONException e) {
            // A malformed row adds nothing from the page; pull to refresh stays on.
            e.printStackTrace();
        }finally {
            fragment.refreshLayout.setRefreshing(false);
            // Shown for an empty page, an error code or a parse failure, as long as earlier pages
            // left no rows.
            if(fragment.schedules.size() == 0)
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
