/*
 * Holds the package's shared constants: the log tag, key strings for maps and requests, and
 * integer result codes grouped by module in nested classes. Result codes are offsets from a
 * per-module base (User from 0, Pay from 32, Init from 64), so a code has meaning only together
 * with the module that reported it; for instance, 32 is both Pay.PAY_SUCCESS and
 * User.BIND_TEL_SUCCESS. The UpData keys are the ones DeviceInfo.deviceParams writes into its
 * upload map.
 */
package com.soldevan.sdk.union.common;

public class Constants {

    /**
     * 本包使用的常量定义
     */
    public static final String TAG = "SOLDEVAN";


    //api错误代码
    public static final int INTERNAL_ERROR = 240;
    /**
     * Evaluates to 241, one past INTERNAL_ERROR; User.NET_WORK_REQUEST_FAIL is a separate code
     * with the value 170.
     */
    public static final int NET_WORK_REQUEST_FAIL = INTERNAL_ERROR + 1;





    //关键字
    public class HttpCommon {

        public static final String EXTRA = "extra_data";
        public static final String SIGN = "sign";

        public static final String TIME_STAMP = "time";

    }



    //oauth服务返回的数据对应的key
    public class Server {

        /**
         * Key of the return code in a server response; CODE_OK (1) and CODE_FAIL (0) are the int
         * values defined for it, while the other entries here are string keys.
         */
        public static final String RET_CODE           = "ret";              //返回码
        public static final int    CODE_OK            = 1;                 //成功
        public static final int    CODE_FAIL          = 0;                 //失败

        public static final String USER_NAME          = "user_name";                //用户账号
        public static final String MSG                = "msg";              //字符串类型，返回调用的结果，成功/失败
        public static final String CONTENT            = "content";          //服务器返回的数据包
        public static final String UID                = "uid";              //服务器生成的用户ID
        public static final String ACCESS_TOKEN       = "access_token";
        public static final String EXPIRE             = "expire";           //此次授权的过期时间
        public static final String AUTHORIZE_CODE     = "authorize_code"; //已授权登录服务器的授权码
        public static final String SMS_CODE           = "code";             //短信验证码
        public static final String REG_TYPE           = "reg_type";             //注册类型


        /**
         * A string, not an int: the value to send under the REG_TYPE key for registration without
         * a password.
         */
        public static final String REG_TYPE_QUICK = "4";//免密码注册


        //悬浮窗口信息
        public static final String FLOAT_ACCOUNT       = "account";            //登录后悬浮球下拉菜单中的“账号”
        public static final String FLOAT_NEW_GAME      = "new_game";           //登录后悬浮球下拉菜单中的“新游戏”
        public static final String FLOAT_GIFT          = "gift";               //登录后悬浮球下拉菜单中的“礼包”
        public static final String FLOAT_HOME_PAGE     = "home_page";          //登录后悬浮球下拉菜单中的“进入游戏”
        /**
         * The FLOAT_ values are plain identifiers for the floating ball and its drop-down entries,
         * not server codes.
         */
        public static final String FLOAT_WIDGET        = "float_widget";       //悬浮球
        public static final String FLOAT_ACTIVITY   = "activity";

    }



    //上传游戏角色被动参数
    public  class RoleData {

        /**
         * Keys for a game-role upload; UID has the same uid string as Server.UID and User.UID, so
         * all three constants name one field.
         */
        public static final String Serverid="serverid";
        public static final String ServerName="servername";
        public static final String Roleid="roleid";
        public static final String Rolename="rolename";
        public static final String Level="level";
        public static final String UID="uid";
        public static final String Type="type";

    }


    //上传设备信息被动参数
    public  class UpData {

