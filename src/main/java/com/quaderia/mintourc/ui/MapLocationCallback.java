/*
 * Handles the guide-location reply by redrawing the map with the user's marker and a marker at the
 * returned coordinates. If the guide portrait is not yet stored in portraitBitmap, it first loads
 * the portrait. It then hands the reply to MapOrderLocationCallback, which draws the markers once
 * the image load ends.
 */
package com.quaderia.mintourc.ui;

import com.amap.api.maps2d.model.LatLng;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.BitmapUtil;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

class MapLocationCallback implements ApiCallback {
    final MapActivity activity;

    MapLocationCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject res) {
        // portraitBitmap works as a cache: once it is set, later replies skip the image load.
        if (activity.portraitBitmap != null) {
            try {
                // A missing latitude or longitude throws JSONException before clear(), so the
                // existing markers stay on the map.
                LatLng latLng = new LatLng(res.getDouble("latitude"), res.getDouble("longitude"));
                // Clearing first leaves one user marker and one guide marker instead of adding
                // more on each reply.
                activity.aMap.clear();
                activity.addMarker(null, activity.userAvatarBitmap);
                activity.addMarker(latLng, activity.portraitBitmap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The raw reply is passed along so the markers can be drawn from it after the portrait
            // arrives.
            BitmapUtil.loadBitmap(activity.context, activity.schedule.getGuide_portrait(), "avatar",
                    new MapOrderLocationCallback(this, res));
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        // Toasts appear only on the first attempt; firstLocate is then set to false, which
        // silences later errors. A code without its own case gets the fallback toast.
        if (activity.firstLocate) {
            if (error.getCode() == 4) {
                activity.showToast("获取导购位置失败，请检查网络");
            } else if (error.getCode() == 10) {
                activity.showToast("您的登陆已超时，请重新登录");
            } else if (error.getCode() == 12) {
                activity.showToast("对方最近不在线，获取位置失败");
            } else if (error.getCode() == 0) {
                activity.showToast("发生了不明的错误");
            } else {
                activity.showToast("导购位置现在不详");
            }
            activity.firstLocate = false;
        }
        // On any error the guide marker is dropped and only the userAvatarBitmap marker is redrawn.
        activity.aMap.clear();
        activity.addMarker(null, activity.userAvatarBitmap);
    }
}
