/*
 * Builds random strings of a requested length from digits, or from digits and lowercase letters.
 */
package com.velleto.tools;

import java.util.Random;

/**
 * 随机字符串
 */
public class RandomUntil {
    private static final String NUMBERS = "0123456789";
    private static final String NUM_SMALL_LETTERS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();

    /** n位数字和小写字母 */
    public static String getNumSmallLetter(int n) {
        return random(NUM_SMALL_LETTERS, n);
    }

    /** n位数字 */
    public static String getRandomNumber(int n) {
        return random(NUMBERS, n);
    }

    private static String random(String chars, int n) {
        StringBuilder sb = new StringBuilder();
        // Each character is drawn independently from the shared Random. An n of 0 or less gives
        // "", and getRandomNumber(4) may give "0391".
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
