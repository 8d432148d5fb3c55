// Stand-in for Pgyer's crash reporter: there is no report service here, so crashes stay with the default handler.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    /**
     * The body is empty in this stub, so no handler is installed, whereas Pgyer's register sets
     * one that reports crashes to its service.
     */
    public static void register(Context context) {
    }
}
