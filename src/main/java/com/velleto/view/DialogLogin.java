/*
 * Login screen offering account login, one-tap anonymous registration, and links to registration,
 * phone binding and password recovery. Each time it is shown, it fills in the stored default
 * account when that account's type is 0. A drop-down lists accounts saved in the local database
 * and fills both fields when one is picked. Account login goes through LoginUtil, whose callback
 * reports 0 or 1 to the CzManager listener. On success the callback also notifies the caller's
 * LoginStateListener and dismisses. The navigation buttons open their target screen through
 * LoadUtils and then dismiss this one.
 */
package com.velleto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.velleto.CzManager;
import com.velleto.tools.CzToast;
import com.velleto.tools.RandomUntil;
import com.velleto.utils.ConfigUtils;
import com.velleto.utils.DeviceUtils;
import com.velleto.utils.LoadUtils;
import com.velleto.utils.MResource;
import com.velleto.utils.SQLite.SqAccountUtils;
import com.velleto.utils.StoreUtils;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;
import com.velleto.utils.login.LoginUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public class DialogLogin extends DialogBase implements View.OnClickListener {

  /**
   * Minimum gap in milliseconds between two anonymous-login taps that are accepted.
   */
  private static final int MIN_DELAY_TIME = 5000;
  private static final String TAG = "DialogLogin";
  /**
   * Static, so the throttle is shared by every DialogLogin in the process and survives a new
   * dialog being created.
   */
  private static long lastClickTime;
  private MResource mResource;
  private Context mContext;
  private EditText etUserName;
  private EditText etPassWord;
  private boolean isLook = true;
  private LoginUtil mLoginUtil;
  private ImageView ivPasswordState;
  private DialogAccountPopupWindow dialogAccountPopupWindow;
  private LoginStateListener mLoginStateListener;

  public DialogLogin(Context context, LoginStateListener loginStateListener) {
    super(context, new MResource(context).getResStyle("cz_style_dialog"));
    mResource = new MResource(context);
    setCancelable(false);
    mContext = context;
    mLoginStateListener = loginStateListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(mResource.getLayoutId("cz_dialog_login"));
    // initView has to run first, because initData anchors the popup to etUserName, which is null
    // until findViewById has run.
    initView();
    initData();
  }

  private void initView() {
    setFullScreen();
    etUserName = (EditText) findViewById(mResource.getResId("et_user_name"));
    etPassWord = (EditText) findViewById(mResource.getResId("et_user_password"));
    ivPasswordState = (ImageView) findViewById(mResource.getResId("iv_password_state"));
    ivPasswordState.setOnClickListener(this);
    findViewById(mResource.getResId("iv_down")).setOnClickListener(this);
    findViewById(mResource.getResId("btn_login")).setOnClickListener(this);
    findViewById(mResource.getResId("btn_anonymity_login")).setOnClickListener(this);
    findViewById(mResource.getResId("tv_go_register")).setOnClickListener(this);
    findViewById(mResource.getResId("tv_retrieve_password")).setOnClickListener(this);
    findViewById(mResource.getResId("btn_login_bind")).setOnClickListener(this);
  }

  private void initData() {
    // 这里实现选中弹出列表后，设置账号密码。
    dialogAccountPopupWindow = new DialogAccountPopupWindow(mContext, etUserName,
        new DialogAccountPopupWindow.AccountInterface() {
          @Override
          public void onAccountSelected(String username, String password) {
            etUserName.setText(username);
            etPassWord.setText(password);
          }
        });
    setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        // Runs on every show, so when the type is 0, reopening the dialog overwrites whatever was
        // typed; the cursor is then placed at the end of the user name.
        if (StoreUtils.getDefaultUserNameType(mContext) == 0) {
          etUserName.setText(StoreUtils.getDefaultUserName(mContext));
          etPassWord.setText(StoreUtils.getDefaultPassword(mContext));
        }
        etUserName.setSelection(etUserName.getText().toString().length());
      }
    });
    mLoginUtil = new LoginUtil(mContext, new LoginUtil.LoginLister() {
      @Override
      public void onLogin(boolean isSuccess, String loginData) {
        if (isSuccess) {
          CzManager.getCallBackListener().onLogin(0, loginData);
          mLoginStateListener.onLoginCallback();
          dismiss();
        } else {
          CzManager.getCallBackListener().onLogin(1, loginData);
        }
      }
    });
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == mResource.getResId("btn_login")) {
      mLoginUtil.toLogin(LoginUtil.LOGING_TYPE_GENRAL,
          etUserName.getText().toString(), etPassWord.getText().toString());

    } else if (view.getId() == mResource.getResId("btn_anonymity_login")) {
      // isFastClick also records this tap's time, even when it blocks the tap. With taps at 0 ms
      // and 3000 ms, the second is blocked, and the next accepted tap must come at 8000 ms or
      // later.
      if (isFastClick()) {
        CzToast.show(mContext, "点击太快，请稍后再试");
        return;
      }
      anonymityLogin();
    } else if (view.getId() == mResource.getResId("tv_go_register")) {
      LoadUtils.showRegisterUi(mContext);
      dismiss();
    } else if (view.getId() == mResource.getResId("iv_password_state")) {

      changeLookState();
    } else if (view.getId() == mResource.getResId("iv_down")) {

      dialogAccountPopupWindow.show();
    } else if (view.getId() == mResource.getResId("btn_login_bind")) {

     // Binding and password recovery open the same phone screen and differ only in this flag: true
     // here, false for recovery.
     LoadUtils.showDialogPhone(mContext,true);
     dismiss();
    }else if (view.getId() == mResource.getResId("tv_retrieve_password"))
    {
      LoadUtils.showDialogPhone(mContext,false);
      dismiss();
    }


  }

  @SuppressLint("NewApi") private void changeLookState() {
    if (isLook) {
      etPassWord.setInputType(InputType.TYPE_CLASS_TEXT);
      ivPasswordState.setBackground(mContext.getResources()
          .getDrawable(mResource.getResDraw("cz_password_state_false")));
      isLook = false;
    } else {
      etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      ivPasswordState.setBackground(mContext.getResources()
          .getDrawable(mResource.getResDraw("cz_password_state_true")));
      isLook = true;
    }
  }

  /**
   * Fills both fields with an 8-character account name and a 6-character password from
   * RandomUntil, then sends a registration request. This method does not log in; the generated
   * values stay in the fields for the login button to use.
   */
  private void anonymityLogin() {
    String randomAccount = RandomUntil.getNumSmallLetter(8);
    String passWord = RandomUntil.getRandomNumber(6);
    ConfigUtils.setUniqueID(DeviceUtils.getDeviceId(mContext));
    etPassWord.setText(passWord);
    etUserName.setText(randomAccount);
    ApiRequest.requesRegister(randomAccount, passWord,
        new HttpCallBack(mContext, true) {
          @Override
          public void onSuccess(JSONObject object) {

          }

          @Override
          public void onFailure(String errorMsg) {

          }
        });
  }

  /**
   * 点击过快响应
   */
  public static boolean isFastClick() {
    // Returns true when fewer than MIN_DELAY_TIME ms have passed since the previous call; the
    // first call compares against 0 and so is not treated as fast.
    boolean flag = false;
    long curClickTime = System.currentTimeMillis();
    if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
      flag = true;
    }
    lastClickTime = curClickTime;
    return flag;
  }

  /**
   * Lets the opener react to a successful login; it is called before the dialog dismisses itself.
   */
  public interface LoginStateListener {
    void onLoginCallback();
  }

  /**
   * 用户已登录账号弹出框
   */
  public static class DialogAccountPopupWindow extends ListPopupWindow {


    /**
     * Account names in display order; the clicked row position indexes into this list to get the
     * name back.
     */
    private List<String> dataLists = new ArrayList<>();

    DialogAccountPopupWindow(Context context, View anchor, final AccountInterface
        accountInterface) {
      super(context);


      // Treated as a map from user name to password, since the item click looks up the password by
      // the name.
      final Map account = SqAccountUtils.queryData();

      ArrayList<Map.Entry> entries = new ArrayList<>(account.entrySet());
      // Starting the iterator at the size and walking backwards lists the entries in reverse of
      // the map's iteration order, so entries A, B, C appear as C, B, A.
      ListIterator<Map.Entry> listIterator = entries.listIterator(account.size());
      while (listIterator.hasPrevious()) {

        dataLists.add((String) listIterator.previous().getKey());
      }

      ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(context,
          android.R.layout.simple_list_item_1,
          dataLists);
      //设置要显示的view

      setAdapter(stringArrayAdapter);
      setAnchorView(anchor);

      //设置边缘是否可以点击
      setModal(true);
      //设置弹窗的宽高
      setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
      setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
      MResource mResource = new MResource(context);
      setBackgroundDrawable(
          context.getResources().getDrawable(mResource.getResDraw("cz_popup_bg")));
      setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          // Passes the picked name and its stored password to the callback, which fills both login
          // fields, and then closes the popup.
          accountInterface.onAccountSelected(dataLists.get(position),
              (String) account.get(dataLists.get(position)));
          dismiss();
        }
      });
    }

    public interface AccountInterface {
      void onAccountSelected(String username, String password);
    }
  }

}
