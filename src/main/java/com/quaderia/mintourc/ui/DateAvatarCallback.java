/*
 * Shows the place picture once it has loaded by putting the bitmap into the date screen's
 * placeImage; only the result path is overridden here.
 */
package com.quaderia.mintourc.ui;

import android.graphics.Bitmap;

import com.quaderia.mintourc.base.ResultCallback;

/**
 * 图片加载完成之后的回调
 */

class DateAvatarCallback extends ResultCallback<Bitmap> {

    final ChooseDateActivity activity;

    DateAvatarCallback(ChooseDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bitmap result) {
        // 设置加载好的图片
        activity.placeImage.setImageBitmap(result);
    }
}
