/*
 * Fills the coupon list of MyCouponActivity from the server reply and records whether the load
 * worked. onSuccess turns each entry of coupon_info_list into a name/expiry map, appends it to the
 * activity's coupons list and binds that list to the ListView through a SimpleAdapter.
 * MyCouponRefreshListener reads the firstLoad flag set here to decide whether a pull-to-refresh
 * reloads.
 */
package com.quaderia.mintourc.ui;

import android.widget.SimpleAdapter;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CouponLoadCallback implements ApiCallback {

  final MyCouponActivity activity;

  CouponLoadCallback(MyCouponActivity a) {
    activity = a;
  }

  @Override
  public void onError(ErrorInfo e) {
    // A failed load leaves firstLoad false, so the next pull-to-refresh calls loadCoupons again;
    // the spinner and progress bar are cleared either way.
    activity.firstLoad = false;
    activity.showToast("获取优惠券信息失败" + e);
    activity.refreshLayout.setRefreshing(false);
    activity.rootContainer.removeView(activity.progressBar);
  }

  @Override
  public void onSuccess(JSONObject o) {
    try {
      // Set before parsing, so even a reply that throws below counts as loaded, and later pulls
      // only stop the spinner.
      activity.firstLoad = true;
      JSONArray coupon_array = o.getJSONArray("coupon_info_list");
      int len = coupon_array.length();
      for (int i = 0; i < len; i++) {
        JSONObject tem_coupon = coupon_array.getJSONObject(i);
        Map<String, String> tempMap = new HashMap<String, String>();
        tempMap.put("coupon_name", tem_coupon.getString("coupon_name"));
        tempMap.put("expiration_date",
            tem_coupon.getString("expiration_date"));
        // Rows are appended, not replaced; an empty array still binds an adapter over whatever the
        // list already holds.
        activity.coupons.add(tempMap);
      }
      // SimpleAdapter绑定list中的key与item中相应的控件的id
      @SuppressWarnings("deprecation")
      SimpleAdapter adapter = new SimpleAdapter(activity.context,
          activity.coupons, R.layout.item_my_coupon, new String[] {
              "coupon_name", "expiration_date" }, new int[] {
          R.id.my_coupon_name_text, R.id.my_coupon_expire_text });
      activity.couponList.setAdapter(adapter);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      activity.refreshLayout.setRefreshing(false);
      activity.rootContainer.removeView(activity.progressBar);
    }
  }
}
