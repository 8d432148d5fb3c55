/*
 * Lets a buyer add a coupon by typing its code or by opening the QR scanner. The static
 * submitCoupon is the submit path for both: it shows a toast for codes that CouponQrUtils rejects.
 * Otherwise it shows a blocking progress dialog and sends the current user's id, token and code
 * through ApiClient.addCoupon, with the dialog, context and optional scanner activity going to
 * ScanCouponCallback.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.widget.TitleBar;

/**
 * 添加优惠券
 * 
 */
public class AddCouponActivity extends BaseActivity implements View.OnClickListener {
	private Button scanButton;// 扫描优惠券的二维码
	private Button submitButton;// 确定添加输入的优惠券
	private EditText codeEditText;// 输入优惠券编号
	private ApiClient couponService;

	/**
	 * 提交优惠券，购买者将优惠券编号信息发送给服务器
	 * 
	 * @param code 优惠码
	 * @param context
	 * @param couponService 为null时新建
	 * @param scanQRcodeActivity
	 */
	public static void submitCoupon(String code,
	         Context context, ApiClient couponService,ScanQRcodeActivity scanQRcodeActivity) {
		
		// isCouponCode runs before the emptiness test, so an empty string reaches it first; either
		// failure only shows the toast and sends nothing.
		if (!(CouponQrUtils.isCouponCode(code)) || TextUtils.isEmpty(code)) {// 判断是否是敏兔优惠券
			Toast.makeText(context, "这不是敏兔优惠码，请重新输入", Toast.LENGTH_LONG)
					.show();
		} else {

			// 显示正在提交
			final ProgressDialog dialog = new ProgressDialog(context);
			dialog.setMessage("正在提交...");
			// With cancel turned off, the back key cannot dismiss the dialog while the request is
			// out; the dialog itself is handed to ScanCouponCallback.
			dialog.setCancelable(false);
			dialog.show();

			// A null client is replaced by a new ApiClient for this call only; the assignment
			// changes the local parameter, not the caller's field.
			if (couponService == null) {
				couponService = new ApiClient(context);
			}

			// 发送优惠券编码给服务器
			// 获取用户信息
			User currentUser = MyApp.getInstance()
					.getCurrentUser();

			// Requires a logged-in user: a null from getCurrentUser throws here, after the dialog
			// is already showing.
			couponService.addCoupon(currentUser.getUserId(),
					currentUser.getToken(), code, new ScanCouponCallback(dialog, context, scanQRcodeActivity));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_coupon;
	}

	@Override
	public void initViews() {
		// 确认添加优惠券按钮
		submitButton = (Button) findViewById(R.id.coupon_submit);
		submitButton.setOnClickListener(this);
		// 优惠券编号文本框
		codeEditText = (EditText) findViewById(R.id.coupon_code);
		// 扫描优惠券二维码按钮
		scanButton = (Button) findViewById(R.id.coupon_scan_button);
		scanButton.setOnClickListener(this);

		TitleBar titleBar = (TitleBar) findViewById(R.id.coupon_title_bar);
		titleBar.setLeftText("返回");
		titleBar.setLeftImage(R.drawable.back);
		titleBar.setLeftButtonClickListener(new AddCouponBackListener(AddCouponActivity.this));
		titleBar.setTitleText("新增优惠券");
		titleBar.setRightText("我的优惠券");
		titleBar.setRightButtonClickListener(new AddCouponClickListener(AddCouponActivity.this));
	}

	@Override
	public void setupView(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View view) {
		if (view == scanButton) {
			startActivity(new Intent(context, ScanQRcodeActivity.class));
		}
		if (view == submitButton) {// 确定提交优惠券信息
			// 获取待提交的优惠券编号
			String code = codeEditText.getText().toString().trim();
			// No scanner activity is passed, because this submit comes from the typed code rather
			// than from a scan.
			submitCoupon(code,context,couponService,null);
		}
	}

}
