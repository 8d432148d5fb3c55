/*
 * Sends the app's customer API calls through one shared NetworkClient. Each public method checks
 * its arguments where needed, builds an ordered list of MyKeyValues name/value pairs and passes
 * them to httpHelper.request with an endpoint URL. The caller's listener either gets the raw
 * response or is wrapped first in a parser or adapter (ScheduleParser, WaitPayOrderParser,
 * LoginResponseCallback, ImageViewTarget, BitmapCallbackAdapter). Image upload instead goes
 * through an UploadImageTask run by AsyncRunner, which reuses this client's httpHelper. A failed
 * argument check throws IllegalArgumentException before any request is made.
 */
package com.quaderia.mintourc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quaderia.mintourc.base.ListCallback;
import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.base.TaskCallback;
import com.quaderia.mintourc.bean.MyKeyValues;
import com.quaderia.mintourc.bean.Schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类负责实际地执行API调用，封装了繁琐的细节。
 *
 */
@SuppressLint("SimpleDateFormat")
public class ApiClient {

	/**
	 * Package-private so that UploadImageTask can send its request through the same NetworkClient.
	 * Every request and image load made by this client uses it, and cancelAll acts on it.
	 */
	NetworkClient httpHelper;

	
	/**
	 * Each ApiClient creates its own NetworkClient from the given Context, so cancelAll reaches
	 * only requests made through this instance.
	 */
	public ApiClient(Context context) {
		httpHelper = new NetworkClient(context);
	}
	
	/**
	 * Calls stop on the shared NetworkClient. The field is not replaced, so later calls still go
	 * through the same instance.
	 */
	public void cancelAll() {
		httpHelper.stop();
	}
	
	/**
	 * A negative startIndex throws before any pair is built, so no request is sent. countLimit is
	 * not checked, so 0 or a negative value goes to the server as given.
	 */
	public void getTalkPage(int guideId, int startIndex, int countLimit, ApiCallback listener) {
		if (startIndex < 0)
			throw new IllegalArgumentException();
		
    	List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
    	// Each MyKeyValues takes a name, a value and a third argument. Across this client, int
    	// fields pass 1, String fields pass 6 and float fields pass 2, so a new field should
    	// follow the pattern for its type.
    	methodParams.add(new MyKeyValues("p_version", 1, 1));
    	methodParams.add(new MyKeyValues("guide_id", guideId, 1));
    	methodParams.add(new MyKeyValues("start_index", startIndex, 1));
    	methodParams.add(new MyKeyValues("count_limit", countLimit, 1));
		// The rd query value is the current time in milliseconds, so calls made at least a
		// millisecond apart never share a URL. Any cache keyed on the full URL therefore will not
		// match an earlier request.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/talk/list_with_page?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 上传图片
	 * @param imageType 图片类型
	 */
	public void uploadImage(final int imageType, Bitmap bitmap, ApiCallback listener) {
		// Hands the work to an UploadImageTask and returns at once. The bitmap is encoded in the
		// task's doInBackground and the request is sent from its onComplete, so listener hears
		// from the server only after both steps.
		AsyncRunner.execute(new UploadImageTask(ApiClient.this, imageType, listener, bitmap));
	}

	/**
	 * 版本查询
	 * @param versionCode 客户端当前版本号
	 */
	public void checkVersion(int versionCode, ApiCallback listener) {
		// Sends fixed app_type and sys_type values of 2 with the caller's versionCode. No user id
		// or session is included.
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("app_type", 2, 1));
		methodParams.add(new MyKeyValues("sys_type", 2, 1));
		methodParams.add(new MyKeyValues("version_code", versionCode, 1));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/base/check_version?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}

