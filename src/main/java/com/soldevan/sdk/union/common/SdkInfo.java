/*
 * Holds process-wide SDK settings in static fields behind a single instance, and reads
 * configuration from the application's manifest meta-data. initSdk must run first with a non-null
 * context, because getAppKey, getPaySign, getChannelFromXML and printWXPayInfo read the stored
 * context, while the methods that take a Context argument use that one instead. The app key, pay
 * sign and channel are cached in static fields after the first successful read; the other
 * meta-data lookups query the package manager on every call. printWXPayInfo brings these together
 * by logging the app key, WeChat id, package name and an MD5 hex digest of the signing
 * certificate.
 */
package com.soldevan.sdk.union.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.soldevan.sdk.union.SDKManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 喜趣SDK通用信息类 (非Activity类)
 */
public class SdkInfo {

	/* 喜趣通用SDK参数 */
	public final static String SDK_VERSION = "sdk_version";
	public final static String SDK_TYPE = "sdk_type";
	
	/**
	 * 厂商SDK固定参数
	 */
	public final static String MY_SDK_VERSION = "my_sdk_version";


	public final static String VERSION = "3.0";

	/* SDK类型 */
	public final static int WEB = 0;
	public final static int ACTIVITY = 1;
	//设置屏幕方向
	public final static int  	SENSOR = 4;
	public final static int		LANDSCAPE = 6;
	public final static int		PORTRAIT = 7;

	/**
	 * Created eagerly and the constructor is private, so this is the only instance; since every
	 * field is static, each caller of getInstance shares the same context, caches and orientation.
	 */
	private static SdkInfo instance = new SdkInfo();

	/**
	 * 微信支付广播
	 */
	public static final String 	XQ_BROADCAST_ACTION_WXPAY = "com.xq.action.wxpay";
	public static final String 	XQ_INTENT_WXPAY_ERRCODE = "errCode";
	/**
	 * Assigned only inside initSdk; every manifest read that takes no Context argument goes
	 * through this one.
	 */
	private static Context context;

	/**
	 * appKey, paySign and xmlChannel are caches: a non-null value skips the package-manager lookup
	 * in its getter, and nothing in this class resets them once filled.
	 */
	private static String appKey;

	private static String paySign;

	private static String xmlChannel;

	/**
	 * Has no manifest source, so it stays null until setWXID is called.
	 */
	private static String wxId;
	//屏幕方向
	private static int SCREEN_ORIENTATION = LANDSCAPE;

	private SdkInfo() {
	}

	public static SdkInfo getInstance() {
		return instance;
	}

	/* 当前SDK类型 */
	public static int getSDKType() {
		// The type is fixed: this always returns ACTIVITY (1) and never WEB.
		return ACTIVITY;
	}
	
	/**
	 * 初始化方法
	 */
	public void initSdk(Context context) {
		// A null context is only logged, and any context stored earlier is kept.
		if(context == null)
		{
			Log.e(getClass().getSimpleName() + ", context is null");
		}
		else
		{
			// The first non-null context wins; a repeated call is logged and ignored, so a later
			// context never replaces it.
			if(SdkInfo.context == null)
			{
				Log.d(getClass().getSimpleName() + ", init common sdk info");
				SdkInfo.context = context;

			}
			else
			{
				Log.d("SdkInfo 只初始化一次, 忽略重复调用");
			}
		}
	}


