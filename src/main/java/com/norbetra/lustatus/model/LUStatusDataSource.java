/*
 * Caches one status row per request type and reads it back as a TubeStatus. A lazily built
 * singleton shares a static helper and database handle, and open must run before any read or write
 * because those use the static database field. The type column stores the RequestType ordinal, so
 * reordering that enum changes which row each type reads.
 */
package com.norbetra.lustatus.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class LUStatusDataSource {

	// Database fields
	private static SQLiteDatabase database;
	private static LUSQLHelper dbHelper;
	private static LUStatusDataSource mInstance = null;
	/**
	 * Order must match LUSQLHelper's *_INDEX constants, which getTubeStatus uses to read the
	 * cursor.
	 */
	private String[] allColumns = { LUSQLHelper.COLUMN_ID,
			LUSQLHelper.COLUMN_TYPE, LUSQLHelper.COLUMN_STATUS,
			LUSQLHelper.COLUMN_TIME_STAMP };

	private LUStatusDataSource(Context context) {
		dbHelper = new LUSQLHelper(context);
	}

	/**
	 * Only the first call's context builds the helper; contexts passed later are ignored.
	 */
	public static LUStatusDataSource getInstance(Context context) {

		if (mInstance == null) {
			mInstance = new LUStatusDataSource(context);
		}
		return mInstance;
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insertOrReplaceStatus(TubeStatus status) {
		ContentValues values = new ContentValues();
		values.put(LUSQLHelper.COLUMN_TIME_STAMP, status.getTimeStamp());
		values.put(LUSQLHelper.COLUMN_STATUS, status.getStatusString());
		// An existing row for this ordinal gets the new status and timestamp; otherwise the type
		// is added to the values and a fresh row inserted, keeping one row per type.
		if (exists(status.getType().ordinal())) {
			database.update(LUSQLHelper.TABLE_STATUS, values,
					LUSQLHelper.COLUMN_TYPE + "=" + status.getType().ordinal(),
					null);
		} else {
			values.put(LUSQLHelper.COLUMN_TYPE, status.getType().ordinal());
			database.insert(LUSQLHelper.TABLE_STATUS, null, values);
		}
	}

	public TubeStatus getTubeStatus(TubeStatus.RequestType requestType) {
		TubeStatus status = new TubeStatus();

		String selection = LUSQLHelper.COLUMN_TYPE + "= ?";
		String[] selectionArgs = { String.valueOf(requestType.ordinal()) };
		status.setType(requestType);
		Cursor cursor = database.query(LUSQLHelper.TABLE_STATUS, allColumns,
				selection, selectionArgs, null, null, null);

		// With no matching row the result carries only the requested type, its status and
		// timestamp left unset.
		if (cursor.moveToFirst()) {
			String statusString = cursor
					.getString(LUSQLHelper.COLUMN_STATUS_INDEX);
			String date = cursor
					.getString(LUSQLHelper.COLUMN_TIME_STAMP_INDEX);
			status.setStatusString(statusString);
			status.setTimeStamp(date);
		}
		cursor.close();
		return status;
	}

	public static boolean exists(int index) {

		boolean hasRows = false;
		Cursor cursor = database.rawQuery("select " + LUSQLHelper.COLUMN_TYPE
				+ " from " + LUSQLHelper.TABLE_STATUS + " where "
				+ LUSQLHelper.COLUMN_TYPE + " =" + index, null);
		hasRows = (cursor.getCount() > 0);
		cursor.close();
		return hasRows;
	}

}
