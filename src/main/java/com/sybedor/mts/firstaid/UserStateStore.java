/*
 * Snapshot of user marks kept in the database: which Item rows are favorites and which
 * MedicineChest rows are present. load reads both tables and records the _id of every row whose
 * flag converts to true. save writes those flags back as 1 inside one transaction. Rows whose ids
 * are not in the lists are left as they are.
 */
package com.sybedor.mts.firstaid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public class UserStateStore {

	private final ArrayList favoriteIds = new ArrayList();
	private final ArrayList presentIds = new ArrayList();

	private UserStateStore() {
	}

	/**
	 * Returns null for a null database, so callers must check the result before calling save.
	 */
	public static UserStateStore load(final SQLiteDatabase database) {
		UserStateStore store = null;

		if (database != null) {
			store = new UserStateStore();

			// Reads every row. Column indexes are looked up by name for each row.
			Cursor cursor = database.rawQuery("SELECT * FROM Item", null);
			while (cursor.moveToNext()) {
				if (BoolConverter.toBoolean(cursor.getInt(cursor.getColumnIndex("favorite")))) {
					store.favoriteIds.add(
							cursor.getInt(cursor.getColumnIndex("_id")));
				}
			}
			cursor.close();

			cursor = database.rawQuery("SELECT * FROM MedicineChest", null);
			while (cursor.moveToNext()) {
				if (BoolConverter.toBoolean(cursor
						.getInt(cursor.getColumnIndex("present")))) {
					store.presentIds.add(
							cursor.getInt(cursor.getColumnIndex("_id")));
				}
			}
			cursor.close();
		}

		return store;
	}

	public void save(final SQLiteDatabase database) {
		if (database != null) {
			ContentValues cv = new ContentValues();
			// Both tables are updated in one transaction. setTransactionSuccessful must come
			// before endTransaction or the updates are rolled back.
			database.beginTransaction();
			cv.clear();
			for (Iterator favoriteIterator = this.favoriteIds.iterator(); favoriteIterator.hasNext(); ) {
				int itemId = (Integer) favoriteIterator.next();
				cv.put("favorite", 1);
				// For example, favoriteIds holding 3 and 7 gives two updates that set favorite = 1
				// where _id is 3 and where it is 7. An id with no matching row changes nothing.
				database.update("Item", cv, "_id = ?", new String[]{String.valueOf(itemId)});
			}
			// Clearing here stops the favorite key from also being sent in the MedicineChest
			// updates.
			cv.clear();
			for (Iterator presentIterator = this.presentIds.iterator(); presentIterator.hasNext(); ) {
				int itemId = (Integer) presentIterator.next();
				cv.put("present", 1);
				database.update("MedicineChest", cv, "_id = ?", new String[]{String.valueOf(itemId)});
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}
}
