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
        // Calls e when f(START) is true and d otherwise; all three act on the start-side drawer.
        if (activity.drawerLayout.f(Gravity.START))
            activity.drawerLayout.e(Gravity.START);
        else
            activity.drawerLayout.d(Gravity.START);
    }
}
