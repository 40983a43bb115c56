/*
 * Keeps two lists for the user in user.db, recently opened items and bookmarks, each row holding a
 * title and a code. Every public method passes its table name to one of three private helpers.
 * Each helper opens its own DBHelper and closes it before returning, so no connection is kept
 * between calls. Adding first removes any row with the same code, so a code appears once in a
 * list, and reading returns rows newest first by _id.
 */
package com.garberia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户自己的最近浏览及收藏夹，存于 user.db（表 Recently、Bookmark）
 */
public class UserTask {
	private static final String RECENTLY = "Recently";
	private static final String BOOKMARK = "Bookmark";
	private final Context context;

	public UserTask(Context context) {
		this.context = context;
	}

	public boolean addRecently(String title, String code) {
		return add(RECENTLY, title, code);
	}

	public boolean addBookmark(String title, String code) {
		return add(BOOKMARK, title, code);
	}

	public ArrayList<HashMap<String, Object>> getAllRecently() {
		return getAll(RECENTLY);
	}

	public ArrayList<HashMap<String, Object>> getAllBookmarks() {
		return getAll(BOOKMARK);
	}

	public boolean deleteRecently(String id) {
		return delete(RECENTLY, id);
	}

	public boolean deleteBookmark(String id) {
		return delete(BOOKMARK, id);
	}

	/**
	 * 同一 code 只保留一条：先删去旧的，再作为最新的一条插入
	 */
	private boolean add(String table, String title, String code) {
		// Opening user.db through DBHelper creates it from the user.db.sql asset on first use.
		DBHelper dbHelper = new DBHelper(context, "user.db");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deleting before inserting moves a repeated code to the newest position instead of adding
		// a second row.
		db.delete(table, "Code = ?", new String[] { code });
		ContentValues values = new ContentValues();
		values.put("Title", title);
		values.put("Code", code);
		long id = db.insert(table, null, values);
		dbHelper.close();
		// insert returns -1 when the row was not written, which turns into false here.
		return id != -1;
	}

	/**
	 * 最新的在前
	 */
	private ArrayList<HashMap<String, Object>> getAll(String table) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		DBHelper dbHelper = new DBHelper(context, "user.db");
		Cursor cursor = dbHelper.getWritableDatabase().query(table,
				new String[] { "_id", "Title", "Code" }, null, null, null, null, "_id DESC");
		while (cursor.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// _id is handed out as a string, the form deleteRecently and deleteBookmark take back.
			map.put("_id", cursor.getString(0));
			map.put("Title", cursor.getString(1));
			map.put("Code", cursor.getString(2));
			list.add(map);
		}
		cursor.close();
		dbHelper.close();
		return list;
	}

	private boolean delete(String table, String id) {
		DBHelper dbHelper = new DBHelper(context, "user.db");
		int count = dbHelper.getWritableDatabase().delete(table, "_id = ?", new String[] { id });
		dbHelper.close();
		// False when no row had that id; for example, deleting the same id a second time returns
		// false.
		return count > 0;
	}
}
