/*
 * Keeps each watched movie as one watchedzz row keyed by unid, with its display fields plus
 * reswindow and resposition. Callers write through insert and update with ContentValues. They read
 * through getWatched and getAll, which both pass through query, where every column is mapped onto
 * a MovieItem. exists and hasItems are emptiness tests on those reads.
 */
package app.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.models.MovieItem;

/**
 * Watched movies (table watchedzz) with the player window and position to resume at.
 */
public class MovieDatabase extends SQLiteOpenHelper {

    public MovieDatabase(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version would keep the existing
        // table unchanged.
        super(context, "watchedzz.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE watchedzz (unid TEXT PRIMARY KEY, unmee TEXT, ratun TEXT, contun TEXT, yago TEXT,"
                + " unthum TEXT, detum TEXT, descun TEXT, reswindow INTEGER, resposition INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean exists(String unid) {
        // Builds the full matching list only to test it; since unid is the primary key, at most
        // one row can match.
        return !getWatched(unid).isEmpty();
    }

    public boolean hasItems() {
        return !getAll().isEmpty();
    }

    public long insert(String table, ContentValues values, String nullColumnHack) {
        // Returns the new rowid, or -1 when the insert fails, for example on a duplicate unid,
        // because insert reports errors instead of throwing.
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /** Updates the row whose column (unid when null) equals the given value. */
    public int update(String table, ContentValues values, String value, String column) {
        return getWritableDatabase().update(table, values, (column != null ? column : "unid") + " = ?", new String[]{value});
    }

    public ArrayList<MovieItem> getWatched(String unid) {
        return query("SELECT * FROM watchedzz WHERE unid = ?", new String[]{unid});
    }

    /** Every watched movie, the latest first. */
    public ArrayList<MovieItem> getAll() {
        // A new row gets a rowid above the existing ones, so the last inserted movie comes first;
        // update keeps a row's rowid, so updating does not move it up.
        return query("SELECT * FROM watchedzz ORDER BY rowid DESC", null);
    }

    private ArrayList<MovieItem> query(String sql, String[] args) {
        ArrayList<MovieItem> items = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                MovieItem item = new MovieItem();
                item.setUnid(c.getString(c.getColumnIndexOrThrow("unid")));
                item.setUnmee(c.getString(c.getColumnIndexOrThrow("unmee")));
                item.setRatun(c.getString(c.getColumnIndexOrThrow("ratun")));
                item.setContun(c.getString(c.getColumnIndexOrThrow("contun")));
                item.setYago(c.getString(c.getColumnIndexOrThrow("yago")));
                item.setUnthum(c.getString(c.getColumnIndexOrThrow("unthum")));
                item.setDetum(c.getString(c.getColumnIndexOrThrow("detum")));
                item.setDescun(c.getString(c.getColumnIndexOrThrow("descun")));
                // reswindow and resposition are INTEGER columns read as text: getString gives 1500
                // as "1500" and a NULL cell as null.
                item.setWindow(c.getString(c.getColumnIndexOrThrow("reswindow")));
                item.setPosition(c.getString(c.getColumnIndexOrThrow("resposition")));
                items.add(item);
            }
        }
        return items;
    }
}
