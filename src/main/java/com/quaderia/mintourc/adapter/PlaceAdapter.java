/*
 * Lists places with Chinese and English names and a photo. The photo comes from the adapter's
 * BitmapCache or is fetched through BitmapUtil, whose callback shows and caches it. Tapping the
 * photo opens ChooseDateActivity for that place.
 */
package com.quaderia.mintourc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Place;
import com.quaderia.mintourc.util.BitmapCache;
import com.quaderia.mintourc.util.BitmapUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PlaceAdapter extends BaseViewHolderAdapter {
	/**
	 * Package-visible so PlaceImageCallback can store finished downloads; keyed by the place URL.
	 */
	BitmapCache imageCache = new BitmapCache();

	public PlaceAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View createView(Context context, ViewGroup parent, int position) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		return mInflater.inflate(R.layout.listitem_place, parent, false);
	}

	@Override
	public PlaceViewHolder createViewHolder(View view, int position) {
		PlaceViewHolder holder = new PlaceViewHolder(this);
		holder.imageView = (ImageView) view.findViewById(R.id.place_image);
		holder.chinaNameView = (TextView) view.findViewById(R.id.place_china_name);
		holder.englishNameView = (TextView) view.findViewById(R.id.place_english_name);
		return holder;
	}

	public List<Place> getPlaces() {
		return items;
	}

	public void bindView(PlaceViewHolder holder, int position, View view,
			ViewGroup parent, Place place) {
		Place data = (Place) items.get(position);
		DataSupport.where("englishName = ?", data.getEnglishName()).find(Place.class);
		holder.chinaNameView.setText(data.getChinaName());
		holder.englishNameView.setText(data.getEnglishName());
		// Reset first so a recycled row shows the placeholder, not the previous place's photo,
		// while loading or when the place has no URL.
		holder.imageView.setImageResource(R.drawable.ground_photo_empty);//设置默认图片
		if (data.getUrl() != null) {
			// 缓存是否存在
			if (imageCache.getBitmap(data.getUrl()) != null) {
				holder.imageView.setImageBitmap(imageCache.getBitmap(data
						.getUrl()));
			} else {
				BitmapUtil.loadBitmap(context, data.getUrl(), "places", new PlaceImageCallback(this, holder, data));
			}
		}
		//图片监听
		View.OnClickListener listener = new PlaceClickListener(this, data);
		holder.imageView.setOnClickListener(listener);
	}

	@Override
	public void bindView(Object holder, int position, View view,
			ViewGroup parent, Object place) {
		bindView((PlaceViewHolder) holder, position, view, parent, (Place) place);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
