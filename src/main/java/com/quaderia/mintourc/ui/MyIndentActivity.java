/*
 * Shows the user's orders as two swipeable pages, current orders and cancelled orders, with a tab
 * label above each. initViews builds the title bar, tab labels, the two fragments and the pager.
 * setupView then attaches MyIndentPagerAdapter and MyIndentPageChangeListener and selects the
 * first tab. Tapping a label calls selectTab, which restyles both labels and moves the pager, so
 * tabs and pages stay in step.
 */
package com.quaderia.mintourc.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.ui.fragment.MyCancelOrderFragment;
import com.quaderia.mintourc.ui.fragment.MyOrderFragment;
import com.quaderia.mintourc.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyIndentActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView orderTab;
	private TextView cancelTab;
	
	ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	
	private MyOrderFragment orderFragment;
	private MyCancelOrderFragment cancelOrderFragment;
	/**
	 * Holds the pages in pager order: index 0 is the orders fragment and index 1 the
	 * cancelled-orders fragment.
	 */
	List<Fragment> fragments;
	
	/**
	 * Styles the tabs before switching the page, so the labels update even if the page is already
	 * current.
	 */
	private void selectTab(int index){
		updateTabStyle(index);
		viewPager.setCurrentItem(index);
	}
	
	/**
	 * Index 0 highlights the orders tab and index 1 the cancelled tab, each in light green with
	 * the other in gray; any other index changes nothing.
	 */
	final void updateTabStyle(int index){
		switch(index){
		case 0:
			orderTab.setSelected(true);
			cancelTab.setSelected(false);
			orderTab.setTextColor(context.getResources().getColor(R.color.light_green));
			cancelTab.setTextColor(context.getResources().getColor(R.color.gray));
			break;
		case 1:
			orderTab.setSelected(false);
			cancelTab.setSelected(true);
			orderTab.setTextColor(context.getResources().getColor(R.color.gray));
			cancelTab.setTextColor(context.getResources().getColor(R.color.light_green));
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_my_indent;
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		// Relies on initViews having already created viewPager and the fragments.
		pagerAdapter = new MyIndentPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyIndentPageChangeListener(this));
		
		selectTab(0);
		orderTab.setOnClickListener(this);
		cancelTab.setOnClickListener(this);
		
	}

	@Override
	public void initViews() {
		TitleBar indentTitleBar = (TitleBar) findViewById(R.id.indent_title_bar);
		indentTitleBar.setLeftText("返回");
		indentTitleBar.setTitleText("我的订单");
		indentTitleBar.setLeftImage(R.drawable.back_icon);
		indentTitleBar.setLeftButtonClickListener(new MyIndentBackListener(this));
		
		orderTab = (TextView) findViewById(R.id.indent_order_tab);
		cancelTab = (TextView) findViewById(R.id.indent_cancel_order_tab);
		
		orderFragment = new MyOrderFragment();
		cancelOrderFragment = new MyCancelOrderFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(orderFragment);
		fragments.add(cancelOrderFragment);
		
		viewPager = (ViewPager) findViewById(R.id.my_indent_view_pager);
	}
	
	@Override
	public void onClick(View v) {
		// Compares view identity, so only the two tab labels react.
		if(v == orderTab){
			selectTab(0);
		}else if(v == cancelTab){
			selectTab(1);
		}
	}
}
