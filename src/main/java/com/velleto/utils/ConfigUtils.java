/*
 * Static settings shared across the process: ids, keys and secrets, a promote id, device
 * identifiers, a language type, a package name, an order id, a server URL and a debug flag. Values
 * are set through setters and read through getters, and live only in memory.
 */
package com.velleto.utils;

/**
 * Process-wide SDK settings. languageType 100 follows the system language.
 */
public class ConfigUtils {
    /**
     * String fields stay null until their setter runs. Nothing here checks or persists them.
     */
    private static String appId;
    private static String appKey;
    private static String clientId;
    private static String clientSecret;
    private static String promoteId;
    private static String uniqueID;
    /**
     * Defaults to 100, not 0, so a read before any setLanguageType gets 100.
     */
    private static int languageType = 100;
    private static String packageName;
    /**
     * A single slot, so each setOrderId overwrites the previous value.
     */
    private static String orderId;
    private static String macAdderess;
    /**
     * Separate from SdkConfig's server URL, which is the one XwHttp uses.
     */
    private static String serverUrl;
    /**
     * CZLog.isOn reads this, so setting it true turns on CZLog output even when
     * BuildConfig.LOG_DEBUG is false.
     */
    private static boolean debugMode;
    private static String wifiNameAndID;
    private static String networkState;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        ConfigUtils.appId = appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        ConfigUtils.appKey = appKey;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String clientId) {
        ConfigUtils.clientId = clientId;
    }

    public static String getClientSecret() {
        return clientSecret;
    }

    public static void setClientSecret(String clientSecret) {
        ConfigUtils.clientSecret = clientSecret;
    }

    public static String getPromoteId() {
        return promoteId;
    }

    public static void setPromoteId(String promoteId) {
        ConfigUtils.promoteId = promoteId;
    }

    public static String getUniqueID() {
        return uniqueID;
    }

    public static void setUniqueID(String uniqueID) {
        ConfigUtils.uniqueID = uniqueID;
    }

    public static int getLanguageType() {
        return languageType;
    }

    public static void setLanguageType(int languageType) {
        ConfigUtils.languageType = languageType;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        ConfigUtils.packageName = packageName;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String orderId) {
        ConfigUtils.orderId = orderId;
    }

    public static void setMacAdderess(String macAdderess) {
        ConfigUtils.macAdderess = macAdderess;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        ConfigUtils.serverUrl = serverUrl;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        ConfigUtils.debugMode = debugMode;
    }

    public static String getWifiNameAndID() {
        return wifiNameAndID;
    }

    public static String getNetworkState() {
        return networkState;
    }
}
