/*
 * Runs HTTP requests on AsyncRunner's shared pool and hands results to callbacks on the main
 * looper. request parses the reply as JSON and loadBitmap decodes it as an image. Both wrap their
 * work in a Call whose perform runs in the background and whose deliver runs on the main thread.
 * Each Call stays in calls until delivery, so stop can disconnect pending calls and suppress their
 * callbacks. BitmapUtil also uses send directly, without a Call.
 */
package com.quaderia.mintourc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.bean.MyKeyValues;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 网络请求：在后台线程中执行，回调在主线程中调用。
 *
 * Wire format. Every request goes to the URL as written (it already ends in ?rd=<millis>).
 * - method 1 = POST. Body application/x-www-form-urlencoded; charset=UTF-8: key=value pairs joined
 *   by '&', both encoded by java.net.URLEncoder in UTF-8 (space as '+'). The query then holds only rd.
 * - method 1 with isUpload = true: multipart/form-data. A type-5 param (image data) is a file part
 *   (filename "image.png", Content-Type image/png, the PNG bytes decoded from its Base64 value); the
 *   other params are plain text parts.
 * - method 0 = GET: the same key=value pairs appended to the query string after rd (no body).
 * - Values go as text: int and float in decimal (type 1 and 2), Strings as they are (type 6); a
 *   param whose value is null is left out.
 * Reply: a JSON object {"code": int, "msg": String, <data keys at top level>}. code 1 hands the
 * whole object to onSuccess; any other code gives onError(ErrorInfo(code, msg)). A reply that is not
 * such a JSON object gives ErrorInfo(-3); no network, an I/O failure or an HTTP status other than 2xx
 * gives ErrorInfo(-4). Images are plain GETs of their URL.
 */
public class NetworkClient {

	/** 百度推送的channel id，作为push_token发送 */
	public static String pushToken = "";

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds calls that are queued but not yet delivered; stop iterates it under its lock, which a
	 * synchronized set requires for iteration.
	 */
	private final Set<Call> calls = Collections.synchronizedSet(new HashSet<Call>());

	public NetworkClient(Context context) {
	}

	/**
	 * 取消本客户端所有未完成的请求，它们的回调不再调用
	 */
	public void stop() {
		// Each cancelled Call is still posted back afterwards, but execute's Runnable skips
		// deliver because cancelled is set.
		synchronized (calls) {
			for (Call call : calls)
				call.cancel();
			calls.clear();
		}
	}

	/**
	 * @param method 0 GET，1 POST
	 * @param isUpload 是否以multipart/form-data上传
	 */
	public void request(final int method, final String url, final List<MyKeyValues> params, final boolean isUpload,
			final ApiCallback callback) {
		execute(new Call() {
			JSONObject response;
			ErrorInfo error;

			@Override
			void perform() {
				try {
					// The reply is read whole and decoded as UTF-8; a missing or non-numeric code
					// throws JSONException and becomes -3, and an absent msg leaves the message
					// null.
					JSONObject json = new JSONObject(new String(send(this, method, url, params, isUpload), "UTF-8"));
					int code = json.getInt("code");
					if (code == 1)
						response = json;
					else
						error = new ErrorInfo(code, json.optString("msg", null));
				} catch (JSONException e) {
					error = new ErrorInfo(-3, "JSON解析异常");
				} catch (IOException e) {
					// A disconnect by stop also lands here, but the cancelled flag keeps this
					// error from being delivered.
					error = new ErrorInfo(-4, "网络连接失败，请检查网络");
				}
			}

			@Override
			void deliver() {
				// When deliver runs, perform has set exactly one of response and error.
				if (response != null)
					callback.onSuccess(response);
				else
					callback.onError(error);
			}
		});
	}

