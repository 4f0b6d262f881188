package com.velleto.utils.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK database: saved accounts (SqAccountUtils) and unconfirmed orders (SqLiteDBUtils).
 */
public class SqLiteDBHelperUtils extends SQLiteOpenHelper {
    private static final String DB_NAME = "cz_sdk.db";
    private static final int DB_VERSION = 1;

    public SqLiteDBHelperUtils(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account_table (account TEXT, password TEXT)");
        db.execSQL("CREATE TABLE order_table (purchaseData TEXT, dataSignature TEXT, orderId TEXT,"
                + " orderAmount TEXT, uid TEXT, payType TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