	/**
	 * 上报客户位置
	 * @param userId 登录用户的ID
	 * @param sessionId 登陆用户凭证
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	public void reportLocation(int userId, String sessionId, float latitude, float longitude, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		// Latitude and longitude are the only float fields in this client, and they use 2 as the
		// third MyKeyValues argument.
		methodParams.add(new MyKeyValues("latitude", latitude, 2));
		methodParams.add(new MyKeyValues("longitude", longitude, 2));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/user/report_latitude_and_longitude?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 客户评价导游
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 * @param guideId 导游ID
	 * @param scheduleId 行程ID
	 * @param score 分数（得分范围1~5）
	 */
	public void evaluateGuide(int userId, String sessionId, int guideId, int scheduleId, int score, ApiCallback listener) {
		// Only 1 to 5 pass. A score of 0 or 6 throws IllegalArgumentException and nothing is sent.
		if (score > 5 || score < 1)
			throw new IllegalArgumentException("score > 5 || score < 1");

		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("guide_id", guideId, 1));
		methodParams.add(new MyKeyValues("schedule_id", scheduleId, 1));
		methodParams.add(new MyKeyValues("score", score, 1));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/evaluate_guide?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 客户支付服务费
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 * @param scheduleId 行程ID
	 * @param paymentType 支付类型
	 */
	public void payService(int userId, String sessionId, int scheduleId, int paymentType, ApiCallback listener) {
		// Charges the service fee for an existing schedule. It carries no amount or coupon, only
		// the schedule and the payment type.
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("schedule_id", scheduleId, 1));
		methodParams.add(new MyKeyValues("payment_type", paymentType, 1));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/pay_service?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 获取行程详情
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 * @param scheduleId 行程ID
	 */
	public void getScheduleInfo(int userId, String sessionId, int scheduleId, ResultCallback<Schedule> listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("schedule_id", scheduleId, 1));
		// The response goes to a ScheduleParser built with this client and the caller's
		// ResultCallback, so listener receives a parsed Schedule rather than JSON.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/get_schedule_info?rd=" + System.currentTimeMillis(),
				methodParams, false, new ScheduleParser(this, listener));
	}
	
	/**
	 * 取消订单
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 * @param scheduleId 订单ID
	 */
	public void cancelOrder(int userId, String sessionId, int scheduleId, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("schedule_id", scheduleId, 1));
		// The order to cancel is identified by its schedule_id.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/cancel_order?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 客户支付预定金
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 * @param guideId 导游ID
	 * @param scheduleDate 行程日期
	 * @param serviceArea 行程服务区域
	 * @param paymentType 支付类型
	 * @param couponCode 优惠券码
	 */
	public void payReservation(int userId, String sessionId, int guideId, String scheduleDate, String serviceArea,
			int paymentType, String couponCode, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("guide_id", guideId, 1));
		methodParams.add(new MyKeyValues("schedule_date", scheduleDate, 6));
		methodParams.add(new MyKeyValues("service_area", serviceArea, 6));
		methodParams.add(new MyKeyValues("payment_type", paymentType, 1));
		// couponCode is added whatever its value; nothing here checks it for null or empty.
		methodParams.add(new MyKeyValues("coupon_code", couponCode, 6));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/pay_reservation?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 预览客户支付预定金
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 * @param guideId 导游ID
	 * @param scheduleDate 行程日期
	 * @param serviceArea 行程服务区域
	 */
	public void previewPayReservation(int userId, String sessionId, int guideId, String scheduleDate, String serviceArea, ApiCallback listener) {
		// Sends the same first six fields as payReservation but leaves out payment_type and
		// coupon_code.
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("guide_id", guideId, 1));
		methodParams.add(new MyKeyValues("schedule_date", scheduleDate, 6));
		methodParams.add(new MyKeyValues("service_area", serviceArea, 6));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/preview_pay_reservation?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 获取客户等待支付的行程订单列表
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 */
	public void listWaitPayOrder(int userId, String sessionId, ListCallback<Integer> listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		// onStart is called on the caller's thread before the request is issued. The response then
		// goes through WaitPayOrderParser, which delivers a list of Integer values to listener.
		listener.onStart();
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/list_wait_pay_order?rd=" + System.currentTimeMillis(),
				methodParams, false, new WaitPayOrderParser(this, listener));
	}
	
	/**
	 * 获取我的优惠券列表
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 */
	public void listMyCoupons(int userId, String sessionId, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		// Only p_version, user_id and sessionid identify the request; there is no paging.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/coupon/list_my_coupon?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 注销登陆
	 * @param userId 用户id
	 * @param sessionId 登陆用户凭证
	 * @param pushToken 推送Token
	 */
	public void logout(int userId, String sessionId, String pushToken, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		// Unlike the other session calls, no p_version pair is sent.
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("push_token", pushToken, 6));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/user/logout?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 客户中心保存修改的个人资料
	 * 
	 * @param userId 登陆用户Id
	 * @param sessionId 登陆用户凭证
	 * @param email 用户email
	 * @param validateCode 验证码
	 * @param userName 用户姓名
	 * @param userPortrait 头像
	 * @param sex 性别
	 */
	public void saveUserInfo(int userId, String sessionId, String email, String validateCode,
			String userName, String userPortrait, int sex, ApiCallback listener) {
    	List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
    	methodParams.add(new MyKeyValues("p_version", 1, 1));
    	methodParams.add(new MyKeyValues("user_id", userId, 1));
    	methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
    	// email and validate_code travel with the profile fields in one request; nothing here
    	// checks that they are non-empty.
    	methodParams.add(new MyKeyValues("email", email, 6));
    	methodParams.add(new MyKeyValues("validate_code", validateCode, 6));
    	methodParams.add(new MyKeyValues("user_name", userName, 6));
    	methodParams.add(new MyKeyValues("user_portrait", userPortrait, 6));
    	methodParams.add(new MyKeyValues("sex", sex, 1));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/user/save_userinfo?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	public void getSupportedServiceAreas(ApiCallback listener) {
		// The only request in this client with 0 as its first argument. It sends an empty
		// parameter list rather than null.
		httpHelper.request(0, "https://api.travelapp.example/travelapp/customer/base/get_supported_service_area?rd=" + System.currentTimeMillis(),
				new ArrayList<MyKeyValues>(), false, listener);
	}
	
	public void loadImageView(String url, ImageView imageView) {
		// Width and height are read at call time. A view that has not been laid out yet reports 0
		// for both, the same size that fetchImageData always passes.
		int reqWidth = imageView.getWidth();
		int reqHeight = imageView.getHeight();
		// The ImageViewTarget built from this client and the view receives the loaded bitmap.
		httpHelper.loadBitmap(url, reqWidth, reqHeight, new ImageViewTarget(this, imageView));
	}
	
	public void loadBitmap(String url, ResultCallback<Bitmap> callback) {
		// Goes through NetworkClient.fetchBitmap with no size and no wrapper, so callback gets the
		// result directly.
		httpHelper.fetchBitmap(url, callback);
	}
	
	public void fetchImageData(String url, BitmapListener listener) {
		// Passes 0 by 0 as the requested size and wraps listener in a BitmapCallbackAdapter, so a
		// BitmapListener can receive the result.
		httpHelper.loadBitmap(url, 0, 0, new BitmapCallbackAdapter(this, listener));
	}
	
	/**
	 * 根据预约信息，查询可用的导游
	 * 
	 * @param scheduleDate 出游日期
	 * @param serviceArea 出游区域
	 * @param startIndex 分页索引，从0开始
	 * @param countLimit 分页大小
	 */
	public void queryGuides(String scheduleDate, String serviceArea, int sex,
			int sortBy, int startIndex, int countLimit, ApiCallback listener) {
		// A negative startIndex throws before any pair is built. sex and sortBy are sent as plain
		// ints without checks.
		if (startIndex < 0)
			throw new IllegalArgumentException("start_index < 0");

    	List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
    	methodParams.add(new MyKeyValues("p_version", 1, 1));
    	methodParams.add(new MyKeyValues("schedule_date", scheduleDate, 6));
    	methodParams.add(new MyKeyValues("service_area", serviceArea, 6));
    	methodParams.add(new MyKeyValues("sex", sex, 1));
    	methodParams.add(new MyKeyValues("sort_by", sortBy, 1));
    	methodParams.add(new MyKeyValues("start_index", startIndex, 1));
    	methodParams.add(new MyKeyValues("count_limit", countLimit, 1));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/query_guide?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 获取验证码：有手机号时发往手机号，否则发往邮箱
	 * @param phoneNum 用户手机号
	 * @param email 用户邮箱
	 */
	public void getValidateCode(String phoneNum, String email, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		// Exactly one pair is sent: phone_num when phoneNum is non-null and non-empty, otherwise
		// email, even if email is null too. For example, an empty phoneNum with an email given
		// sends only the email.
		if (phoneNum != null && !phoneNum.equals(""))
			methodParams.add(new MyKeyValues("phone_num", phoneNum, 6));
		else
			methodParams.add(new MyKeyValues("email", email, 6));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/base/get_validate_code?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 用户登录
	 * 
	 * @param account 用户帐号
	 * @param passwd 登陆密码
	 * @param pushToken 推送Token
	 */
	public void login(String account, String passwd, String pushToken, TaskCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("sys_type", 2, 1));
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("account", account, 6));
		methodParams.add(new MyKeyValues("passwd", passwd, 6));
		methodParams.add(new MyKeyValues("push_token", pushToken, 6));
		// LoginResponseCallback stores the parsed User in MyApp before calling onComplete. The
		// TaskCallback gets no data, so it must read the current user from MyApp.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/user/login?rd=" + System.currentTimeMillis(), methodParams,
				false, new LoginResponseCallback(this, listener));
	}

	/**
	 * 重置登陆密码
	 * 
	 * @param phoneNum 用户手机号
	 * @param email 用户邮箱
	 * @param validateCode 用户输入的验证码
	 * @param newPassword 新的登陆密码
	 */
	public void resetPassword(String phoneNum, String email, String validateCode, String newPassword, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("phone_num", phoneNum, 6));
		methodParams.add(new MyKeyValues("email", email, 6));
		methodParams.add(new MyKeyValues("validate_code", validateCode, 6));
		// All four pairs are always added, so whichever of phoneNum or email goes unused is still
		// sent with the value the caller passed. The new password is replaced by the result of
		// CryptoUtil.md5.
		methodParams.add(new MyKeyValues("passwd", CryptoUtil.md5(newPassword), 6));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/user/reset_passwd?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 用户注册
	 * 
	 * @param pushToken 推送Token
	 * @param account 用户帐号
	 * @param validateCode 用户输入的验证码
	 * @param newPassword 登陆密码
	 * @param userName 用户姓名
	 * @param sex 用户性别
	 * @param userPortrait 用户头像文件的URL
	 */
	public void register(String pushToken, String account, String validateCode,
			String newPassword, String userName, int sex, String userPortrait, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("sys_type", 2, 1));
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("push_token", pushToken, 6));
		methodParams.add(new MyKeyValues("account", account, 6));
		methodParams.add(new MyKeyValues("validate_code", validateCode, 6));
		// As in resetPassword, the password is replaced by the result of CryptoUtil.md5 before
		// sending. The other fields go as given.
		methodParams.add(new MyKeyValues("passwd", CryptoUtil.md5(newPassword), 6));
		methodParams.add(new MyKeyValues("user_name", userName, 6));
		methodParams.add(new MyKeyValues("sex", sex, 1));
		methodParams.add(new MyKeyValues("user_portrait", userPortrait, 6));

		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/user/register?rd=" + System.currentTimeMillis(), methodParams,
				false, listener);
	}
	
	/**
	 * 开始服务
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 * @param scheduleId 订单ID
	 */
	public void startService(int userId, String sessionId, int scheduleId, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("schedule_id", scheduleId, 1));
		// refuseStartService sends the same four fields; only the endpoint differs.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/start_service?rd=" + System.currentTimeMillis(), methodParams,
				false, listener);
	}
	
	/**
	 * 获取客户所有可以聊天的导游信息
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 */
	public void listGuideImUserInfo(int userId, String sessionId, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		// The URL is split across two lines, but the rd timestamp is still appended last, as in
		// every other call.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/list_guide_im_user_info?rd="
				+ System.currentTimeMillis(), methodParams, false, listener);
	}
	
	/**
	 * 领取优惠券
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 * @param couponCode 优惠券码
	 */
	public void addCoupon(int userId, String sessionId, String couponCode, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("coupon_code", couponCode, 6));
		// Adds the coupon to the user's account by code.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/coupon/add?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * 拒绝开始服务
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 * @param scheduleId 订单ID
	 */
	public void refuseStartService(int userId, String sessionId, int scheduleId, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("schedule_id", scheduleId, 1));
		// Same fields as startService; the endpoint decides whether the service is started or
		// refused.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/refuse_start_service?rd=" + System.currentTimeMillis(), methodParams,
				false, listener);
	}
	
	/**
	 * 获取客户所有待开始的订单
	 * @param userId 客户ID
	 * @param sessionId 登陆用户凭证
	 */
	public void listAllWaitStartOrders(int userId, String sessionId, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		// Takes no paging arguments, unlike getTalkPage and queryGuides.
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/list_all_wait_start_order?rd=" + System.currentTimeMillis(),
				methodParams, false, listener);
	}
	
	/**
	 * Asks for the guide's position by guideId. reportLocation is the counterpart that sends the
	 * customer's position.
	 */
	public void getGuideLocation(int userId, String sessionId, int guideId, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		methodParams.add(new MyKeyValues("guide_id", guideId, 1));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/get_guide_latitude_and_longitude?rd="
				+ System.currentTimeMillis(), methodParams, false, listener);
	}
	
	/**
	 * Same three fields as listAllWaitStartOrders; only the endpoint differs.
	 */
	public void listAllCancelledOrders(int userId, String sessionId, ApiCallback listener) {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("p_version", 1, 1));
		methodParams.add(new MyKeyValues("user_id", userId, 1));
		methodParams.add(new MyKeyValues("sessionid", sessionId, 6));
		httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/schedule/list_all_cancelled_order?rd="
				+ System.currentTimeMillis(), methodParams, false, listener);
	}
	
}
