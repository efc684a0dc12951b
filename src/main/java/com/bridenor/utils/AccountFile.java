/*
 * Keeps a list of saved logins in one text file on external storage, each record
 * "account:password:uid" joined by "#", newest first. Every public method rereads the whole file,
 * and each save rebuilds the list in memory and rewrites the file completely. Records are matched
 * by the text before their first colon.
 */
package com.bridenor.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SD卡上保存的账号文件，内容为"账号:密码:uid#账号:密码:uid#..."，最近登录的在前
 */
public class AccountFile {

    private final File file = new File(Environment.getExternalStorageDirectory(), "bridenor/accounts.txt");

    public boolean hasAccounts() {
        return !readRecords().isEmpty();
    }

    /**
     * 所有记录，键为"user0".."userN-1"，值为"账号:密码:uid"
     */
    public Map<String, String> readAll() {
        Map<String, String> map = new HashMap<String, String>();
        List<String> records = readRecords();
        for (int i = 0; i < records.size(); i++) {
            // Keys follow file order, so user0 is the most recent account.
            map.put("user" + i, records.get(i));
        }
        return map;
    }

    /**
     * 保存一个账号并排到第一个
     */
    public void saveAccount(String account, String password, String uid) {
        List<String> records = readRecords();
        // Removing every earlier record for the account before inserting keeps one entry per
        // account; for example "a:1:9#b:2:8#" plus b, 3, 8 becomes "b:3:8#a:1:9#".
        remove(records, account);
        records.add(0, account + ":" + password + ":" + uid);
        write(records);
    }

    /**
     * 合并保存账号列表list（"账号:密码:uid#..."）：文件里已有的记录保留在前，list里新的账号加在后面；
     * account不为空时它排到第一个
     */
    public void saveAccounts(String account, String password, String uid, String list) {
        List<String> records = readRecords();
        for (String record : list.split("#")) {
            // Records already added from list count too, so a repeated account in list is kept
            // only once; empty pieces from "##" or a trailing "#" are skipped.
            if (record.length() > 0 && !contains(records, record.split(":")[0])) {
                records.add(record);
            }
        }
        write(records);
        // account must not be null; an empty account skips the reordering step.
        if (account.length() > 0) {
            saveAccount(account, password, uid);
        }
    }

    private static boolean contains(List<String> records, String account) {
        for (String record : records) {
            if (record.split(":")[0].equals(account)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(List<String> records, String account) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).split(":")[0].equals(account)) {
                records.remove(i);
            }
        }
    }

    private List<String> readRecords() {
        List<String> records = new ArrayList<String>();
        if (!file.exists()) {
            return records;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            // A single read of file-length bytes; only the n bytes actually read are decoded, and
            // Math.max guards against a -1 return.
            int n = in.read(data);
            in.close();
            for (String record : new String(data, 0, Math.max(n, 0), "UTF-8").split("#")) {
                if (record.length() > 0) {
                    records.add(record);
                }
            }
        } catch (Exception e) {
            // Read errors are swallowed and yield an empty list.
            e.printStackTrace();
        }
        return records;
    }

    private void write(List<String> records) {
        StringBuilder sb = new StringBuilder();
        for (String record : records) {
            // Every record, including the last, is followed by "#".
            sb.append(record).append("#");
        }
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(sb.toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
