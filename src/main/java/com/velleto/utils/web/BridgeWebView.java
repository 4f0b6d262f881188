package com.velleto.utils.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带JS桥的WebView。协议：
 * 网页调Java：CzBridge.send(handlerName, data, callbackId)，Java在主线程运行注册的handler，
 * 结果由 CzBridge.onCallback(callbackId, result) 回给网页；
 * Java调网页：CzBridge.handle(handlerName, data)，其返回值(JSON)交给CallBackFunction。
 * 网页需在 window.CzBridge 上提供 onCallback 与 handle。
 */
public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        addJavascriptInterface(new JsBridge(this), "CzBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void callHandler(String name, String data, final CallBackFunction callBack) {
        evaluateJavascript("CzBridge.handle(" + JSONObject.quote(name) + "," + JSONObject.quote(data) + ")",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        callBack.onCallBack(value);
                    }
                });
    }

    /**
     * 注入网页的对象，名为CzBridge
     */
    public static class JsBridge {
        private final BridgeWebView webView;

        public JsBridge(BridgeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            webView.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = webView.handlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(final String result) {
                            webView.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.evaluateJavascript("CzBridge.onCallback(" + JSONObject.quote(callbackId)
                                            + "," + JSONObject.quote(result) + ")", null);
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
