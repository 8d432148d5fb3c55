/*
 * Button listener for the schedule-load failure dialog: it removes the progress bar through the
 * owning MapScheduleCallback's activity and then finishes MapActivity.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class MapRetryDialogListener implements DialogInterface.OnClickListener {
    final MapScheduleCallback owner;

    MapRetryDialogListener(MapScheduleCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.rootContainer.removeView(owner.activity.progressBar);
        owner.activity.finish();
    }
}
