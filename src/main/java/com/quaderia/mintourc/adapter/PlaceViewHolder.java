/*
 * Holds one place row's image and name views, found once in createViewHolder, plus its adapter.
 */
package com.quaderia.mintourc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PlaceViewHolder{
    final PlaceAdapter adapter;
    ImageView imageView;
    TextView chinaNameView;
    TextView englishNameView;

    PlaceViewHolder(PlaceAdapter adapter) {
        this.adapter = adapter;
    }
}
