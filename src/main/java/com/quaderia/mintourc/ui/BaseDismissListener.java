/*
 * Dialog button listener whose click just dismisses the dialog it is attached to, leaving the
 * activity open.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

/**
 * 点击后关闭对话框
 */

class BaseDismissListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    BaseDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
