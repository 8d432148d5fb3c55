package com.quaderia.mintourc.ui;

import android.view.Gravity;
import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the start-side drawer when it is open and opens it otherwise.
        if (activity.drawerLayout.isDrawerOpen(Gravity.START))
            activity.drawerLayout.closeDrawer(Gravity.START);
        else
            activity.drawerLayout.openDrawer(Gravity.START);
    }
}
