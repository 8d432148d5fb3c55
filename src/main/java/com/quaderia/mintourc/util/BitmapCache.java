/*
 * Memory LRU of bitmaps keyed by URL, which Volley's ImageLoader consults before a network load
 * and fills after one.
 */
package com.quaderia.mintourc.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片的内存缓存，也用作Volley ImageLoader的缓存
 */
public class BitmapCache implements ImageLoader.ImageCache {

	/**
	 * Capacity is one eighth of the maximum heap in bytes, and sizeOf makes eviction count bitmap
	 * bytes, not entries.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
