// Stand-in for the channel's sign-in and billing SDK: answer to Sdk.exit.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
