/*
 * Shows the current user's coupons in a pull-to-refresh list with a footer. initViews builds the
 * list, footer, refresh layout and title bar. setupView then creates the empty coupon list,
 * attaches MyCouponRefreshListener and starts the first load. loadCoupons asks the server using
 * the current user's id and token and hands the reply to CouponLoadCallback.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCouponActivity extends BaseActivity{
	ListView couponList;
	List<Map<String, String>> coupons;
	SwipeRefreshLayout refreshLayout;
	ProgressBar progressBar;
	boolean firstLoad = true;
	
	protected void loadCoupons(){
		ApiClient orderService = new ApiClient(context);
		User user = MyApp.getInstance().getCurrentUser();
		orderService.listMyCoupons(user.getId() , user.getToken(), new CouponLoadCallback(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_coupon;
	}

	@Override
	@SuppressLint("InflateParams")
	public void initViews() {
		progressBar = createProgressBar(context, null, 0);
		progressBar.setVisibility(View.VISIBLE);
		couponList = (ListView) findViewById(R.id.coupon_list);
		View footView = LayoutInflater.from(context).inflate(R.layout.standard_footer, null);
		// Passing false makes the footer row non-selectable, so taps on it are not treated as item
		// clicks.
		couponList.addFooterView(footView, null, false);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.center_list_layout);
		refreshLayout.setColorSchemeResources(R.color.white);
		
		/*标题栏*/
		TitleBar titleBar = (TitleBar) findViewById(R.id.bar);
		titleBar.setLeftText("返回");
		titleBar.setLeftImage(R.drawable.back_icon);
		titleBar.setTitleText("我的优惠券");
		titleBar.setLeftButtonClickListener(new MyCouponBackListener(this));
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		// The list exists before the first load starts, so the load callback always has a list to
		// fill.
		coupons = new ArrayList<Map<String,String>>();
		refreshLayout.setOnRefreshListener(new MyCouponRefreshListener(this));
		loadCoupons();
	}
}
