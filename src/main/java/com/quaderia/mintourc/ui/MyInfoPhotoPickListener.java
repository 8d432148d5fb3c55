/*
 * Handles the choice made in MyInfoActivity's photo menu, starting either the camera or the
 * gallery for a result.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.quaderia.mintourc.widget.SimpleOnItemSelectListener;

class MyInfoPhotoPickListener implements SimpleOnItemSelectListener {

  final MyInfoActivity activity;

  MyInfoPhotoPickListener(MyInfoActivity a) {
    activity = a;
  }

  @SuppressLint("NewApi")
  @Override
  public void onItemSelected(int position) {
    // Item 0 opens the camera with request code 6 and item 1 opens the gallery picker with request
    // code 5; the activity's result handling must use the same codes, and any other item does
    // nothing.
    if (position == 0) {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      activity.startActivityForResult(intent, 6);
    }
    if (position == 1) {
      Intent intent = new Intent(Intent.ACTION_PICK,
          android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      // The overload taking a Bundle needs API 16, which the NewApi suppression covers.
      activity.startActivityForResult(intent, 5, new Bundle());
    }
  }
}
