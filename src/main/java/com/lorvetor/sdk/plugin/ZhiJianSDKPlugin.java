/*
 * Connects a channel SDK to the plugin base class. onCreate starts the channel SDK with a
 * listener, and three seconds later it calls login again if init has not yet succeeded. A
 * successful channel login leads to tokenCheck, which verifies the uid and token with the server
 * on a worker thread and then sets and announces the current user. Role fields keep defaults, take
 * in the non-empty values from each RoleInfo, and are sent on entering the game, on role updates
 * and inside each pay request. Pause, restart, resume and start are forwarded only after init
 * succeeds.
 */
package com.lorvetor.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velleto.CzInfo;
import com.velleto.CzManager;
import com.velleto.CzUser;
import com.velleto.Listener.CzListener;
import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.UserInfo;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 渠道SDK插件
 */
public class ZhiJianSDKPlugin extends AbsSDKPlugin {
	private String TAG = "xwsdk";

	/**
	 * Set in onInit when init succeeds; it gates login and the forwarding of pause, restart,
	 * resume and start.
	 */
	private boolean isInited;
	/**
	 * Becomes true only when onStart runs after init; onInit uses it to replay start and resume
	 * that were skipped earlier.
	 */
	private boolean isOnStart;
	
	/**
	 * Default role values sent until the game reports its own; each field is replaced only by a
	 * non-empty new value.
	 */
	private String roleLevel = "1";
	private String serverId = "1";
	private String roleId = "1";
	private String roleName = "角色1";
	private String serverName = "区服1";

	public ZhiJianSDKPlugin(Context context) {
		super(context);
	}
	
	@Override
	public void onUSDKInit() {
		super.onUSDKInit();
	}
	
    @Override
    public void onCreate(final Activity activity) {
        super.onCreate(activity);
        
		//初始化参数
		initData(activity);
		
		//延迟调用登陆
		runOnUiThreadDelayed(new Runnable() {
			
			@Override
			public void run() {
				Log.i(TAG, "onUSDKInit" + activity);
				// If init has not succeeded after three seconds, login() runs initData again
				// instead of showing the login UI.
				if (!isInited) {
					login(activity);
				}
			}
		}, 3000);
    }

	/**
	 * 初始化渠道SDK并注册回调
	 * @param activity
	 */
	private void initData(Context activity) {
		CzManager.init(activity, new CzListener() {

			@Override
			public void onInit(int code, String msg) {
				Log.e(TAG, code + ",初始化完成：" + msg);

				if (code == 0) {// 初始化成功
					Log.e(TAG, "初始化成功");
					isInited = true;
					// A start that came before init finished was not forwarded because isInited
					// was false, so start and resume are replayed now.
					if (!isOnStart) {
						onStart(getCurrentActivity());
						onResume(getCurrentActivity());
					}
				}

			}

			@Override
			public void onLogin(int code, String msg) {
				if (code == 0) {// 登录成功
					String uid = CzUser.getUid();
					String token = CzUser.getToken();
					Log.e(TAG, "uid:" + uid + "\ntoken" + token);
					// Verification goes to the network, so tokenCheck does it on a new thread.
					tokenCheck(getCurrentActivity(), uid, token);
				}
			}

			@Override
			public void onLogout(int code) {
				// 登出后重启程序
				if (code == 0) {
					restartApp(mContext);
				}

			}

			@Override
			public void onRole(int status) {
				if (status == 0) {
					Log.i(TAG, "更新成功");
				}

			}

			@Override
			public void onRealNameVerify(int status) {
				// verify_status=1 表示实名认证
				if (CzUser.getVerify_status() == 1) {
					CzUser.getAge();
					CzUser.getSex();
				}
			}

			@Override
			public void onPay(int status) {
				Log.i(TAG, "支付状态码：" + status);
			}

			@Override
			public void onExit(int code) {
				if (code == 0) {
					// Code 0 closes every activity and ends the process; any other code leaves the
					// game running.
					finishAllActivitys();
					killProcess();
				}
			}
		});
	}
	
	/**
	 * SDK登陆验证
	 * @param activity
	 */
    private void tokenCheck(final Activity activity, final String uid, final String token) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
	    			// 登录验证参数
					Hashtable<String, Object> params = new Hashtable<String, Object>();
					params.put("token", token);
					params.put("uid", uid);
					
