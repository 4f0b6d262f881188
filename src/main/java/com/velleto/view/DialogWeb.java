/*
 * Hosts a bridged WebView in either a dialog-sized or a full-screen layout and lets the loaded
 * page drive native actions. onCreate picks the layout from the view type and sizes the window to
 * fill the screen. It then loads the URL through WebViewUtils, registers a JS bridge handler and
 * registers a broadcast receiver for actions that close the dialog or show and hide its close
 * button. Page messages carry a handler code that can close the dialog, log out, open a nested
 * DialogWeb, proxy an HTTP POST back to the page, or start a payment. Dismissal clears cookies and
 * cache, detaches the clients and unregisters the receiver.
 */
package com.velleto.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velleto.CzManager;
import com.velleto.utils.MResource;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;
import com.velleto.utils.http.HttpUtil;
import com.velleto.utils.http.RequestParams;
import com.velleto.utils.payutils.PayUtils;
import com.velleto.utils.web.BridgeHandler;
import com.velleto.utils.web.BridgeWebView;
import com.velleto.utils.web.BridgeWebViewClient;
import com.velleto.utils.web.CallBackFunction;
import com.velleto.utils.web.MyWebChromeClient;
import com.velleto.utils.web.WebViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 在Web上展示的窗口
 */
public class DialogWeb extends DialogBase implements View.OnClickListener {

    private BridgeWebView webView;
    private MResource mResource;
    private String mUrl = "";
    private String method;
    private ProgressBar progressBar;
    private ImageView payIv;
    /**
     * TYPE_DIALOG selects cz_dialog_web; any other value selects cz_dialog_web_full.
     */
    private int mViewType;
    /**
     * Created and registered in onCreate and unregistered in the dismiss listener, so the two
     * always pair up.
     */
    private BroadcastReceiver mReciver;
    public static final int TYPE_FULL =1;
    public static final int TYPE_DIALOG =2;


    public DialogWeb(Context context, String url) {
        super(context, new MResource(context).getResStyle("cz_style_dialog"));
        this.mContext = context;
        mResource = new MResource(context);
        this.mUrl = url;
        this.method = null;
        mViewType = DialogWeb.TYPE_DIALOG;
    }

    public DialogWeb(Context context, String uri, String handlerName) {
        super(context, new MResource(context).getResStyle("cz_style_dialog"));
        this.mContext = context;
        this.mUrl = uri;
        this.method = handlerName;
        mViewType = DialogWeb.TYPE_DIALOG;
    }

