/*
 * Dialog button listener on the guide detail page that dismisses the dialog and opens
 * LoginActivity.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.quaderia.mintourc.logister.LoginActivity;

/**
 * 登陆的订单的DialogListener事件
 */

class OrderLoginDialogListener implements DialogInterface.OnClickListener {

    final ChoosePartnerDetailActivity activity;

    OrderLoginDialogListener(ChoosePartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 去登陆页面登陆
        Intent loginIntent = new Intent(activity.context, LoginActivity.class);
        // On this path LoginActivity always receives the boolean extra Ordering set to true.
        loginIntent.putExtra("Ordering", true);
        activity.startActivity(loginIntent);
    }

}
