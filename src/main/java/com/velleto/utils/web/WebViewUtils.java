package com.velleto.utils.web;

import android.webkit.WebSettings;

import com.velleto.utils.ConfigUtils;

import java.io.UnsupportedEncodingException;

/**
 * WebView的设置与加载
 */
public class WebViewUtils {

    public static void initWebView(BridgeWebView webView, String url) throws UnsupportedEncodingException {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (!url.startsWith("http")) {
            url = ConfigUtils.getServerUrl() + url;
        }
        webView.loadUrl(url);
    }
}
