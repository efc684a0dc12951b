/*
 * Keeps a copy of the saved account list in a text file under external storage, in the text form
 * that AccountStore.parse reads. readAll loads the whole file and parses it. saveAccounts creates
 * the directory and then overwrites the file.
 */
package com.prilerel.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * SD卡上的账号文件，卸载重装后仍能找回账号；格式同 AccountStore
 */
public class AccountFile {
    private final File file = new File(Environment.getExternalStorageDirectory(), "klsdk/accounts.txt");

    public void prepare() {
        file.getParentFile().mkdirs();
    }

    public boolean hasAccounts() {
        return !readAll().isEmpty();
    }

    public List<HashMap<String, String>> readAll() {
        String list = "";
        try {
            // A missing file throws here, which leaves list empty and gives an empty result.
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from the file length in one read.
            byte[] bytes = new byte[(int) file.length()];
            int n = in.read(bytes);
            in.close();
            // read returns -1 for an empty file; Math.max turns that into a zero-length string.
            list = new String(bytes, 0, Math.max(n, 0), "UTF-8");
        } catch (Exception e) {
            // no file yet
        }
        return AccountStore.parse(list);
    }

    public void saveAccounts(String list) {
        try {
            prepare();
            FileOutputStream out = new FileOutputStream(file);
            out.write(list.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            Log.e("bridenor", "saveAccounts failed: " + e);
        }
    }
}
