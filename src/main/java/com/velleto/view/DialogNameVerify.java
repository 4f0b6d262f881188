/*
 * Real-name verification dialog that collects a name and an ID card number and sends them to the
 * server for the stored default user. A submit and getNameVerifyInfo use the same response
 * handler. A verified status updates CzUser's status, age and sex, reports 0 to the listener and
 * closes the dialog; any other status shows the dialog. For a user under 18, the handler also
 * schedules the minor exit notice after the server's limit time. A failed request reports 1.
 */
package com.velleto.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velleto.CzManager;
import com.velleto.CzUser;
import com.velleto.tools.CzToast;
import com.velleto.tools.RegexCheck;
import com.velleto.utils.MResource;
import com.velleto.utils.StoreUtils;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogNameVerify extends DialogBase implements View.OnClickListener {

  private final String TAG = "DialogNameVerify";
  /**
   * Only VERIFY_SUCCESS is ever compared against, so fail and expired both lead to the dialog
   * being shown.
   */
  private static final int VERIFY_FAIL = 0;
  private static final int VERIFY_SUCCESS = 1;
  private static final int VERIFY_EXPIRED = 2;

  private MResource mResource;
  private Context mContext;
  private EditText mEtVerifyName;
  private EditText mEtVerifyCard;
  final Handler mHandler = new Handler();
  private Boolean mHideColseBtn;
  private HttpCallBack httpCallBack;

  public DialogNameVerify(Context context) {
    super(context, new MResource(context).getResStyle("cz_style_dialog"));
    setCancelable(false);
    mResource = new MResource(context);
    mContext = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(mResource.getLayoutId("cz_dialog_verify"));
    setFullScreen();
    mEtVerifyName = (EditText) findViewById(mResource.getResId("et_verify_name"));
    mEtVerifyCard = (EditText) findViewById(mResource.getResId("et_verify_card"));
    findViewById(mResource.getResId("btn_verify_submit")).setOnClickListener(this);

  }

  @Override
  public void onClick(View view) {
    if (view.getId() == mResource.getResId("btn_verify_submit")) {
      toSumit();
    }
  }



  private void toSumit() {
    String name = mEtVerifyName.getText().toString();
    String number = mEtVerifyCard.getText().toString();
    // Validation stops at the first problem, in this order: empty name, empty number, then a
    // number that RegexCheck rejects.
    if (TextUtils.isEmpty(name)) {
      CzToast.show(mContext, "姓名不能为空");
      return;
    }
    if (TextUtils.isEmpty(number)) {
      CzToast.show(mContext, "身份证号码不能为空");
      return;
    }
    if (!RegexCheck.isLegalId(number)) {
      CzToast.show(mContext, "身份证号码不正确，请检查");
      return;
    }
    ApiRequest.sendVerifyInfo(name, number, StoreUtils.getDefaultUserName(mContext),
        hadleVerifyData(true));

  }

  /**
   * Can be called before the dialog has been shown: a verified account never sees it, and for an
   * unverified one the handler shows it.
   */
  public void  getNameVerifyInfo() {
    ApiRequest.getVerifyInfo(StoreUtils.getDefaultUserName(mContext),hadleVerifyData(false));
  }


  /**
   * isDismiss goes to HttpCallBack's constructor: true when submitting from the dialog, false for
   * the status lookup.
   */
  private HttpCallBack hadleVerifyData(boolean isDismiss) {

    return   new HttpCallBack(mContext, isDismiss) {
      @Override
      public void onSuccess(JSONObject object) {
        try {
          JSONObject data = object.getJSONObject("data");
          int verifyStatus = data.getInt("verify_status");

          if (VERIFY_SUCCESS == verifyStatus) {
            CzUser.setVerify_status(VERIFY_SUCCESS);
            CzUser.setAge(Integer.parseInt(data.getString("age")));
            // "M" maps to 1; any other value maps to 2.
            CzUser.setSex(data.getString("sex").equals("M") ? 1 : 2);
            // 未成年人在剩余时长结束后弹出退出提示
            if (Integer.parseInt(data.getString("age")) < 18) {
              // The value is used directly as the postDelayed delay, so it is taken as
              // milliseconds; for example, 3600000 shows the exit notice after one hour.
              final long limitTime = data.getLong("limit_time");
              new Handler().postDelayed(new Runnable() {
                public void run() {
                  new DialogExit(mContext, true).show();
                }
              }, limitTime);
            }
            CzManager.getCallBackListener().onRealNameVerify(0);
            DialogNameVerify.this.dismiss();
          } else {
            // Every status other than success, including expired, shows the dialog so the user can
            // submit their details.
            DialogNameVerify.this.show();
          }
        } catch (JSONException e) {

          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(String errorMsg) {

        CzManager.getCallBackListener().onRealNameVerify(1);
      }
    };
  }
}
