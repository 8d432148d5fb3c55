/*
 * Stores and reads single Serializable objects in files named by key under the app's files
 * directory.
 */
package com.quaderia.mintourc.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以键保存对象到本地文件（Java序列化），下次打开应用仍可读取
 */
public class DSUtil<T> {

	private final Context context;

	public DSUtil(Context context) {
		this.context = context;
	}

	/**
	 * @return 保存的对象，没有或读取失败时返回null
	 */
	@SuppressWarnings("unchecked")
	public T get(String key) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), key)));
			try {
				// The cast is unchecked, so a stored object of another type fails only where the
				// caller uses it; missing or unreadable files give null through the catch.
				return (T) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return 是否保存成功
	 */
	public boolean put(String key, Object value) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)));
			try {
				// A non-Serializable value throws NotSerializableException, an IOException, so put
				// returns false; any existing file for the key is replaced.
				out.writeObject(value);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
