package standin;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN: the channel's account store, shared by the channel's sign-in servers of this
 * stand-in (the second channel SDK's server and the fusion server): accounts, the SMS codes it
 * "sends" and the game tokens of logged-in sessions, all in memory.
 */
public final class ChannelAccounts {

    public static final class Account {
        public final String uid;
        public final String uname;
        public volatile String pwd;
        public volatile String mobile = "";
        /** The token of the latest login, "" before one. */
        public volatile String gametoken = "";
        public volatile long time;

        Account(String uid, String uname, String pwd) {
            this.uid = uid;
            this.uname = uname;
            this.pwd = pwd;
        }
    }

    private static final Map<String, Account> byName = new ConcurrentHashMap<String, Account>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private static final AtomicInteger nextUid = new AtomicInteger(10001);
    private static final Random random = new Random();

    private ChannelAccounts() {
    }

    /** "Sends" an SMS code to the phone and returns it. */
    public static String sendSms(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The code last sent to the phone, or null: what the user reads on the phone. */
    public static String lastSms(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when the code is the one sent to the phone; a code serves once. */
    public static boolean useSms(String mobile, String code) {
        return code != null && !code.isEmpty() && smsCodes.remove(mobile, code);
    }

    /** A new account, or null when the name is taken. */
    public static Account register(String uname, String pwd) {
        Account account = new Account(String.valueOf(nextUid.getAndIncrement()), uname, pwd);
        return byName.putIfAbsent(uname, account) == null ? account : null;
    }

    /** A new account with a made-up name and password (one-tap sign-up). */
    public static Account registerGuest() {
        Account account;
        do {
            account = register("kl" + (1000000 + random.nextInt(9000000)), String.valueOf(100000 + random.nextInt(900000)));
        } while (account == null);
        return account;
    }

    public static Account find(String uname) {
        return uname == null ? null : byName.get(uname);
    }

    public static Account findByMobile(String mobile) {
        for (Account account : byName.values()) {
            if (account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    /** Logs in: a new game token for the account, or null when name or password is wrong. */
    public static Account login(String uname, String pwd) {
        Account account = find(uname);
        if (account == null || !account.pwd.equals(pwd)) {
            return null;
        }
        account.gametoken = "gt" + UUID.randomUUID().toString().replace("-", "");
        account.time = System.currentTimeMillis() / 1000;
        return account;
    }

    /** The account whose latest login issued this token, or null. */
    public static Account bySession(String uid, String gametoken) {
        for (Account account : byName.values()) {
            if (account.uid.equals(uid) && !account.gametoken.isEmpty() && account.gametoken.equals(gametoken)) {
                return account;
            }
        }
        return null;
    }
}