					Activity activity = getCurrentActivity();
					// A null response counts as a failed login, and so does any exception,
					// including one thrown while building the user.
					TokenVerifyResponse resp = tokenVerify(activity, uid, params);
					if (resp != null) {
						UserInfo userInfo = createUsdkUserInfo(resp);
						setCurrentUser(userInfo);
						notifyLoginSuccess(userInfo);
					} else {
						notifyLoginFailed("登录失败.");
					}
				} catch (Exception e) {
					e.printStackTrace();
					notifyLoginFailed("登录失败.");
				}
			}
		}).start();
    }
	
	@Override
	public void login(Activity activity) {
		// Before init succeeds this call starts the SDK again and shows no login UI.
		if (isInited) {
			CzManager.showLoginUI(activity);
		} else {
			initData(activity);
		}
	}
	
	@Override
	public void onEnterGame(RoleInfo gameInfo) {
		roleLevel = TextUtils.isEmpty(gameInfo.getRoleLevel()) ? roleLevel : gameInfo.getRoleLevel();
		serverId = TextUtils.isEmpty(gameInfo.getServerId()) ? serverId : gameInfo.getServerId();
		roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ? roleId : gameInfo.getRoleId();
		// Name rule: a non-empty new name wins, otherwise the current name is kept, and an empty
		// current name falls back to roleId; e.g. no new name, roleName "" and roleId "1001" gives
		// "1001".
		roleName = TextUtils.isEmpty(gameInfo.getRoleName()) ? (TextUtils.isEmpty(roleName) ? roleId : roleName) : gameInfo.getRoleName();
		// Same rule for the server name, with serverId as the fallback.
		serverName = TextUtils.isEmpty(gameInfo.getServerName()) ? (TextUtils.isEmpty(serverName) ? "" + serverId : serverName) : gameInfo.getServerName();
				
		CzManager.updateRole(getCurrentActivity(), getRoleInfo(), CzInfo.ROLE_ENTER_GAME);
	}
	
	@Override
	public void onRoleInfoChange(RoleInfo gameInfo) {
		roleLevel = TextUtils.isEmpty(gameInfo.getRoleLevel()) ? roleLevel : gameInfo.getRoleLevel();
		serverId = TextUtils.isEmpty(gameInfo.getServerId()) ? serverId : gameInfo.getServerId();
		roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ? roleId : gameInfo.getRoleId();
		roleName = TextUtils.isEmpty(gameInfo.getRoleName()) ? (TextUtils.isEmpty(roleName) ? roleId : roleName) : gameInfo.getRoleName();
		serverName = TextUtils.isEmpty(gameInfo.getServerName()) ? (TextUtils.isEmpty(serverName) ? "" + serverId : serverName) : gameInfo.getServerName();
				
		// Takes in the fields exactly as onEnterGame does, but reports them as a role update.
		CzManager.updateRole(getCurrentActivity(), getRoleInfo(), CzInfo.ROLE_UPDATE);
	}
	
	private CzInfo getRoleInfo() {
		CzInfo czInfo = new CzInfo();
		czInfo.setRoleId(roleId);
		czInfo.setRoleName(roleName);
		czInfo.setRoleLevel(roleLevel);
		// VIP level and party name are always sent as "1".
		czInfo.setRoleVip("1");
		czInfo.setRoleServerId(serverId);
		czInfo.setRoleServerName(serverName);
		czInfo.setPartyName("1");
		return czInfo;
	}
	
	@Override
	public void onApplicationCreate(Application app) {
	}
	
	@Override
	public void pay(Activity activity, PayInfo payParams) {
		String serverPayData = payParams.getServerPayData();
		// If serverPayData is empty, the method returns without opening the pay UI and without
		// reporting any result.
		if (!TextUtils.isEmpty(serverPayData)) {
			try {
				JSONObject json = new JSONObject(serverPayData);
				// money, cporder and ext are required, because getString throws on a missing key
				// and the catch reports a pay failure; productid and productpame fall back to "1"
				// and "充值". For example, {"money":"6","cporder":"A1","ext":"x"} gives product id
				// "1".
				String money = json.getString("money");
				String productId = json.optString("productid", "1");
				String productName = json.optString("productpame", "充值");
				String order = json.getString("cporder");
				String ext = json.getString("ext");
				CzInfo czInfo = getRoleInfo();
				czInfo.setMoney(money);
				// Non-empty PayInfo values override the server JSON, and the product name also
				// fills the description.
				czInfo.setProductId(!TextUtils.isEmpty(payParams.getProductId()) ? payParams.getProductId() : productId);
				czInfo.setProductName(TextUtils.isEmpty(payParams.getProductName()) ? productName : payParams.getProductName());
				czInfo.setProductDes(TextUtils.isEmpty(payParams.getProductName()) ? productName : payParams.getProductName());
				czInfo.setCpOrder(order);
				czInfo.setExt(ext);

				CzManager.showPayUI(activity, czInfo);
			} catch (Exception e) {
				e.printStackTrace();
				notifyPayFailed("支付失败.");
			}
		}
	}
	
	@Override
	public void exit(Activity activity, RoleInfo gameInfo, OnExitListener listener) {
		//退出游戏
		CzManager.exit(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		CzManager.onDestroy();
	}
	
	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		CzManager.onNewIntent(intent);
	}
	
    @Override
    public void onPause(Activity activity) {
    	super.onPause(activity);
    	if (isInited) {
    		CzManager.onPause();
    	}
    }

    @Override
    public void onRestart(Activity activity) {
    	super.onRestart(activity);
    	if (isInited) {
    		CzManager.onRestart();
    	}
    }

    @Override
    public void onResume(Activity activity) {
    	super.onResume(activity);
    	if (isInited) {
    		CzManager.onResume();
    	}
    }

    @Override
    public void onStart(Activity activity) {
    	super.onStart(activity);
    	if (isInited) {
    		isOnStart = true;
    		CzManager.onStart();
    	}
    }

    @Override
    public void onStop(Activity activity) {
    	super.onStop(activity);
    	// Unlike the other lifecycle calls, stop is forwarded even before init succeeds.
    	CzManager.onStop();
    }
    
}
