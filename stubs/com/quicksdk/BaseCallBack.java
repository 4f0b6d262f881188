// Stand-in for the channel's sign-in and billing SDK: answer to Extend.callFunctionWithParamsCallBack.
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
