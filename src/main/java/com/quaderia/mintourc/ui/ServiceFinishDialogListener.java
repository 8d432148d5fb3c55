/*
 * Dialog button listener reached through MapFinishReceiver. It cancels notification 2, opens
 * ServiceFinishActivity with the current schedule id and then finishes MapActivity.
 */
package com.quaderia.mintourc.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class ServiceFinishDialogListener implements DialogInterface.OnClickListener {
    final MapFinishReceiver receiver;
    private final Context context;

    ServiceFinishDialogListener(MapFinishReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationManager notificationManager =
                (NotificationManager) receiver.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling by id only removes a notification that was posted with id 2 by this app.
        notificationManager.cancel(2);
        Intent i = new Intent(context, ServiceFinishActivity.class);
        // The schedule must already be set on the activity; a null schedule throws here before
        // ServiceFinishActivity starts.
        i.putExtra("schedule_id", receiver.activity.schedule.getSchedule_id());
        receiver.activity.startActivity(i);
        receiver.activity.finish();
    }
}
