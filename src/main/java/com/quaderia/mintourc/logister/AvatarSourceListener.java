/*
 * Turns the avatar-source choice into an image request. The request is started from
 * SetUserInfoFragment, so its result returns to that fragment's onActivityResult.
 */
package com.quaderia.mintourc.logister;

import android.content.Intent;
import android.provider.MediaStore;

import com.quaderia.mintourc.widget.SimpleOnItemSelectListener;

class AvatarSourceListener implements SimpleOnItemSelectListener {
    final AvatarClickListener parent;

    AvatarSourceListener(AvatarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                Intent cameraCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraCapture.putExtra("orientation", 0);
                // Request code 1 must equal SetUserInfoFragment.cameraRequestCode, which reads the
                // bitmap from the result extras.
                parent.fragment.startActivityForResult(cameraCapture, 1);
                break;
            case 1:
                Intent albumCapture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 must equal galleryRequestCode, which turns the returned URI into
                // a file path. Positions other than 0 and 1 do nothing.
                parent.fragment.startActivityForResult(albumCapture, 2);
                break;
        }
    }
}
