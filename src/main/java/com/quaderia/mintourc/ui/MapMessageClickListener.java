/*
 * Click listener that opens MessageActivity from MapActivity's context with no extras and no
 * signed-in check.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;

class MapMessageClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapMessageClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, MessageActivity.class);
        activity.startActivity(intent);
    }
}