    /**
     * The caller chooses the view type, for example the J04 "screen" value. method stays null, and
     * mResource is created later in onCreate.
     */
    public DialogWeb(Context context, String uri, int viewType){
        super(context, new MResource(context).getResStyle("cz_style_dialog"));
        this.mContext = context;
        this.mUrl = uri;
        this.mViewType = viewType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理软键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Recreated here because the three-argument constructors do not set it.
        mResource = new MResource(mContext);
        if (mViewType == DialogWeb.TYPE_DIALOG)
            setContentView(mResource.getLayoutId("cz_dialog_web"));
        else
            setContentView(mResource.getLayoutId("cz_dialog_web_full"));
        webView = (BridgeWebView) findViewById(mResource.getResId("webView"));
        progressBar = (ProgressBar) findViewById(mResource.getResId("progressBar"));
        payIv = (ImageView) findViewById(mResource.getResId("iv_pay_close"));
        payIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogWeb.this.dismiss();
            }
        });
        Window window = DialogWeb.this.getWindow();
        // The params.gravity assignment below replaces this BOTTOM setting, so the window ends up
        // centered and MATCH_PARENT in both directions.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        initWebView();

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cookies are removed from the app-wide CookieManager, so this affects every
                // WebView in the process, not just this one.
                CookieSyncManager.createInstance(mContext);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.clearCache(true);
                // The dismiss listener is installed only in onCreate, which also registers
                // mReciver, so the receiver is registered by the time this runs.
                mContext.unregisterReceiver(mReciver);

            }
        });

        //注册广播，用于关闭窗口及显示/隐藏关闭按钮
        mReciver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The three action names are checked independently and match the filter built
                // below.
                if (intent.getAction().equals("closeWeb")) {
                    DialogWeb.this.dismiss();
                }
                //显示关闭按钮
                if (intent.getAction().equals("ShowPayIv")) {
                    payIv.setVisibility(View.VISIBLE);
                }
                //隐藏关闭按钮
                if (intent.getAction().equals("HidePayIv")) {
                    payIv.setVisibility(View.GONE);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("closeWeb");
        filter.addAction("ShowPayIv");
        filter.addAction("HidePayIv");
        // The receiver is registered on the outer context, not on the dialog, which is why
        // dismissal has to unregister it.
        mContext.registerReceiver(mReciver, filter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mResource.getResId("btn_back")) {
            DialogWeb.this.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private final class JSInterface {

    }

    @JavascriptInterface
    @SuppressLint("avascriptInterface")
    private void initWebView() {
        try {
            // If an encoding error occurs, the dialog is dismissed, but the client and bridge are
            // still set up below.
            WebViewUtils.initWebView(webView, mUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            dismiss();
        }
        // 设置WebViewClient
        webView.setWebViewClient(new BridgeWebViewClient(mContext, webView));
        webView.setWebChromeClient(myWebChromeClient);
        // The dialog's context must be an Activity, or this cast throws ClassCastException.
        initJSBridge((Activity) mContext);

    }


    private void initJSBridge(Activity context) {
        webView.registerHandler("JsHandlerApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty messages are ignored with no callback. Malformed JSON or an absent handler
                // field falls to the outer catch and is only logged.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String handlerName = jsonObject.getString("handler");
                    JSONObject params;
                    try {
                        // An absent or non-object params field becomes an empty object, so each
                        // case fails only on the keys it actually reads.
                        params = jsonObject.getJSONObject("params");
                    } catch (Exception e) {
                        params = new JSONObject();
                    }

                    switch (handlerName) {
                        case "J01"://关闭
                                DialogWeb.this.dismiss();
                            break;
                        case "J02"://退出
                            DialogWeb.this.dismiss();
                            CzManager.logout(mContext);
                            break;
                        case "J03"://返回登录界面
                            // Unlike J02, J03 logs out but leaves this dialog open.
                            CzManager.logout(mContext);
                            break;
                        case "J04"://打开新页面
                            // action is the new URL, optional data becomes query parameters and
                            // screen is the view type. Absent data is ignored, but an absent
                            // action or screen aborts the case.
                            String url = params.getString("action");
                            try {
                                JSONObject data2 = params.getJSONObject("data");
                                if (data2.length() > 0)
                                    url = joinUrl(url, data2);
                            } catch (Exception e) {
                            }
                            DialogWeb dialogWeb = new DialogWeb(mContext,url,params.getInt("screen"));
                            dialogWeb.show();
                            break;
                        case "J05"://请求网络
                            String action = params.getString("action");
                            // The default is "2" when the page omits dialog, and the value is
                            // passed to HttpCallBack along with its progress flag.
                            String dialogType = "2";
                            if (params.has("dialog")) {
                                dialogType = params.getString("dialog");
                            }
                            RequestParams requestParams = new RequestParams();
                            try {
                                JSONObject data2 = params.getJSONObject("data");
                                if (data2.length() > 0)
                                    addParams(requestParams, data2);
                            } catch (Exception e) {
                            }
                            // The whole JSON result or the error string goes back through the same
                            // bridge callback, so the page receives either form on one channel.
                            HttpUtil.post(action, false, requestParams
                                    , new HttpCallBack(mContext, true, dialogType) {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            function.onCallBack(result.toString());
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            function.onCallBack(error);
                                        }
                                    });
                            break;
                        case "J50"://充值
                            // Channel pid and transfer id are always empty here. data, cporder,
                            // payment and type must all be present; otherwise the outer catch logs
                            // and no payment is sent.
                            String data50 = params.getString("data");
                            String cporder = params.getString("cporder");
                            String payChannelId = params.getString("payment");
                            String payChannelPid = "";
                            String transferId = "";
                            String type = params.getString("type");
                            ApiRequest.sendPayData(false, data50, cporder, payChannelId, payChannelPid, transferId, type, PayUtils.initPayCallBack(mContext));

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    private static String joinUrl(String url, JSONObject params) {
        // For example, "a/b" with {x:"1", y:"p q"} gives "a/b?x=1&y=p+q", while "a?z=1" gets
        // "&x=1" because it does not end in "?".
        if (!url.contains("?"))
            url += "?";
        try {
            Iterator<String> iterator = params.keys();
            int i = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = URLEncoder.encode(params.getString(key), "UTF-8");
                // Values are URL-encoded but keys are not, and key order follows
                // JSONObject.keys().
                if (i == 0 && url.endsWith("?")) {
                    url += key + "=" + value;
                } else {
                    url += "&" + key + "=" + value;
                }
                i++;
            }
        }catch (Exception e){}
        // If an exception stops the loop, the pairs joined so far are kept in the returned URL.
        return url;
    }

    private static RequestParams addParams(RequestParams requestParams, JSONObject params) {
        // A null RequestParams is replaced with a new one. Each JSON value is added as a string
        // body parameter, and an error stops the loop at that key.
        if (requestParams == null) requestParams = new RequestParams();
        Iterator<String> iterator = params.keys();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.getString(key);
                requestParams.addBodyParameter(key, value);
            }
        }catch (Exception e){

        }
        return requestParams;
    }

    private void callHandler(String handlerName, String data){
        // Sends data to the named JS handler and discards the page's reply.
        webView.callHandler(handlerName, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }



    /**
     * Shows the progress bar with the current value while the page loads, and hides it once
     * progress reaches 100.
     */
    MyWebChromeClient myWebChromeClient = new MyWebChromeClient(mContext) {
        /**
         * 获得网页的加载进度并显示
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };

}