        /**
         * DeviceInfo.deviceParams puts one value under each of these ten keys. Eight of the values
         * come from SDKManager, the screen size comes from ScreenUtils and the network type comes
         * from IntenetUtil.
         */
        public static final String CHANNEL="channel";
        public static final String DEVICEID="deviceid";
        public static final String SCREEN_SIZE="screen_size";
        public static final String DEVICE_NAME="device_name";
        public static final String OS_VERSION="os_version";
        public static final String AD_ID="ad_id";
        public static final String ANDROID_ID="and_id";
        public static final String NETWORK="network";
        public static final String SDK_VERSION="sdk_version";
        /**
         * deviceParams stores the result of getIMEI under this constant, so in the upload map that
         * value appears under the key string imsi.
         */
        public static final String IMEI="imsi";

    }

    /**
     * 系统参数
     */
    public class OS {

        /**
         * Several keys here match UpData (and_id, device_name, ad_id), but DEVICE_ID is device_id
         * where UpData uses deviceid, so the two tables cannot be swapped freely.
         */
        public static final String OS = "os";
        public static final String ANDROID_VERSION = "android_version" ;
        public static final String DEVICE_ID = "device_id" ;
        public static final String ANDROID_ID = "and_id" ;
        public static final String DEVICE_NAME = "device_name" ;
        public static final String IMEI = "imei" ;
        public static final String IP_ADDR = "ip" ;
        public static final String AD_ID = "ad_id" ;
        public static final String ANDROID_SDK_LEVEL = "android_sdk_level" ;

    }


    /**
     * sdk参数
     */
    public class Sdk {

        /**
         * SDK_VERSION is the same string as UpData.SDK_VERSION; the four entries below share a jh_
         * prefix.
         */
        public static final String SDK_VERSION = "sdk_version" ;
        public static final String TDGA_ID = "tdga_id" ; //该游戏的tdga_id


        public static final String APP_ID = "jh_app_id" ;
        public static final String CHANNEL_ID = "jh_channel" ;
        public static final String APP_KEY = "jh_app_key" ;
        public static final String JH_SIGN = "jh_sign" ;

    }


    public class Aconf{
        /**
         * Single-letter values, separate from the numeric Pay.Type codes.
         */
        public final static String WXPAY = "w";
        public final static String ALIPAY = "a";
    }




    /**
     * 渠道商业务（用户模块）错误代码
     */
    public static final class User {
        /**
         * Every code up to 39 is LOGIN_SUCCESS plus an offset, and with a base of 0 each value
         * equals its offset: LOGIN_FAIL is 1, SIGN_UP_SUCCESS is 10, REAL_NAME is 38. Offsets 9,
         * 15, 20 and 28 to 31 are unassigned. A new code must avoid every value already taken,
         * including the absolute ones further down.
         */
        public static final int LOGIN_SUCCESS                 = 0;
        public static final int LOGIN_FAIL                    = LOGIN_SUCCESS + 1;    //登录失败
        public static final int LOGIN_CANCEL                  = LOGIN_SUCCESS + 2;    //取消登录
        public static final int LOGIN_INPROGRESS              = LOGIN_SUCCESS + 3;    //重复登录
        public static final int NO_NETWORK                    = LOGIN_SUCCESS + 4;    //无网络连接
        public static final int LOGIN_RSP_SUCCESS             = LOGIN_SUCCESS + 5;    //第三方登录返回成功
        public static final int LOGIN_RSP_FAIL                = LOGIN_SUCCESS + 6;    //第三方登录返回失败

        public static final int TEL_LOGIN_SUCCESS             = LOGIN_SUCCESS + 7;    //手机号码登录成功
        public static final int TEL_LOGIN_FAIL                = LOGIN_SUCCESS + 8;    //手机号码登录失败

        public static final int SIGN_UP_SUCCESS               = LOGIN_SUCCESS + 10;   //注册成功
        public static final int SIGN_UP_FAIL                  = LOGIN_SUCCESS + 11;   //注册失败
        public static final int SIGN_UP_INPROGRESS            = LOGIN_SUCCESS + 12;   //正准备注册中，发送手机号码

        public static final int TEL_SIGN_UP_SUCCESS           = LOGIN_SUCCESS + 13;  //发送信息成功
        public static final int TEL_SIGN_UP_FAIL              = LOGIN_SUCCESS + 14;   //发送信息失败


