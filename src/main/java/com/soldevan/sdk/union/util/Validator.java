/*
 * Checks user-entered account names, passwords, email addresses, phone numbers and SMS codes, and
 * masks phone numbers for display. validatUserNameType classifies a name by trying the phone,
 * email, custom-name and one-click checks in that order and returning the first match's constant.
 * Most checks are length tests and regular expressions, while the password check walks each
 * character's Unicode block. Several checks write their result to the debug log.
 */
package com.soldevan.sdk.union.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.soldevan.sdk.union.common.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    private static final String TAG = "SOLDEVAN";

    public static final int INVALID_NAME = -1;
    public static final int PHONE_NUMBER = 1;
    public static final int EMAIL = 2;
    public static final int CUSTOM_NAME = 3;
    public static final int ONE_CLICK = 4;

    /**
     * Order matters: an 11-character numeric string starting with 1 counts as a phone number
     * first. A 10-digit number can only match the last check, because custom names must start with
     * a letter.
     */
    public static int validatUserNameType(String userName) {
        if (validatePhoneNum(userName)) return PHONE_NUMBER;
        if (validateEmail(userName)) return EMAIL;
        if (validateCustomUserName(userName)) return CUSTOM_NAME;
        if (validateOneClickName(userName)) return ONE_CLICK;
        return INVALID_NAME;
    }

    public static boolean validateOneClickName(String oneClickName) {
        // Requires exactly 10 characters that parse as a long, e.g. "1234567890".
        if (oneClickName.length() != 10) return false;
        try {
            Long.parseLong(oneClickName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("validateOneClickName: " + oneClickName + ", is not a valid one_click_user name");
        }
        return false;
    }


    /**
     * 验证用户名<br>
     *
     * @param isDotAllowed 是否允许包含"."
     */
    public static boolean validateUserName(String username, boolean isDotAllowed) {
        // Accepts 6 to 16 ASCII letters or digits, plus dots when allowed; a null name throws.
        if (isDotAllowed) {
            return username.matches("[0-9a-zA-Z.]{6,16}");
        } else {
            return username.matches("[0-9a-zA-Z]{6,16}");
        }
    }

    /**
     * 验证密码<br>
     */
    public static boolean validatePassword(String passwd) {
        // An empty string passes, since only spaces, CJK ideographs and punctuation-block
        // characters are rejected; tabs and other whitespace are not checked here.
        if (passwd == null) return false;
        if (passwd.contains(" ")) return false;
        for (int i = 0; i < passwd.length(); i++) {
            if (isChineseByBlock(passwd.charAt(i))) return false;
            if (isChinesePunctuation(passwd.charAt(i))) return false;
        }
        return true;
    }

    // 判断一个字符是否是中文
    @SuppressLint("NewApi")
    public static boolean isChineseByBlock(char c) {
        // Any exception is treated as Chinese, so the password is rejected rather than accepted.
        try {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                    ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                    ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                    ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                    ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * 禁止输入的中文标点符号会返回true，
     */
    @SuppressLint("NewApi")
    public static boolean isChinesePunctuation(char c) {
        // ASCII punctuation is in the Basic Latin block and is allowed. Curly quotes, ideographic
        // punctuation and full-width forms, including full-width letters and digits, are rejected.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * Matches 6 to 12 letters or digits; the two lookaheads reject strings made only of digits or
     * only of letters.
     */
    private static final String regexCustomName = "^(?!\\d+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
    private static final String emailRegex = "^([a-zA-Z0-9]*[-_\\.]?[a-zA-Z0-9]+)*" + "@" + "[a-z0-9-]+" + "(\\.[a-z0-9-]+)*" + "(\\.[a-z]{2,4})$";
    private static final Pattern phoneNumPattern = Pattern.compile("^((13[0-9])|(15[^4, 0-9])|(18[0,5-9]))[0-9]{8}$");
    private static final Pattern emailPattern = Pattern.compile(emailRegex);
    private static final Pattern customPattern = Pattern.compile(regexCustomName);

    /**
     * 验证邮件地址<br>
     */
    public static boolean validateEmail(String emailAddress) {
        if (emailAddress == null) return false;

        // A cheap prefilter, so strings without @ skip the full pattern.
        if (!Pattern.matches(".*@.*", emailAddress)) return false;

        Matcher m = emailPattern.matcher(emailAddress);
        boolean result = m.matches();
        Log.d("validateEmail: " + emailAddress + ", is " + result);
        return result;
    }

    /**
     * 检查手机号码是否有效<br>
     */
    public static boolean validatePhoneNum(String phoneNum) {
        if (phoneNum == null) return false;

        if (phoneNum.length() != 11) {
            return false;
        }
        try {
            // Reads the first character as a number; a leading "+" or a letter throws and returns
            // false below. For example, "13812345678" passes and "1381234567a" fails in parseLong.
            int begin = Integer.valueOf(phoneNum.substring(0, 1));
            Log.d("begin: " + begin);
            if (begin != 1) {
                return false;
            }
            Long.parseLong(phoneNum);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("validatePhoneNum: " + phoneNum + ", is not number");
        }
        return false;
    }

    /**
     * 验证用户名 返回true合法，返回false不合法<br>
     */
    public static boolean validateCustomUserName(String customName) {
        if (customName == null) return false;

        int len = customName.length();
        if (len < 6 || len > 12) return false;

        String charBegin = "[a-zA-Z]";
        // Adds a first-letter rule on top of the pattern: "abc123" passes, while "1abc23" and
        // "abcdef" fail.
        if (!Pattern.matches(charBegin, customName.substring(0, 1))) return false;

        Matcher m = customPattern.matcher(customName);
        return m.matches();
    }

    /**
     * 正则表达式：验证不含空白字符
     */
    public static boolean isNotContainSpace(String str) {
        // Needs at least one character, so an empty string returns false.
        String regex = "^[^\\s]+$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean validateSMSCode(String smsCode) {
        // Accepts exactly six ASCII digits; null or blank input is rejected before matching.
        if (smsCode == null || smsCode.isEmpty() || smsCode.trim().isEmpty()) return false;
        String onlyNum = "^([0-9]{6})$";
        return Pattern.compile(onlyNum).matcher(smsCode).matches();
    }

    //隐藏号码
    public static String ellipsesTel(String mobileText) {
        String newStr = "";
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678";
        // null input or strings of 7 or fewer characters give an empty string.
        if (!TextUtils.isEmpty(mobileText) && mobileText.length() > 7) {
            newStr = mobileText.substring(0, 3) + "****" + mobileText.substring(mobileText.length() - 4, mobileText.length());
        }
        return newStr;
    }

}
