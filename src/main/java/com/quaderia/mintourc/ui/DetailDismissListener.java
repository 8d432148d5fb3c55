/*
 * Dialog button listener for the guide detail page whose click only dismisses the dialog, keeping
 * the detail page open.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

/**
 * 导购详情页中关闭对话框的事件
 */

class DetailDismissListener implements DialogInterface.OnClickListener {

    final ChoosePartnerDetailActivity activity;

    DetailDismissListener(ChoosePartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
