/*
 * Receives a downloaded place photo and puts it into the row's image view. It then stores the
 * photo in the adapter's cache under the place URL, so later binds skip the download.
 */
package com.quaderia.mintourc.adapter;

import android.graphics.Bitmap;

import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.bean.Place;

class PlaceImageCallback extends ResultCallback<Bitmap> {
	final PlaceAdapter adapter;
	private final PlaceViewHolder holder;
	private final Place place;

	PlaceImageCallback(PlaceAdapter adapter, final PlaceViewHolder holder, final Place place) {
		this.adapter = adapter;
		this.holder = holder;
		this.place = place;
	}

	@Override
	public void onResult(Bitmap bitmap) {
		holder.imageView.setImageBitmap(bitmap);
		adapter.imageCache.putBitmap(place.getUrl(), bitmap);
	}
}
