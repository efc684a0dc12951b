/*
 * Subclass of the prilerel DeviceInfo that only adds getPackageVersion, which returns the
 * inherited getPkVersion value.
 */
package com.bridenor.utils;

import android.content.Context;

/**
 * 请求里上报的设备信息，同渠道SDK的设备信息；应用版本在这里叫getPackageVersion
 */
public class DeviceInfo extends com.prilerel.utils.DeviceInfo {

    public DeviceInfo(Context context) {
        super(context);
    }

    public String getPackageVersion() {
        return getPkVersion();
    }
}
