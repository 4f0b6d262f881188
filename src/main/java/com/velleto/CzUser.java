/*
 * Static holder for the current user's uid, token, expiry, refresh token, verify status, age and
 * sex. There is one copy per process, and each setter overwrites it.
 */
package com.velleto;

/**
 * The signed-in user of this process, filled by the login and real-name flows.
 */
public class CzUser {
    private static String uid;
    private static String token;
    private static String expires_in;
    private static String refresh_token;
    /**
     * The int fields read 0 and the String fields null until set.
     */
    private static int verify_status;
    private static int age;
    private static int sex;

    /**
     * Returns null until a login flow sets it.
     */
    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        CzUser.uid = uid;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        CzUser.token = token;
    }

    public static void setExpires_in(String expires_in) {
        CzUser.expires_in = expires_in;
    }

    public static void setRefresh_token(String refresh_token) {
        CzUser.refresh_token = refresh_token;
    }

    public static int getVerify_status() {
        return verify_status;
    }

    public static void setVerify_status(int verify_status) {
        CzUser.verify_status = verify_status;
    }

    public static int getAge() {
        return age;
    }

    public static void setAge(int age) {
        CzUser.age = age;
    }

    public static int getSex() {
        return sex;
    }

    public static void setSex(int sex) {
        CzUser.sex = sex;
    }
}
