/*
 * Wraps a Context and a SQLiteOpenHelper for the database named Wallpaper at schema version 1,
 * whose single table tbl_download holds image metadata; columnNames lists that table's columns in
 * creation order.
 */
package wallpaper.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WallpaperDb {
    public Context context = null;
    public WallpaperDbHelper helper;
    public SQLiteDatabase database;


    /**
     * One row holding the twelve tbl_download column names, in the same order as the create
     * statement.
     */
    public static String[][] columnNames = {{
            "sr_no", "id", "type", "cat_id", "img_name", "img_path_full", "img_path_thumbnail", "img_tags", "img_auther",
            "img_source", "img_total_view", "img_total_dwnld"
    }};


    public WallpaperDb(Context c) {
        context = c;
    }

    public static class WallpaperDbHelper extends SQLiteOpenHelper {

        public WallpaperDbHelper(Context context) {
            super(context, "Wallpaper", null, 1);
        }

        // Create table into database for reference
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every column except the autoincrement sr_no key is text, including the view and
            // download counts.
            db.execSQL("create table IF NOT EXISTS tbl_download " +
                    "(" +
                    "sr_no integer primary key autoincrement," +
                    "id text," +
                    "type text," +
                    "cat_id text," +
                    "img_name text," +
                    "img_path_full text," +
                    "img_path_thumbnail text," +
                    "img_tags text," +
                    "img_auther text," +
                    "img_source text," +
                    "img_total_view text," +
                    "img_total_dwnld text);");
        }

        /**
         * Empty, so raising the version number leaves existing tables unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }
}
