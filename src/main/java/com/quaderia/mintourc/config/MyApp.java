/*
 * Sets up the process when the app starts and then holds state that every screen shares. In
 * onCreate it starts the chat helper, ShareSDK and PgyCrashManager, creates the external storage
 * directory if needed, and loads the notification preference. Screens then read and write the
 * current user, screen metrics, selected index, network flag, status bar height and pending push
 * messages through plain getters and setters. The instance and appContext are set only in
 * onCreate, so getInstance returns null until the framework has created the application.
 */
package com.quaderia.mintourc.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import cn.sharesdk.framework.ShareSDK;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.reciver.PushReciver;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class MyApp extends LitePalApplication{

    public static Context appContext;
    private int statusBarHeight = 0;
    private User currentUser; // 当前用户信息
    private DisplayMetrics displayMetrics = null; // 保存手机屏幕信息
    private int selectedIndex = -1;
    private boolean receiveNotify = true; // 是否开启新消息通知，默认开启
    private boolean networkAvailable;
    /**
     * Assigned in onCreate and never cleared, so it refers to the single running application after
     * startup.
     */
    private static MyApp instance = null;
    /**
     * Static and created when the class loads, but it receives the application context only
     * through onInit in onCreate; the hxId and password setters below write straight into it.
     */
    public static DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();
    public static String pendingValue = "";
    public List<PushReciver.PushMessage> pushMessages;
    public final String usernameKey = "username";

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Looks up this app's own package; if the lookup fails, the stack trace is printed and 0 is
     * returned instead of throwing.
     */
    public int getVersionCode() {
        int versionCode = 0;
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setDisplayMetrics(DisplayMetrics metrics) {
        displayMetrics = metrics;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    public void setReceiveNotify(boolean receive) {
        receiveNotify = receive;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Hands logout to the chat helper together with the caller's callback, then clears currentUser
     * at once, without waiting for that callback to report success or failure.
     */
    public void logout(boolean isSynchronized, final EMCallBack emCallBack) {
        hxHelper.logout(isSynchronized, emCallBack);
        setCurrentUser(null);
    }

    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * Works like getVersionCode, but returns an empty string when the package lookup fails.
     */
    public String getVersionName() {
        String versionName = "";
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void setCurrentUser(User user) {
        currentUser = user;
    }

    public void setStatusBarHeight(int height) {
        statusBarHeight = height;
    }

    public String getHxId() {
        return hxHelper.getHXId();
    }

    public void setHxId(String hxId) {
        hxHelper.setHXId(hxId);
    }

    public void setHxPassword(String pwd) {
        hxHelper.setPassword(pwd);
    }

    public boolean isReceiveNotify() {
        return receiveNotify;
    }

    public List<PushReciver.PushMessage> getPushMessages() {
        return this.pushMessages;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        this.hxHelper.onInit(appContext);
        ShareSDK.initSDK(appContext);
        PgyCrashManager.register(this);
        // mkdirs also creates any missing parent folders; the exists check skips the call on later
        // launches.
        File dir = new File(StoragePaths.storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Starts empty on every launch, so only messages received in this process are held for
        // LoginFragment.showPendingPushNotifications.
        pushMessages = new ArrayList<>();
        // This is the only place the "ReceiveNotify" value is read, and it defaults to true.
        // setReceiveNotify changes only the field in memory.
        SharedPreferences prefs =  this.getSharedPreferences("Settings", MODE_PRIVATE);
        this.receiveNotify = prefs.getBoolean("ReceiveNotify", true);
    }
}
