/*
 * Dismisses the scan result dialog and asks the scanning activity to resume scanning.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.quaderia.mintourc.R;

/**
 * 扫描结果提示对话框的点击事件
 * 关闭提示之后重新扫描
 */

class ScanDialogClickListener implements DialogInterface.OnClickListener {

    final ScanCouponCallback parent;
    private final ScanQRcodeActivity activity;

    ScanDialogClickListener(ScanCouponCallback parent, ScanQRcodeActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 隐藏提示Dialog
        dialog.dismiss();
        // 重新扫描二维码
        if (activity != null) {
            Handler handler = activity.getHandler();
            // Message.obtain binds the message to the activity's handler with what set to
            // restart_preview, and sendToTarget delivers it there. With a null activity the dialog
            // just closes.
            Message restartMessage = Message.obtain(handler, R.id.restart_preview);
            restartMessage.sendToTarget();
        }
    }
}
