/*
 * Current Unix time in whole seconds as a decimal string, with milliseconds truncated.
 */
package com.velleto.tools;

/**
 * 时间工具
 */
public class CZTimeUtils {

    /** 当前时间，10位秒数 */
    public static String getTenTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
