// Stand-in for the channel's sign-in and billing SDK: channel id and optional channel functions (none supported).
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Extend {
    private static final int CHANNEL_TYPE = 0;
    private static final Extend INSTANCE = new Extend();

    private Extend() {
    }

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    public boolean isFunctionSupported(int funcType) {
        Log.i(QuickSDK.TAG, "isFunctionSupported " + funcType);
        return false;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        Log.i(QuickSDK.TAG, "callFunctionWithParamsCallBack " + funcType);
        callBack.onFailed("unsupported");
    }
}
