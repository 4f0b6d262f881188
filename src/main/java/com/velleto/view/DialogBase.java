/*
 * Base for the SDK's dialogs: it disables closing on an outside touch and applies the language
 * setting when constructed. It also offers a layout helper that stretches the window to full
 * width. Both dismiss and getActivity cast the context to Activity, so the dialog has to be built
 * from an Activity.
 */
package com.velleto.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velleto.utils.DensityUtils;
import com.velleto.utils.MultiLanguageUtil;

public class DialogBase extends Dialog {
  Context mContext;

  public DialogBase(Context context) {
    super(context);
    mContext = context;
    setCanceledOnTouchOutside(false);
    // Only this constructor sizes the window itself; subclasses that pass a theme call
    // setFullScreen after setting their content.
    setFullScreen();
    MultiLanguageUtil.setLanguage(context);
  }

  public DialogBase(Context context, int themeResId) {
    super(context, themeResId);
    mContext = context;
    setCanceledOnTouchOutside(false);
    MultiLanguageUtil.setLanguage(context);
  }

  public Activity getActivity() {
    return (Activity) mContext;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  @Override
  public void dismiss() {

    Activity activity = (Activity) mContext;

    // Dismisses only while the owning activity is alive, so a call that arrives after the activity
    // is finishing or destroyed does nothing.
    if (!activity.isDestroyed() && !activity.isFinishing()) {
      super.dismiss();
    }
  }

  public void setFullScreen() {

    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);

    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.CENTER;

    lp.width = WindowManager.LayoutParams.MATCH_PARENT;

    View decorView = window.getDecorView();
    int padding = DensityUtils.dip2px(mContext, 0.0F);
    decorView.setPadding(padding, padding, padding, padding);

    // In portrait the height wraps the content; in landscape it fills the screen.
    if (DensityUtils.isScreenOriatationPortrait(mContext)) {
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    } else {
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }
    window.setAttributes(lp);
  }
}
