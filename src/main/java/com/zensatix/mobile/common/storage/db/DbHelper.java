/*
 * Builds the SQLite schema that LongTextStringDao uses: one table of text key/value rows whose key
 * is unique, plus an index on the value column.
 */
package com.zensatix.mobile.common.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // With ON CONFLICT REPLACE, inserting a text_key that already exists deletes the old row
        // and adds a new one with a fresh id, so saving a key twice overwrites its value.
        final String createSql = "CREATE TABLE "+ LongTextStringDao.TABLE_NAME+" (\n" +
                "                id integer primary key autoincrement,\n" +
                "                text_key text not null,\n" +
                "                text_value text not null,\n" +
                "                unique (text_key) ON CONFLICT REPLACE\n" +
                "        )";
        sqLiteDatabase.execSQL(createSql);

        // The index name is the table name plus "_index", giving long_text_tab_index.
        final String indexSql = "CREATE INDEX "+LongTextStringDao.TABLE_NAME+"_index ON "+LongTextStringDao.TABLE_NAME+" (text_value)";
        sqLiteDatabase.execSQL(indexSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
