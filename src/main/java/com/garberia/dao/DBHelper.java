/*
 * Opens a named SQLite database. When the file does not exist yet, it is filled by running the
 * asset script named after the database plus ".sql". The script is read whole, decoded as UTF-8
 * and split into statements wherever a semicolon ends a line. The find overloads query any table
 * and return rows in _id order, either all of them or only those whose column matches a LIKE
 * pattern; the three-argument form always filters on the code column.
 */
package com.garberia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 打开应用的数据库，首次使用时由 assets 中的 SQL 脚本（库名 + ".sql"）建表并写入数据
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * onUpgrade does nothing, so the script runs only when the database file is first created.
	 */
	private static final int VERSION = 1;
	private final Context context;
	private final String dbName;

	public DBHelper(Context context, String dbName) {
		super(context, dbName, null, VERSION);
		this.context = context;
		this.dbName = dbName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			InputStream is = context.getAssets().open(dbName + ".sql");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			is.close();
			// 每条语句以行末的分号结束
			for (String sql : out.toString("UTF-8").split(";\\s*\n")) {
				// Drops the empty or whitespace-only piece left after the last statement's
				// semicolon.
				if (sql.trim().length() > 0) {
					db.execSQL(sql);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("cannot read " + dbName + ".sql", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 按 _id 顺序取出全部行
	 */
	public Cursor find(String table, String[] columns) {
		return getWritableDatabase().query(table, columns, null, null, null, null, "_id");
	}

	/**
	 * 取出 code LIKE codelike 的行
	 */
	public Cursor find(String table, String[] columns, String codelike) {
		return find(table, columns, "code", codelike);
	}

	/**
	 * 取出 column LIKE value 的行
	 */
	public Cursor find(String table, String[] columns, String column, String value) {
		// The pattern is a bound argument, so % and _ work as wildcards (for example, C% matches
		// C1 and C2). The column name is placed directly into the SQL text.
		return getWritableDatabase().query(table, columns, column + " LIKE ?",
				new String[] { value }, null, null, "_id");
	}
}
