package com.bridenor.utils;

import android.content.Context;

/**
 * 请求里上报的设备信息，同渠道SDK的设备信息；应用版本在这里叫getPackageVersion
 */
public class DeviceInfo2 extends com.prilerel.utils.DeviceInfo {

    public DeviceInfo2(Context context) {
        super(context);
    }

    public String getPackageVersion() {
        return getPkVersion();
    }
}
