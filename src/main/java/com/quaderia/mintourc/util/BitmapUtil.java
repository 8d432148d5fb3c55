/*
 * Loads bitmaps from a per-directory file cache and falls back to a plain GET through
 * NetworkClient.send, writing fresh downloads back as PNG. Loading runs on AsyncRunner's shared
 * pool and delivers on the main looper; the ImageLoadingListener overloads wrap the callback form.
 * The ResultCallback written without a package is this package's no-data interface; the generic
 * one from base is written out in full.
 */
package com.quaderia.mintourc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quaderia.mintourc.config.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 图片的加载、本地缓存、编码和缩放。缓存文件保存在 StoragePaths.storageDir/目录名/ 下，文件名为图片URL的MD5值
 */
public class BitmapUtil {

	/**
	 * 图片转为PNG格式的Base64字符串，用于上传
	 */
	public static String encodeToString(Bitmap bitmap) throws UnsupportedEncodingException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so quality 100 has no effect; NO_WRAP keeps the Base64 text on one
		// line.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new String(Base64.encode(out.toByteArray(), Base64.NO_WRAP), "US-ASCII");
	}

	/**
	 * 先从目录dir的缓存中读取，没有时从网络下载并缓存，结果在主线程中回调
	 */
	public static void loadBitmap(Context context, final String url, final String dir,
			final com.quaderia.mintourc.base.ResultCallback<Bitmap> callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		AsyncRunner.executor.execute(new Runnable() {
			@Override
			public void run() {
				// A null dir skips both the cache read and the cache write, so the image is always
				// fetched.
				Bitmap bitmap = dir == null ? null : loadCachedBitmap(dir, url);
				if (bitmap == null && url != null) {
					try {
						// send gets no Call, so NetworkClient.stop cannot cancel this download; 0,
						// 0 keeps the image at full size.
						bitmap = NetworkClient.decode(NetworkClient.send(null, 0, url, null, false), 0, 0);
						if (bitmap != null && dir != null)
							writeFile(bitmap, dir, url);
					} catch (IOException e) {
						// A failed cache write also ends up here, but bitmap is already set by
						// then, so the image is still delivered.
						e.printStackTrace();
					}
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null)
							callback.onResult(result);
						else
							callback.onError(new ErrorInfo(-4, "图片加载失败"));
					}
				});
			}
		});
	}

	public static void loadBitmap(Context context, final String url, String dir, final ImageLoadingListener listener) {
		// onLoadingStarted fires on the caller's thread before the load is queued; the other
		// listener calls come on the main looper with a null view.
		listener.onLoadingStarted(url, null);
		loadBitmap(context, url, dir, new com.quaderia.mintourc.base.ResultCallback<Bitmap>() {
			@Override
			public void onResult(Bitmap bitmap) {
				listener.onLoadingComplete(url, null, bitmap);
			}

			@Override
			public void onError(ErrorInfo info) {
				listener.onLoadingFailed(url, null, new FailReason(FailReason.FailType.IO_ERROR, null));
			}
		});
	}

	/**
	 * 不使用本地缓存
	 */
	public static void loadBitmap(Context context, String url, ImageLoadingListener listener) {
		loadBitmap(context, url, null, listener);
	}

	/**
	 * @return 缓存的图片，没有时返回null
	 */
	public static Bitmap loadCachedBitmap(String dir, String url) {
		if (url == null)
			return null;
		// decodeFile gives null for a missing or unreadable file, which loadBitmap treats as a
		// cache miss.
		return BitmapFactory.decodeFile(cacheFile(dir, url).getPath());
	}

	/**
	 * 保存图片到目录dir的缓存中，之后可以用同一个url读取
	 */
	public static void saveBitmap(Bitmap bitmap, String dir, String url, ResultCallback callback) {
		try {
			writeFile(bitmap, dir, url);
			// Runs on the caller's thread, so callback fires before this method returns.
			callback.onSuccess();
		} catch (IOException e) {
			e.printStackTrace();
			callback.onFailure();
		}
	}

	public static Bitmap scale(Bitmap bitmap, float scaleX, float scaleY) {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static File cacheFile(String dir, String url) {
		// storageDir and dir are joined as plain strings, so a separator between them must come
		// from one of them.
		return new File(StoragePaths.storageDir + dir, CryptoUtil.md5(url));
	}

	private static void writeFile(Bitmap bitmap, String dir, String url) throws IOException {
		File file = cacheFile(dir, url);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
