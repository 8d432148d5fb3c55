/*
 * Receives the loaded avatar bitmap, puts it into MainActivity's avatar image view and records the
 * load by setting avatarLoaded to true.
 */
package com.quaderia.mintourc.ui;

import android.graphics.Bitmap;

import com.quaderia.mintourc.base.ResultCallback;

class MainAvatarCallback extends ResultCallback<Bitmap> {
    final MainActivity activity;

    MainAvatarCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        activity.avatarImage.setImageBitmap(bitmap);
        activity.avatarLoaded = true;
    }
}
