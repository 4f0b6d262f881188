package com.velleto.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies ConfigUtils' language: 1 English, 2 Traditional Chinese, 3 Simplified Chinese,
 * anything else (100) the system language.
 */
public class MultiLanguageUtil {

    public static void setLanguage(Context context) {
        Locale locale;
        switch (ConfigUtils.getLanguageType()) {
            case 1:
                locale = Locale.ENGLISH;
                break;
            case 2:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                locale = Resources.getSystem().getConfiguration().locale;
                break;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
