/*
 * Uploads a bitmap in two steps. doInBackground encodes it into encodedImage with BitmapUtil, and
 * onComplete sends that string with the image type through the ApiClient's NetworkClient. The
 * response goes to the caller's ApiCallback. onComplete reads encodedImage, so it relies on
 * doInBackground having run first.
 */
package com.quaderia.mintourc.util;

import android.graphics.Bitmap;

import com.quaderia.mintourc.bean.MyKeyValues;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

class UploadImageTask extends AsyncCallback {

	final ApiClient apiClient;
	private final int imageType;
	private final ApiCallback callback;
	private final Bitmap bitmap;
	/**
	 * Written by doInBackground and read by onComplete. It stays null if encoding throws
	 * UnsupportedEncodingException.
	 */
	String encodedImage = null;

	UploadImageTask(ApiClient apiClient, final int imageType, ApiCallback listener, Bitmap bitmap) {
		this.apiClient = apiClient;
		this.imageType = imageType;
		this.callback = listener;
		this.bitmap = bitmap;
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onComplete() {
		List<MyKeyValues> methodParams = new ArrayList<MyKeyValues>();
		methodParams.add(new MyKeyValues("image_type", imageType, 1));
		methodParams.add(new MyKeyValues("image_data", encodedImage, 5));
		// Unlike every request in ApiClient, this one passes true as the fourth argument, and
		// image_data uses 5 as its third MyKeyValues argument.
		apiClient.httpHelper.request(1, "https://api.travelapp.example/travelapp/customer/base/upload_image?rd=" + System.currentTimeMillis(),
			methodParams, true, callback);
	}

	@Override
	public void doInBackground() {
		try {
			encodedImage = BitmapUtil.encodeToString(bitmap);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	
}
