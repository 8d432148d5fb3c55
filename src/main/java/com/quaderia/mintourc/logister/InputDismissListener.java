/*
 * Dialog button handler for InputAccountFragment that only dismisses the dialog and leaves the
 * fragment's state unchanged.
 */
package com.quaderia.mintourc.logister;

import android.content.DialogInterface;

class InputDismissListener implements DialogInterface.OnClickListener {
    final InputAccountFragment fragment;

    InputDismissListener(InputAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
