/*
 * Keeps saved login accounts in one private SharedPreferences file as numbered slots, with slot 1
 * as the latest. saveAccount reads the current list through getAccounts, drops entries with the
 * same account name, puts the new entry first and rewrites slots 1 to size in a single editor.
 * getAccounts scans slots from 1 up to the first missing account key, and hasAccounts checks only
 * slot 1.
 */
package com.bridenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地保存的账号（SharedPreferences "account_file_name"，键account_N、password_N、uid_N，N=1为最近登录的）
 */
public class AccountStore {

    private static final String FILE = "account_file_name";

    private final Context context;

    public AccountStore(Context context) {
        this.context = context;
    }

    /**
     * Looked up on every call rather than cached; MODE_PRIVATE limits the file to this app.
     */
    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public boolean hasAccounts() {
        // Checking slot 1 is enough, because getAccounts stops at the first missing slot and so
        // finds nothing when slot 1 is absent.
        return prefs(FILE).contains("account_1");
    }

    public String readString(String file, String key) {
        return prefs(file).getString(key, "");
    }

    public String readPassword(String key) {
        // The key is a full slot key such as password_1; a missing key yields the empty string.
        return readString(FILE, key);
    }

    /**
     * 保存账号并排到第一个，同名的旧记录去掉
     */
    public void saveAccount(String account, String password, String uid) {
        List<HashMap<String, String>> accounts = getAccounts();
        // getAccounts returns null instead of an empty list when nothing is stored.
        if (accounts == null) {
            accounts = new ArrayList<HashMap<String, String>>();
        }
        // Walks backwards so that removing index i does not shift entries still to be checked.
        // Example: stored [a, b, c] and saving b leaves [a, c], which then becomes [b, a, c].
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).get("account").equals(account)) {
                accounts.remove(i);
            }
        }
        HashMap<String, String> first = new HashMap<String, String>();
        first.put("account", account);
        first.put("password", password);
        first.put("uid", uid);
        accounts.add(0, first);
        // the list only keeps or gains entries, so rewriting 1..size leaves no stale one
        SharedPreferences.Editor editor = prefs(FILE).edit();
        for (int n = 0; n < accounts.size(); n++) {
            editor.putString("account_" + (n + 1), accounts.get(n).get("account"));
            editor.putString("password_" + (n + 1), accounts.get(n).get("password"));
            editor.putString("uid_" + (n + 1), accounts.get(n).get("uid"));
        }
        editor.apply();
    }

    /**
     * 所有账号，每个是含"account","password","uid"的map，最近登录的在前；没有时为null
     */
    @SuppressWarnings("rawtypes")
    public List getAccounts() {
        SharedPreferences prefs = prefs(FILE);
        List<HashMap<String, String>> accounts = new ArrayList<HashMap<String, String>>();
        for (int n = 1; prefs.contains("account_" + n); n++) {
            HashMap<String, String> account = new HashMap<String, String>();
            account.put("account", prefs.getString("account_" + n, ""));
            account.put("password", prefs.getString("password_" + n, ""));
            account.put("uid", prefs.getString("uid_" + n, ""));
            accounts.add(account);
        }
        return accounts.isEmpty() ? null : accounts;
    }
}
