/*
 * Shows a tour that is in progress on a 2D map, with the guide's portrait and name from the
 * Schedule passed in the intent, position markers and an elapsed-service timer. initViews checks
 * the user and the schedule and then requests schedule details through MapScheduleCallback.
 * initGuideView registers the finish receiver, fills the guide views, prepares the map and parses
 * the service start time. Location updates are requested in onRestart and removed in onStop.
 * refreshTrack fetches the guide's position and reports the user's own position. The timer fields
 * are static, so every instance shares them until onDestroy resets them.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.TitleBar;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Covers the SimpleDateFormat built without a locale and the marker layout inflated with a null
 * parent in createMarkerIcon.
 */
@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class MapActivity extends BaseActivity {
	// Assigned in initViews but used by setupView, so initViews must run before setupView or
	// mapView.onCreate fails.
	private MapView mapView;
	private TextView guideName;
	private TitleBar titleBar;
	private CircleImageView guidePortrait;
	ProgressBar progressBar;
	
	/*用户*/
	User user = MyApp.getInstance().getCurrentUser();
	
	/*地图与定位*/
	private UiSettings uiSettings;
	AMap aMap;
	boolean firstLocate = true;
	LocationManagerProxy locationManager;
	AMapLocationListener locationListener;
	
	/*订单信息*/
	Schedule schedule;
	
	private MapFinishReceiver finishReceiver;
	public ApiClient orderService;
	// The timer fields are static, so they outlive a single activity instance; onDestroy clears
	// them so the next service starts counting from zero.
	static Handler timerHandler = new TimerHandler();
	static Runnable timerTask = new MapTimerRunnable();
	static TextView elapsedTimeText;
	
	// Epoch milliseconds parsed from the schedule's start time; it stays 0 until initGuideView
	// parses it.
	static Long serviceStartTime = 0l;
	static Long elapsedSeconds = 0l;
	static boolean timerStarted = false;
	
	/*导游端服务完成的通知接收器，每当真正关闭Activity要Unregister*/
	final void initGuideView(){
		
		finishReceiver = new MapFinishReceiver(this);
		// The action string must match what the sender broadcasts; onDestroy unregisters only when
		// this field is non-null.
		context.registerReceiver(finishReceiver, new IntentFilter("com.quaderia.mintourc.ui.MapActivity.Finished"));
		
		guidePortrait = (CircleImageView) findViewById(R.id.guideimg);
		String portraitLink = schedule.getGuide_portrait();
		String guideNameString = schedule.getGuide_name();
		
		// The default portrait drawable shows while the image loads and stays if the link is null
		// or fails to load.
		Picasso.with(context)
			.load(portraitLink)
			.error(R.drawable.portrait)
			.placeholder(R.drawable.portrait)
			.into(guidePortrait);
		
		// A null name leaves whatever text the layout already holds.
		if(guideNameString != null)
			guideName.setText(guideNameString);
		
		elapsedTimeText = (TextView) findViewById(R.id.tour_time);
		
		guidePortrait.setOnClickListener(new MapLocateClickListener(this));
		
		// Must come before the UI settings below, because aMap is only assigned in initMapView.
		initMapView();
		
		// Parses the start time only while no seconds have been counted, so a running timer keeps
		// its original start.
		if(elapsedSeconds == 0l){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date;
				// The text must match yyyy-MM-dd HH:mm:ss exactly; any other format throws
				// ParseException.
				date = sdf.parse(schedule.getService_start_time());
				serviceStartTime =date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
				showToast("订单出错！");
				// On a bad start time the screen closes, and the return also skips the map
				// settings below.
				MapActivity.this.finish();
				return;
			}
		}
		
		// Turns on the scale and zoom controls and the my-location layer, which is fed by the
		// MapLocationSource set in initMapView, and hides the built-in locate button.
		uiSettings = aMap.getUiSettings();
		uiSettings.setScaleControlsEnabled(true);
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setZoomControlsEnabled(true);
		aMap.setMyLocationEnabled(true);
		
	}

	// Creates the manager and listener lazily, so repeated calls reuse them; GPS is switched off,
	// so positions come from the network provider.
	final void initLocation(){
		if(locationManager == null){
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.setGpsEnable(false);
		}
		
		if(locationListener == null){
			locationListener = new MapLocationListener(this);
		}
	}
	
	Bitmap userAvatarBitmap = null;
	Bitmap portraitBitmap = null;
	
	// Inflates the marker layout, puts the given bitmap into its circular view (or the default
	// portrait when it is null) and turns the whole view into a marker icon.
	private BitmapDescriptor createMarkerIcon(Bitmap p){
		View iconView = LayoutInflater.from(context).inflate(R.layout.marker_icon_layout, null);
		CircleImageView portrait = (CircleImageView) iconView.findViewById(R.id.avatar_image);
		
		if(p == null){
			portrait.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.portrait));
		}else{
			portrait.setImageBitmap(p);
		}
		
		return BitmapDescriptorFactory.fromView(iconView);
	}
	
	
	private void initMapView(){
		aMap = mapView.getMap();
		aMap.setLocationSource(new MapLocationSource(this));
	}
	
	// Keeps the current zoom level and only pans; the animation takes 2000 ms.
	void moveToLocation(LatLng position){
		animateToZoom(position, aMap.getCameraPosition().zoom);
	}
	
	void animateToZoom(LatLng position, float zoom){
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom), 2000, null);
	}
	
	// Synchronized so that concurrent callers cannot pass the marker-count check together. Once
	// two markers are on screen, further calls add nothing. A null bitmap becomes the default
	// portrait, and a null position falls back to the user's stored latitude and longitude.
	@SuppressLint("InflateParams") 
	synchronized void addMarker(LatLng position, Bitmap bitmap){
		
		if(aMap == null || aMap.getMapScreenMarkers().size() >= 2)
			return;
		
		if(bitmap == null)
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.portrait);
		
		if(position == null)
			position = new LatLng(user.getLatitude(), user.getLongitude());
		
		aMap.addMarker(new MarkerOptions()
				.position(position)
				.icon(createMarkerIcon(bitmap)));
	}
	
	// Sends two requests: one fetches the guide's coordinates, and the other reports the user's
	// own coordinates, with failures going to MapErrorCallback.
	final void refreshTrack(){
		loadGuideInfo();
		
		MyApp app = MyApp.getInstance();
		
		orderService.reportLocation(app.getCurrentUser().getId(), app.getCurrentUser().getToken(), user.getLatitude(), user.getLongitude(), new MapErrorCallback(this));
	}
	
	private void loadGuideInfo(){
		/*获取导游坐标，数据会传递到MapLocationCallback里*/
		orderService.getGuideLocation(user.getId(), user.getToken(), schedule.getGuide_id(), new MapLocationCallback(this));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_map;
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		// The progress bar is visible from the start of setup.
		progressBar = createProgressBar(context, null, 0);
		progressBar.setVisibility(View.VISIBLE);
		orderService = new ApiClient(this);
		// May be null when the intent has no "schedule" extra; the check below catches that.
		schedule = (Schedule) getIntent().getSerializableExtra("schedule");
		
		guideName = (TextView)findViewById(R.id.guidename);
		mapView = (MapView) findViewById(R.id.map);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		
		titleBar.setLeftImage(R.drawable.back_icon);
		titleBar.setLeftText("订单");
		titleBar.setTitleText("服务进行中");
		titleBar.setRightImage(R.drawable.chat_cs_btn);
		titleBar.setRightButtonClickListener(new MapMessageClickListener(this));
		
		// A missing user, a missing schedule or a guide id of 0 blocks loading. The dialog cannot
		// be cancelled, so the only way out is its button.
		if(user == null || schedule == null || schedule.getGuide_id() == 0){
			Dialog errorDialog = DialogUtil.createDialog(context, "提示", "获取订单失败，请重试", "好的", new MapExitClickListener(this));
			errorDialog.setCancelable(false);
			errorDialog.show();
		}else{
			orderService.getScheduleInfo(user.getId(), user.getToken(), schedule.getSchedule_id(), new MapScheduleCallback(this));
		}
		titleBar.setLeftButtonClickListener(new MapBackClickListener(this));
		
	}

	@Override
	protected void onStop() {
		// Stops location updates while the screen is hidden; onRestart requests them again.
		if(locationManager != null){
			locationManager.removeUpdates(locationListener);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		
		if(locationManager != null){
			locationManager.removeUpdates(locationListener);
			locationManager.destroy();
		}
		/*接收器只在订单信息获取成功后才注册*/
		if(finishReceiver != null)
			context.unregisterReceiver(finishReceiver);
		/*计时停止，下一次服务重新开始计时*/
		timerHandler.removeCallbacks(timerTask);
		timerStarted = false;
		elapsedSeconds = 0l;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onRestart() {
		// initLocation is idempotent, so calling it here when either part is missing is harmless.
		if(locationListener == null || locationManager == null){
			initLocation();
		}
		// Network provider, every 10000 ms or 10 m of movement. This runs only in onRestart, not
		// on the first start.
		locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 10000, 10, locationListener);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
