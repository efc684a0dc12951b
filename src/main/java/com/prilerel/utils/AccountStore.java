/*
 * Stores the account list as one preference string and rebuilds the records from it on every read.
 * saveLogin parses the current list, puts the given login first and writes the others back after
 * it, so each account name appears once.
 */
package com.prilerel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地保存的账号列表（最近登录的在前），每条 "账号:密码:uid"，以 "#" 分隔
 */
public class AccountStore {
    private final SharedPreferences prefs;

    public AccountStore(Context context) {
        prefs = context.getSharedPreferences("account_file_name", Context.MODE_PRIVATE);
    }

    public boolean hasAccounts() {
        return !TextUtils.isEmpty(prefs.getString("accounts", ""));
    }

    /**
     * 保存一次登录：该账号移到最前
     */
    public void saveLogin(String account, String pwd, String uid) {
        // The new entry goes first, and any older entry with the same account is dropped. Saving
        // a, then b, then a again gives "a:...#b:...#".
        StringBuilder list = new StringBuilder(account + ":" + pwd + ":" + uid + "#");
        for (HashMap<String, String> record : getAccounts()) {
            if (!record.get("account").equals(account)) {
                list.append(record.get("account")).append(":").append(record.get("password")).append(":")
                        .append(record.get("uid")).append("#");
            }
        }
        // apply writes to disk in the background, but the next getAccounts already sees the new
        // value.
        prefs.edit().putString("accounts", list.toString()).apply();
    }

    /**
     * 所有账号，每条含 "account"、"password"、"uid"；没有时为空表
     */
    public List<HashMap<String, String>> getAccounts() {
        return parse(prefs.getString("accounts", ""));
    }

    /**
     * Returns the raw stored text, in the same format that AccountFile.readAll parses.
     */
    public String getList() {
        return prefs.getString("accounts", "");
    }

    static List<HashMap<String, String>> parse(String list) {
        List<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
        // Splitting an empty string gives one empty item, which has one part and is skipped, so no
        // stored list yields an empty result.
        for (String item : list.split("#")) {
            String[] parts = item.split(":");
            // Only items with exactly three parts are kept. split drops trailing empty strings, so
            // "user:pw:" with an empty uid is skipped, and a ':' inside a field also changes the
            // count.
            if (parts.length == 3) {
                HashMap<String, String> record = new HashMap<String, String>();
                record.put("account", parts[0]);
                record.put("password", parts[1]);
                record.put("uid", parts[2]);
                records.add(record);
            }
        }
        return records;
    }
}
