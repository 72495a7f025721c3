/*
 * SQLite helper for the single AllLinks table in the SaveLinks database, version 1, whose columns
 * are id, date, title and link. Each method opens its own handle through the helper, and the
 * insert, lookup and oldest-date methods close it when done. Dates are dd/MM/yyyy text, which
 * getOldestDate reorders for comparison.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LinkDatabase extends SQLiteOpenHelper {

    /**
     * Read directly by callers that build raw SQL, such as HomeFragment.
     */
    public static String tableName = "AllLinks";

    public LinkDatabase(Context context) {
        super(context, "SaveLinks", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert when no id is given, which
        // insertLink relies on.
        String CREATE_TABLE = "CREATE TABLE " + tableName + " (id INTEGER PRIMARY KEY, date TEXT,title TEXT,link TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so stored links do not
        // survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }


    /**
     * The date column changes only when updateDate is true, while title and link are always
     * overwritten; an id that matches no row updates nothing.
     */
    public void updateLink(String date, String title, String link, boolean updateDate,int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        if (updateDate)
            values.put("date", date); // update link Date.
        values.put("title", title); // update title
        values.put("link", link); // update link
        db.update(tableName, values, "id = ?", new String[]{String.valueOf(id)});
    }

        public String getOldestDate(){
        SQLiteDatabase db = this.getReadableDatabase();
        // SQLite fills the other columns from the row holding the minimum, so index 1 is that row's
        // date. The "dd/MM/yyyy" text is compared as yyyyMMdd. Without GROUP BY the aggregate still
        // yields one row on an empty table, so that case returns null, not "".
        String query = "select *, min(substr(date, 7, 4) || substr(date, 4, 2) || substr(date, 1, 2)) from " + tableName;
        Cursor cursor = db.rawQuery(query, new String[]{});

        if (cursor != null){
            cursor.moveToFirst();
            String date = cursor.getString(1);
            db.close(); cursor.close();
            return date;
        }

        db.close();
        return "";
    }

    /**
     * No id is supplied, so SQLite assigns one; HomeFragment reads it back afterwards by querying
     * the highest id for the date.
     */
    public void insertLink(String date, String title, String link) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("title", title);
        values.put("link", link);
        db.insert(tableName, null, values);
        db.close();
    }

    /**
     * True when at least one row's link equals the argument exactly, under SQLite's default
     * case-sensitive comparison.
     */
    public boolean isLinkSaved(String query){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(LinkDatabase.tableName, null, "link =?",
                new String[]{query}, null, null,
                 null);
        if (cursor.moveToFirst() && cursor.getCount() > 0){
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

}
