/*
 * Shows a phone form that either registers a new account or resets a password, chosen by the
 * constructor flag. The user first asks for a verification code for the typed phone number. The
 * user then submits the phone number, password and code together. After a successful registration,
 * the dialog logs in with the same credentials through its LoginUtil. That callback reports the
 * result to the CzManager listener and closes the dialog only on success. A successful reset only
 * shows a toast and leaves the dialog open.
 */
package com.velleto.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velleto.CzManager;
import com.velleto.tools.CzToast;
import com.velleto.tools.RegexCheck;
import com.velleto.utils.ConfigUtils;
import com.velleto.utils.DeviceUtils;
import com.velleto.utils.LoadUtils;
import com.velleto.utils.MResource;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;
import com.velleto.utils.login.LoginUtil;

import org.json.JSONObject;

public class DialogAccountBind extends DialogBase implements View.OnClickListener {

  private final String TAG = "DialogAccountBind";
  private MResource mResource;
  private Context mContext;
  private EditText etUserName;
  private EditText etUserPassword;
  private LoginUtil mLoginUtil;
  private EditText etUserVc;
  private ImageView ivPasswordState;
  /**
   * True while the password field is masked; changeLookState flips this flag together with the
   * field's input type and the icon.
   */
  private boolean isLook = true;
  /**
   * True for phone registration and false for password reset; it picks both the title text and the
   * request type sent on submit.
   */
  private boolean mIsPhoneReg;

  public DialogAccountBind(Context context, boolean isPhoneReg) {
    super(context, new MResource(context).getResStyle("cz_style_dialog"));
    setCancelable(false);
    mResource = new MResource(context);
    mContext = context;
    mIsPhoneReg = isPhoneReg;
    // The listener gets code 0 for success and 1 for failure; after a failed login the dialog
    // stays open so the user can try again.
    mLoginUtil = new LoginUtil(context, new LoginUtil.LoginLister() {
      @Override
      public void onLogin(boolean isSuccess, String loginData) {
        if (isSuccess) {
          CzManager.getCallBackListener().onLogin(0, loginData);
          dismiss();
        } else {
          CzManager.getCallBackListener().onLogin(1, loginData);
        }
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(mResource.getLayoutId("cz_dialog_bind"));
    setFullScreen();
    etUserName = (EditText) findViewById(mResource.getResId("et_user_name"));
    etUserPassword = (EditText) findViewById(mResource.getResId("et_user_password"));
    etUserVc = (EditText) findViewById(mResource.getResId("et_user_vc"));
    findViewById(mResource.getResId("btn_submit")).setOnClickListener(this);
    findViewById(mResource.getResId("bt_go_login")).setOnClickListener(this);
    findViewById(mResource.getResId("bt_vc")).setOnClickListener(this);
    ivPasswordState = (ImageView) findViewById(mResource.getResId("iv_password_state"));
    ivPasswordState.setOnClickListener(this);
    // Only reset mode replaces the title with the password-recovery text; registration keeps the
    // layout's own title.
    if (!mIsPhoneReg) {
      TextView tvRegisterTitle = (TextView) findViewById(mResource.getResId("tv_register_title"));
      tvRegisterTitle.setText("找回密码");
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == mResource.getResId("btn_submit")) {
      toSumit();
    } else if (view.getId() == mResource.getResId("bt_go_login")) {
      LoadUtils.showLogin(mContext);
      dismiss();
    } else if (view.getId() == mResource.getResId("iv_password_state")) {
      changeLookState();
    } else if (view.getId() == mResource.getResId("bt_vc")) {
      String etPhone = etUserName.getText().toString();

      // A code is requested only for a non-empty string that RegexCheck accepts as a phone number;
      // otherwise a toast is shown and nothing is sent.
      if (!(TextUtils.isEmpty(etPhone) || !RegexCheck.isPhoneNumber(etPhone))) {
        sendPhoneVc(etPhone);
      } else {
        CzToast.show(mContext, "手机号码输入有误");
      }
    }
  }

  private void changeLookState() {
    // Going from masked to plain sets bare TYPE_CLASS_TEXT so the characters show, and switches to
    // the "false" icon; the else branch restores the password variation.
    if (isLook) {
      etUserPassword.setInputType(InputType.TYPE_CLASS_TEXT);
      ivPasswordState.setBackground(mContext.getResources()
          .getDrawable(mResource.getResDraw("cz_password_state_false")));
      isLook = false;
    } else {

      etUserPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      ivPasswordState.setBackground(mContext.getResources()
          .getDrawable(mResource.getResDraw("cz_password_state_true")));
      isLook = true;
    }
  }

  private void toSumit() {

    final String etPhone = etUserName.getText().toString();
    final String etPassword = etUserPassword.getText().toString();
    String etVc = etUserVc.getText().toString();
    // The checks run in order (phone, then password, then code) and only the first failure gets a
    // toast, so a bad phone number with an empty password reports only the phone.
    if (TextUtils.isEmpty(etPhone) || !RegexCheck.isPhoneNumber(etPhone)) {

      CzToast.show(mContext, "输入的手机格式有误");

    } else if (TextUtils.isEmpty(etPassword)) {
      CzToast.show(mContext, "密码不能为空");
    } else if (TextUtils.isEmpty(etVc)) {
      CzToast.show(mContext, "验证码不能为空");
    } else {

      // The same phoneRegist call serves both modes and differs only in this action string.
      String type = "register";
      if (!mIsPhoneReg) {
        type = "reset";
      }

      ApiRequest.phoneRegist(etPhone, etPassword, etVc, type,
          new HttpCallBack(mContext, true) {
            @Override
            public void onSuccess(JSONObject object) {
              if (mIsPhoneReg) {
                CzToast.show(mContext, "手机注册成功");
                // Logs in at once with the phone number as user name and the password just set, so
                // a successful registration ends in the LoginUtil callback set up in the
                // constructor.
                mLoginUtil.toLogin(LoginUtil.LOGING_TYPE_GENRAL, etPhone, etPassword);
              } else {
                CzToast.show(mContext, "找回密码成功");
              }

            }

            @Override
            public void onFailure(String errorMsg) {

            }
          });


    }
  }


  private void sendPhoneVc(String phone) {
    // Stores the device id as the unique id before sending the request; the login dialog takes the
    // same step before its anonymous registration.
    ConfigUtils.setUniqueID(DeviceUtils.getDeviceId(mContext));
    ApiRequest.sendPhoneVc(phone,
        new HttpCallBack(mContext, true) {
          @Override
          public void onSuccess(JSONObject object) {
            CzToast.show(mContext, "手机验证码发送成功");
          }

          @Override
          public void onFailure(String errorMsg) {

          }
        });
  }


}
