/*
 * Keeps settings and categories in one SQLite file. kriesuz maps each key (Tipe) to a text value
 * (IDIkeh), and categories holds the category list. setValue and getValue read and write single
 * settings, while setCategories and getCategories replace and read the whole list.
 */
package app.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.models.MovieItem;

/**
 * The app's settings: a key/value table kriesuz (Tipe, IDIkeh) and the stored categories.
 */
public class PrefsStore extends SQLiteOpenHelper {

    public PrefsStore(Context context) {
        super(context, "kriesuz.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kriesuz (Tipe TEXT PRIMARY KEY, IDIkeh TEXT)");
        db.execSQL("CREATE TABLE categories (id INTEGER, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the row, replacing a row with the same key. */
    public void save(String table, ContentValues values, String nullColumnHack) {
        // CONFLICT_REPLACE removes a row with the same primary key first, so setValue on an
        // existing key overwrites it; categories has no key, so rows there are simply appended.
        getWritableDatabase().insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void setValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("Tipe", key);
        values.put("IDIkeh", value);
        save("kriesuz", values, null);
    }

    /** The stored value, or "" when the key was never stored. */
    public String getValue(String key) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT IDIkeh FROM kriesuz WHERE Tipe = ?", new String[]{key})) {
            // An absent key and a stored NULL both return "", so a caller such as
            // Boolean.parseBoolean reads false instead of meeting null.
            return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
        }
    }

    /** Replaces the stored categories, keeping their order. */
    public void setCategories(List<MovieItem> categories) {
        SQLiteDatabase db = getWritableDatabase();
        // Clearing first makes this a replacement, not a merge; an empty list leaves the table
        // empty, and ORDER BY rowid in getCategories then returns the insert order.
        db.delete("categories", null, null);
        for (MovieItem category : categories) {
            ContentValues values = new ContentValues();
            values.put("id", category.getIcon());
            values.put("name", category.getName());
            db.insert("categories", null, values);
        }
    }

    public ArrayList<MovieItem> getCategories() {
        ArrayList<MovieItem> categories = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, name FROM categories ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                MovieItem category = new MovieItem();
                category.setIcon(c.getInt(0));
                category.setName(c.getString(1));
                categories.add(category);
            }
        }
        return categories;
    }
}
