/*
 * Recursive deletion of files, and clearing of the Account preferences.
 */
package com.quaderia.mintourc.util;

import android.content.Context;

import java.io.File;

/**
 * 文件和本地保存数据的操作
 */
public class FileUtil {

	/**
	 * 删除文件或目录及其下所有内容，不存在时什么也不做
	 */
	public static void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				deleteRecursively(child);
		}
		// Children go first, since only empty directories can be deleted; listFiles is null for
		// plain or missing files, which ends the recursion.
		file.delete();
	}

	/**
	 * 清除保存的账号信息
	 */
	public static void clearSharedPrefs(Context context) {
		context.getSharedPreferences("Account", Context.MODE_PRIVATE).edit().clear().commit();
	}
}
