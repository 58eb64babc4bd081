/*
 * Checks how DatabaseHelper treats a database already on disk. A version 16 file is replaced by
 * the bundled content while favorite and present marks carry over by _id, and the version rises to
 * 17; a version 17 file is left as it is. installDatabase writes those files straight to the path
 * the helper opens.
 */
package com.sybedor.mts.firstaid;

import static com.sybedor.mts.firstaid.MainActivityTest.rowNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDebug;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	/** Puts an installed database.db where the app keeps it. */
	static void installDatabase(Context context, int version, String... sql) {
		File file = new File(context.getApplicationInfo().dataDir + "/databases/database.db");
		// mkdirs covers a data directory with no databases folder yet, and deleting keeps tables
		// from an earlier call out of the new file.
		file.getParentFile().mkdirs();
		file.delete();
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
		for (String statement : sql) {
			database.execSQL(statement);
		}
		// The helper's treatment depends on this number: as the test checks, 16 is replaced and 17
		// is kept.
		database.setVersion(version);
		database.close();
	}

	@Test
	public void olderDatabaseIsReplacedKeepingMarksAndCurrentOneIsKept() {
		Context context = RuntimeEnvironment.getApplication();
		installDatabase(context, 16,
				"CREATE TABLE Item (_id INTEGER PRIMARY KEY, name TEXT, content TEXT, favorite INTEGER)",
				"INSERT INTO Item VALUES (3, 'Старый ожог', 'старый текст', 1)",
				"INSERT INTO Item VALUES (2, 'Старая повязка', 'старый текст', 0)",
				"CREATE TABLE MedicineChest (_id INTEGER PRIMARY KEY, name TEXT, image_path TEXT, present INTEGER, order_number INTEGER)",
				"INSERT INTO MedicineChest VALUES (2, 'Старый бинт', NULL, 1, 1)",
				"CREATE TABLE Value (name TEXT, val TEXT)",
				"INSERT INTO Value VALUES ('ProjectInfo', 'старая страница')");

		DatabaseHelper helper = new DatabaseHelper(context);
		// Old row 3 was a favorite, and the list shows the current name for that id rather than
		// the old one, so the mark moved onto the new content.
		assertEquals("Ожог;", rowNames(new ArrayAdapter<>(context, 0, helper.getFavorites(1))));
		ArrayList chest = helper.getMedicineChestItems();
		assertEquals("Бинт стерильный", ((MedicineChestItem) chest.get(1)).getText());
		assertTrue(((MedicineChestItem) chest.get(1)).isPresent());
		assertFalse(((MedicineChestItem) chest.get(0)).isPresent());
		assertEquals(17, helper.getReadableDatabase().getVersion());
		helper.close();

		installDatabase(context, 17,
				"CREATE TABLE Item (_id INTEGER PRIMARY KEY, name TEXT, content TEXT, favorite INTEGER)",
				"CREATE TABLE MedicineChest (_id INTEGER PRIMARY KEY, name TEXT, image_path TEXT, present INTEGER, order_number INTEGER)",
				"CREATE TABLE Value (name TEXT, val TEXT)",
				"INSERT INTO Value VALUES ('ProjectInfo', 'своя страница')");
		// The baseline is taken before the second helper opens, so the check below counts only
		// databases that helper leaves behind.
		int openDatabases = SQLiteDebug.getDatabaseInfo().dbStats.size();
		helper = new DatabaseHelper(context);
		// The argument carries its own SQL quotes; getting the old row's text back shows the
		// current-version file was not replaced.
		assertEquals("своя страница", helper.getValue("'ProjectInfo'"));
		helper.close();
		// Closing the helper leaves no more databases open than before it.
		assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.size() <= openDatabases);
	}
}
