// Stand-in for the Ping++ log switch.
package com.pingplusplus.android;

public class PingppLog {

    public static boolean DEBUG = false;
}
