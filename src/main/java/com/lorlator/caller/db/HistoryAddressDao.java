/*
 * Stores and reads the send/receive address history. findAllByFlag and getLastByFlag run
 * parameterised queries through DBHelper, newest id first, and copy each row into a
 * SendHistoryBean. insert checks the bean, compares it with the existing rows for the same flag to
 * skip duplicates, trims that flag's history, then writes the row.
 */
package com.lorlator.caller.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorlator.caller.bean.SendHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddressDao {

	public static final String TABLE_NAME = "T_HISTORY_ADDRESS";

	/**
	 * Each DAO creates its own helper, so separate DAOs hold separate handles to the same database
	 * file.
	 */
	private DBHelper dbHelper;

	public HistoryAddressDao(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * 根据flag查找历史记录
	 * 
	 * @param flag
	 * @return
	 */
	public List<SendHistoryBean> findAllByFlag(int flag) {
		List<SendHistoryBean> records = new ArrayList<SendHistoryBean>();

		// Sorting by id descending gives newest first because id autoincrements. insert relies on
		// this order when it removes index 9.
		String sql = "select * from " + TABLE_NAME + " where sendOrReceive = ? order by id desc";

		Cursor cursor = dbHelper.rawQuery(sql, new String[] { String.valueOf(flag) });

		// On an empty result moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			SendHistoryBean bean = new SendHistoryBean();
			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
			bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			bean.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
			bean.setShortAddress(cursor.getString(cursor.getColumnIndex("shortAddress")));
			bean.setDetails(cursor.getString(cursor.getColumnIndex("details")));
			bean.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
			bean.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
			bean.setSendOrReceive(cursor.getInt(cursor.getColumnIndex("sendOrReceive")));

			records.add(bean);

			cursor.moveToNext();
		}
		cursor.close();

		return records;
	}

	/**
	 * 获取最后一条历史记录
	 * 
	 * @param flag
	 * @return
	 */
	public SendHistoryBean getLastByFlag(int flag) {
		// The limit of 1 with id descending picks the most recently inserted row for the flag.
		// When there is none, null is returned.
		String sql = "select * from " + TABLE_NAME + " where sendOrReceive = ? order by id desc limit 1";

		Cursor cursor = dbHelper.rawQuery(sql, new String[] { String.valueOf(flag) });

		cursor.moveToFirst();
		SendHistoryBean bean = null;
		if (!cursor.isAfterLast()) {
			bean = new SendHistoryBean();
			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
			bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			bean.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
			bean.setShortAddress(cursor.getString(cursor.getColumnIndex("shortAddress")));
			bean.setDetails(cursor.getString(cursor.getColumnIndex("details")));
			bean.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
			bean.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
			bean.setSendOrReceive(cursor.getInt(cursor.getColumnIndex("sendOrReceive")));
		}
		cursor.close();
		return bean;
	}

	/**
	 * 新增一条记录
	 * 
	 * @param bean
	 * @return
	 */
	public long insert(SendHistoryBean bean) {
		// Rejects null beans, a blank name, mobile or shortAddress, and coordinates below 1.0. The
		// coordinate check also turns away unset positions: latitude 0.0 returns 0 without
		// touching the table. A return of 0 means nothing was written.
		if (bean == null || TextUtils.isEmpty(bean.getShortAddress()) || bean.getLatitude() < 1.0 || bean.getLongitude() < 1.0
				|| TextUtils.isEmpty(bean.getMobile()) || TextUtils.isEmpty(bean.getName())) {
			return 0;
		}

		ContentValues cv = new ContentValues();
		cv.put("name", bean.getName());
		cv.put("cityId", bean.getCityId());
		cv.put("mobile", bean.getMobile());
		cv.put("address", bean.getAddress());
		cv.put("details", bean.getDetails());
		cv.put("sendOrReceive", bean.getSendOrReceive());
		cv.put("createTime", bean.getCreateTime());
		cv.put("latitude", bean.getLatitude());
		cv.put("longitude", bean.getLongitude());
		cv.put("shortAddress", bean.getShortAddress());

		// Loads every row with the same flag, newest first. The list serves both the duplicate
		// check and the trim below.
		List<SendHistoryBean> records = findAllByFlag(bean.getSendOrReceive());
		for (SendHistoryBean record : records) {
			// 避免添加多条相同的历史记录 (address and details may be null, which insert allows)
			if (record.getShortAddress().equals(bean.getShortAddress()) && TextUtils.equals(record.getAddress(), bean.getAddress()) && record.getName().equals(bean.getName())
					&& record.getMobile().equals(bean.getMobile()) && TextUtils.equals(record.getDetails(), bean.getDetails())) {
				// A match on these five fields is enough to skip the insert, even if coordinates,
				// cityId or createTime differ.
				return 0;
			}
		}
		// Holds at most ten entries per flag: with ten or more, the tenth newest is deleted before
		// a new row goes in, so ten rows plus one insert gives ten again.
		if (records.size() > 9) {
			// Only the single row at index 9 is removed, so once the list is past this size each
			// insert leaves the count unchanged.
			dbHelper.del(TABLE_NAME, records.get(9).getId());
		}

		// Returns the new row id from DBHelper.insert, which also closes the handle.
		return dbHelper.insert(cv, TABLE_NAME);
	}

}
