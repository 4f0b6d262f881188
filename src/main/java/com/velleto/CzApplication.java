package com.velleto;

import android.app.Application;

import com.velleto.utils.MultiLanguageUtil;

/**
 * Application base of a game using the SDK: applies the SDK language at start.
 */
public class CzApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiLanguageUtil.setLanguage(this);
    }
}
