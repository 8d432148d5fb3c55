/*
 * Handles each guide-location response for the location-sharing map. While guideAvatarBitmap is
 * null, a success loads the guide's portrait and leaves drawing to AvatarLoadCallback; later
 * successes redraw at once. Errors show at most one toast while showOfflineHint is set, then
 * redraw only the user's own marker.
 */
package com.quaderia.mintourc.ui;

import com.amap.api.maps2d.model.LatLng;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.BitmapUtil;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求导购位置 回调
 * 服务器返回对象信息
 */

class ShareLocationLoadCallback implements ApiCallback {

    final ShareLocationActivity activity;

    ShareLocationLoadCallback(ShareLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The response goes to AvatarLoadCallback, so the markers are drawn once the portrait load
        // finishes, whether or not it succeeds.
        if (activity.guideAvatarBitmap == null) {
            BitmapUtil.loadBitmap(activity.context, activity.guidePortrait,
                    "avatar", new AvatarLoadCallback(this, response));
        } else {
            try {
                double guideLatitude = response.getDouble("latitude");
                double guideLongitude = response.getDouble("longitude");
                LatLng guideLocation = new LatLng(guideLatitude, guideLongitude);

                // 每次请求之后, 先清除 Map 中的所有 Marker
                activity.aMap.clear();

                // 再绘制用户自己的头像
                activity.addMarker(null, activity.userAvatarBitmap);

                activity.addMarker(guideLocation, activity.guideAvatarBitmap);

            } catch (JSONException e) {
                // A response missing latitude or longitude leaves the map as it was, because
                // clearing happens only after both values are read.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        if (activity.showOfflineHint) {
            // Codes 4, 10, 12 and 0 each get their own toast; any other code gets the generic
            // position-unknown message.
            if (errorInfo.getCode() == 4) {
                activity.showToast("获取导购位置失败，请检查网络");
            } else if (errorInfo.getCode() == 10) {
                activity.showToast("您的登陆已超时，请重新登录");
            } else if (errorInfo.getCode() == 12) {
                activity.showToast("对方最近不在线，获取位置失败");
            } else if (errorInfo.getCode() == 0) {
                activity.showToast("发生了不明的错误");
            } else {
                activity.showToast("导购位置现在不详");
            }

            activity.showOfflineHint = false;
        }

        // 每次请求之后, 先清除 Map 中的所有 Marker
        activity.aMap.clear();

        // 再绘制用户自己的头像
        activity.addMarker(null, activity.userAvatarBitmap);
    }
}
