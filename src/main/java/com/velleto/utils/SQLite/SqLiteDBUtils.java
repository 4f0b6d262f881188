/*
 * Caches purchase records in "order_table" and resends them once a minute to the server through
 * ApiRequest.sendPayData. The constructor stores the context, opens the database, gets the pay
 * callback from PayUtils, and starts a Handler loop that calls queryData. insertData saves an
 * order under the current uid. queryData resends the rows for that uid, limited by a shared send
 * budget. deleteData removes the row whose id ConfigUtils holds, and that id is then cleared. All
 * state is static, so every instance and caller shares one database, callback and budget.
 */
package com.velleto.utils.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.velleto.utils.ConfigUtils;
import com.velleto.utils.StoreUtils;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;
import com.velleto.utils.http.RequestParams;
import com.velleto.utils.payutils.PayUtils;

import java.util.TreeMap;

public class SqLiteDBUtils {
    private static final String TAG = "SqLiteDBUtils";
    /**
     * 1000 * 60 = 60,000 ms, the delay between resend passes.
     */
    private static final int HAND_TIME = 1000 * 60;
    static SQLiteDatabase mSqLiteDatabase;
    static SqLiteDBHelperUtils mSqLiteDBHelperUtils;
    private static Context mContext;

    private static HttpCallBack mHttpCallBack;
    private static String mPurchaseData;


    public SqLiteDBUtils(Context context) {
        mContext = context;
        initDataBase();
        initTimer();
    }

    private static void initDataBase() {
        mSqLiteDBHelperUtils = new SqLiteDBHelperUtils(mContext);
        mSqLiteDatabase = mSqLiteDBHelperUtils.getWritableDatabase();
        // The same callback receives the result of every resend made by queryData.
        mHttpCallBack=PayUtils.initPayCallBack(mContext);

    }

    //每分钟重新上报一次缓存的订单
    private static void initTimer() {
        // A Handler built with no Looper argument binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Reposting before queryData keeps the one-minute cycle going whatever the pass
                // does. The first pass runs 100 ms after construction, and nothing in this class
                // removes the callback.
                handler.postDelayed(this, HAND_TIME);
                queryData();
            }
        }, 100);
    }


    //插入数据
    public static void insertData(RequestParams params, String payType) {
        if (mSqLiteDatabase == null) {
            initDataBase();
        }
        TreeMap<String, String> stringTreeMap = params.getStringParameter();
        //创建一个ContentValues对象
        ContentValues values = new ContentValues();
        values.put("purchaseData", stringTreeMap.get("purchaseData"));
        values.put("dataSignature", stringTreeMap.get("dataSignature"));
        // The value comes from the "order" parameter key but is stored in the "orderId" column,
        // which deleteData matches on.
        values.put("orderId", stringTreeMap.get("order"));
        values.put("orderAmount", stringTreeMap.get("orderAmount"));
        values.put("uid", StoreUtils.getUid(mContext));
        values.put("payType", payType);
        //插入数据库中
        mSqLiteDatabase.insert("order_table", null, values);

    }


    /**
     * A send budget shared across all passes. The first row sent records its purchaseData and
     * moves the budget from 10 to 9. After that, only rows with that same purchaseData lower it,
     * and at 0 every pass stops before sending. Example: with one cached row P, passes 1 to 10
     * each send P, taking the budget from 10 to 0, and pass 11 breaks without sending. The value
     * is not reset in this class.
     */
    private static int noticeTime = 10;

    //验证数据。
    //遍历所有的数据。
    //查询数据库的操作
    public static void queryData() {
        if (mSqLiteDatabase == null) {
            initDataBase();
        }


        String uid = StoreUtils.getUid(mContext);
        // With no stored uid the pass is skipped, because rows are selected by uid.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        Cursor cursor = null;
        try {
            cursor = mSqLiteDatabase.query("order_table", null, "uid=?", new String[]{uid}, null, null, null);
            while (cursor.moveToNext()) {
                //根据列名获取到检索位置
                String purchaseData = cursor.getString(cursor.getColumnIndex("purchaseData"));
                String dataSignature = cursor.getString(cursor.getColumnIndex("dataSignature"));
                String orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                String orderAmount = cursor.getString(cursor.getColumnIndex("orderAmount"));
                String payType = cursor.getString(cursor.getColumnIndex("payType"));

                // Checked before sending, so once the budget is used up no row in this pass or any
                // later pass is sent.
                if (noticeTime <= 0) {
                    break;
                }

                if (noticeTime == 10) {
                    noticeTime--;
                    mPurchaseData = purchaseData;
                } else {
                    if (mPurchaseData.equals(purchaseData)) {
                        noticeTime--;
                    }
                }
                // Sending does not remove the row, so it is resent on each pass until deleteData
                // deletes it.
                ApiRequest.sendPayData(true, purchaseData, orderId, orderAmount, dataSignature, "", payType, mHttpCallBack);

            }


        } catch (Exception e) {
        }
        // Reached on both the normal and the exception path, so the cursor is closed either way.
        // Exceptions from the query or from sending are otherwise ignored.
        if (cursor != null) {
            cursor.close();
        }

    }

    //删除数据。单个删除。
    public static void deleteData() {
        try {

            // The order id comes from ConfigUtils, not from a parameter. Clearing it after the
            // delete makes a repeated call return early. This method does not open the database,
            // so if it was never opened the call throws inside the try and nothing is deleted.
            String orderId = ConfigUtils.getOrderId();
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            mSqLiteDatabase.delete("order_table", "orderId = ?", new String[]{orderId});
            ConfigUtils.setOrderId("");

        } catch (Exception e) {
        }

    }
}
