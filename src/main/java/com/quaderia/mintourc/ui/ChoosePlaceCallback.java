/*
 * Fills ChoosePlaceActivity's place list from the service_area_list reply, mapping each entry to a
 * Place. The adapter's list is replaced in place and the same data is cached under the key place.
 * The loading bar is removed when the request fails, when parsing fails and when it succeeds.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.bean.Place;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChoosePlaceCallback implements ApiCallback {
	final ChoosePlaceActivity activity;

	ChoosePlaceCallback(ChoosePlaceActivity act) {
		activity = act;
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		activity.rootContainer.removeView(activity.loadingBar);
		final List<Place> oldData = activity.placeAdapter.getPlaces();
		// The error toast only appears when the list is null or empty, so places already on screen
		// stay without an error.
		if (oldData == null || oldData.isEmpty()) {
			activity.showToast("地点获取失败");
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// Entries are parsed into a separate list first, so one bad entry throws before the
			// adapter's current list is touched.
			final List<Place> data = new ArrayList<Place>();
			final JSONArray jsonArray = response.getJSONArray("service_area_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = jsonArray.getJSONObject(i);
				final Place place = new Place();
				place.setChinaName(jsonObj.getString("service_area"));
				place.setEnglishName(jsonObj.getString("name_en"));
				place.setUrl(jsonObj.getString("image"));
				data.add(place);
			}
			// clear and addAll change the adapter's own list object rather than swapping it, and
			// notifyDataSetChanged then redraws it.
			activity.placeAdapter.getPlaces().clear();
			activity.placeAdapter.getPlaces().addAll(data);
			activity.placeCache.put("place", data);
			activity.placeAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast("数据解析失败");
		} finally {
			activity.rootContainer.removeView(activity.loadingBar);
		}
	}
}
