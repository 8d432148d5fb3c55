/*
 * Resolves a picked image Uri to a file path: file URIs give their path directly, and others are
 * looked up in MediaStore's DATA column.
 */
package com.quaderia.mintourc.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由图库返回的Uri得到图片文件的路径
 */
public class FilePathUtil {

	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			// A null cursor or an empty result returns null.
			if (cursor.moveToFirst())
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			cursor.close();
		}
		return path;
	}

	public static String getPathFromUri(Context context, Uri uri) {
		return getPath(context, uri);
	}
}
