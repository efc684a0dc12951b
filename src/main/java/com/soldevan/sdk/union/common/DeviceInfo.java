/*
 * Gathers device identifiers and descriptions: a display name from Build fields, a UUID derived
 * from telephony and Android ID values, the IMEI, the Wi-Fi IP and MAC, and an advertising ID
 * fetched on a background thread. getInstance stores the Context in a static field that every
 * instance method reads, so it must be called first, and each call replaces the Context used
 * afterwards. The static deviceParams builds an upload map under Constants.UpData keys.
 */
package com.soldevan.sdk.union.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.network.IntenetUtil;
import com.soldevan.sdk.union.ui.floatwidget.ScreenUtils;

import java.util.HashMap;
import java.util.UUID;

public class DeviceInfo {

    private static Context context;
    private static DeviceInfo ourInstance = new DeviceInfo();


    public static DeviceInfo getInstance(Context context) {
        DeviceInfo.context = context;
        return ourInstance;
    }

    private DeviceInfo() {
    }


    /**
     * Stays empty until the thread started by getADID assigns it.
     */
    private static String advertisingId = "";

    /**
     * 设备名称
     */
    @SuppressLint("NewApi")
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Example: manufacturer acme with model X1 gives Acme X1; model acme X1 already starts
        // with the manufacturer and also gives Acme X1, without repeating the name.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /**
     * 上传数据时附带的设备参数
     */
    public static HashMap<String, Object> deviceParams(Context context) {
        HashMap<String, Object> device_map = new HashMap<String, Object>();

        device_map.put(Constants.UpData.CHANNEL, SDKManager.getInstance().getChannelId());
        device_map.put(Constants.UpData.DEVICEID, SDKManager.getInstance().getDeviceId());
        device_map.put(Constants.UpData.SCREEN_SIZE, ScreenUtils.getScreen(context));
        device_map.put(Constants.UpData.DEVICE_NAME, SDKManager.getInstance().getDeviceName());
        device_map.put(Constants.UpData.OS_VERSION, SDKManager.getInstance().getAndroidVersion());
        device_map.put(Constants.UpData.AD_ID, SDKManager.getInstance().getADID());
        device_map.put(Constants.UpData.ANDROID_ID, SDKManager.getInstance().getAndroidID());
        device_map.put(Constants.UpData.NETWORK, IntenetUtil.getNetworkType(context));
        device_map.put(Constants.UpData.SDK_VERSION, SDKManager.getInstance().getMySDKVersion());
        device_map.put(Constants.UpData.IMEI,SDKManager.getInstance().getIMEI());//获取IMEI号
        return device_map;

    }

    /**
     * 获取设备的唯一标识(UUID)
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    public String getDeviceUUID() {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice = "";
        String tmSerial = "";

        try {
            if(tm!=null) {
                // Concatenating with the empty string turns a null result into the text null, so
                // the hashCode calls below work. If tm is null or a call throws, the affected
                // fields keep their empty default.
                tmDevice = "" + tm.getDeviceId();
                tmSerial = "" + tm.getSimSerialNumber();
            }
            else
            {
                Log.debugSafe("TelephonyManager为空");
            }
        }catch (Exception e){
            Log.debugSafe("getDeviceUUID异常："+e.toString());

        }


        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android ID hash, sign-extended from int, becomes the most significant 64 bits. The
        // device-id hash goes in the upper half of the low 64 bits, and the 0xFFFFFFFFL mask keeps
        // a negative serial hash from spreading ones over it. With both telephony strings empty,
        // both hashes are 0 and the low half is all zeros.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xFFFFFFFFL));

        Log.debugSafe("\ntmDevice:" + tmDevice + "\ntmSerial:" + tmSerial + "\nandroidId:" + androidId + "\ndeviceUuid:" + deviceUuid);

        return deviceUuid.toString();
    }

    //获得设备的AndroidID
    @SuppressLint("NewApi")

    public String getAndroidID() {

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    public String getAD_ID() {

        return advertisingId;
    }

    /**
     * 获取广告ID
     */

    public void getADID() {
        // Returns at once. The lookup runs on a new thread and only stores its result in
        // advertisingId, so a getAD_ID call made before it finishes gets the earlier value; an
        // exception is printed and leaves that value unchanged.
        new Thread(new Runnable() {

            @Override

            public void run() {
                try {
                    AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    advertisingId = adInfo.getId();
                    boolean optOutEnabled = adInfo.isLimitAdTrackingEnabled();
                    Log.i("advertisingId" + advertisingId);
                    Log.i("optOutEnabled" + optOutEnabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }


    @SuppressLint("NewApi")
    public String getIMEI() {
        TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission the result is empty; with it, a null or empty device
        // id becomes unknown, so callers can tell the two cases apart.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei = telephonyManager.getDeviceId();
        Log.d("imei:"+imei);
        if( (imei == null) || (imei.isEmpty())){
            return "unknown";
        } else{
            return imei;
        }
    }

    public String getLocalIpAddress()    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        return intToIp(ip);
    }

    //获得mac地址
    public String getMACAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        return wInfo.getMacAddress();

    }

    public String intToIp(int ip) {

        // 将ip的整数形式转换成ip形式
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
                + "." + (ip >> 24 & 0xFF);
    }
}
