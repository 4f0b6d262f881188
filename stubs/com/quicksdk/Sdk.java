// Stand-in for the channel's sign-in and billing SDK: start-up, lifecycle and exit.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();
    private volatile boolean initialised;

    private Sdk() {
    }

    public static Sdk getInstance() {
        return INSTANCE;
    }

    boolean isInitialised() {
        return initialised;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(QuickSDK.TAG, "init productCode=" + productCode + " productKey=" + productKey);
        final boolean ok = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        if (ok) {
            initialised = true;
        }
        QuickSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                InitNotifier n = QuickSDK.getInstance().getInitNotifier();
                if (n == null) {
                    Log.i(QuickSDK.TAG, "init answered, no InitNotifier set");
                } else if (ok) {
                    n.onSuccess();
                } else {
                    n.onFailed("product_code or product_key missing", "");
                }
            }
        });
    }

    /**
     * This and the other lifecycle calls below only log in this stub, whereas the real SDK passes
     * them on to the channel's own SDK.
     */
    public void onCreate(Activity activity) {
        Log.i(QuickSDK.TAG, "onCreate " + activity);
    }

    public void onStart(Activity activity) {
        Log.i(QuickSDK.TAG, "onStart " + activity);
    }

    public void onRestart(Activity activity) {
        Log.i(QuickSDK.TAG, "onRestart " + activity);
    }

    public void onPause(Activity activity) {
        Log.i(QuickSDK.TAG, "onPause " + activity);
    }

    public void onResume(Activity activity) {
        Log.i(QuickSDK.TAG, "onResume " + activity);
    }

    public void onStop(Activity activity) {
        Log.i(QuickSDK.TAG, "onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.i(QuickSDK.TAG, "onDestroy " + activity);
    }

    public void onNewIntent(Intent intent) {
        Log.i(QuickSDK.TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(QuickSDK.TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    }

    public void exit(Activity activity) {
        Log.i(QuickSDK.TAG, "exit " + activity);
        QuickSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ExitNotifier n = QuickSDK.getInstance().getExitNotifier();
                if (n != null) {
                    n.onSuccess();
                }
            }
        });
    }
}
