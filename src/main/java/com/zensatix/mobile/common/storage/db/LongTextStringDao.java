/*
 * Keeps long strings under string keys in the table that DbHelper creates, through one lazily
 * created shared instance. The database file is named after the app package plus ".db" at version
 * 1. Lookups use a readable handle opened once in the constructor, while save and delete fetch a
 * writable handle on each call. The key column replaces on conflict, so save also updates an
 * existing key.
 */
package com.zensatix.mobile.common.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LongTextStringDao {

    private SQLiteDatabase readableDatabase = null;
    private DbHelper dbHelper;

    public static final String TABLE_NAME = "long_text_tab";
    private static final String KEY_COLUMN_KEY = "text_key";
    private static final String KEY_COLUMN_VALUE = "text_value";

    private LongTextStringDao(Context context){
        dbHelper = new DbHelper(context, context.getPackageName() + ".db", null, 1);
        readableDatabase = dbHelper.getReadableDatabase();
    }

    private static LongTextStringDao instance;

    /**
     * This is not synchronized, and a Context passed after the first call is ignored.
     */
    public static LongTextStringDao getInstance(Context context){
        if (instance == null){
            instance = new LongTextStringDao(context);
        }
        return instance;
    }

    /**
     * 借用数据库存储长字符串
     * @param key key
     * @param text text
     * @return boolean
     */
    public boolean save(String key, String text){
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_COLUMN_KEY, key);
        contentValues.put(KEY_COLUMN_VALUE, text);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // insert returns the new row id, or -1 on failure, so only a positive id counts as
        // success.
        long res = sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        return res > 0;
    }
    public String getValueByKey(String key, String defValue){
        String result;
        Cursor cursor = null;
        try {
            cursor = readableDatabase.query(TABLE_NAME, new String[]{KEY_COLUMN_KEY, KEY_COLUMN_VALUE}, KEY_COLUMN_KEY+"=?", new String[]{key}, null, null, null);
            // defValue is returned when no row matches. The unique key allows at most one row, but
            // the loop would keep the last one.
            result = defValue;
            while(cursor.moveToNext()){
                result = cursor.getString(cursor.getColumnIndex(KEY_COLUMN_VALUE));
            }
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        cursor.close();
        return result;
    }
    public boolean delValueByKey(String key){
        int res;
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // delete returns the number of rows removed, so false means no row had this key.
        res = sqLiteDatabase.delete(TABLE_NAME, KEY_COLUMN_KEY+"=?", new String[]{key});
        return res > 0;
    }

}
