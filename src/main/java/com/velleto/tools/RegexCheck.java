/*
 * Static validators for account names, passwords, mainland mobile numbers and 18-character ID
 * numbers. Each returns false for null.
 */
package com.velleto.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 输入格式校验
 */
public class RegexCheck {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    /** 账号：6-16位字母或数字 */
    public static boolean checkUsername(String s) {
        // Accepts 6 to 16 ASCII letters or digits, so "abc123" passes and "abc12" fails.
        return s != null && s.matches("^[A-Za-z0-9]{6,16}$");
    }

    /** 密码：6-16位字母或数字 */
    public static boolean checkPassword(String s) {
        return s != null && s.matches("^[A-Za-z0-9]{6,16}$");
    }

    /** 大陆手机号 */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("^1[3-9]\\d{9}$");
    }

    /** 18位身份证号：出生日期有效，校验码正确 */
    public static boolean isLegalId(String s) {
        if (s == null || !s.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, mod 11, indexes the check characters: a
        // remainder of 1 needs '0' and 2 needs 'X'. toUpperCase lets a lowercase x pass.
        if (ID_CHECK_CHARS.charAt(sum % 11) != Character.toUpperCase(s.charAt(17))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects characters 7 to 14 that form no real date, such as a month of 13.
        format.setLenient(false);
        try {
            format.parse(s.substring(6, 14));
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
