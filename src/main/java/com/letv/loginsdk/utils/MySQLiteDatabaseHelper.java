/*
 * Owns the SDK's SQLite file, which holds one table of saved accounts, and runs write statements
 * against it, reporting success as a boolean.
 */
package com.letv.loginsdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.letv.loginsdk.Config;

/**
 * 登录SDK的本地数据库：表 userinfo 存登录过的账号（用户名、ssotk、clientid）
 */
public class MySQLiteDatabaseHelper extends SQLiteOpenHelper {

	public MySQLiteDatabaseHelper() {
		// Config must already hold a Context before this constructor runs.
		this(Config.getContext());
	}

	private MySQLiteDatabaseHelper(Context context) {
		super(context, "loginsdk.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table userinfo (username text, ssotk text, clientid text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 执行增删改语句，成功返回true
	 */
	public boolean execData(String sql, String[] args) {
		try {
			// Null args become an empty bind array; any exception, including SQL errors, is
			// swallowed and reported as false.
			getWritableDatabase().execSQL(sql, args == null ? new Object[0] : args);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
