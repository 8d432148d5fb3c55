/*
 * Shows avatar markers on a 2D AMap and exchanges locations with the server. setupView reads
 * guide_id and guide_portrait, creates the map and sets ShareLocationSource as its location
 * source. requestGuideLocation reports the user's stored coordinates and, when guideId is
 * positive, also fetches the guide's location. The MapView is forwarded the lifecycle calls.
 * Location updates are removed in onStop and requested again in onRestart, and onDestroy releases
 * the manager. Back sets result 291 before finishing.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.TitleBar;

@SuppressLint("InflateParams")
public class ShareLocationActivity extends BaseActivity {
	private TitleBar titleBar;
	private MapView mapView;
	AMap aMap;
	User user = MyApp.getInstance().getCurrentUser();
	/**
	 * While true, requestGuideLocation shows a toast when there is no guide id.
	 */
	boolean showOfflineHint = true;
	Bitmap userAvatarBitmap = null;
	Bitmap guideAvatarBitmap = null;
	private ApiClient api;
	private int guideId;
	String guidePortrait;
	AMapLocationListener locationListener;
	LocationManagerProxy locationManager;
	AMap.OnMarkerClickListener markerClickListener;

	@Override
	public int getLayoutId() {
		return R.layout.activity_share_location;
	}

	@Override
	public void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		mapView = (MapView) findViewById(R.id.mapView);
	}

	@Override
	public void onBackPressed() {
		setResult(291);
		finish();
	}

	@Override
	protected void onDestroy() {
		// The map and location manager are released before super.onDestroy; the manager only if it
		// was ever created.
		mapView.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Creates the listener or manager if either is missing, so the request below has both.
		if (locationManager == null || locationListener == null) {
			startLocationUpdates();
		}
		// Requests data from the network provider with a minimum of 10000 ms and 5 between
		// updates.
		locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,
				10000, 5, locationListener);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Updates stop while the screen is not visible; onRestart requests them again.
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		api = new ApiClient(context);
		// Without a user, neither the map nor the title bar is set up.
		if (user == null) {
			showToast("个人信息获取失败，请重新登陆");
			return;
		}
		// Defaults to 0 when the extra is absent, which requestGuideLocation treats as having no
		// guide.
		guideId = getIntent().getIntExtra("guide_id", 0);
		guidePortrait = getIntent().getStringExtra("guide_portrait");

		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		setupMap();

		titleBar.setTitleText("共享位置");
		titleBar.setLeftText("返回");
		titleBar.setLeftImage(R.drawable.top_btn_back_n);
		titleBar.setBackgroundColor("#55000000");
		titleBar.setLeftButtonClickListener(new ShareLocationBackListener(this));

		titleBar.setRightText("结束");
		titleBar.setRightButtonClickListener(new ShareLocationStopClickListener(this));
	}

	/**
	 * 显示导游位置
	 */
	final void requestGuideLocation() {
		// With guideId 0, a toast is shown when showOfflineHint is set and no guide request is
		// made; the location report below is sent in every case.
		if (guideId <= 0 && showOfflineHint) {
			showToast("对方不在线，获取对方位置失败");
		}
		if (guideId > 0) {
			requestShare();
		}

		api.reportLocation(user.getUserId(), user.getToken(), user.getLatitude(), user.getLongitude(),
				new ShareLocationReportCallback(this));
	}

	void moveToLocation(LatLng latLng) {
		// Keeps the current zoom level.
		animateToLocation(latLng, aMap.getCameraPosition().zoom);
	}

	void animateToLocation(LatLng latLng, float zoom) {
		// Animates over 1600 ms with no completion callback.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom),
				1600, null);
	}

	/**
	 * 在地图上添加一个Marker
	 * 
	 * @param latLng
	 *            标记的地理位置
	 * @param avatar
	 *            标记图标，是头像的bitmap
	 */
	@SuppressLint("InflateParams")
	synchronized void addMarker(LatLng latLng, Bitmap avatar) {
		if (aMap == null) {
			return;
		}
		if (avatar == null) {
			avatar = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_head);
		}
		if (latLng == null) {
			// With no position given, the user's stored coordinates are used.
			latLng = new LatLng(user.getLatitude(), user.getLongitude());
		}
		// Counts the markers currently on screen; once there are two, further calls add nothing,
		// so a later position does not add a marker. The synchronized modifier keeps two callers
		// from both passing this check.
		if (aMap.getMapScreenMarkers().size() >= 2) {
			return;
		}
		aMap.addMarker(new MarkerOptions().position(latLng).icon(
				createMarkerIcon(avatar)));
	}

	/**
	 * 创建一个BitmapDescriptor，用于在AMap中显示Marker
	 * 
	 * @param avatar
	 *            用户或导游的头像
	 * @return 创建成功后的BitmapDescriptor
	 */
	private BitmapDescriptor createMarkerIcon(Bitmap avatar) {
		// Inflated with no parent; fromView turns the filled view into the marker image.
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_map_maker, null);
		CircleImageView avatarView = (CircleImageView) view
				.findViewById(R.id.avatar);
		if (avatar == null) {
			avatar = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_head);
		}
		avatarView.setImageBitmap(avatar);
		return BitmapDescriptorFactory.fromView(view);
	}

	/**
	 * 请求导游位置
	 */
	private void requestShare() {
		api.getGuideLocation(user.getUserId(), user.getToken(), guideId,
				new ShareLocationLoadCallback(this));
	}

	/**
	 * 地图设置
	 */
	private void setupMap() {
		UiSettings settings = aMap.getUiSettings();
		settings.setMyLocationButtonEnabled(false);
		settings.setZoomControlsEnabled(false);
		// Own location comes from ShareLocationSource; the built-in location button and zoom
		// controls stay hidden.
		aMap.setLocationSource(new ShareLocationSource(this));
		aMap.setMyLocationEnabled(true);
	}

	/**
	 * 启动位置更新
	 */
	final void startLocationUpdates() {
		if (locationListener == null) {
			// Created once and reused by later calls and by onRestart.
			locationListener = new LocationUpdateListener(this);
		}
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// GPS is turned off when the manager is first created.
			locationManager.setGpsEnable(false);
		}
	}
}
