/*
 * Pages through the image URIs in the "uris" extra, starting at "position", with a row of dot
 * indicators below. initViews sets the adapter and the current page, then builds one dot per URI
 * and selects the starting one. setupView attaches PictureLookPageListener once the dots exist.
 * The package-visible fields indicators and selectedIndex hold the dots and the index of the
 * selected one.
 */
package com.quaderia.mintourc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.adapter.PictureLookAdapter;
import com.quaderia.mintourc.util.DensityUtil;

import java.util.ArrayList;

//观看订单中的图片
public class PictureLookActivity extends BaseActivity{
	private LinearLayout indicatorLayout;//小点布局容器
	ImageView[] indicators;//小点容器
	/**
	 * Stays -1 when no dot is selected, for example when position is not below the number of URIs.
	 */
	int selectedIndex=-1;//当前选择的小点ID

	private PictureLookAdapter adapter;
	private ViewPager pager;
	
	private void buildIndicators(int size,int position){
		//初始化小圆点容器
		indicators=new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(context);
			addIndicator(context, indicatorLayout, iv);
			indicators[i] = iv;
		}

		// 选中当前位置的小点
		if (size>position && indicators[position] != null) {
			indicators[position].setSelected(true);
			selectedIndex=position;
		}
	}

	/**
	 * 添加小圆点
	 */
	private void addIndicator(Context context, LinearLayout parent,ImageView imageView) {
		// Added before the layout params are read, because the parent LinearLayout supplies
		// LinearLayout.LayoutParams only when the view is added, which makes the cast below valid.
		parent.addView(imageView);
		imageView.setBackgroundResource(R.drawable.indicator_bgcolor);
		LayoutParams params=(LayoutParams) imageView.getLayoutParams();
		// Each dot is 8dp square with 3dp on either side, so dot centres sit 14dp apart.
		params.height=DensityUtil.dpToPx(context, 8);
		params.width=DensityUtil.dpToPx(context, 8);
		params.leftMargin=DensityUtil.dpToPx(context, 3);
		params.rightMargin=DensityUtil.dpToPx(context, 3);
		imageView.setLayoutParams(params);
	}

	@Override
	public int getLayoutId() {
		return R.layout.frg_imagemanage;
	}

	@Override
	public void initViews() {
		this.pager=(ViewPager) findViewById(R.id.picturePager);
		//小圆点容器
		this.indicatorLayout=(LinearLayout) findViewById(R.id.indicatorLayout);
		
		Intent intent=getIntent();
		// "uris" must be present, since its size is read below without a null check.
		ArrayList<String> uris=intent.getStringArrayListExtra("uris");
		this.adapter=new PictureLookAdapter(context, uris);
		this.pager.setAdapter(adapter);
		//获得观看的图片位置
		int position=intent.getIntExtra("position", 0);
		this.pager.setCurrentItem(position);
		//初始化小点
		buildIndicators(uris.size(),position);
	}

	@Override
	public void setupView(Bundle optionBundle) {
		//设置页面切换监听器
		this.pager.setOnPageChangeListener(new PictureLookPageListener(this));
	}

}
