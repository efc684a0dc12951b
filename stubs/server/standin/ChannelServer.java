/*
 * register() installs a handler for each endpoint path on HOST in StandInServer. A non-GET SdkInit
 * call with an appid records a new sessid, and Loginout, GetPay and CenterToPay refuse any sessid
 * not recorded there. CenterToPay files a text line under a new Billno, which /Pay/Page later
 * reads back, answering 404 for an unknown number. The four account endpoints go through
 * registerAccountApi, so the same handler answers on both hosts. Register logs the new account
 * straight in, so its reply already carries a game token.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN: the second channel SDK's server https://api.gamesdk.example (com.prilerel): SDK init
 * (also the GET host check), update check, SMS codes, register, login, password reset, logout, role
 * report, the pay methods and the pay order with its pay page (billing is not rebuilt: every order
 * stays unpaid) and its web pages. Accounts, SMS codes and game tokens live in the shared
 * {@link ChannelAccounts}, so the fusion server can check the tokens issued here. Replies are
 * {"result": true|false, "msg": .., "data": {..}}.
 */
public final class ChannelServer {

    static final String HOST = "api.gamesdk.example";

    /** The update the server announces: null none, "2" an optional one, any other value a forced one. */
    public static volatile String updateType = null;
    /** The notice page SdkInit hands out; "" for none. */
    public static volatile String notice = "";
    /** While true the host check (GET SdkInit) answers 503. */
    public static volatile boolean checkDown = false;

    /** The pay methods GetPay offers: paychar -> payname. */
    private static final Map<String, String> payMethods = new LinkedHashMap<String, String>();
    /** The pay orders CenterToPay took: Billno -> what the pay page shows. */
    private static final Map<String, String> payOrders = new ConcurrentHashMap<String, String>();

    static {
        payMethods.put("platform", "平台币");
        payMethods.put("alipay", "支付宝");
        payMethods.put("wxpay", "微信支付");
    }

    /** The sessions SdkInit issued. */
    private static final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private static final Random random = new Random();

    private ChannelServer() {
    }

    /** True when SdkInit issued this sessid. */
    public static boolean knownSession(String sessid) {
        return sessions.contains(sessid);
    }

