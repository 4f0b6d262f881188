/*
 * One layout serves three prompts: an exit confirmation, a play-time notice for minors, and a
 * request for device permissions. The first constructor builds the exit or minor variant, and that
 * variant cannot be cancelled. The second constructor builds the exit or permission variant and
 * registers itself as dismiss listener. In permission mode the confirm button requests the
 * permissions and dismisses, while cancel only dismisses. Either way, the dismissal runs the
 * supplied Runnable.
 */
package com.velleto.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velleto.utils.LoadUtils;
import com.velleto.utils.MResource;

/**
 * 退出界面
 */
public class DialogExit extends DialogBase implements DialogInterface.OnDismissListener, View.OnClickListener {

  private static final String TAG = "DialogExit";
  private MResource mResource;
  private TextView mTextView;
  /**
   * The first constructor always sets this true; with the second it also decides whether Back can
   * close the dialog.
   */
  private boolean mIsExit = true;
  private Button mCancelBt;
  private boolean mIsUnderage = false; //是否是未成年提示
  private Context mContext;
  private Runnable mPermissionSuccess;


  public DialogExit(Context context, boolean isUnderage) {
    super(context, new MResource(context).getResStyle("cz_style_dialog"));
    mResource = new MResource(context);
    mContext = context;
    setCancelable(false);
    mIsUnderage = isUnderage;
    mIsExit = true;
  }

  public DialogExit(Context context, boolean isExit, Runnable permissionSuccess) {
    super(context, new MResource(context).getResStyle("cz_style_dialog"));
    mResource = new MResource(context);
    mContext = context;
    mPermissionSuccess = permissionSuccess;
    setCancelable(isExit);
    mIsExit = isExit;
    setOnDismissListener(this);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(mResource.getLayoutId("cz_dialog_exit"));
    initView();
  }

  private void initView() {
    setFullScreen();
    mTextView = (TextView) findViewById(mResource.getResId("cz_dialog_title"));
    mCancelBt = (Button) findViewById(mResource.getResId("bt_exit_cancel"));
    mCancelBt.setOnClickListener(this);
    Button exitBt = (Button) findViewById(mResource.getResId("bt_exit_exit"));
    exitBt.setOnClickListener(this);
    mCancelBt.setVisibility(View.VISIBLE);
    // Permission mode changes the title and both button labels; exit mode keeps the layout's
    // texts.
    if (!mIsExit) {
      mTextView.setText("游戏需要获取您设备码信息");
      mCancelBt.setText("狠心拒绝");
      exitBt.setText("确定");
    }
    // The minor notice overrides the title and hides cancel, which leaves the exit button as the
    // only way out.
    if (mIsUnderage) {
      underage();
    }
  }

  private void underage() {
    mTextView.setText("好好学习，天天向上，你的游戏时长已到，请注意休息");
    mCancelBt.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == mResource.getResId("bt_exit_cancel")) {
      dismiss();
    } else if (v.getId() == mResource.getResId("bt_exit_exit")) {
      // In exit mode the confirm button records the exit through LoadUtils and does not dismiss
      // the dialog here.
      if (mIsExit) {
        LoadUtils.recordExitGame(true);
      } else {
        // Uses request code 1, and the result goes to the activity, not to this dialog; the
        // Runnable runs on dismissal without waiting for that result.
        ActivityCompat.requestPermissions((Activity) mContext,
            new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        dismiss();

      }


    }
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // When mIsExit is true, dismissals run nothing, whether they come from cancel or from Back.
    if (!mIsExit && mPermissionSuccess != null) {
      mPermissionSuccess.run();
    }

  }
}
