package com.velleto.utils.web;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * WebView的ChromeClient
 */
public class MyWebChromeClient extends WebChromeClient {
    protected Context mContext;

    public MyWebChromeClient(Context context) {
        mContext = context;
    }
}
