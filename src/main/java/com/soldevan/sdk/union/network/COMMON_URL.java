/*
 * Central table of server endpoint addresses, each built by appending a fixed path to one of three
 * base domains: payment, statistics and user accounts. URL and URL_2 are two endpoint sets, and
 * RetryRequest reads the quick sign-up entry from both. PAY exposes three payment endpoints
 * resolved when PAY is initialized, through getPayUrl.
 */
package com.soldevan.sdk.union.network;

public final class COMMON_URL {
	public static final String BASE_PAY_DOMAIN  = "https://ipay.sdkhost.example";
	public static final String BASE_TJ_DOMAIN   = "https://tj.sdkhost.example";
	public static final String BASE_USER_DOMAIN = "https://ioauth.sdkhost.example";

	// ===========登录相关
	public static final class URL {
		// 快速登陆
		public final static String TOKEN_LOGIN = BASE_USER_DOMAIN + "/oauth/tokenAuthorize";

		// 登录
		public final static String LOGIN = BASE_USER_DOMAIN + "/oauth/authorize";
		// 注册
		public final static String SIGN_UP = BASE_USER_DOMAIN + "/user/userRegV3";
		//快速注册
		public final static String GET_QUICK_SIGN_UP_INFO = BASE_USER_DOMAIN + "/user/quickRegV3";
		//手机号码登陆
		public final static String TEL_LOGIN     = BASE_USER_DOMAIN  + "/oauth/smsAuthorize";
		//快速手机号注册
		public final static String TEL_REG       = BASE_USER_DOMAIN  + "/user/smsReg";

		//短信发送验证码
		public final static String SEND_CODE		   = BASE_USER_DOMAIN + "/user/sendCode";
		//验证短信验证码
		public final static String VALIDATE_SMS_CODE = BASE_USER_DOMAIN + "/user/checkCode";
		// 重置密码
		public final static String RESET_PWD = BASE_USER_DOMAIN + "/user/changeUserInfo";
		//修改密码使用已登录 接口
		public final static String UNION_REST_PASSWORD = BASE_USER_DOMAIN + "/user/userChangePwd";
		//检测帐号是否已经绑定手机
		public final static String CHECK_BOUND_PHONE = BASE_USER_DOMAIN + "/user/checkBindTel";
		// 绑定手机号码
		public final static String BIND_TEL   = BASE_USER_DOMAIN + "/user/bindTel";
		// 实名认证
		public final static String REAL_NAME  = BASE_USER_DOMAIN + "/user/bindReal";
		// 解绑手机号码
		public final static String UNBIND_TEL = BASE_USER_DOMAIN + "/user/unbindTel";
		// 支付充值
		public final static String PAY_URL = BASE_PAY_DOMAIN + "/api/request/";
		//检查订单状态
		public final static String CHECKING_ORDER_URL = BASE_PAY_DOMAIN + "/api/backState";

		//是否可以切换
		public final static String URL_IS_QIE = BASE_PAY_DOMAIN + "/YsdkApi/getPayType";


		// 支付充值
		public final static String URL_PAY = BASE_PAY_DOMAIN + "/index/pay";

		public final static String GET_CONFIG =  BASE_PAY_DOMAIN + "/api/getConfig";

		public final static String CHECK_REAL_NAME = BASE_USER_DOMAIN + "/user/info";


		public final static String XQ_YH_SEND_CODE = BASE_USER_DOMAIN + "/user/yhSendCode";

		// 统计
		public final static String TJ_API = BASE_TJ_DOMAIN + "/webapp/";


	}

	/**
	 * Repeats most of URL with identical values; only SIGN_UP differs, carrying an extra trailing
	 * path segment, and TOKEN_LOGIN, GET_CONFIG, XQ_YH_SEND_CODE and TJ_API have no counterpart
	 * here.
	 */
	public static final class URL_2 {

		//快速注册
		public final static String GET_QUICK_SIGN_UP_INFO = BASE_USER_DOMAIN + "/user/quickRegV3";
		// 登录
		public final static String LOGIN = BASE_USER_DOMAIN + "/oauth/authorize";
		// 注册
		public final static String SIGN_UP = BASE_USER_DOMAIN + "/user/userRegV3/slave";

		//手机号码登陆
		public final static String TEL_LOGIN     = BASE_USER_DOMAIN  + "/oauth/smsAuthorize";
		//快速手机号注册
		public final static String TEL_REG       = BASE_USER_DOMAIN  + "/user/smsReg";


		//短信发送验证码
		public final static String SEND_CODE		 = BASE_USER_DOMAIN + "/user/sendCode";
		//验证短信验证码
		public final static String VALIDATE_SMS_CODE = BASE_USER_DOMAIN + "/user/checkCode";

		// 重置密码
		public final static String RESET_PWD			 = BASE_USER_DOMAIN + "/user/changeUserInfo";
		//修改密码使用已登录 接口
		public final static String UNION_REST_PASSWORD = BASE_USER_DOMAIN + "/user/userChangePwd";
		//检测帐号是否已经绑定手机
		public final static String CHECK_BOUND_PHONE   = BASE_USER_DOMAIN + "/user/checkBindTel";
		// 绑定手机号码
		public final static String BIND_TEL   = BASE_USER_DOMAIN + "/user/bindTel";
		// 实名认证
		public final static String REAL_NAME  = BASE_USER_DOMAIN + "/user/bindReal";
		// 解绑手机号码
		public final static String UNBIND_TEL = BASE_USER_DOMAIN + "/user/unbindTel";

		//检查订单状态
		public final static String CHECKING_ORDER_URL = BASE_PAY_DOMAIN + "/api/backState";
		// 支付充值
		public final static String PAY_URL = BASE_PAY_DOMAIN + "/api/request/";
		public final static String CHECK_REAL_NAME = BASE_USER_DOMAIN + "/user/info";

		//是否可以切换
		public final static String URL_IS_QIE = BASE_PAY_DOMAIN + "/YsdkApi/getPayType";

		// 支付充值
		public final static String URL_PAY = BASE_PAY_DOMAIN + "/index/pay";
	}

	/**
	 * Maps a field name to a full payment address written out as a literal; each literal matches
	 * the same-named entry in URL built from BASE_PAY_DOMAIN, but changing that domain does not
	 * change these. urlType must not be null, because switching on a null String throws
	 * NullPointerException.
	 */
	public static String getPayUrl(String urlType) {

		String url = "";
		switch (urlType) {
			case "URL_PAY" :
				url = "https://ipay.sdkhost.example/index/pay";
				break;
			case "PAY_URL" :
				url = "https://ipay.sdkhost.example/api/request/";
				break;
			case "CHECKING_ORDER_URL" :
				url = "https://ipay.sdkhost.example/api/backState";
				break;
			default:
				// An unknown name returns the literal text URL_PAY rather than an address.
				url = "URL_PAY";
				break;
		}
		return url;

	}

	/**
	 * Each field is computed once, when PAY is first initialized, by calling getPayUrl with its
	 * own field name.
	 */
	public static final class PAY {
		// 支付充值
		public final static String URL_PAY = getPayUrl("URL_PAY");
		// 支付充值
		public final static String PAY_URL = getPayUrl("PAY_URL");
		//检查订单状态
		public final static String CHECKING_ORDER_URL = getPayUrl("CHECKING_ORDER_URL");
	}


}
