/*
 * Opens the SQLite database that holds the address history table and wraps delete, insert, raw SQL
 * and query calls on it. Each call gets a readable or writable handle and stores it in the shared
 * db field, which close() releases. insert closes the handle right after its write. query and
 * rawQuery return open cursors that the caller must close.
 */
package com.lorlator.caller.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Schema for the only table created here. name, mobile and shortAddress are NOT NULL, so a row
	 * missing any of them is rejected by SQLite and db.insert returns -1.
	 */
	private static final String SEND_ADDR_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS T_HISTORY_ADDRESS (id integer primary key autoincrement,"
			+ "cityId varchar(20), "
			+ "name varchar(60) not null, "
			+ "mobile varchar(20) not null,"
			+ "address varchar(100), "
			+ "details varchar(60), " 
			+ "sendOrReceive integer, " 
			+ "latitude float, "
			+ "longitude float, "
			+ "shortAddress varchar(200)  not null,"
			+ "createTime long)";

	/**
	 * Raising this above the stored version makes onUpgrade drop and recreate the history table,
	 * which loses its rows.
	 */
	private static final int VERSION = 1;
	public static final String DATABASE_NAME = "lorlator_caller.db";
	/**
	 * Last handle obtained by any method below; shared by all of them and released by close().
	 */
	private SQLiteDatabase db;

	// 构造函数，参数分别为 Context 环境，数据库名，一般设置为空，版本号
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	/**
	 * Encodes the bitmap as full-quality JPEG bytes. An IOException is printed, and the bytes
	 * written so far are still returned.
	 */
	public byte[] bmpToByteArray(final Bitmap bmp) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output.toByteArray();
	}

	@Override
	public void close() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Decodes a blob column into a bitmap and returns null when decoding fails. A null blob also
	 * ends as null, because in.length throws inside the try.
	 */
	Bitmap cursorToBmp(Cursor c, int index) {
		byte[] in = c.getBlob(index);
		Bitmap bmpout = null;
		try {
			bmpout = BitmapFactory.decodeByteArray(in, 0, in.length);
		} catch (Exception e) {

		}

		return bmpout;
	}

	/**
	 * Removes the row with the matching integer id, reusing the stored handle when one exists.
	 */
	public void del(String table, int id) {
		if (db == null) {
			db = getWritableDatabase();
		}

		db.delete(table, "id=?", new String[] { String.valueOf(id) });
	}

	public void execSQL(String sql) {
		db = getWritableDatabase();
		db.execSQL(sql);
	}

	/**
	 * Returns the new row id, or -1 if SQLite rejects the row. The handle is closed before
	 * returning, so db then refers to a closed handle.
	 */
	public long insert(ContentValues values, String table) {
		db = getWritableDatabase();
		long id = db.insert(table, null, values);
		db.close();
		return id;
	}

	// 当第一次创建该数据库时调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;

		// 创建历史记录表
		db.execSQL(SEND_ADDR_HISTORY_TABLE);
	}

	// 当更改数据的结构（如改表名，列名等）时调用
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table by the name HistoryAddressDao declares; onCreate then recreates it
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + HistoryAddressDao.TABLE_NAME);

		onCreate(db);
	}

	/**
	 * Returns every column of every row of the table.
	 */
	public Cursor query(String table) {
		db = getReadableDatabase();
		return db.query(table, null, null, null, null, null, null);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		db = getReadableDatabase();
		return db.rawQuery(sql, selectionArgs);
	}

}
