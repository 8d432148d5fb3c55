/*
 * Holds the app's external storage folder path and a debug flag.
 */
package com.quaderia.mintourc.config;

import android.os.Environment;

public class StoragePaths {
    public static final String storageDir = Environment.getExternalStorageDirectory() + "/Mintourc/";
    public static boolean debug = true;
}