        public static final int STATUS_LOGINED                = LOGIN_SUCCESS + 16;   //用户已经登录
        public static final int STATUS_LOGOUT                 = LOGIN_SUCCESS + 17;   //用户已经注销
        public static final int STATUS_TEL_LOGIN              = LOGIN_SUCCESS + 18;   //用户使用手机号码登录中
        public static final int STATUS_UNKNOWN                = LOGIN_SUCCESS + 19;   //用户状态未知


        public static final int SEND_SMS_CODE_FAIL            = LOGIN_SUCCESS + 21;   //发送短信验证码失败
        public static final int SEND_SMS_CODE_SUCCESS         = LOGIN_SUCCESS + 22;   //发送短信验证码成功

        public static final int VALIDATE_SMS_CODE_FAIL        = LOGIN_SUCCESS + 23;    //校验短信验证码失败
        public static final int VALIDATE_SMS_CODE_SUCCESS     = LOGIN_SUCCESS + 24;    //校验短信验证码成功

        public static final int RESET_PASSWORD_FAIL           = LOGIN_SUCCESS + 25;    //重设密码失败
        public static final int RESET_PASSWORD_SUCCESS        = LOGIN_SUCCESS + 26;    //重设密码成功

        public static final int QUIT_GAME                     = LOGIN_SUCCESS + 27;    //退出游戏

        /**
         * These four are not in declaration order: NO_BIND_TEL is 34 and BINDED_TEL is 35, so
         * compare them by name, not by position.
         */
        public static final int BIND_TEL_SUCCESS              = LOGIN_SUCCESS + 32;    //绑定手机号码成功
        public static final int BIND_TEL_FAIL                 = LOGIN_SUCCESS + 33;    //绑定手机号码失败
        public static final int BINDED_TEL	                  = LOGIN_SUCCESS + 35;    //已绑定手机号码
        public static final int NO_BIND_TEL                   = LOGIN_SUCCESS + 34;    //没有绑定手机号码

        public static final int REAL_NAME_SUCCESS             = LOGIN_SUCCESS + 36;    //绑定身份证成功
        public static final int REAL_NAME_FAIL                = LOGIN_SUCCESS + 37;    //绑定身份证失败
        public static final int REAL_NAME                    = LOGIN_SUCCESS + 38;    //成功绑定身份证
        public static final int NO_REAL_NAME                 = LOGIN_SUCCESS + 39;    //未进行实名认证

         /**
          * Absolute values rather than offsets from LOGIN_SUCCESS, which places them far above the
          * rest of the User range.
          */
         public static final int UNBIND_TEL_SUCCESS              = 513;    //解绑手机号码成功
         public static final int UNBIND_TEL_FAIL                 = 514;    //解绑手机号码失败

        //网络请求失败
        public static final int NET_WORK_REQUEST_FAIL         = LOGIN_SUCCESS + 170;

        //传递数据时的key
        public static final String AUTO_LOGIN     = "auto_login";  //启动时是否自动登录
        /**
         * From here on the class holds map or intent keys, not codes. Several of them match Server
         * keys (user_name, uid, access_token, authorize_code, msg), but SMS_CODE is sms_code here
         * and code in Server.
         */
        public static final String MSG            = "msg";
        public static final String GENDER         = "gender";
        public static final String SMS_CODE       = "sms_code";
        public static final String TEL_NUM        = "tel_num";

        public static final String USER_NAME       = "user_name";
        public static final String PASSWORD        = "password";
        public static final String UID            = "uid";

        public static final String AVATAR         = "avatar";              //用户头像信息

        public static final String LAST_LOGIN_TIME = "last_login";
        public static final String ACCESS_TOKEN    = "access_token";
        public static final String AUTHORIZE_CODE  = "authorize_code";
        public static final String STATUS          = "status";              //用户的状态信息
        public static final String JH_CHANNEL      = "jh_channel_id";       //用户的渠道号

        /**
         * The two values stored under GENDER.
         */
        public static final String MALE            = "m";                  //"m"男，"f"女
        public static final String FEMALE          = "f";


    }


