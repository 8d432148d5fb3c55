/*
 * Receives a loaded avatar bitmap through ResultCallback and puts it into MyInfoActivity's avatar
 * ImageView.
 */
package com.quaderia.mintourc.ui;

import android.graphics.Bitmap;

import com.quaderia.mintourc.base.ResultCallback;

class MyInfoAvatarCallback extends ResultCallback<Bitmap> {

  final MyInfoActivity activity;

  MyInfoAvatarCallback(MyInfoActivity a) {
    activity = a;
  }

  @Override
  public void onResult(Bitmap result) {
    activity.avatarImage.setImageBitmap(result);
  }
}
