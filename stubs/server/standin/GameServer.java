package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN: the game operator's own servers: the SDK config, the game page, the pay route, the
 * union order request, the statistics and the exchange of an authorize code for a token.
 */
public final class GameServer {

    /** The "dv" the config hands out: "1" sends login, switch and quit to the channel. */
    public static volatile String dv = "1";
    /** The "pay" flag getPayType hands out: "0" is the channel's pay. */
    public static volatile String payType = "0";
    /** While true the config server answers 503. */
    public static volatile boolean configDown = false;
    /** While true the config server answers an error with no content. */
    public static volatile boolean configRefused = false;
    /** While true the statistics server answers 503. */
    public static volatile boolean statisticsDown = false;
    /** While true the union order server answers 503. */
    public static volatile boolean ordersDown = false;

    /** authorize code -> user id, from every sign-in server of this stand-in. */
    private static final Map<String, String> authorizeCodes = new ConcurrentHashMap<String, String>();
    /** access token -> user id, as /oauth/token handed them out (the own sign-in's token login reads them). */
    private static final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
    /** order number -> paid; orders stay unpaid unless a test marks them. */
    static final Map<String, Boolean> orders = new ConcurrentHashMap<String, Boolean>();

    private GameServer() {
    }

    /** A one-time authorize code for the user, to be exchanged at /oauth/token. */
    public static String issueAuthorizeCode(String userId) {
        String code = "ac" + UUID.randomUUID().toString().replace("-", "");
        authorizeCodes.put(code, userId);
        return code;
    }

    /** The user an access token was handed out for, or null. */
    public static String userOfToken(String token) {
        return accessTokens.get(token);
    }

    public static String gameUrl(String appId) {
        return "https://game.example/h5/" + appId + "/index.html";
    }

    static void register() {
        StandInServer.register("ipay.example", "/api/getConfig", request -> {
            if (configDown) {
                return StandInServer.Reply.status(503);
            }
            if (configRefused) {
                return StandInServer.Reply.json(new JSONObject().put("ret", 0).put("msg", "appid unknown"));
            }
            JSONObject content = new JSONObject();
            content.put("h5_url", gameUrl(request.param("appid")));
            content.put("dv", dv);
            content.put("a_conf", new JSONArray());
            content.put("a_wp_is_h5", "2");
            content.put("a_is_lp", "2");
            content.put("wx_aid", "");
            return ok(content);
        });
        StandInServer.register("game.example", "/h5/*", request -> StandInServer.Reply.html(
                "<html><body><script>"
                        + "function sdk(type, json) { document.title = type + ' ' + json; }"
                        + "android.onInit(1, 'sdk'); android.onLogin();"
                        + "</script></body></html>"));
        StandInServer.register("pay.example", "/YsdkApi/getPayType", request -> {
            if (request.param("app_id").isEmpty()) {
                return refuse("app_id missing");
            }
            return ok(new JSONObject().put("pay", payType));
        });
        StandInServer.register("ipay.sdkhost.example", "/api/request/*", request -> {
            if (ordersDown) {
                return StandInServer.Reply.status(503);
            }
            JSONObject order = new JSONObject(request.param("order_data"));
            // the order's values come URL-encoded (HttpParam); the player is the one /oauth/token handed the token to
            if (userOfToken(URLDecoder.decode(order.optString("access_token"), "UTF-8")) == null) {
                return refuse("登录已过期，请重新登录");
            }
            if (order.optInt("total_fee", 0) <= 0) {
                return refuse("订单金额错误");
            }
            String orderSn = "jh" + System.nanoTime();
            orders.put(orderSn, false);
            JSONObject content = new JSONObject();
            content.put("jh_order_sn", orderSn);
            content.put("jh_notify_url", order.optString("notify_url"));
            return ok(content);
        });
        StandInServer.register("ipay.sdkhost.example", "/api/backState", request -> {
            Boolean paid = orders.get(request.param("jh_order_sn"));
            if (paid == null) {
                return refuse("订单不存在");
            }
            return ok(new JSONObject().put("paid", paid ? 1 : 0));
        });
        StandInServer.register("tj.stats.example", "/webapp/", request ->
                statisticsDown ? StandInServer.Reply.status(503) : ok(new JSONObject()));
        StandInServer.register("ioauth.sdkhost.example", "/oauth/token", request -> {
            String userId = authorizeCodes.remove(request.param("authorize_code"));
            if (userId == null) {
                return refuse("authorize_code 无效");
            }
            JSONObject content = new JSONObject();
            content.put("user_id", userId);
            content.put("access_token", "at" + UUID.randomUUID().toString().replace("-", ""));
            accessTokens.put(content.getString("access_token"), userId);
            return ok(content);
        });
    }

    /** The reply shape of the operator's servers: ret 1 with the content. */
    public static StandInServer.Reply ok(JSONObject content) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("ret", 1).put("msg", "success").put("content", content));
    }

    public static StandInServer.Reply refuse(String msg) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("ret", 0).put("msg", msg).put("content", new JSONObject().put("msg", msg)));
    }
}