    /**
     * 支付模块错误代码定义
     */
    public static final class Pay{

        /**
         * Pay codes run from 32 up to 49 for PAY_LOGIN_INVALID. The range overlaps User codes 32
         * to 39, so the same number can mean a payment result or a phone-binding result.
         */
        public static final int PAY_SUCCESS              = 32;
        public static final int PAY_FAIL                 = PAY_SUCCESS + 1;   //支付失败
        public static final int PAY_CANCEL               = PAY_SUCCESS + 2;   //取消支付
        public static final int PAY_INPROGRESS           = PAY_SUCCESS + 3;   //重复支付
        public static final int PAY_NET_WORK_ERROR       = PAY_SUCCESS + 4;   //无网络连接
        public static final int PAY_UNKNOWN              = PAY_SUCCESS + 5;   //未知情况
        public static final int PAY_LOGIN_INVALID        = PAY_SUCCESS + 17;  //登录过期，需要重新登录

        /**
         * Values 38 and 39; the QIE pair after them is 40 and 41.
         */
        public static final int GET_ORDER_SUCCESS        = PAY_SUCCESS + 6;    //获取订单成功
        public static final int GET_ORDER_FAIL           = PAY_SUCCESS + 7;    //获取订单失败

        public static final int QIE_SUCCESS        = PAY_SUCCESS + 8;
        public static final int QIE_FAIL           = PAY_SUCCESS + 9;

        //关键字
        public static final String PAY_TYPE         = "type";
        /**
         * MSG is the same msg string as Server.MSG and User.MSG, and PAY_TYPE above uses type, the
         * same key as RoleData.Type.
         */
        public static final String MSG              = "msg";
        public static final String ORDER            = "order";

        /**
         * 支付方式
         */
        public class Type {
            /**
             * Payment-channel identifiers, absolute and unordered, forming a number space of their
             * own: YSDK_PAY (37) equals PAY_UNKNOWN by value with no relation between them.
             * ALI_PAY (43) and ALIPAY (111) are two separate identifiers.
             */
            public final static int ALI_PAY     = 43;
            public final static int HUAWEI_PAY  = 40;
            public final static int MI_PAY      = 36;
            public final static int OPPO_PAY    = 38;
            public final static int VIVO_PAY    = 39;

            public final static int M4399_PAY   = 44;
            public final static int MUZHI_PAY   = 45;
            public final static int QUICK_PAY   = 46;
            public final static int TAN_WAN_PAY = 47;
            public final static int MOKE_PAY    = 48;

            public final static int ALIPAY           = 111;  //自定义web支付宝
            public final static int ZWXPAY_H5        = 35;  //自定义web微信H5
            public final static int ZWXPAY_LOCAL     = 34;  //自定义APP本地微信
            public final static int UNION_PAY        = 3;  //银联支付
            public final static int TEN_PAY          = 4;  //腾正
            public final static int YIBAO_PAY        = 5;  //易宝
            public final static int WEIXIN_PAY       = 6;  //微信sdk直连
            public final static int YSDK_PAY         = 37;  //应用宝payapi支付
            public final static int  WANYIN_PAY      = 2;  //万引支付
        }
    }

    /**
     * 重试
     */
    public static final class Retry {

        /**
         * Each value is a lower-case operation name; U_GAME and U_START hold upload_game and
         * upload_start.
         */
        public static final String LOGIN         = "login";
        public static final String TEL_LOGIN     = "tel_login";
        public static final String SIGN_UP       = "sign_up";
        public static final String GET_SIGN_UP_INFO   = "get_sign_up_info";

        public static final String U_GAME        = "upload_game";
        public static final String U_START       = "upload_start";


        public static final String TEL_REG       = "tel_reg";

    }

    /**
     * 初始化信息定义
     */
    public static final class Init {

        /**
         * 64 and 65 lie above both the User and the Pay ranges.
         */
        public static final int INIT_OK                  = 64;
        public static final int INIT_FAIL                = INIT_OK + 1;   //初始化失败
    }
}
