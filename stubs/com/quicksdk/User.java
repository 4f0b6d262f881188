// Stand-in for the channel's sign-in and billing SDK: signs in one user per install (uid kept in SharedPreferences).
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

import java.security.SecureRandom;

public class User {
    private static final User INSTANCE = new User();
    private static final String PREFS = "quicksdk_user";
    private static final String KEY_UID = "uid";
    private final SecureRandom random = new SecureRandom();

    private User() {
    }

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * Shows no login screen, unlike the real SDK: once init has succeeded, it signs in at once
     * with a uid kept for the install and a new random token.
     */
    public void login(Activity activity) {
        Log.i(QuickSDK.TAG, "login " + activity);
        final UserInfo userInfo;
        if (Sdk.getInstance().isInitialised()) {
            String uid = getUid(activity);
            userInfo = new UserInfo(uid, randomChars(32, "0123456789abcdef"), "user" + uid.substring(3));
            Log.i(QuickSDK.TAG, "login uid=" + userInfo.getUID() + " userName=" + userInfo.getUserName());
        } else {
            userInfo = null;
        }
        QuickSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LoginNotifier n = QuickSDK.getInstance().getLoginNotifier();
                if (n == null) {
                    return;
                }
                if (userInfo != null) {
                    n.onSuccess(userInfo);
                } else {
                    n.onFailed("sdk not initialised", "");
                }
            }
        });
    }

    public void logout(Activity activity) {
        Log.i(QuickSDK.TAG, "logout " + activity);
        QuickSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LogoutNotifier n = QuickSDK.getInstance().getLogoutNotifier();
                if (n != null) {
                    n.onSuccess();
                }
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.i(QuickSDK.TAG, "setGameRoleInfo roleID=" + roleInfo.getGameRoleID() + " roleName=" + roleInfo.getGameRoleName()
                + " level=" + roleInfo.getGameUserLevel() + " isCreate=" + isCreate);
    }

    private synchronized String getUid(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = sp.getString(KEY_UID, null);
        if (uid == null) {
            uid = "qk_" + randomChars(10, "0123456789");
            sp.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }

    private String randomChars(int n, String chars) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
