/*
 * Holds an app id, key, client id and secret, plus a language type, for SDK initialisation. Only
 * appId and appKey have setters here.
 */
package com.velleto;

/**
 * Init settings read by LoadUtils.initParams. languageType 100 follows the system language.
 */
public class CzInitInfo {
    private String appId;
    private String appKey;
    private String clientId;
    private String clientSecret;
    private int languageType = 100;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public int getLanguageType() {
        return languageType;
    }
}