	/**
	 * 下载图片，宽高不小于reqWidth×reqHeight时按2的幂缩小，0表示不限
	 */
	public void loadBitmap(final String url, final int reqWidth, final int reqHeight, final ResultCallback<Bitmap> target) {
		execute(new Call() {
			Bitmap bitmap;

			@Override
			void perform() {
				try {
					// An undecodable body makes decode return null, which is reported as the same
					// -4 as an I/O failure.
					bitmap = decode(send(this, 0, url, null, false), reqWidth, reqHeight);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			void deliver() {
				if (bitmap != null)
					target.onResult(bitmap);
				else
					target.onError(new ErrorInfo(-4, "图片加载失败"));
			}
		});
	}

	public void fetchBitmap(String url, ResultCallback<Bitmap> callback) {
		loadBitmap(url, 0, 0, callback);
	}

	private void execute(final Call call) {
		// Added before queueing so that stop can cancel the call at any point until it is
		// delivered.
		calls.add(call);
		AsyncRunner.executor.execute(new Runnable() {
			@Override
			public void run() {
				call.perform();
				handler.post(new Runnable() {
					@Override
					public void run() {
						calls.remove(call);
						if (!call.cancelled)
							call.deliver();
					}
				});
			}
		});
	}

	/**
	 * 发送请求并读取返回的全部内容
	 */
	static byte[] send(Call call, int method, String url, List<MyKeyValues> params, boolean isUpload) throws IOException {
		// The boundary must not occur inside the body; the current time gives a fresh one per
		// request.
		String boundary = "----FormBoundary" + System.currentTimeMillis();
		byte[] body = null;
		// Without params the url is left as it is and a POST sends an empty body; GET joins the
		// pairs onto an existing query with & or starts one with ?.
		if (params != null && !params.isEmpty()) {
			if (method == 0) {
				url += (url.contains("?") ? "&" : "?") + formEncode(params);
			} else if (isUpload) {
				body = multipart(params, boundary);
			} else {
				body = formEncode(params).getBytes("UTF-8");
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Storing the connection lets Call.cancel disconnect it from another thread while this one
		// blocks on I/O.
		if (call != null)
			call.connection = connection;
		try {
			// 15 s to connect and 30 s per read; a timeout throws an IOException.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (method == 1) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", isUpload ? "multipart/form-data; boundary=" + boundary
						: "application/x-www-form-urlencoded; charset=UTF-8");
				// The output stream is opened and closed even without a body, which finishes the
				// request before the response is read.
				OutputStream out = connection.getOutputStream();
				if (body != null)
					out.write(body);
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
				data.write(buffer, 0, count);
			in.close();
			return data.toByteArray();
		} finally {
			// disconnect runs on every path, including a failed read.
			connection.disconnect();
		}
	}

	private static String formEncode(List<MyKeyValues> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (MyKeyValues param : params) {
			if (param.getValue() == null)
				continue;
			if (sb.length() > 0)
				sb.append('&');
			// Spaces become + and other unsafe bytes become %XX of their UTF-8 form, so key a b
			// with value 1 gives a+b=1.
			sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] multipart(List<MyKeyValues> params, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (MyKeyValues param : params) {
			if (param.getValue() == null)
				continue;
			// Each part is --boundary, its headers, a blank line, the value and CRLF; the closing
			// line adds -- after the boundary.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"").getBytes("UTF-8"));
			if (param.getType() == 5) {
				out.write("; filename=\"image.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes("UTF-8"));
				out.write(Base64.decode(String.valueOf(param.getValue()), Base64.DEFAULT));
			} else {
				out.write("\r\n\r\n".getBytes("UTF-8"));
				out.write(String.valueOf(param.getValue()).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	static Bitmap decode(byte[] data, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Sampling applies only when both sizes are positive; otherwise the image decodes at full
		// size.
		if (reqWidth > 0 && reqHeight > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sampleSize = 1;
			// The factor doubles while both halved dimensions still reach the request: a 1000x800
			// image asked for 200x200 stops at 4, giving 250x200.
			while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight)
				sampleSize *= 2;
			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * 一次请求，stop()时断开其连接并不再回调
	 */
	abstract static class Call {
		/**
		 * volatile because cancel can run on another thread than the pool thread that runs perform
		 * and send.
		 */
		volatile boolean cancelled;
		volatile HttpURLConnection connection;

		/** 在后台线程中执行 */
		abstract void perform();

		/** 在主线程中执行 */
		abstract void deliver();

		void cancel() {
			cancelled = true;
			// Read once so that a concurrent assignment cannot change it between the check and
			// disconnect.
			HttpURLConnection c = connection;
			if (c != null)
				c.disconnect();
		}
	}
}
