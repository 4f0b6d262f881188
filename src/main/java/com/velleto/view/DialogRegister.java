/*
 * Shows a full-screen, non-cancelable registration form that checks a user name and password,
 * registers them through the API and then logs in with the returned user name. onCreate binds the
 * views and creates the LoginUtil, whose listener reports the login outcome to CzManager's
 * callback listener. submit uses that LoginUtil, so onCreate must run before a submit click. Other
 * taps switch to the login dialog, open the agreement page in a web dialog or toggle password
 * masking.
 */
package com.velleto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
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
import com.velleto.utils.StoreUtils;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;
import com.velleto.utils.login.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于显示注册界面
 */
public class DialogRegister extends DialogBase implements View.OnClickListener {
    private MResource mResource;
    private Context mContext;

    private JSONObject userJson;

    /**
     * Drives the eye-icon toggle. Each tap reads this flag, switches the input type and icon, then
     * flips the flag.
     */
    private boolean isLook = false;

    private EditText et_userName, et_passWord;
    private TextView tv_goLogin,tv_agreement;
    private Button btn_submit;
    private ImageView iv_password_state;

    private LoginUtil mLoginUtil;

    public DialogRegister(Context context) {
        super(context, new MResource(context).getResStyle("cz_style_dialog"));
        this.mResource = new MResource(context);
        this.mContext = context;
        setCancelable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mResource.getLayoutId("cz_dialog_register"));
        setFullScreen();
        et_userName = (EditText) findViewById(mResource.getResId("et_user_name"));
        et_passWord = (EditText) findViewById(mResource.getResId("et_user_password"));
        btn_submit = (Button) findViewById(mResource.getResId("btn_submit"));
        tv_goLogin = (TextView) findViewById(mResource.getResId("bt_go_login"));
        tv_agreement = (TextView) findViewById(mResource.getResId("tv_agreement"));
        iv_password_state = (ImageView) findViewById(mResource.getResId("iv_password_state"));
        iv_password_state.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_goLogin.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        mLoginUtil = new LoginUtil(mContext, new LoginUtil.LoginLister() {
            @Override
            public void onLogin(boolean isLogin, String info) {
                if (isLogin) {
                    // Code 0 with empty info reports success, and code 1 passes on LoginUtil's
                    // failure text. Only success closes the form.
                    CzManager.getCallBackListener().onLogin(0, "");
                    DialogRegister.this.dismiss();
                } else
                    CzManager.getCallBackListener().onLogin(1, info);
            }
        });

        // Builds one HTML string so the agreement text shows in white and the title in blue inside
        // a single TextView.
        String text = "<font color=\"#FFFFFF\">"+mContext.getResources().getString(mResource.getResStr("agreement_content"))+"</font>"+"<font color=\"#0084ff\">"+mContext.getResources().getString(mResource.getResStr("agreement_title"))+"</font>";
        tv_agreement.setText(Html.fromHtml(text));
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mResource.getResId("btn_submit")) {
            submit();
        } else if (id == mResource.getResId("bt_go_login")) {
            LoadUtils.showLogin(mContext);
            DialogRegister.this.dismiss();
        }else if(id == mResource.getResId("tv_agreement")){
            //协议
            new DialogWeb(mContext,"api/home/protocol?packageName="+ConfigUtils.getPackageName()+"&language="+ConfigUtils.getLanguageType()+"&version=2").show();
        }
        else if (id == mResource.getResId("iv_password_state")) {//查看密码
            // With isLook true the field becomes plain text with the "true" icon; otherwise it is
            // masked with the "false" icon. The flag flips every time, so the first tap masks the
            // field.
            if (isLook) {
                et_passWord.setInputType(InputType.TYPE_CLASS_TEXT);
                iv_password_state.setBackground(mContext.getResources().getDrawable(mResource.getResDraw("cz_password_state_true")));
                isLook = false;
            } else {
                et_passWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv_password_state.setBackground(mContext.getResources().getDrawable(mResource.getResDraw("cz_password_state_false")));
                isLook = true;

            }

        }

    }


    private void submit() {
        final String userName = et_userName.getText().toString().trim();
        final String passWord = et_passWord.getText().toString().trim();
        // Both fields are trimmed first. The user name is checked before the password, and a
        // failed check shows its toast and sends no request.
        if (!RegexCheck.checkUsername(userName)) {
            CzToast.show(mContext, mContext.getResources().getString(mResource.getResStr("register_account_failed")));
            return;
        }
        if (!RegexCheck.checkPassword(passWord)) {
            CzToast.show(mContext, mContext.getResources().getString(mResource.getResStr("register_password_failed")));
            return;
        }
        // The device id is stored as the unique id before the register request is started.
        ConfigUtils.setUniqueID(DeviceUtils.getDeviceId(mContext));
        ApiRequest.requesRegister(userName, passWord, new HttpCallBack(mContext, true) {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The server's data.user value is saved as the default user name and used for
                    // login together with the typed password, rather than the typed name.
                    String user = result.getJSONObject("data").getString("user");
                    StoreUtils.setDefaultUserName(DialogRegister.this.mContext, user, 0);
                    mLoginUtil.toLogin(LoginUtil.LOGING_TYPE_GENRAL, user, passWord);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so the form closes even when the response has no
                // data.user and no login is attempted.
                DialogRegister.this.dismiss();
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

}
