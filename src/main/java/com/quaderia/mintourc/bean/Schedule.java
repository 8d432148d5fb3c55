/*
 * Serializable order record, built either empty for the setters to fill or from one server JSON
 * object. The JSON constructor requires schedule_id and reads every other key leniently, so a
 * missing key leaves an int at 0 and a string null. Identity is the schedule id alone, so list
 * lookups such as contains and remove match orders by id.
 */
package com.quaderia.mintourc.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 订单（服务计划），字段名与服务器返回的键相同
 */
public class Schedule implements Serializable {

	private static final long serialVersionUID = 1L;
	// 服务计划的ID
	private int schedule_id;
	// 导购ID
	private int guide_id;
	// 游玩日期 yyyy-MM-dd
	private String schedule_date;
	// 订单状态
	private int order_status;
	// 服务城市
	private String service_area;
	private String guide_name;
	private String guide_portrait;
	private int guide_sex;
	// 导购的环信账号
	private String guide_im_user_id;
	// 支付状态 1未支付 2已支付
	private int payment_status;
	// 服务开始、结束时间 yyyy-MM-dd HH:mm:ss
	private String service_start_time;
	private String service_end_time;
	// 最终服务费，单位分
	private int service_charge_final;
	private int service_charge_per_hour;
	private String service_charge_instruction;
	private String service_coupon_name;

	public Schedule() {
	}

	/**
	 * 由服务器返回的订单数据构造，缺少的键保持默认值
	 */
	public Schedule(JSONObject object) throws JSONException {
		// getInt throws JSONException when schedule_id is missing or not numeric, so no record is
		// built without an id; it is the only required key because equals and hashCode depend on
		// it.
		schedule_id = object.getInt("schedule_id");
		// optInt gives 0 for a missing key and also for a value that cannot be read as a number.
		guide_id = object.optInt("guide_id");
		schedule_date = optString(object, "schedule_date");
		order_status = object.optInt("order_status");
		service_area = optString(object, "service_area");
		guide_name = optString(object, "guide_name");
		guide_portrait = optString(object, "guide_portrait");
		guide_sex = object.optInt("guide_sex");
		guide_im_user_id = optString(object, "guide_im_user_id");
		payment_status = object.optInt("payment_status");
		service_start_time = optString(object, "service_start_time");
		service_end_time = optString(object, "service_end_time");
		service_charge_final = object.optInt("service_charge_final");
		service_charge_per_hour = object.optInt("service_charge_per_hour");
		service_charge_instruction = optString(object, "service_charge_instruction");
		service_coupon_name = optString(object, "service_coupon_name");
	}

	private static String optString(JSONObject object, String key) throws JSONException {
		// isNull is true both for an absent key and for an explicit JSON null, so both give a Java
		// null rather than the text "null"; a present number such as 20 comes back as the string
		// "20".
		return object.isNull(key) ? null : object.getString(key);
	}

	public int getSchedule_id() {
		return schedule_id;
	}

	public void setSchedule_id(int schedule_id) {
		this.schedule_id = schedule_id;
	}

	public int getGuide_id() {
		return guide_id;
	}

	public void setGuide_id(int guide_id) {
		this.guide_id = guide_id;
	}

	public String getSchedule_date() {
		return schedule_date;
	}

	public void setSchedule_date(String schedule_date) {
		this.schedule_date = schedule_date;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public String getService_area() {
		return service_area;
	}

	public void setService_area(String service_area) {
		this.service_area = service_area;
	}

	public String getGuide_name() {
		return guide_name;
	}

	public void setGuide_name(String guide_name) {
		this.guide_name = guide_name;
	}

	public String getGuide_portrait() {
		return guide_portrait;
	}

	public void setGuide_portrait(String guide_portrait) {
		this.guide_portrait = guide_portrait;
	}

	public void setGuide_sex(int guide_sex) {
		this.guide_sex = guide_sex;
	}

	public String getGuide_im_user_id() {
		return guide_im_user_id;
	}

	public void setGuide_im_user_id(String guide_im_user_id) {
		this.guide_im_user_id = guide_im_user_id;
	}

	public int getPayment_status() {
		return payment_status;
	}

	public void setPayment_status(int payment_status) {
		this.payment_status = payment_status;
	}

	public String getService_start_time() {
		return service_start_time;
	}

	public String getService_end_time() {
		return service_end_time;
	}

	public int getService_charge_final() {
		return service_charge_final;
	}

	public int getService_charge_per_hour() {
		return service_charge_per_hour;
	}

	public String getService_charge_instruction() {
		return service_charge_instruction;
	}

	public String getService_coupon_name() {
		return service_coupon_name;
	}

	/**
	 * 同一个订单ID即为同一订单，列表刷新时据此去重
	 */
	@Override
	public boolean equals(Object o) {
		// Every other field is ignored, so a copy with a newer order_status still equals its older
		// version; instanceof also makes the result false for null.
		return o instanceof Schedule && ((Schedule) o).schedule_id == schedule_id;
	}

	@Override
	public int hashCode() {
		// Using the id as the hash keeps it consistent with equals; for example, two records with
		// schedule_id 42 both hash to 42.
		return schedule_id;
	}
}
