/*
 * A host activity that drives CzManager. onCreate first registers a CzListener that handles login,
 * exit and real-name verification results. It then fills a list whose taps call CzManager for
 * login, role upload, payment, logout and exit, and createRoleInfo builds the role data that the
 * role and payment taps send. Each lifecycle, activity-result, permission, configuration and
 * new-intent callback is passed on to the matching CzManager static method, and the Back key is
 * turned into an exit request.
 */
package com.cz.test;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velleto.CzInfo;
import com.velleto.CzManager;
import com.velleto.CzUser;
import com.velleto.Listener.CzListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VelleToMainActivity extends Activity {
    private String tag = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init stores this activity and the listener in CzManager's static fields and then calls
        // LoadUtils.init. It runs before the list is wired, so any tap reaches a manager that
        // already holds this listener rather than the empty fallback getCallBackListener builds
        // when none is set.
        CzManager.init(this, new CzListener() {
            @Override
            public void onInit(int statusCode, String msg) {

            }

            @Override
            public void onLogin(int statusCode, String msg) {
                // Only status code 0 leads to reading the uid and token from CzUser; any other
                // code does nothing here.
                if (statusCode == 0) {
                    CzUser.getUid();
                    CzUser.getToken();
                }
            }

            @Override
            public void onExit(int code) {
                // Only code 0 kills this process; any other exit code leaves the app running.
                if (code == 0) {
                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            }

            @Override
            public void onRealNameVerify(int status) {
                // The branch reads CzUser.getVerify_status() rather than the status argument. A
                // value of 1 reads age and sex, 2 shows a long toast, and any other value does
                // nothing.
                int currentStatus = CzUser.getVerify_status();
                if (currentStatus == 1) {
                    //成功
                    CzUser.getAge();
                    CzUser.getSex();
                } else if (currentStatus == 2) {
                    //失败
                    Toast.makeText(VelleToMainActivity.this, "失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLogout(int version) {
            }

            @Override
            public void onRole(int statusCode) {

            }

            @Override
            public void onPay(int statusCode) {

            }
        });

        // The array order is the contract with the switch below: each label's index is the
        // position that is matched there.
        String[] name = {"登录", "创建角色", "开始支付", "注销账号", "退出游戏", "初始化"};
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, name));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CzInfo info;
                // position is the row in name. Position 5 ("初始化") has no case, so tapping it
                // does nothing.
                switch (position) {
                    case 0:
                        //打开登录界面
                        CzManager.showLoginUI(VelleToMainActivity.this);
                        break;
                    // Sends the fixed test role from createRoleInfo with ROLE_CREATE, whose value
                    // is "1".
                    case 1:
                        //上传游戏角色
                        info = createRoleInfo();
                        CzManager.updateRole(VelleToMainActivity.this, info, CzInfo.ROLE_CREATE);
                        break;
                    case 2:
                        // Formats local time as a 14-digit year-to-second string, so two payment
                        // taps within the same second produce the same cpOrder.
                        String cpOrder = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
                        // The payment starts from the test role, so its body already carries the
                        // role_id, server_id, role_level and similar keys next to money.
                        // setProductName and setProductDes only set fields and add no body
                        // parameter.
                        info = createRoleInfo();
                        info.setMoney("1");
                        info.setProductId("test888");
                        info.setProductName("1元宝");
                        info.setProductDes("商品介绍描述详情");
                        info.setCpOrder(cpOrder);
                        // setExt keeps "1" in the field and puts the Uri-encoded form into the
                        // body.
                        info.setExt("1");
                        //打开支付界面
                        CzManager.showPayUI(VelleToMainActivity.this, info);
                        break;
                    case 3:
                        //注销游戏
                        CzManager.logout(VelleToMainActivity.this);
                        break;
                    case 4:
                        //退出游戏
                        CzManager.exit(VelleToMainActivity.this);
                        break;

                }
            }
        });
    }

    /**
     * Builds a CzInfo filled with fixed test values. Every setter called here except setPartyName
     * also adds a body parameter, and fee_type is already CNY from the constructor.
     */
    static CzInfo createRoleInfo() {
        CzInfo info = new CzInfo();

        info.setRoleId("1");
        info.setRoleName("1");
        info.setRoleLevel("12");
        info.setRoleVip("1");
        info.setRoleServerId("1");
        info.setRoleServerName("1");
        //可选==================
        info.setPartyName("1");//如果不设置，则默认是无
        info.setRolePower("99");
        return info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CzManager.onDestroy first notifies the login listener, if one exists, and then
        // LoadUtils.
        CzManager.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards to CzManager, which gives the result to the login listener, if present, before
        // LoadUtils.
        CzManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press (repeat count 0) asks CzManager to exit, and returning true
        // consumes it. Repeats of a held key and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            CzManager.exit(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CzManager.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CzManager.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CzManager.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the permission results straight to CzManager, which passes them to LoadUtils.
        CzManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CzManager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CzManager.onResume();


    }

    @Override
    protected void onStart() {
        super.onStart();
        CzManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CzManager.onStop();
    }


}
