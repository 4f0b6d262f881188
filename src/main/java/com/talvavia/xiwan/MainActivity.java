/*
 * Hosts the Unity game on Android and bridges it to the XwSDK login, payment and role-reporting
 * calls, plus a few device queries. Each lifecycle callback runs the superclass version first and
 * then forwards the same event to XwSDK, so the SDK sees every state change of this activity. Game
 * code calls the public methods such as login, pay and enterGame. The SDK answers through three
 * listener fields, which pass results back to the Unity object named by GAME_OBJECT_NAME with
 * UnitySendMessage. The static context and clipboard fields are filled in onCreate only on API 23
 * and above, and the clipboard and battery helpers read them later.
 */
package com.talvavia.xiwan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnLogoutListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api.XwSDK;

public class MainActivity extends BaseActivity {
    public static final String TAG = "++++++++++xw sdk";

    /**
     * Every UnitySendMessage call here targets the GameObject with this name. It must exist in the
     * loaded scene, and each method name sent must match a method on it exactly, including case
     * (for example OnLoginSuccess but onPaySuccess).
     */
    private static final String GAME_OBJECT_NAME = "GameCallbackObject"; //Unity回调对象名称
    public Activity activity;//当前Activity
    /**
     * Kept statically so getContext and monitorBatteryLevel can use it. It stays null until
     * onCreate reaches the API 23 branch.
     */
    private static Context context; //应用上下文
    /**
     * Shared clipboard handle. It is set in onCreate and set again by copyTextToClipboard before
     * each write.
     */
    public static ClipboardManager clipboard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int currentapiVersion= Build.VERSION.SDK_INT;
        Log.e(TAG, "Android系统版本号："+currentapiVersion);
        // Below API 23 the SDK is never initialised and activity, context and clipboard stay null,
        // so the dialog only lets the player quit.
        if (currentapiVersion < Build.VERSION_CODES.M) {
            super.onCreate(savedInstanceState);
            new AlertDialog.Builder(this)
                    .setTitle("系统版本过低")
                    .setMessage("系统版本过低，游戏无法启动，最低支持安卓6.0")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            System.exit(0);
                        }
                    })
                    .show();
        } else {
            super.onCreate(savedInstanceState);
            // onResume requests landscape again whenever the requested orientation differs from
            // it.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏
            XwSDK.onCreate(this);
            activity = this;
            context = getApplicationContext();
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        XwSDK.onStart(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        XwSDK.onResume(this);
        // Landscape is re-applied only when another orientation is requested, so a resume that is
        // already landscape makes no new request.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XwSDK.onRestart(this);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first, and the SDK is notified afterwards.
        super.onBackPressed();
        XwSDK.onBackPressed(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XwSDK.onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XwSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XwSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XwSDK.onDestroy(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XwSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Login handler passed to XwSDK.login. On success it reads the user id and token from the
     * bundle and sends them to Unity as one string joined by '|', so the Unity side must split on
     * that character. For example, id 1001 and token abc give "1001|abc". A missing key reads as
     * null and concatenates as the text "null".
     */
    private OnLoginListener mOnLoginListener = new OnLoginListener() {
        @Override
        public void onLoginSuccess(Bundle bundle) {
            String userId = bundle.getString("key_user_id");
            String token = bundle.getString("key_token");
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "OnLoginSuccess", userId + '|' + token);
            Log.d(TAG, "登录成功. userid=" + userId);
        }

        @Override
        public void onLoginFailed(String errorMsg) {
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "OnLoginFail", errorMsg);
            Log.d(TAG, "登录失败. errorMsg=" + errorMsg);
        }
    };

    /**
     * Payment handler passed to XwSDK.pay, and each outcome goes to its own Unity method. Success
     * sends the order id from the bundle, failure sends the SDK's message, and cancel sends an
     * empty string.
     */
    private OnPayListener mOnPayListener = new OnPayListener() {
        @Override
        public void onPaySuccess(Bundle bundle) {
            String orderId = bundle.getString("key_order_id");
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "onPaySuccess", orderId);
            Log.d(TAG, "支付成功，orderid=" + orderId);
        }

        @Override
        public void onPayFailed(String errorMsg) {
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "onPayFailed", errorMsg);
            Log.d(TAG, "支付失败，errorMsg=" + errorMsg);
        }

        @Override
        public void onPayCancel() {
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "onPayCancel", "");
            Log.d(TAG, "支付取消");
        }
    };

    /**
     * Logout handler used by logout(). It ignores the bundle and only notifies Unity, with an
     * empty payload.
     */
    private OnLogoutListener mOnLogoutListener = new OnLogoutListener() {
        @Override
        public void onLogout(Bundle bundle) {
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "onLogoutSuccess", "");
        }
    };

    /**
     * 登录
     */
    public void login() {
        // The login outcome does not come back as a return value. It arrives through
        // mOnLoginListener, which forwards it to Unity.
        XwSDK.login(this, mOnLoginListener);
    }

    /**
     * 支付
     *
     * @param orderId     订单ID
     * @param price       商品价格
     * @param productId   商品ID
     * @param productName 商品名
     * @param roleId      游戏角色ID
     * @param roleName    游戏角色名
     * @param roleLevel   游戏角色等级
     * @param serverId    服务器ID
     * @param serverName  服务器名
     * @param ext         未使用，透传参数取订单ID
     */
    public void pay(String orderId, int price, String productId, String productName, String roleId, String roleName, String roleLevel, String serverId, String serverName, String ext) {
        PayInfo payInfo = new PayInfo();
        Log.d(TAG, "orderid=" + orderId);
        payInfo.setPrice(price);
        payInfo.setProductId(productId);
        payInfo.setProductName(productName);
        // Each call buys exactly one item, because quantity is not a parameter.
        payInfo.setBuyNum(1);
        payInfo.setOrderId(orderId);
        payInfo.setServerId(serverId);
        payInfo.setServerName(serverName);
        payInfo.setRoleId(roleId);
        payInfo.setRoleName(roleName);
        payInfo.setRoleLevel(roleLevel);
        //透传参数，这里传入订单ID
        payInfo.setExt(orderId);

        // The result comes back through mOnPayListener rather than from this call.
        XwSDK.pay(this, payInfo, mOnPayListener);
    }

    /**
     * 游戏进入
     *
     * @param roleId     角色ID
     * @param roleName   角色名
     * @param roleLevel  角色等级
     * @param serverId   所在服ID
     * @param serverName 所在服名
     */
    public void enterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        // Builds a RoleInfo from the five role fields and reports game entry to the SDK.
        // roleInfoChange and exitGame build the same object the same way, so a new role field has
        // to be added in all three.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        XwSDK.onEnterGame(roleInfo);
    }

    /**
     * 角色信息变化
     *
     * @param roleId      角色ID
     * @param roleName    角色名
     * @param roleLevel   角色等级
     * @param serverId    所在服ID
     * @param serverName  所在服名
     */
    public void roleInfoChange(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        XwSDK.onRoleInfoChange(roleInfo);
    }

    public void logout() {
        XwSDK.logout(this, mOnLogoutListener);
    }

    /**
     * 退出游戏
     *
     * @param roleId     角色ID
     * @param roleName   角色名
     * @param roleLevel  角色等级
     * @param serverId   所在服ID
     * @param serverName 所在服名
     */
    public void exitGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        // The exit listener body is empty, so no message reaches Unity when the SDK reports its
        // exit.
        XwSDK.exitSdk(this, roleInfo, new OnExitListener() {
            @Override
            public void onSdkExit() {

            }
        });
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public static Context getContext() {
        // Returns the application context, not this activity. It is null when onCreate took the
        // low-version branch.
        return context;
    }

    /**
     * 获取游戏版本号
     *
     * @return 游戏版本号
     * @throws Exception 获取失败抛出异常
     */
    public String getVersionName() throws Exception {
        // Reads the versionName of this app's own package, with flags 0 asking for no extra
        // package data. getPackageInfo can throw NameNotFoundException, and the throws clause
        // passes it up to the caller.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * 从系统剪切板获取文字，没有文字时返回"null"
     */
    public String getTextFromClipboard() {
        // All three checks must pass: a handle exists, a clip exists, and its description lists
        // plain text. Only item 0 is read, so a multi-item clip yields just its first text. A null
        // handle, an empty clipboard or a non-text clip all give the literal string "null", not a
        // null reference.
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        } else {
            return "null";
        }
    }

    /**
     * 拷贝文字到剪切板
     *
     * @param text 文字
     */
    public void copyTextToClipboard(String text) throws Exception {
        // A Looper is prepared only if the calling thread has none, because Looper.prepare throws
        // on a thread that already has one.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Refreshing the static handle here also fills it when onCreate never set it, so later
        // reads in getTextFromClipboard can see it.
        clipboard = (ClipboardManager) MainActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("data", text);
        clipboard.setPrimaryClip(data);
    }

    /**
     * 重启应用程序
     */
    public void restartApplication() {
        // The relaunch runs on a new thread, while finish() below runs on the calling thread
        // straight away.
        new Thread() {
            @Override
            public void run() {
                Intent mStartActivity = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                // CLEAR_TOP makes the system drop activities above an existing instance of the
                // launch activity instead of stacking a second copy.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
                // The process is killed right after startActivity, so static fields such as
                // context and clipboard start over in the next process.
                Process.killProcess(Process.myPid());//把自己的程序给杀死
            }

        }.start();

        this.finish();

    }

    /**
     * 监听电池电量
     *
     * @return 当前电池电量百分比，获取不到时返回-1
     */
    public int monitorBatteryLevel() {
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns the
        // last battery Intent without subscribing to updates, so nothing needs to be unregistered.
        Intent batteryStatus = context.registerReceiver(null, batteryLevelFilter);

        int nBatteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); // 当前电量
        int totalLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);//总容量
        int chargeStatus = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);//充电状态
        int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);//电池健康状态
        int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);//电压
        // The extra is in tenths of a degree Celsius, so 325 becomes 32.5. The value is only
        // logged.
        double temperature = (double) batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;//温度
        Log.v(TAG, "当前电量：" + nBatteryLevel + "|总容量：" + totalLevel + "|充电状态：" + chargeStatus + "|电压:" + voltage + "电池健康状态：" + health + "温度:" + temperature);
        // Level and scale must both be positive, so a zero level also returns -1. Integer division
        // truncates: level 2 of scale 3 gives 200 / 3 = 66, and level 45 of scale 100 gives 45.
        if (nBatteryLevel > 0 && totalLevel > 0) {
            int batteryValue = (nBatteryLevel * 100) / totalLevel;
            Log.v(TAG, "现在的电量是:" + batteryValue + "%");
            return batteryValue;
        } else {
            Log.v(TAG, "获取不到电池信息!");
            return -1;
        }
    }

    /**
     * 获取Wifi信号强度
     *
     * @return wifi信号强度，未连接时返回-200
     */
    public int ObtainWifiInfo() {
        Log.v(TAG, "获取wifi信号强度");
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null BSSID is read as not connected. A connected network returns getRssi in dBm, and
        // -200 marks the unconnected case.
        String bssid = wifiInfo.getBSSID();
        if (bssid != null) {
            int rssi = wifiInfo.getRssi();
            Log.v(TAG, "----------rssi:" + rssi);
            return rssi;
        }
        return -200;
    }

    //打开手机wifi
    public void turnOnMobileWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The boolean result of setWifiEnabled is dropped, so the void return tells the caller
        // nothing about whether Wi-Fi changed. turnOffMobileWifi does the same with false.
        wifiManager.setWifiEnabled(true);
    }

    //  关闭手机wifi
    public void turnOffMobileWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }

    public void turnOnMobileNetwork() {

    }

    public void turnOffMobileNetwork() {
    }
}
