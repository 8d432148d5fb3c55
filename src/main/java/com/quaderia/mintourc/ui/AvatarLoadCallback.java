/*
 * Receives the guide's avatar that ShareLocationLoadCallback asked for, then redraws the map from
 * the location JSON captured at construction. Both outcomes end in moveToPosition, so the map is
 * redrawn even when the avatar fails to load. A failed load leaves guideAvatarBitmap as it was.
 */
package com.quaderia.mintourc.ui;

import android.graphics.Bitmap;

import com.amap.api.maps2d.model.LatLng;
import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载导购 头像 回调
 * 服务器返回导购头像URL路径，本地加载导购头像
 */

class AvatarLoadCallback extends ResultCallback<Bitmap> {

    final ShareLocationLoadCallback parent;
    private final JSONObject json;

    AvatarLoadCallback(ShareLocationLoadCallback parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    public void moveToPosition() {
        try {
            double guideLatitude = json.getDouble("latitude");
            double guideLongitude = json.getDouble("longitude");
            LatLng guideLocation = new LatLng(guideLatitude, guideLongitude);

            // 每次请求之后, 先清除 Map 中的所有 Marker
            parent.activity.aMap.clear();

            // 再绘制用户自己的头像
            parent.activity.addMarker(null, parent.activity.userAvatarBitmap);

            parent.activity.addMarker(guideLocation, parent.activity.guideAvatarBitmap);
        } catch (JSONException e) {
            // The position-unknown toast appears only while showOfflineHint is set, so a response
            // without latitude or longitude is reported once.
            if (parent.activity.showOfflineHint) {
                parent.activity.showToast("对方位置不详");
                parent.activity.showOfflineHint = false;
            }
        }

        // The hint flag ends up cleared after every attempt, whether the JSON parsed or not.
        if (parent.activity.showOfflineHint) {
            parent.activity.showOfflineHint = false;
        }
    }

    @Override
    public void onResult(Bitmap result) {
        parent.activity.guideAvatarBitmap = result;
        moveToPosition();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        moveToPosition();
    }
}
