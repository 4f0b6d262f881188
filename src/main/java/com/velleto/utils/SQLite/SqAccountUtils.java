/*
 * Keeps account and password pairs in the "account_table" of the database opened through
 * SqLiteDBHelperUtils. The constructor stores the context and opens a writable database. Each
 * static method reopens the database first if it is not open yet, so the constructor must have run
 * once to supply the context.
 */
package com.velleto.utils.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class SqAccountUtils {
    private static final String TAG = "SqAccountUtils";
    /**
     * Static and shared by every instance and static call; each constructor call replaces it with
     * a newly opened database.
     */
    static SQLiteDatabase mSqLiteDatabase;
    static SqLiteDBHelperUtils mSqLiteDBHelperUtils;
    private static Context mContext;


    public SqAccountUtils(Context context) {
        mContext = context;
        initDataBase();
    }

    private static void initDataBase() {
        mSqLiteDBHelperUtils = new SqLiteDBHelperUtils(mContext);
        mSqLiteDatabase = mSqLiteDBHelperUtils.getWritableDatabase();
    }

    /**
     * Adds one row per call and does not check for an existing account, so the table can hold the
     * same account more than once.
     */
    public static void insertData(String account, String password) {
        if (mSqLiteDatabase == null) {
            initDataBase();
        }
        //创建一个ContentValues对象
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("password", password);
        //插入数据库中
        mSqLiteDatabase.insert("account_table", null, values);

    }

    public static void deleteData() {

    }

    //遍历所有的数据。
    //查询数据库的操作
    public static Map queryData() {
        if (mSqLiteDatabase == null) {
            initDataBase();
        }
        // The map is keyed by account, so a later row replaces an earlier one with the same
        // account: rows ("a","1") then ("a","2") give {"a"="2"}.
        Map map = new HashMap();
        Cursor cursor = null;
        try {
            cursor = mSqLiteDatabase.query("account_table", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                //根据列名获取到检索位置
                map.put(cursor.getString(cursor.getColumnIndex("account")), cursor.getString(cursor.getColumnIndex("password")));
            }

            //关闭游标
            cursor.close();
            return map;

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when the query or a read throws; an empty table returns an empty map, not
        // null.
        return null;
    }
}
