// Stand-in for the channel's sign-in and billing SDK: answer to User.logout.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
