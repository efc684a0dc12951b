/*
 * Reads per-app configuration strings from the meta-data entries of the host application's
 * manifest. init must be called with a Context before getInstance is used; until then getInstance
 * returns null. Every getter funnels into getInfoFromMainFestByName, which returns "" when a key
 * is missing or the lookup fails, and removes "xq" from each value it returns. getSDKType maps the
 * SDK_TYPE entry onto SDKType and defaults to XQ when the entry is absent.
 */
package com.soldevan.sdk.union.combine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.soldevan.sdk.union.common.Log;

public class MainFestUtil {

    /**
     * %SDK开发的成员请务必使用此方法获取相关的meta信息%
     * 下面的META_XXXX皆配置在mainFest中
     * ----------------------------------------------------
     */
    private static final String META_SDK_TYPE = "SDK_TYPE";
    private static final String META_XQ_APP_KEY = "XQ_APPKEY";
    private static final String META_XQ_PAY_SIGN = "XQ_PAYSIGN";
    private static final String META_XQ_CHANNEL = "XQ_Channel";
    //小米
    private static final String META_MI_APP_ID = "MI_APPID";
    private static final String META_MI_APP_KEY = "MI_APPKEY";
    private static final String META_OPPO_APP_KEY = "app_key";//oppo
    private static final String META_OPPO_APP_SECRET = "OPPO_APP_SECRET";

    //vivo
    private static final String META_VIVO_APP_ID = "VIVO_APP_ID";
    private static final String META_VIVO_CP_ID = "VIVO_CP_ID";
    private static final String META_VIVO_SIGN_KEY = "VIVO_SIGN_KEY";

    //华为的游戏APPID和CPID
    private static final String META_HUAWEI_APP_ID = "com.huawei.hms.client.appid";
    private static final String META_HUAWEI_CP_ID = "com.huawei.hms.client.cpid";

    //阿里
    private static final String META_ALI_APP_ID = "ALI_APPID";
    private static final String META_ALI_SIGN_KEY = "ALI_SIGN_KEY";

    //4399 联运
    private static final String META_4399_GAME_KEY = "M4399_GAME_KEY";

    //应用宝
    private static final String META_XQ_YSDK_ID = "XQ_YSDK_ID";
    /**
     * Each getter returns "" rather than null when its entry is absent.
     */
    public String getXQAppKey() {
        return getInfoFromMainFestByName(META_XQ_APP_KEY);
    }
    public String getXQPaySign() {
        return getInfoFromMainFestByName(META_XQ_PAY_SIGN);
    }
    public String getXQChannel() {
        return getInfoFromMainFestByName(META_XQ_CHANNEL);
    }
    public String getMIAppId() {
        return getInfoFromMainFestByName(META_MI_APP_ID);
    }
    public String getMIAppKey() {
        return getInfoFromMainFestByName(META_MI_APP_KEY);
    }
    public String getOPPOAppKey() {
        return getInfoFromMainFestByName(META_OPPO_APP_KEY);
    }
    public String getOPPAppSecret() {
        return getInfoFromMainFestByName(META_OPPO_APP_SECRET);
    }
    public String getVIVOAppId() {
        return getInfoFromMainFestByName(META_VIVO_APP_ID);
    }
    public String getVIVOCpId() {
        return getInfoFromMainFestByName(META_VIVO_CP_ID);
    }
    public String getVIVOSignKey() {
        return getInfoFromMainFestByName(META_VIVO_SIGN_KEY);
    }
    public String getHuaWeiAppId() {
        // Removes every "appid=" occurrence after the "xq" stripping, so an entry written as
        // "appid=123" comes back as "123"; getHuaWeiCpId does the same with "cpid=".
        return getInfoFromMainFestByName(META_HUAWEI_APP_ID).replace("appid=", "");
    }
    public String getHuaWeiCpId() {
        return getInfoFromMainFestByName(META_HUAWEI_CP_ID).replace("cpid=", "");
    }
    public String getAliGameId(){
        return getInfoFromMainFestByName(META_ALI_APP_ID);
    }
    public String getAliSignKey(){
        return getInfoFromMainFestByName(META_ALI_SIGN_KEY);
    }
    public String get4399GameKey() {
        return getInfoFromMainFestByName(META_4399_GAME_KEY);
    }

    public String getYsdkId(){
        return getInfoFromMainFestByName(META_XQ_YSDK_ID);
    }

    /**
     * Set once by init; the first Context passed wins and later init calls do nothing.
     */
    private static MainFestUtil mInstance;

    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new MainFestUtil(context);
        }
    }

    public static MainFestUtil getInstance() {
        return mInstance;
    }

    private Context context;

    private MainFestUtil(Context context) {
        this.context = context;
    }

    /**
     * An empty value selects XQ; any other value must exactly match an SDKType constant name after
     * "xq" has been stripped, or valueOf throws IllegalArgumentException.
     */
    public SDKType getSDKType() {
        String typeString = getInfoFromMainFestByName(META_SDK_TYPE);
        if (typeString.equals("")) {
            return SDKType.XQ;
        } else {
            return SDKType.valueOf(typeString);
        }
    }

    private final static String META_MUZHI_APP_ID = "MUZHI_APPID_ID";

    public String getMetaMuzhiAppId() {
        return getInfoFromMainFestByName(META_MUZHI_APP_ID);
    }

    private final static String META_MUZHI_AES = "MUZHI_AES";

    public String getMuZhiAES(){
        return getInfoFromMainFestByName(META_MUZHI_AES);
    }

    private final static String META_QUICK_PRODUCT_CODE = "QUICK_PRODUCT_CODE";
    private final static String META_QUICK_PRODUCT_KEY = "QUICK_PRODUCT_KEY";
    public String getMetaQuickProductCode() {
        return getInfoFromMainFestByName(META_QUICK_PRODUCT_CODE);
    }

    public String getMetaQuickProductKey() {
        return getInfoFromMainFestByName(META_QUICK_PRODUCT_KEY);
    }

    private final static String META_MOKE_APPID = "MOKE_APPID";
    private final static String META_MOKE_APPKEY = "MOKE_APPKEY";
    public String getMetaMokeAppid() {
        return getInfoFromMainFestByName(META_MOKE_APPID);
    }

    public String getMetaMokeAppkey() {
        return getInfoFromMainFestByName(META_MOKE_APPKEY);
    }

    private String getInfoFromMainFestByName(String name) {
        String info = "";
        // Only reachable if init was called with a null Context.
        if (context == null) {
            Log.e("========接入SDK配置错误=====\n请在程序入口处(application)初始化寻趣sdk！！！");
            return info;
        }
        try {
            ApplicationInfo appInfo = this.context.getPackageManager()
                    .getApplicationInfo(this.context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData.get returns an Object, and toString lets numeric entries come back as text;
            // an absent key gives null here, and the resulting exception is caught below, leaving
            // info as "".
            info = appInfo.metaData.get(name)
                    .toString();
            // Removes every "xq" substring anywhere in the value, e.g. "xqabc" becomes "abc" and
            // "axqb" becomes "ab".
            info = info.replace("xq", "");
        } catch (Exception e) {
            // A NumberFormatException is logged only at debug level; every other failure,
            // including a missing key or a missing metaData bundle, is logged as an error naming
            // the key.
            if (e instanceof NumberFormatException) {
                Log.d("ingore exception 8001");
            } else {
                Log.e("MainFestUtil,getInfoFromMainFestByName,NameNotFoundException,could not find:"
                        + name + " from mainFest");
            }
        }
        Log.d("获取mainfest的metaData---" + name + "：" + info);
        return info;
    }

}
