/*
 * Lets the customer pick a destination. setupView fills the list at once from places cached in
 * DSUtil under "place", or from an empty list, then loadPlaces fetches the supported service areas
 * through ChoosePlaceCallback. The progress bar added in initViews is visible from the start.
 */
package com.quaderia.mintourc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.adapter.PlaceAdapter;
import com.quaderia.mintourc.bean.Place;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.DSUtil;
import com.quaderia.mintourc.widget.TitleBar;

import java.util.ArrayList;

/**
 * 客户选择旅游目的地
 * 
 */
public class ChoosePlaceActivity extends BaseActivity {
	private TitleBar titleBar;
	private ListView placeList;

	PlaceAdapter placeAdapter;
	private ArrayList<Place> places;
	ProgressBar loadingBar;

	private void loadPlaces() {
		new ApiClient(context).getSupportedServiceAreas(new ChoosePlaceCallback(ChoosePlaceActivity.this));
	}

	DSUtil<ArrayList<Place>> placeCache;

	@Override
	public int getLayoutId() {
		return R.layout.activity_choose_place;
	}

	@Override
	public void initViews() {
		loadingBar = createProgressBar(context, null, 0);
		loadingBar.setVisibility(View.VISIBLE);
		titleBar = (TitleBar) findViewById(R.id.titel_bar_choose_place);
		titleBar.setLeftImage(R.drawable.back);
		titleBar.setLeftText("返回");
		titleBar.setTitleText("选择目的地");
		titleBar.setLeftButtonClickListener(new ChoosePlaceCloseListener(ChoosePlaceActivity.this));
		placeList = (ListView) findViewById(R.id.choose_place_list);

	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		placeCache = new DSUtil<ArrayList<Place>>(context);
		// Showing the cached data first keeps the list filled while the request runs.
		places = placeCache.get("place");
		if (places == null)
			places = new ArrayList<Place>();
		// The adapter is given this same list instance.
		placeAdapter = new PlaceAdapter(context, places);
		placeList.setAdapter(placeAdapter);
		loadPlaces();
	}

}
