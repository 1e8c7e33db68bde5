/*
 * Opens the region database at a fixed path in the app's data directory. openDatabase only opens a
 * file that already exists; when no file is there it returns null without copying anything. If the
 * opened file lacks a base_region table, it is deleted, recopied from the assets entry
 * "base_region.db" by createDb, and opened again through retry, which calls back into
 * openDatabase.
 */
package com.solmedex.ec.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.xutils.ex.DbException;
import com.solmedex.ec.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RDBManager {
	// 数据库的路径
	String filePath = "data/data/com.solmedex.ec/base_region.db";
	String pathStr = "data/data/com.solmedex.ec";

	public SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase database = null;
		File jhPath = new File(filePath);
		// 如果有数据库文件
		if (jhPath.exists()) {
			// 打开指定路径的数据库
			database = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
			LogUtils.I("TAG", "存在数据库");
			try {
				if (database == null || !tabIsExist(database, "base_region")) {
					LogUtils.I("TAG", "base_region 表不存在或数据库连接有误");
					// 删除无效的数据库文件
					jhPath.delete();
					// 再次平调自身方法，达到死循环，直到数据库被正确创建
					database = retry(context);
				}
			} catch (DbException e) {
				e.printStackTrace();
				// A failed table check gives null rather than the already opened database.
				return null;
			}
		}

		return database;
	}

	// 从assets中复制数据库文件
	private void createDb(Context context, File jhPath) {
		InputStream is;
		try {
			is = context.getAssets().open("base_region.db");
			LogUtils.I("TAG", "" + is);
			// FileOutputStream truncates any existing file at this path, so the copy always starts
			// from an empty file.
			FileOutputStream fos = new FileOutputStream(jhPath);
			LogUtils.I("TAG", "fos=" + fos);
			LogUtils.I("TAG", "jhPath=" + jhPath);
			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at the end of the stream; a 2500-byte asset is copied as 1024, 1024
			// and 452 bytes.
			while ((count = is.read(buffer)) > 0) {
				LogUtils.I("TAG", "得到");
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			is.close();
		} catch (IOException e) {
			// A copy error is only logged; if the asset could not be opened, no file is created
			// and the following openDatabase returns null.
			e.printStackTrace();
		}

	}

	private SQLiteDatabase retry(Context context) {
		// 不存在创建数据库文件
		File jhPath = new File(filePath);
		createDb(context, jhPath);
		return openDatabase(context);
	}

	/**
	 * 判断表是否存在
	 */
	private boolean tabIsExist(SQLiteDatabase database, String tabName) throws DbException {
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		// The name is bound as a parameter after trimming, so " base_region " also matches the
		// table.
		String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
		Cursor cursor = database.rawQuery(sql, new String[] { tabName.trim() });
		// count(*) always yields exactly one row, so a value above zero means a table of that name
		// exists.
		if (cursor.moveToNext()) {
			int count = cursor.getInt(0);
			if (count > 0) {
				result = true;
			}
		}
		cursor.close();
		return result;
	}
}
