package standin;

import org.json.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN: the SDK's own sign-in service (ioauth.sdkhost.example): accounts with their password,
 * bound phone and real name, the SMS codes it "sends" (a test reads them with lastSms), login by
 * password or by the game's login token, all in memory. Its authorize codes come from
 * GameServer.issueAuthorizeCode, so /oauth/token exchanges them.
 */
public final class UserServer {

    static final String HOST = "ioauth.sdkhost.example";

    static final class Account {
        final String uid;
        final String name;
        volatile String password;
        volatile String tel = "";
        volatile String realName = "";
        volatile String idCard = "";

        Account(String uid, String name, String password) {
            this.uid = uid;
            this.name = name;
            this.password = password;
        }
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private static final AtomicInteger nextUid = new AtomicInteger(20001);
    private static final Random random = new Random();

    private UserServer() {
    }

    /** The SMS code last sent to the phone, or null: what the user reads on the phone. */
    public static String lastSms(String tel) {
        return smsCodes.get(tel);
    }

    /** An account that exists before the test, with its bound phone ("" for none). */
    public static void account(String name, String password, String tel) {
        create(name, password).tel = tel;
    }

    /** A new account, or null when the name is taken. */
    private static Account create(String name, String password) {
        Account account = new Account(String.valueOf(nextUid.getAndIncrement()), name, password);
        return accounts.putIfAbsent(name, account) == null ? account : null;
    }

    private static Account byTel(String tel) {
        for (Account account : accounts.values()) {
            if (account.tel.equals(tel)) {
                return account;
            }
        }
        return null;
    }

    private static StandInServer.Reply loggedIn(Account account) throws Exception {
        return GameServer.ok(new JSONObject().put("user_name", account.name)
                .put("authorize_code", GameServer.issueAuthorizeCode(account.uid)));
    }

    private static boolean useSms(String tel, String code) {
        return !code.isEmpty() && smsCodes.remove(tel, code);
    }

    static void register() {
        StandInServer.Endpoint login = request -> {
            Account account = accounts.get(request.param("user_name"));
            if (account == null) {
                return GameServer.refuse("账号不存在");
            }
            if (!account.password.equals(request.param("password"))) {
                return GameServer.refuse("密码错误");
            }
            return loggedIn(account);
        };
        StandInServer.Endpoint tokenLogin = request -> {
            Account account = accounts.get(request.param("user_name"));
            if (account == null || !account.uid.equals(GameServer.userOfToken(request.param("token")))) {
                return GameServer.refuse("登录已过期，请重新登录");
            }
            return loggedIn(account);
        };
        StandInServer.Endpoint signUp = request -> {
            Account account = create(request.param("user_name"), request.param("password"));
            return account == null ? GameServer.refuse("账号已存在") : loggedIn(account);
        };
        StandInServer.register(HOST, "/oauth/authorize", login);
        StandInServer.register(HOST, "/oauth/tokenAuthorize", tokenLogin);
        StandInServer.register(HOST, "/user/userRegV3", signUp);
        StandInServer.register(HOST, "/user/userRegV3/slave", signUp);
        StandInServer.register(HOST, "/user/quickRegV3", request -> {
            String name;
            do {
                name = "xq" + (100000 + random.nextInt(900000));
            } while (accounts.containsKey(name));
            return GameServer.ok(new JSONObject().put("user_name", name).put("password", "pw" + (100000 + random.nextInt(900000))));
        });
        StandInServer.register(HOST, "/user/sendCode", request -> {
            String tel = request.param("tel");
            String type = request.param("type");
            if (!tel.matches("1\\d{10}")) {
                return GameServer.refuse("手机号格式错误");
            }
            boolean bound = byTel(tel) != null;
            if ((type.equals("reg") || type.equals("bind")) && bound) {
                return GameServer.refuse("该手机号已绑定账号");
            }
            if ((type.equals("reset") || type.equals("unbind")) && !bound) {
                return GameServer.refuse("该手机号未绑定账号");
            }
            smsCodes.put(tel, String.valueOf(100000 + random.nextInt(900000)));
            return GameServer.ok(new JSONObject());
        });
        StandInServer.register(HOST, "/user/checkCode", request -> {
            String code = smsCodes.get(request.param("tel"));
            return code != null && code.equals(request.param("code")) ? GameServer.ok(new JSONObject()) : GameServer.refuse("验证码错误");
        });
        StandInServer.register(HOST, "/user/smsReg", request -> {
            String tel = request.param("tel");
            if (!useSms(tel, request.param("code"))) {
                return GameServer.refuse("验证码错误");
            }
            Account account = create(tel, request.param("password"));
            if (account == null) {
                return GameServer.refuse("该手机号已注册");
            }
            account.tel = tel;
            return loggedIn(account);
        });
        StandInServer.register(HOST, "/user/changeUserInfo", request -> {
            String tel = request.param("tel");
            Account account = byTel(tel);
            if (account == null || !useSms(tel, request.param("code"))) {
                return GameServer.refuse("验证码错误");
            }
            account.password = request.param("password");
            return GameServer.ok(new JSONObject().put("user_name", account.name));
        });
        StandInServer.register(HOST, "/user/userChangePwd", request -> {
            Account account = accounts.get(request.param("user_name"));
            if (account == null || !account.password.equals(request.param("password"))) {
                return GameServer.refuse("原密码错误");
            }
            account.password = request.param("new_password");
            return GameServer.ok(new JSONObject().put("user_name", account.name));
        });
        StandInServer.register(HOST, "/user/info", request -> {
            Account account = accounts.get(request.param("user_name"));
            if (account == null) {
                return GameServer.refuse("账号不存在");
            }
            return GameServer.ok(new JSONObject().put("user_name", account.name).put("name", account.realName)
                    .put("id", account.idCard).put("tel", account.tel).put("isOpen", true));
        });
        StandInServer.register(HOST, "/user/bindTel", request -> {
            Account account = accounts.get(request.param("user_name"));
            String tel = request.param("tel");
            if (account == null || !useSms(tel, request.param("code"))) {
                return GameServer.refuse("验证码错误");
            }
            account.tel = tel;
            return GameServer.ok(new JSONObject().put("tel", tel));
        });
        StandInServer.register(HOST, "/user/unbindTel", request -> {
            Account account = accounts.get(request.param("user_name"));
            String tel = request.param("tel");
            if (account == null || !account.tel.equals(tel) || !useSms(tel, request.param("code"))) {
                return GameServer.refuse("验证码错误");
            }
            account.tel = "";
            return GameServer.ok(new JSONObject());
        });
        StandInServer.register(HOST, "/user/bindReal", request -> {
            Account account = accounts.get(request.param("user_name"));
            String idCard = request.param("id_card");
            if (account == null || !idCard.matches("\\d{17}[\\dXx]")) {
                return GameServer.refuse("身份证号格式错误");
            }
            account.realName = request.param("name");
            account.idCard = idCard;
            return GameServer.ok(new JSONObject());
        });
    }
}
