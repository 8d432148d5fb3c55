/*
 * Dismisses the after-tomorrow warning shown by ChooseDateNextClickListener, leaving the date
 * screen open for a new choice.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

/**
 * 选择日期的时候的警告事件
 */

class DateWarningDismissListener implements DialogInterface.OnClickListener {

    final ChooseDateNextClickListener parent;

    DateWarningDismissListener(ChooseDateNextClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
