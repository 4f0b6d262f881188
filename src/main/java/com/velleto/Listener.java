package com.velleto;

import android.content.Intent;

public class Listener {

    /**
     * Results the SDK reports to the game; 0 is success, 1 failure.
     */
    public interface CzListener {
        void onInit(int statusCode, String msg);

        void onLogin(int statusCode, String msg);

        void onLogout(int status);

        void onRealNameVerify(int status);

        void onExit(int statusCode);

        void onRole(int status);

        void onPay(int status);
    }

    /**
     * A login hook a game may hand in; the last one created is the one the SDK calls.
     */
    public abstract static class CZOnLoginListener {
        private static CZOnLoginListener mLoginListener;

        public CZOnLoginListener() {
            mLoginListener = this;
        }

        public static CZOnLoginListener getmLoginListener() {
            return mLoginListener;
        }

        public abstract void onDestroy();

        public abstract void sendActivityResult(int requestCode, int resultCode, Intent data);
    }
}
