/*
 * Access to the app's SQLite database, which SQLiteAssetHelper copies from the bundled database.db
 * at version 17. Read methods build raw SQL and either read cursors into ListItem or
 * MedicineChestItem lists or return single values; write methods set favorite and present flags.
 * getWritableDatabase is overridden so that, before the asset copy replaces an older database, its
 * user state is read through UserStateStore and written back afterwards. getItem hands its open
 * cursor to the caller.
 */
package com.sybedor.mts.firstaid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class DatabaseHelper extends SQLiteAssetHelper implements BaseColumns {
    private final Context context;


    public DatabaseHelper(Context context) {
        // The version 17 here must match the check in getWritableDatabase, which treats any
        // existing file below it as an older database to migrate.
        super(context, "database.db", null, 17);
        this.context = context;
        // Forced upgrade makes SQLiteAssetHelper replace the stored database with the asset copy
        // when the version rises, discarding user changes unless getWritableDatabase carries them
        // over.
        setForcedUpgrade();
    }

    /** Обработка результата запроса */
    private ArrayList readItems(Cursor cursor) {
        // Reads every remaining row into a ListItem; the cursor stays open and the caller closes
        // it.
        ArrayList<ListItem> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            ListItem item = new ListItem(
                    cursor.getInt(cursor.getColumnIndex(_ID)),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("img_path")),
                    ItemType.fromId(cursor.getInt(cursor.getColumnIndex("tid"))));
            result.add(item);
        }
        return result;
    }

    /** Делает запрос к темам/пунктам и сразу выполняет readItems */
    private ArrayList queryItems(String column, int value, boolean applyOrder) {
        SQLiteDatabase database = getReadableDatabase();
        // Example: column cid, value 4 and applyOrder true give SELECT * FROM ListView WHERE cid =
        // 4 ORDER BY order_number, name; without order the rows sort by name only.
        String sql = "SELECT * FROM ListView WHERE " + column + " = " + value + " ORDER BY ";
        if (applyOrder) {
            sql += "order_number, ";
        }
        sql += "name";
        Cursor queryResult = database.rawQuery(sql, null);
        ArrayList result = readItems(queryResult);
        queryResult.close();
        database.close();
        return result;
    }

    private SQLiteDatabase openExistingDatabase() {
        String dataDir = context.getApplicationInfo().dataDir;
        String databaseDir = dataDir + "/databases";
        SQLiteDatabase oldDatabase = null;
        // Returns null when no database file exists yet, as on first run, or when opening it
        // throws SQLiteException.
        if (new File(databaseDir + "/database.db").exists()) {
            try {
                oldDatabase = SQLiteDatabase.openDatabase(databaseDir + "/database.db",
                        null, SQLiteDatabase.OPEN_READWRITE);
            } catch (SQLiteException ex) {

            }
        }
        return oldDatabase;
    }

    public String getValue(String name) {
        SQLiteDatabase database = getReadableDatabase();
        // The name is inserted as SQL text, so callers pass it quoted; a matching row is expected,
        // since moveToFirst's result is not checked before the val column is read.
        Cursor queryResult = database.rawQuery("SELECT * FROM Value WHERE name = " + name, null);
        queryResult.moveToFirst();
        String result = queryResult.getString(queryResult.getColumnIndex("val"));
        queryResult.close();
        return result;
    }

    public void setItemFavorite(int itemId, boolean favorite) {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL("UPDATE Item SET favorite = " + BoolConverter.toInt(favorite) +
                " WHERE " + _ID + " = " + itemId);
    }

    public void updateMedicineChestItem(MedicineChestItem value) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("UPDATE MedicineChest SET present = " + BoolConverter.toInt(value.isPresent()) +
                " WHERE " + _ID + " = " + value.getId());
        sqLiteDatabase.close();
    }

    public Cursor getItem(int itemId) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor queryResult = database.rawQuery("SELECT * FROM Item WHERE " + _ID + " = " + itemId, null);
        // The cursor is left open and positioned on the first row; the caller owns it and must
        // close it.
        queryResult.moveToFirst();
        return queryResult;
    }

    public ArrayList getMedicineChestItems() {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        ArrayList<MedicineChestItem> result = new ArrayList<>();
        // Ordered by order_number, then name; the picture column here is image_path, not img_path
        // as in readItems.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM MedicineChest ORDER BY order_number, name", null);
        while (cursor.moveToNext()) {
            boolean present = BoolConverter.toBoolean(cursor.getInt(cursor.getColumnIndex("present")));
            MedicineChestItem item = new MedicineChestItem(
                    cursor.getInt(cursor.getColumnIndex(_ID)),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("image_path")),
                    present);
            result.add(item);
        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }

    public String getPhoneNumber(int id) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor queryResult = database.rawQuery("SELECT * FROM Phone WHERE " + _ID + " = " + id, null);
        // As in getValue, a matching Phone row is expected.
        queryResult.moveToFirst();
        String result = queryResult.getString(queryResult.
                getColumnIndex("phone_number"));
        queryResult.close();
        return result;
    }

    public void resetMedicineChest() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("UPDATE MedicineChest SET present = 0");
        sqLiteDatabase.close();
    }

    /** Получить список элементов (тем/пунктов инструкций) */
    public ArrayList getItemsByCategory(int categoryId) {
        return queryItems("cid", categoryId, true);
    }

    public void resetFavorites() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("UPDATE Item SET favorite = 0");
        sqLiteDatabase.close();
    }

    /** Получение списка избранного */
    public ArrayList getFavorites(int type) {
        // Only type 1 loads rows; any other type returns this empty list.
        ArrayList favorites = new ArrayList();
        switch (type) {
            case 1:
                favorites = queryItems("favorite", 1, false);
                // Скрыть изображение инструкции
                Iterator iterator = favorites.iterator();
                while (iterator.hasNext()) {
                    ListItem item = (ListItem) iterator.next();
                    item.clearImageName();
                }
                break;
        }
        return favorites;
    }

    public ArrayList getItemsByCategoryType(int type) {
        return queryItems("ctype", type, true);
    }

    /** Перегружен для обеспечения переноса состояния из старой версии базы данных */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // The old file must be read before super.getWritableDatabase, since that call may replace
        // it with the asset copy.
        SQLiteDatabase oldDatabase = openExistingDatabase();
        boolean isOlderVersionExists = false;
        if (oldDatabase != null) {
            // Only a database older than version 17 has its user state carried over; a current one
            // is left to the base class.
            isOlderVersionExists = (oldDatabase.getVersion() < 17);
        }
        UserStateStore userState = null;
        if (isOlderVersionExists) {
            userState = UserStateStore.load(oldDatabase);
        }
        if (oldDatabase != null) {
            oldDatabase.close();
        }

        SQLiteDatabase database = super.getWritableDatabase();
        if (isOlderVersionExists && userState != null) {
            // The saved state is written into the fresh copy before it is returned to callers.
            userState.save(database);
        }
        return database;
    }


}
