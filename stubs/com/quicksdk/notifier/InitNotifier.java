// Stand-in for the channel's sign-in and billing SDK: answer to Sdk.init.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