	/**
	 * 在清单文件中<application>标签里添加如下字段</br>
	 * <meta-data  android:name="XQ_APPKEY" android:value="xq1100" /></br>
	 * 
	 * @return 返回appId
	 */
	public String getAppKey(){
		// Reads XQ_APPKEY once and caches it in appKey. If the key is absent, null is returned and
		// nothing is cached.
		try {
			if (appKey != null) {
				return appKey;
			}
			// Returns null without filling the cache when initSdk has not stored a context yet.
			if (context == null) {
				Log.e("error1008:获取寻趣appKey失败，context is null");
				return null;
			}
			ApplicationInfo appinfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// get returns Object, so a value the platform stored as a number or boolean still
			// comes back as text through String.valueOf.
			Object value = appinfo.metaData.get(XML_XQ_APP_KEY);
			appKey = value == null ? null : String.valueOf(value);
			return appKey;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 在清单文件中<application>标签里添加如下字段</br>
	 * <meta-data  android:name="XQ_PAYSIGN" android:value="YOUR_PAY_SIGN" /></br>
	 */
	public String getPaySign(){
		try {
			// Caches XQ_PAYSIGN in paySign. getString returns null for a missing key, so nothing is
			// cached and the manifest is read again on the next call.
			if (paySign != null) {
				return paySign;
			}
			ApplicationInfo appinfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getString also gives null when the value was stored as a non-string type, for
			// example a purely numeric sign, so such a value is never cached either.
			paySign = appinfo.metaData.getString(XML_XQ_PAY_SIGN);
			return paySign;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 如果要接入和微信相关的接口,需要初始化这个
	 *  需要在外面调用setWXID
	 */
	public void setWXID(String wxid) {
		// Stored as given with no check, so null or empty reaches getWXID unchanged.
		wxId = wxid;
	}

	/**
	 * 得到微信id
	 *  wxId需要初始化
	 */
	public String getWXID() {
		return wxId;
	}


	/**
	 * 在清单文件中<application>标签里添加如下字段</br>
	 * <meta-data  android:name="XQ_Channel" android:value="weixin" /></br>
	 * @return channelId
	 */
	public String getChannelId() {
		// Delegates entirely, so the channel shares getChannelFromXML's cache and its fallback
		// value.
		return getChannelFromXML();
	}

	/**
	 * Meta-data names looked up under the manifest's application element; Bundle keys are
	 * case-sensitive, so the channel entry must be spelled exactly XQ_Channel.
	 */
	private static final String XML_XQ_APP_KEY = "XQ_APPKEY";
	private static final String XML_XQ_PAY_SIGN = "XQ_PAYSIGN";
	private static final String XML_XQ_CHANNEL  = "XQ_Channel";
	private static final String XML_XQ_DEBUG = "XQ_DEBUG";
	private static final String XML_XQ_DEBUG_PAY = "XQ_DEBUG_PAY";
	private static final String XML_XQ_DEBUG_LOGIN = "XQ_DEBUG_LOGIN";

	/**
	 * 从xml读取channel代码，如果取不到，默认渠道：test_soldevan
	 */
	public String getChannelFromXML() {
		try {
			// Any failure, including a missing XQ_Channel key (toString on null), returns
			// "test_soldevan" without caching it. A later call tries the manifest again.
			if(xmlChannel != null) {
				return xmlChannel;
			}
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			xmlChannel = appinfo.metaData.get(XML_XQ_CHANNEL).toString();
			return xmlChannel;
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("new version getChannelFromXML, NameNotFoundException. " + e.getMessage());
		}
		return "test_soldevan";
	}



	/**
	 * 从xml读取指定key的值，如果取不到，返回空字符串
	 */
	public String getChannelXml(Context context, String key) {
		// Reads through the context passed in, not the stored one, and bypasses the xmlChannel
		// cache, so each call queries the package manager again.
		try {
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return appinfo.metaData.get(key).toString();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("new version getChannelFromXML, NameNotFoundException. " + e.getMessage());
		}
		return "";
	}

	/**
	 * 检测当前sdk是否为调试模式,在Manifest中配置: 
	 * &ltmeta-data android:name="XQ_DEBUG" android:value="false" /&gt
	 */
	public static boolean isDebugEnable(Context context){
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// An absent XQ_DEBUG key gives false, Bundle's default, and so does a value not stored
			// as a boolean; true comes back only when the package lookup throws
			// NameNotFoundException.
			return appInfo.metaData.getBoolean(XML_XQ_DEBUG);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}


	/**
	 * 设置屏幕横竖屏
	 */
	public void setOrientation(int orientation){
		// Any int is stored unchecked; SENSOR, LANDSCAPE and PORTRAIT are the values this class
		// offers, and LANDSCAPE is the starting value.
		SCREEN_ORIENTATION = orientation;
	}

	public int getOrientation(){
		return SCREEN_ORIENTATION;
	}

    /**
     * Uses the stored context directly for the digest and package name, so initSdk must have run
     * before this is called.
     */
    public void printWXPayInfo()
    {
        String packageSign = getSignMd5Str(context);
        String packageName = context.getPackageName();
        String wxId = getWXID();
        // Also fills the appKey cache as a side effect.
        String appKey = getAppKey();
        String isUseH5 = "";
        // The flag from SDKManager only picks the label appended to the log line.
        if (SDKManager.getWpIsH5())
        {
            isUseH5 = "微信支付方式:H5";
        }
        else
        {
            isUseH5 = "微信支付方式:原生";
        }
        Log.e("微信支付配置信息,appKey===>" + appKey + ",wxId===>" + wxId
                + ",packageName===>" + packageName + ",packageSign===>" + packageSign + "," + isUseH5);
    }

	/**
	 * Hashes only the first signing certificate of the given context's package. If the package
	 * lookup fails, returns "".
	 */
	public static String getSignMd5Str(Context context) {

		PackageInfo packageInfo = null;
		StringBuilder builder = new StringBuilder();
		try {
			packageInfo = context.getApplicationContext().getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES);
			Signature signature = packageInfo.signatures[0];
			byte[] signByte = signature.toByteArray();
			// The certificate's raw bytes are hashed, so the result is 32 lowercase hex
			// characters.
			String MD5 = encryptionMD5(signByte);
			builder.append(MD5);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	public static String encryptionMD5(byte[] byteStr) {

		MessageDigest messageDigest = null;

		StringBuffer md5StrBuff = new StringBuffer();

		try {
			// If MD5 is unavailable the exception is printed and the still-empty buffer gives an
			// empty string.
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(byteStr);

			byte[] byteArray = messageDigest.digest();

			// Each digest byte becomes two lowercase hex digits: 0xFF & maps it to 0..255 and a
			// one-digit result is left-padded, e.g. byte 0x0A gives a and then 0a, byte -1 gives
			// ff; 16 bytes give 32 characters.
			for (int i = 0; i < byteArray.length; i++) {

				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
					md5StrBuff.append("0").append(
							Integer.toHexString(0xFF & byteArray[i]));
				else
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));

			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return md5StrBuff.toString();

	}

	/**
	 * Returns the value's text with every occurrence of xq removed, e.g. xqtrue becomes true and
	 * xq1xq becomes 1; a missing key makes toString throw, which is logged, and the empty string
	 * is returned.
	 */
	private String getInfoFromMainFestByName(Context context, final String name) {
		String result = "";
		try {
			// 取出所有的meta_data
			ApplicationInfo ainfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			// 寻找对应的key
			Object value = ainfo.metaData.get(name);
			result = value.toString();
			result = result.replace("xq", "");
		} catch (Exception e) {
			if (e instanceof NumberFormatException) {
				Log.d("ingore exception 8001");
			} else {
				Log.e("MainFestUtil,getInfoFromMainFestByName,NameNotFoundException,could not find:"
						+ name + " from mainFest");
			}
		}
		Log.d("获取mainfest的metaData---" + name + "：" + result);
		return result;
	}

	/**
	 * Both debug readers return text from getInfoFromMainFestByName, empty when the key is
	 * missing, and never a parsed boolean.
	 */
	public String debugPay(Context context){
		return getInfoFromMainFestByName(context, XML_XQ_DEBUG_PAY);
	}

	public String debugLogin(Context context){
		return getInfoFromMainFestByName(context, XML_XQ_DEBUG_LOGIN);
	}
}
