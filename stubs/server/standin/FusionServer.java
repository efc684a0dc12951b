package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN: the fusion server https://sdkserver.example (FusionInit, FusionLogin, FusionPay,
 * SdkUpdate, Roleinfo) that com.bridenor.sdk.LoginManager calls, and the Moke login verify server
 * https://auth.sdk.example/Login/mk that MokeApiImpl calls. Sessions and tokens in memory; the
 * fusion login accepts only a game token the channel server issued (ChannelAccounts), and the
 * verify accepts only a game token this fusion login issued.
 * Also SdkInit of that host for com.bridenor's own screens; its account endpoints are the channel's
 * (ChannelServer), and their game tokens pass the verify too.
 */
public final class FusionServer {

    /** The newest game version; a client with another pkversion is told to update. null: none. */
    public static volatile String newVersion = null;
    /** True makes the update forced (updatetype "1"), false optional ("2"). */
    public static volatile boolean forcedUpdate = false;
    /** The role reports received, as their form fields. */
    public static final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** sessid -> appid, from FusionInit. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /** fusion game token -> the channel account it was issued for. */
    private static final Map<String, ChannelAccounts.Account> tokens = new ConcurrentHashMap<String, ChannelAccounts.Account>();

    private FusionServer() {
    }

    static void register() {
        StandInServer.Endpoint init = request -> {
            if (!request.param("appid").matches("\\d+")) {
                return refuse("appid错误");
            }
            String sessid = "fs" + UUID.randomUUID().toString().replace("-", "");
            sessions.put(sessid, request.param("appid"));
            JSONObject data = new JSONObject();
            data.put("token", "");
            data.put("sessid", sessid);
            data.put("qq", "800000001");
            data.put("phone", "400-000-0001");
            data.put("fpwd", "https://sdkserver.example/h5/fpwd");
            data.put("agree", "https://sdkserver.example/h5/agree");
            return ok(data);
        };
        StandInServer.register("sdkserver.example", "/Api/Common/FusionInit", init);
        StandInServer.register("sdkserver.example", "/Api/Common/SdkInit", init);
        StandInServer.register("sdkserver.example", "/Api/Common/FusionLogin", request -> {
            if (!sessions.containsKey(request.param("sessid"))) {
                return refuse("请先初始化");
            }
            JSONObject user = new JSONObject(new String(Base64.getDecoder().decode(request.param("data")), StandardCharsets.UTF_8));
            ChannelAccounts.Account account = ChannelAccounts.bySession(user.optString("uid"), user.optString("token"));
            if (account == null) {
                return refuse("登录已失效，请重新登录");
            }
            String gametoken = "fg" + UUID.randomUUID().toString().replace("-", "");
            tokens.put(gametoken, account);
            JSONObject data = new JSONObject();
            data.put("gametoken", gametoken);
            data.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("uid", account.uid);
            data.put("uname", account.uname);
            data.put("pwd", "");
            data.put("userurl", "");
            data.put("orderurl", "");
            data.put("libaourl", "");
            data.put("service", "");
            data.put("dologin_h5", "");
            return ok(data);
        });
        StandInServer.register("sdkserver.example", "/Api/Member/FusionPay", request -> {
            if (!sessions.containsKey(request.param("sessid"))) {
                return refuse("请先初始化");
            }
            if (request.param("billno").isEmpty() || !request.param("amount").matches("[1-9]\\d*")) {
                return refuse("订单参数错误");
            }
            // the channel's order for the game's bill: billing is not rebuilt, it stays unpaid
            JSONObject ret = new JSONObject();
            ret.put("orderid", "fp" + UUID.randomUUID().toString().replace("-", ""));
            ret.put("amount", request.param("amount"));
            ret.put("rolelevel", request.param("rolelevel"));
            ret.put("rolename", request.param("rolename"));
            return ok(new JSONObject().put("ret", ret));
        });
        StandInServer.register("sdkserver.example", "/Api/Common/SdkUpdate", request -> {
            String latest = newVersion;
            JSONObject data = new JSONObject();
            data.put("announcemenstatus", false);
            data.put("announcementurl", "");
            data.put("newversion", latest != null && !latest.equals(request.param("pkversion")));
            data.put("updatecontent", latest == null ? "" : "新版本 " + latest);
            data.put("versionurl", "https://sdkserver.example/download/" + request.param("appid") + ".apk");
            data.put("updatetype", forcedUpdate ? "1" : "2");
            return ok(data);
        });
        StandInServer.register("sdkserver.example", "/Api/Rolemember/Roleinfo", request -> {
            if (!sessions.containsKey(request.param("sessid"))) {
                return refuse("请先初始化");
            }
            roles.add(request.form);
            return ok(new JSONObject());
        });
        StandInServer.register("auth.sdk.example", "/Login/mk", request -> {
            ChannelAccounts.Account account = tokens.get(request.param("token"));
            if (account == null) {
                account = ChannelAccounts.bySession(request.param("uid"), request.param("token"));
            }
            if (account == null || !account.uid.equals(request.param("uid"))) {
                return GameServer.refuse("登录验证失败");
            }
            JSONObject content = new JSONObject();
            content.put("user_name", account.uname);
            content.put("password", "");
            content.put("code", GameServer.issueAuthorizeCode(account.uid));
            return GameServer.ok(content);
        });
    }

    /** The fusion server's reply shape (JsonResponseParser): result true with the data. */
    static StandInServer.Reply ok(JSONObject data) throws Exception {
        return ok("success", data);
    }

    static StandInServer.Reply ok(String msg, JSONObject data) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("result", true).put("msg", msg).put("data", data));
    }

    static StandInServer.Reply refuse(String msg) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("result", false).put("msg", msg));
    }
}
