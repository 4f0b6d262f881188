/*
 * Handles sign-in state and the login flow. The static helpers read or clear the stored token and
 * notify the global callback listener. An instance runs the login chain: toLogin or getSDKInfo
 * fills mAccount and mPassword, sendLoginInfo posts them and stores the returned token data,
 * getUid fetches the uid and merges it into mUserJson, and loginCallback reports to the
 * LoginLister and closes the progress dialog. The instance fields carry state between these
 * asynchronous callbacks, so each instance should run one login at a time.
 */
package com.velleto.utils.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velleto.CzManager;
import com.velleto.CzUser;
import com.velleto.tools.CZProgressDialog;
import com.velleto.tools.CzToast;
import com.velleto.utils.CZLog;
import com.velleto.utils.ConfigUtils;
import com.velleto.utils.DeviceUtils;
import com.velleto.utils.MResource;
import com.velleto.utils.SQLite.SqAccountUtils;
import com.velleto.utils.StoreUtils;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;
import com.velleto.utils.http.HttpUtil;
import com.velleto.utils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

	private CZProgressDialog mProgressDialog;
	private Context mContext;
	private static final String TAG = "LoginUtils";

	/**
	 * Being logged in only means a non-empty access token is stored; expiry is not checked here.
	 */
	public static boolean isLogin(Context context){
		return !TextUtils.isEmpty(StoreUtils.getAccessToken(context));
	}
	
	/**
	 * Joins the stored type and token with one space, so "Bearer" and "abc" give "Bearer abc".
	 */
	public static String getAuthorization(Context context) {
		return StoreUtils.getTokenType(context) + " " + StoreUtils.getAccessToken(context);
	}
	
	/**
	 * Stored user data is cleared before the login UI opens, and the listener then gets onLogout
	 * with code 0.
	 */
	public static void logout(Context context){
		StoreUtils.clearUserInfo(context);
		CzManager.showLoginUI(context);
		CzManager.getCallBackListener().onLogout(0);
	}
	
	
	/**
	 * Same as logout, except that no onLogout notification is sent.
	 */
	public static void login(Context context){
        StoreUtils.clearUserInfo(context);
		CzManager.showLoginUI(context);
	}
	
	/**
	 * Trades the stored refresh token for a new token. The stored info and the CzUser token are
	 * replaced only when the data carries access_token, but onLogin(0) is sent either way. Any
	 * request failure logs the user out.
	 */
	public static void refreshToken(final Context context) {
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("refresh_token", StoreUtils.getRefreshToken(context));
    	params.addBodyParameter("grant_type", "refresh_token");
    	params.addBodyParameter("client_id", ConfigUtils.getClientId());
    	params.addBodyParameter("client_secret", ConfigUtils.getClientSecret());
    	params.addBodyParameter("scope", "*");
    	
    	HttpUtil.post("api/oauth/token", true, params, new HttpCallBack(context, false){
			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONObject json = response.getJSONObject("data");
					if (json.has("access_token")) {
						StoreUtils.setUserInfo(context, json);
						CzUser.setToken(json.getString("access_token"));
					}
					CzManager.getCallBackListener().onLogin(0, json.toString());
				} catch (Exception e) {
					Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String string) {
				logout(context);
			}
		});
    }
	
	private String mAccount;// 账号
	private String mPassword;//密码
	/**
	 * Set only by genralLogin; it decides whether the credentials are saved to the local account
	 * table.
	 */
	private boolean mIsGeneral=false;
	
	public LoginUtil(Context context,LoginLister mLoginLister) {
		mContext=context;
		this.mLoginLister=mLoginLister;
	}
	
	
	
	/**
	 * 登录方式,1.普通登录，2.facebook第三方，3.谷歌第三方号登录
	 */
	public static final int LOGING_TYPE_GENRAL=1;
	public static final int LOGING_TYPE_FB=2;
	public static final int LOGING_TYPE_GG=3;
	
	/**
	 * Credentials are stored for every type, but only LOGING_TYPE_GENRAL sends a request; any
	 * other type does nothing more.
	 */
	public void toLogin(int type,String account,String password){
		this.mAccount=account;
		this.mPassword=password;
	
		switch (type) {
		case LOGING_TYPE_GENRAL://普通游戏账号登录
			genralLogin();
			break;

		default:
			break;
		}
		
	}

	private JSONObject mUserJson;
 	private LoginLister mLoginLister;
	
	/**
	 * If the account or password is empty, a toast is shown and the method stops without calling
	 * the listener. Otherwise both are saved as defaults before the request.
	 */
	private void genralLogin() {
		if (TextUtils.isEmpty(mAccount)) {
			CzToast.show(mContext, mContext.getResources().getString(new MResource(mContext).getResStr("login_account")));
		}else if (TextUtils.isEmpty(mPassword)) {
			CzToast.show(mContext, mContext.getResources().getString(new MResource(mContext).getResStr("login_password")));
		}else {
			mIsGeneral=true;
			StoreUtils.setDefaultUserName(mContext, this.mAccount, 0);
			StoreUtils.setDefaultPassword(mContext, this.mPassword);
			
			sendLoginInfo();
		}
	}

	/**登录请求*/
	private void sendLoginInfo() {
		// A dialog is created only when none exists, so the one opened by getSDKInfo is reused.
		// loginCallback clears it for the next attempt.
		if (mProgressDialog == null) {
			mProgressDialog = new CZProgressDialog(mContext, null);
			mProgressDialog.showDialog();
		}

		ConfigUtils.setUniqueID(DeviceUtils.getDeviceId(mContext));

		ApiRequest.sendLoginInfo(this.mAccount, this.mPassword, new HttpCallBack(mContext,false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONObject jsonObject=response.getJSONObject("data");
					mUserJson=jsonObject;
					StoreUtils.setUserInfo(mContext, mUserJson);
					CzUser.setToken(jsonObject.getString("access_token"));
					CzUser.setExpires_in(jsonObject.getString("expires_in"));
					CzUser.setRefresh_token(jsonObject.getString("refresh_token"));
					// Only general logins set this flag, so third-party credentials are not
					// inserted by their own path.
					if (mIsGeneral) {
						SqAccountUtils.insertData(mAccount, mPassword);
					}
					// Success is reported only after the uid arrives, in getUid.
					getUid();
				} catch (Exception e) {
					CzToast.show(mContext, mContext.getResources().getString(new MResource(mContext).getResStr("login_failed"))+e.toString());
					e.printStackTrace();
					// A missing access_token, expires_in or refresh_token reports failure with the
					// raw response.
					loginCallback(false,response.toString());
				}
				
			}
			
			@Override
			public void onFailure(String res) {
				loginCallback(false,res);
				

			}
		});

	}

	/**
	 * 获取第三方登录信息
	 */
	public void getSDKInfo(String openid,String token,String nickname,String channelId,String other,String method){
		
		try {
			CZLog.i("oppenId "+openid);
			CZLog.i("accessToken "+(TextUtils.isEmpty(token) ? "" : "***"));
			CZLog.i("nickNmae "+nickname);
			CZLog.i("channelId "+channelId);
			CZLog.i("other "+other);
			CZLog.i("loginType "+method);
			// A null method throws here; the exception is caught and the request still goes out.
			// Every method value except one opens a dialog.
			if (!method.equals("xiaomi")) {
				mProgressDialog = new CZProgressDialog(mContext, "");
				mProgressDialog.showDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// This runs in finally, so the request is sent even if logging or the dialog throws.
			CZLog.i("showDialog ");
			ApiRequest.getSDKInfo(openid,token,nickname,channelId,other,method, 
					new HttpCallBack(mContext,false) {

						@Override
						public void onSuccess(JSONObject response) {
							
							try {
								JSONObject jsonObject=response.getJSONObject("data");
								// The server returns an account and password. These replace the
								// fields and go through the same sendLoginInfo chain. Only the
								// user name is saved as a default.
								mAccount=jsonObject.getString("user");
								mPassword=jsonObject.getString("password");
								StoreUtils.setDefaultUserName(mContext, mAccount, 0);
								sendLoginInfo();
							} catch (Exception e) {
								e.printStackTrace();
								loginCallback(false,e.toString());
							}
							
							
						}
						
						@Override
						public void onFailure(String res) {
							loginCallback(false,res);
							
						}
					});
		}
	
	}
	
	/** 获取用户信息 */
	private void getUid() {
		ApiRequest.getUid(mContext,new HttpCallBack(mContext,false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					
					JSONObject jsonObject=response.getJSONObject("data");
					String uid=jsonObject.getString("uid");
					CzUser.setUid(uid);
					// mUserJson already holds the token data from sendLoginInfo, so adding the uid
					// gives the listener both in one object. The next line stores the uid response
					// itself, not the merged object.
					mUserJson.put("uid", uid);
					StoreUtils.setUserInfo(mContext, jsonObject);
					
					loginCallback(true,mUserJson.toString());
				}catch (JSONException e) {
					Toast.makeText(mContext, "发现异常："+e.toString(), Toast.LENGTH_SHORT).show();
					loginCallback(false,e.toString());
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(String res) {
				loginCallback(false,res);
				
			}
		});
		
	}
	
	private void loginCallback(boolean success, String info) {
		// The listener runs before the dialog is dismissed. Setting the field to null makes the
		// next sendLoginInfo create a new dialog.
		mLoginLister.onLogin(success, info);
		dismissLoading();
		mProgressDialog = null;
		
	}
	
	/**
	 * Errors from dismissing the dialog are swallowed.
	 */
	private void dismissLoading() {
		if(mProgressDialog != null){
			try {
				mProgressDialog.dismissDialog();
			} catch (Exception e) {
			}
		}
	}
	/**登录监听接口*/
	public interface LoginLister{
		public void onLogin(boolean success,String info);
	}

}
