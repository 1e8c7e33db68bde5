/*
 * Builds allcity.db once. The first open runs onCreate, which creates the city table and inserts
 * one row for each usable line of the asset file. With version 1 and an empty onUpgrade, the rows
 * are never reloaded.
 */
package com.solmedex.ec.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 全部城市（城市选择页）：city 表（name 城市名，pinyin 全拼小写），建表时由 assets/city.csv（每行 "城市名,拼音"）填入
 */
public class AllCitySqliteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "allcity.db";
    private static final String CITY_FILE = "city.csv";

    private final Context context;

    public AllCitySqliteOpenHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * 打开一次数据库，第一次打开时建表并填入城市
     */
    public void createDataBase() {
        // Opening the database writable is what triggers onCreate on first use; the returned
        // handle is not kept.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table city (id integer primary key autoincrement, name text not null, pinyin text not null)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITY_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // A line needs exactly two parts, so an empty line or a line with extra commas is
                // skipped. split drops a trailing comma, so "a,b," still inserts.
                String[] row = line.trim().split(",");
                if (row.length == 2) {
                    db.execSQL("insert into city(name, pinyin) values(?, ?)", new Object[]{row[0], row[1]});
                }
            }
            reader.close();
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so this failure leaves no table
            // behind and the next open tries again.
            throw new IllegalStateException("cannot read assets/" + CITY_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
