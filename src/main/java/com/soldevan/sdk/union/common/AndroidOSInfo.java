/*
 * Reads fields of the platform Build class to report the SDK level, the release string and a
 * labelled multi-line dump of device details, and tests the manufacturer for two vendor ROMs.
 * isMIUI compares the manufacturer and brand strings first, and reads three system properties
 * through BuildProperties only if neither matches; isFlyme checks the manufacturer alone. All
 * methods are static and keep no state.
 */
package com.soldevan.sdk.union.common;

import android.annotation.SuppressLint;
import android.os.Build;

import java.io.IOException;

public class AndroidOSInfo {

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";




    @SuppressLint("NewApi")
    public static int getAndroidSDKInt(){
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersion(){
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("NewApi")
    public static boolean isMIUI(){
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        // An exact, case-sensitive match on either field returns at once; any other value goes on
        // to the property lookup.
        if(manufacturer.equals("Xiaomi") || brand.equals("Xiaomi"))
            return true;
        else {
            boolean hadProperty = false;
            try {
                // The device still counts if any one of the three keys returns non-null, with null
                // as the default for an absent key; an IOException while creating or reading the
                // properties gives false.
                BuildProperties prop = BuildProperties.newInstance();
                if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                        || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                        || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null)
                    hadProperty = true;
                return hadProperty;
            } catch (IOException e) {
                return false;
            }
        }
    }

    public static boolean isFlyme() {
        // Comparing from the constant side makes a null manufacturer give false instead of
        // throwing.
        if("Meizu".equals(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备信息
     */
    @SuppressLint("NewApi")
    public static String getDeviceInfo(){
        // Every entry after the first starts with a newline, so the result has one labelled field
        // per line and no trailing newline.
        StringBuffer sb=new StringBuffer();
        sb.append("主板："+Build.BOARD);
        sb.append("\n系统启动程序版本号："+Build.BOOTLOADER);
        sb.append("\n系统定制商："+Build.BRAND);
        sb.append("\ncpu指令集："+Build.CPU_ABI);
        sb.append("\ncpu指令集2："+Build.CPU_ABI2);
        sb.append("\n设置参数："+Build.DEVICE);
        sb.append("\n显示屏参数："+Build.DISPLAY);
        sb.append("\n无线电固件版本："+Build.getRadioVersion());
        sb.append("\n硬件识别码："+Build.FINGERPRINT);
        sb.append("\n硬件名称："+Build.HARDWARE);
        sb.append("\nHOST："+Build.HOST);
        sb.append("\n修订版本列表："+Build.ID);
        sb.append("\n硬件制造商："+Build.MANUFACTURER);
        sb.append("\n版本："+Build.MODEL);
        sb.append("\n硬件序列号："+Build.SERIAL);
        sb.append("\n手机制造商："+Build.PRODUCT);
        sb.append("\n描述Build的标签："+Build.TAGS);
        sb.append("\nTIME："+Build.TIME);
        sb.append("\nbuilder类型："+ Build.TYPE);
        sb.append("\nUSER："+ Build.USER);
        return sb.toString();
    }



}
