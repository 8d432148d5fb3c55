/*
 * Receives push service callbacks. A successful bind stores the channel id as
 * NetworkClient.pushToken and, when nobody is logged in, tells the splash screen's login receiver
 * whether push started. Pass-through messages are parsed from JSON into PushMessage. A
 * finished-service message or an apply-to-start message each become a system notification, whose
 * tap target depends on whether a user is logged in and on MyApp's selected index. The other
 * callbacks only log.
 */
package com.quaderia.mintourc.reciver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.ui.ServiceFinishActivity;
import com.quaderia.mintourc.ui.SplashActivity;
import com.quaderia.mintourc.ui.StartServiceActivity;
import com.quaderia.mintourc.util.Logger;
import com.quaderia.mintourc.util.NetworkClient;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PushReciver extends PushMessageReceiver {

    /**
     * Looked up again before each notify, so it carries nothing between callbacks.
     */
    private NotificationManager manager;

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId) {
		Logger.info(getClass().getName(), "收到消息了。onBind  errorcode==" + errorCode);
		// if errorcode is 0 ,bind successfully
		if (errorCode == 0) {
			// This is static, so once it holds a non-empty channel id, NetWorkReceiver stops
			// calling startWork.
			NetworkClient.pushToken = channelId;
			User currentUser = MyApp.getInstance().getCurrentUser();
			// With a user logged in, nothing is broadcast on success. The failure branch below
			// broadcasts false whether or not anyone is logged in.
			if (currentUser == null) {
				Intent i = new Intent("com.quaderia.mintourc.ui.SplashActivity.MyLoginReciver");
				i.putExtra("status", true);
				context.sendBroadcast(i);
			}
		} else {
			Toast.makeText(context, "推送服务未能成功开启", Toast.LENGTH_SHORT).show();
			Intent i = new Intent("com.quaderia.mintourc.ui.SplashActivity.MyLoginReciver");
			i.putExtra("status", false);
			context.sendBroadcast(i);
		}
	}

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId) {

        Logger.info(getClass().getName(), "收到消息了。onDelTags");
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
        Logger.info(getClass().getName(), "收到消息了。onListTags");

    }

    @Override
    public void onMessage(Context ctx, String message, String customContentString) {
        Logger.info(getClass().getName(), "收到消息了。onMessage：" + message + " --- " + customContentString);
        try {
			// parseMessage throws JSONException when a required field is missing, and the catch
			// below then drops the message with no notification and no flag.
			PushMessage pushMessage = parseMessage(message);
			// Logged-out users get notifications that open SplashActivity. The haveMessage flag is
			// set for every parsed message, including types that raise no notification, such as
			// HadRefund.
			if (MyApp.getInstance().getCurrentUser() == null) {
				if (pushMessage.getMsg_type().equals(PushMessage.HadFinish)) {
					showNotification(ctx, pushMessage, false, "导购员结束服务");
				} else if (pushMessage.getMsg_type().equals(
						PushMessage.Apply_start)) {
					showStartNotification(ctx, pushMessage, false,
							"导购员申请开始");
				}
				saveHaveMessage(ctx, "PushMessage", true);
			} else {
				// Logged-in users get the same two message types, but the tap target follows
				// MyApp's selected index, and no flag is saved.
				if (pushMessage.getMsg_type().equals(PushMessage.HadFinish)) {
					showNotification(ctx, pushMessage, true, "导购员结束服务");
				} else if (pushMessage.getMsg_type().equals(
						PushMessage.Apply_start)) {
					showStartNotification(ctx, pushMessage, true,
							"导购员申请开始");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

    }

    @Override
    public void onNotificationArrived(Context context, String title, String description,
            String customContentString) {
        Logger.info(getClass().getName(), "收到消息了。onNotificationArrived");

    }

    @Override
    public void onNotificationClicked(Context context, String title, String description,
            String customContentString) {

        Logger.info(getClass().getName(), "收到消息了。onNotificationClicked");
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId) {
        Logger.info(getClass().getName(), "收到消息了。onSetTags");
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Logger.info(getClass().getName(), "收到消息了。onUnbind");

    }

    // 解析推送的字段信息
    private PushMessage parseMessage(String message) throws JSONException {
        // The expected shape is an aps object holding alert, sound and optionally badge, plus
        // top-level msg_type, schedule_date and service_area, all required. getString throws if
        // any of these is missing.
        JSONObject object = new JSONObject(message);
        JSONObject aps = object.getJSONObject("aps");
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMessage_content(aps.getString("alert"));
        pushMessage.setSound(aps.getString("sound"));
        // badge, schedule_id, order_status and payment_status are optional. isNull is true for a
        // missing key or a JSON null, and the field then stays 0.
        if (!aps.isNull("badge")) {
            pushMessage.setBadge(aps.getInt("badge"));
        }
        // getString never returns null here, so onMessage can call equals on msg_type.
        pushMessage.setMsg_type(object.getString("msg_type"));
        if (!object.isNull("schedule_id")) {
            pushMessage.setSchedule_id(object.getInt("schedule_id"));
        }
        pushMessage.setSchedule_date(object.getString("schedule_date"));
        pushMessage.setService_area(object.getString("service_area"));
        if (!object.isNull("order_status")) {
            pushMessage.setOrder_status(object.getInt("order_status"));
        }
        if (!object.isNull("payment_status")) {
            pushMessage.setPayment_status(object.getInt("payment_status"));
        }

        return pushMessage;
    }

    // 接收到结束服务的推送消息时，发送一条通知
    private void showNotification(Context context, PushMessage pushMessage,
            boolean isLogin, String text) {
        // Picks the tap target. Logged out opens SplashActivity. Logged in with selected index -1
        // also broadcasts Finished to the map screen and opens ServiceFinishActivity. Any other
        // index gets an Intent with no component.
        Intent intent = null;
        if (isLogin) {
            if (MyApp.getInstance().getSelectedIndex() == -1) {
                // This broadcast is sent even when notifications are turned off, because the
                // isReceiveNotify check below guards only notify.
                Intent i = new Intent(
                        "com.quaderia.mintourc.ui.MapActivity.Finished");
                i.putExtra("Finished", true);
                context.sendBroadcast(i);
                intent = new Intent(context, ServiceFinishActivity.class);
            } else {
                intent = new Intent();
            }
        } else {
            intent = new Intent(context, SplashActivity.class);
        }
        // schedule_id is 0 when the push carried none.
        intent.putExtra("schedule_id", pushMessage.getSchedule_id());

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 100 and an equal Intent, so a repeat push for the same target carries the newest
        // schedule_id.
        PendingIntent pIntent = PendingIntent.getActivity(context, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context).setContentTitle("mintourc").setContentText(text)
                .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon_push)
                .setTicker("您有一条通知！").setContentIntent(pIntent).build();
        manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (MyApp.getInstance().isReceiveNotify()) {
            // Both notification methods use id 2, so each new notification replaces the one
            // already shown.
            manager.notify(2, notification);
        }
    }

    // 保存标志是否有未读的推送通知
    private void saveHaveMessage(Context context, String key,
            boolean haveMessage) {
        // key names the preferences file; onMessage passes PushMessage. The boolean is always
        // stored under haveMessage.
        SharedPreferences preferences = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("haveMessage", haveMessage);
        // commit writes synchronously on the receiver's thread, and its result is ignored.
        editor.commit();
    }

    // 接收到申请开始的推送消息时，发送一条通知
    private void showStartNotification(Context context,
            PushMessage pushMessage, boolean isLogin, String text) {
        // Follows the same target rules as showNotification, but opens StartServiceActivity for
        // index -1 and sends no Finished broadcast.
        Intent intent = null;
        if (isLogin) {
            if (MyApp.getInstance().getSelectedIndex() == -1) {
                intent = new Intent(context, StartServiceActivity.class);
            } else {
                intent = new Intent();
            }
        } else {
            intent = new Intent(context, SplashActivity.class);
        }
        intent.putExtra("schedule_id", pushMessage.getSchedule_id());
        // PushMessage is Serializable, so the whole message travels as the pushmessage extra.
        intent.putExtra("pushmessage", pushMessage);
        // The message is added to MyApp's list before the isReceiveNotify check and regardless of
        // its result, so the list grows with every apply-to-start push, whether a user is logged
        // in or not.
        MyApp.getInstance().getPushMessages().add(pushMessage);
        PendingIntent pIntent = PendingIntent.getActivity(context, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context).setContentTitle("mintourc").setContentText(text)
                .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon_push)
                .setTicker("您有一条通知！").setContentIntent(pIntent).build();
        manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (MyApp.getInstance().isReceiveNotify()) {
            manager.notify(2, notification);
        }
    }

    /**
     * Holds a parsed push payload. Extending DataSupport lets the LitePal library persist it, and
     * Serializable lets it ride in an Intent extra. Field names mirror the JSON keys that
     * parseMessage reads.
     */
    public static class PushMessage extends DataSupport implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -6463290283690805528L;
	// 消息内容
	private String message_content;
	// 角标数目
	private int badge;
	// 通知要播放的声音
	private String sound;
	// 消息的类型
	private String msg_type;
	// 服务计划的ID
	private int schedule_id;
	// 游玩日期
	private String schedule_date;
	// 服务城市
	private String service_area;
	// 当前订单的状态
	private int order_status;
	// 支付的状态
	private int payment_status;

	/**
	 * These are compared with msg_type in onMessage, where HadFinish and Apply_start each select a
	 * notification method.
	 */
	public static final String HadFinish = "ORDER_FINISHED";// 服务结束
	public static final String HadRefund = "ORDER_REFUNDED";// 退款成功
	public static final String Apply_start = "ORDER_APPLY_START";// 申请开始
	
	public int getBadge() {
		return badge;
	}

	public String getMessage_content() {
		return message_content;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public int getOrder_status() {
		return order_status;
	}

	public int getPayment_status() {
		return payment_status;
	}

	public String getSchedule_date() {
		return schedule_date;
	}

	public int getSchedule_id() {
		return schedule_id;
	}

	public String getService_area() {
		return service_area;
	}

	public String getSound() {
		return sound;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public void setPayment_status(int payment_status) {
		this.payment_status = payment_status;
	}

	public void setSchedule_date(String schedule_date) {
		this.schedule_date = schedule_date;
	}

	public void setSchedule_id(int schedule_id) {
		this.schedule_id = schedule_id;
	}

	public void setService_area(String service_area) {
		this.service_area = service_area;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

    }

}
