/*
 * Click listener that forwards a view click to MapActivity's onBackPressed, making the view a back
 * button.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class MapBackClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapBackClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
