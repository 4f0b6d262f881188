/*
 * Wraps a ProgressDialog the user cannot dismiss, shown and hidden around network calls.
 */
package com.velleto.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 网络请求时的等待框
 */
public class CZProgressDialog {
    private Context mContext;
    private ProgressDialog mDialog;

    public CZProgressDialog(Context context, String message) {
        mContext = context;
        mDialog = new ProgressDialog(context);
        // Neither back nor an outside touch closes it, so the owner must call dismissDialog.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(message)) {
            mDialog.setMessage(message);
        }
    }

    public void showDialog() {
        // Showing a dialog for a finishing activity fails to attach its window, so that case is
        // skipped.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        mDialog.show();
    }

    public void dismissDialog() {
        // The isShowing check makes repeated calls harmless.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
