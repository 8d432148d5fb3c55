/*
 * Opens ChooseDateActivity from the adapter's context when a place photo is tapped. It passes the
 * Place object it was given at bind time as the "place" extra.
 */
package com.quaderia.mintourc.adapter;

import android.content.Intent;
import android.view.View;

import com.quaderia.mintourc.bean.Place;
import com.quaderia.mintourc.ui.ChooseDateActivity;

class PlaceClickListener implements View.OnClickListener {
    final PlaceAdapter adapter;
    private final Place place;

    PlaceClickListener(PlaceAdapter adapter, final Place place) {
        this.adapter = adapter;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChooseDateActivity.class);
        intent.putExtra("place", place);
        adapter.context.startActivity(intent);
    }
}
