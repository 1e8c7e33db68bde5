/*
 * Creates recentcity.db with an empty recentcity table on first open. With version 1 and an empty
 * onUpgrade, the schema never changes after creation.
 */
package com.solmedex.ec.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 最近访问的城市：recentcity 表（name 城市名，date 访问时间毫秒）
 */
public class CitySqliteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "recentcity.db";

    public CitySqliteOpenHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With autoincrement, SQLite does not reuse the ids of deleted rows.
        db.execSQL("create table recentcity (id integer primary key autoincrement, name text, date integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
