/*
 * Tracks connectivity broadcasts, recording in MyApp whether a connected network exists. Once
 * connected, it starts the push service if push is not connected and no push token has been
 * received yet.
 */
package com.quaderia.mintourc.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.android.pushservice.PushManager;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.Logger;
import com.quaderia.mintourc.util.NetworkClient;

/**
 * 这个广播接收的作用是,获取当前手机的网络状态，如果断开了又连接了，就会重新启动推送服务。
 *
 */

public class NetWorkReceiver extends BroadcastReceiver{
	ConnectivityManager cm;
	@Override
	public void onReceive(Context context, Intent intent) {
		// The ConnectivityManager is looked up once per receiver instance and reused on later
		// broadcasts.
		if (cm == null) {
			cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// A null active network, as when every network is off, counts as disconnected.
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			MyApp.getInstance().setNetworkAvailable(true);
			Logger.info(getClass().getName(), "连接上网络了");
			if (!PushManager.isConnected(context)) {
				// pushToken is filled only by PushReciver.onBind after a successful bind, so
				// startWork runs only until the first bind succeeds.
				if (NetworkClient.pushToken.equals("")) {
					PushManager.startWork(context,
							0,
							"BAIDU_PUSH_API_KEY_PLACEHOLDER");
				}
			}
		} else {
			MyApp.getInstance().setNetworkAvailable(false);
			Logger.info(getClass().getName(), "连接不上网络了");
		}
	}

}
