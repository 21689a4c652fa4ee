package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database in which earlier versions cached the gateways' SSL support; the app now only
 * empties it at start.
 */
public class SslDatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name of the database.
     */
    public static final String DATABASE_NAME = "ssl_support.db";

    private static final int VERSION = 1;

    public SslDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ssl_support (mac TEXT PRIMARY KEY, support INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
