// Stand-in for AMap's old provider names: "lbs" is AMap's network positioning.
package com.amap.api.location;

public class LocationProviderProxy {

    public static final String AMapNetwork = "lbs";
}
