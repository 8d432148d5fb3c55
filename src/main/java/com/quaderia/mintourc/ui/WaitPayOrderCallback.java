/*
 * Acts on the schedule ids of orders awaiting payment for MainActivity: it records the first id,
 * or -1, as MyApp's selected index, then opens either that schedule's finish screen or, if a push
 * message is stored, the order list.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;

import com.quaderia.mintourc.base.ListCallback;
import com.quaderia.mintourc.config.MyApp;

import java.util.List;

class WaitPayOrderCallback extends ListCallback<Integer> {
    final MainActivity activity;

    WaitPayOrderCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Integer> result) {
        // A non-empty result stores the first schedule id as the selected index and opens its
        // finish screen.
        if (result.size() > 0) {
            int scheduleId = result.get(0);
            MyApp.getInstance().setSelectedIndex(scheduleId);
            Intent intent = new Intent(activity.context, ServiceFinishActivity.class);
            intent.putExtra("schedule_id", scheduleId);
            activity.startActivity(intent);
        } else {
            // -1 marks no selection; the order list opens only if a PushMessage entry is stored,
            // which is then cleared.
            MyApp.getInstance().setSelectedIndex(-1);
            // With no waiting order and no stored message, nothing opens.
            if (activity.hasMessage(activity.context, "PushMessage")) {
                Intent intent = new Intent(activity.context, MyIndentActivity.class);
                activity.startActivity(intent);
                // Clearing the stored message after starting the list keeps a later empty result
                // from opening it again.
                activity.clearPreferences(activity.context, "PushMessage");
            }
        }
    }
}
