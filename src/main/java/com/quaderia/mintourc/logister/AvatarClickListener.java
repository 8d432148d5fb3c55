/*
 * Shows a two-item picker when the avatar is tapped, with camera as item 0 and album as item 1,
 * and passes the chosen index to AvatarSourceListener.
 */
package com.quaderia.mintourc.logister;

import android.view.View;

import com.quaderia.mintourc.widget.SimpleListDialog;

class AvatarClickListener implements View.OnClickListener {
    final SetUserInfoFragment fragment;

    AvatarClickListener(SetUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final SimpleListDialog dialog = new SimpleListDialog(fragment.getActivity());
        dialog.addItem("拍照").addItem("相册").show();
        dialog.setOnItemSelectListener(new AvatarSourceListener(this));
    }
}
