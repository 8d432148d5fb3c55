/*
 * Date step of booking: shows the place from the "place" extra (its Chinese and English names,
 * plus its image when it has a URL) above a calendar. Date picks go to DatePickedListener, and
 * taps on the date container go to ChooseDateNextClickListener; both are given this activity.
 */
package com.quaderia.mintourc.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Place;
import com.quaderia.mintourc.util.BitmapUtil;
import com.quaderia.mintourc.widget.MyCalendarView;
import com.quaderia.mintourc.widget.TitleBar;

import java.util.Date;

public class ChooseDateActivity extends BaseActivity{
	


	private TitleBar titleBar;
	private TextView chinaNameView;
	private TextView englishNameView;
	ImageView placeImage;
	Place place;
	private FrameLayout dateContainer;
	private MyCalendarView calendarView;
	String dateString;
	Date selectedDate;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_choose_date;
	}

	@Override
	public void initViews() {
		calendarView=(MyCalendarView) findViewById(R.id.choose_date_calendar);
		// The extra must be present, because setupView dereferences place without a null check.
		place = (Place) getIntent().getSerializableExtra("place");
		titleBar=(TitleBar) findViewById(R.id.choose_date_title_bar);

		titleBar.setLeftImage(R.drawable.back);
		titleBar.setLeftText("选择目的地");
		titleBar.setTitleText("选择日期");
		titleBar.setLeftButtonClickListener(new ChooseDateCloseListener(ChooseDateActivity.this));
		chinaNameView = (TextView) findViewById(R.id.date_place_chinese_name);
		englishNameView = (TextView) findViewById(R.id.date_place_english_name);
		placeImage=(ImageView) findViewById(R.id.date_place_image);
		

		dateContainer=(FrameLayout) findViewById(R.id.choose_date_container);
		dateContainer.setOnClickListener(new ChooseDateNextClickListener(this));
		
		calendarView.setOnDateChangeListener(new DatePickedListener(ChooseDateActivity.this));
	}

	
	@Override
	public void setupView(Bundle savedInstanceState) {
		chinaNameView.setText(place.getChinaName());
		englishNameView.setText(place.getEnglishName());
		if(place.getUrl()!=null){
			// The image is requested only when a URL exists, under the "places" key passed to
			// BitmapUtil, with a callback that receives this activity.
			BitmapUtil.loadBitmap(context, place.getUrl(), "places", new DateAvatarCallback(this));
		}
	}

}
