// Stand-in for ShareSDK: the app shares through no platform, so initialising has nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