    static void register() {
        StandInServer.register(HOST, "/Api/Common/SdkInit", request -> {
            if ("GET".equals(request.method)) {
                return new StandInServer.Reply(checkDown ? 503 : 200, "text/plain", "ok");
            }
            if (request.param("appid").isEmpty()) {
                return refuse("appid 错误");
            }
            String sessid = "ss" + UUID.randomUUID().toString().replace("-", "");
            sessions.add(sessid);
            JSONObject data = new JSONObject();
            data.put("token", "tk" + UUID.randomUUID().toString().replace("-", ""));
            data.put("sessid", sessid);
            data.put("qq", "800000001");
            data.put("phone", "400-000-0001");
            data.put("agree", "https://" + HOST + "/Page/Agreement");
            data.put("logo", "");
            data.put("notice", notice);
            data.put("switches", new JSONArray());
            return ok("初始化成功", data);
        });
        StandInServer.register(HOST, "/Api/Common/SdkUpdate", request -> {
            String type = updateType;
            JSONObject data = new JSONObject();
            data.put("newversion", type != null);
            data.put("updatecontent", type == null ? "" : "新版本 1.1：修复已知问题");
            data.put("versionurl", type == null ? "" : "https://" + HOST + "/Download/game.apk");
            data.put("updatetype", type == null ? "" : type);
            data.put("announcemenstatus", false);
            data.put("announcementurl", "");
            return ok("", data);
        });
        registerAccountApi("/Api/Common/RequestSMS", request -> {
            String mobile = request.param("mobile");
            if (mobile.isEmpty()) {
                return refuse("请输入手机号");
            }
            boolean registered = ChannelAccounts.findByMobile(mobile) != null || ChannelAccounts.find(mobile) != null;
            if ("1".equals(request.param("type")) && registered) {
                return refuse("该手机号已注册");
            }
            if ("3".equals(request.param("type")) && !registered) {
                return refuse("该手机号未注册");
            }
            ChannelAccounts.sendSms(mobile);
            return ok("验证码已发送", new JSONObject());
        });
        registerAccountApi("/Api/Common/Register", request -> {
            ChannelAccounts.Account account;
            if ("1".equals(request.param("visitor"))) {
                account = ChannelAccounts.registerGuest();
            } else {
                String uname = request.param("uname");
                String pwd = request.param("password");
                String code = request.param("verifycode");
                if (uname.isEmpty() || pwd.isEmpty()) {
                    return refuse("账号和密码不能为空");
                }
                if (!code.isEmpty() && !ChannelAccounts.useSms(uname, code)) {
                    return refuse("验证码错误");
                }
                account = ChannelAccounts.register(uname, pwd);
                if (account == null) {
                    return refuse("账号已存在");
                }
                if (!code.isEmpty()) {
                    account.mobile = uname;
                }
            }
            return ok("注册成功", accountData(ChannelAccounts.login(account.uname, account.pwd)));
        });
        registerAccountApi("/Api/Common/Login", request -> {
            ChannelAccounts.Account account = ChannelAccounts.login(request.param("uname"), request.param("password"));
            if (account == null) {
                return refuse("账号或密码错误");
            }
            return ok("登录成功", accountData(account));
        });
        registerAccountApi("/Api/Common/ResetPwd", request -> {
            String mobile = request.param("mobile");
            if (!ChannelAccounts.useSms(mobile, request.param("verifycode"))) {
                return refuse("验证码错误");
            }
            ChannelAccounts.Account account = ChannelAccounts.findByMobile(mobile);
            if (account == null) {
                account = ChannelAccounts.find(mobile);
            }
            if (account == null) {
                return refuse("该手机号未注册");
            }
            String pwd = request.param("pwd");
            account.pwd = pwd.isEmpty() ? String.valueOf(100000 + random.nextInt(900000)) : pwd;
            return ok("密码已重置，新密码：" + account.pwd, new JSONObject());
        });
        StandInServer.register(HOST, "/Api/Member/Loginout", request -> {
            if (!knownSession(request.param("sessid"))) {
                return refuse("会话无效");
            }
            return ok("已退出登录", new JSONObject());
        });
        StandInServer.register(HOST, "/Api/Rolemember/Roleinfo", request -> {
            if (request.param("roleid").isEmpty() || request.param("serverid").isEmpty()) {
                return refuse("角色信息不全");
            }
            return ok("", new JSONObject());
        });
        StandInServer.register(HOST, "/Api/Member/GetPay", request -> {
            if (!knownSession(request.param("sessid"))) {
                return refuse("会话无效");
            }
            JSONArray paylist = new JSONArray();
            for (Map.Entry<String, String> method : payMethods.entrySet()) {
                paylist.put(new JSONObject().put("paychar", method.getKey()).put("payname", method.getValue()).put("overdrawn", 0));
            }
            JSONObject data = new JSONObject();
            data.put("glod", 0);
            data.put("money", 0);
            data.put("rate", 10);
            data.put("paylist", paylist);
            return ok("", data);
        });
        StandInServer.register(HOST, "/Api/Member/CenterToPay", request -> {
            if (!knownSession(request.param("sessid"))) {
                return refuse("会话无效");
            }
            String payName = payMethods.get(request.param("paychar"));
            if (payName == null) {
                return refuse("不支持的支付方式");
            }
            if (request.param("billno").isEmpty() || !request.param("amount").matches("[1-9]\\d*")) {
                return refuse("订单参数错误");
            }
            String billno = "kp" + UUID.randomUUID().toString().replace("-", "");
            payOrders.put(billno, "订单 " + request.param("billno") + "，" + request.param("subject") + "，" + request.param("amount")
                    + " 元，" + payName + "：未支付");
            JSONObject data = new JSONObject();
            data.put("PayUrl", "https://" + HOST + "/Pay/Page?billno=" + billno);
            data.put("Billno", billno);
            return ok("", data);
        });
        StandInServer.register(HOST, "/Pay/Page", request -> {
            String order = payOrders.get(request.param("billno"));
            return order == null ? StandInServer.Reply.status(404) : StandInServer.Reply.html("<html><body><p>" + order + "</p></body></html>");
        });
        StandInServer.register(HOST, "/Page/*", request -> StandInServer.Reply.html(
                "<html><body><p>" + request.path + "</p><a href=\"kl://close\">关闭</a></body></html>"));
    }

    /**
     * The channel's account API: also served on sdkserver.example, where the first channel SDK's
     * own screens call it, on the same accounts.
     */
    private static void registerAccountApi(String path, StandInServer.Endpoint endpoint) {
        StandInServer.register(HOST, path, endpoint);
        StandInServer.register("sdkserver.example", path, endpoint);
    }

    private static JSONObject accountData(ChannelAccounts.Account account) throws Exception {
        JSONObject data = new JSONObject();
        data.put("gametoken", account.gametoken);
        data.put("time", String.valueOf(account.time));
        data.put("uid", account.uid);
        data.put("uname", account.uname);
        data.put("pwd", account.pwd);
        data.put("nickname", account.uname);
        data.put("mobile", account.mobile);
        data.put("avatar", "");
        data.put("realnameurl", "");
        data.put("orderurl", "https://" + HOST + "/Page/Orders");
        return data;
    }

    static StandInServer.Reply ok(String msg, JSONObject data) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("result", true).put("msg", msg).put("data", data));
    }

    static StandInServer.Reply refuse(String msg) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("result", false).put("msg", msg).put("data", new JSONObject()));
    }
}
