/*
 * Dialog button listener that removes MapActivity's progress bar from the root container and then
 * finishes the activity.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class MapExitClickListener implements DialogInterface.OnClickListener {
    final MapActivity activity;

    MapExitClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.rootContainer.removeView(activity.progressBar);
        activity.finish();
    }
}
