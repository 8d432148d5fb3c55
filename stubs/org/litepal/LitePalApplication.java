// Stand-in for LitePal's application base: keeps the application context the local store opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    /**
     * This stub returns null before any instance exists, where LitePal throws.
     */
    public static Context getContext() {
        return context;
    }
}
