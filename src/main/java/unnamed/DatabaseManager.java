package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's message database, shared by its DAOs: each DAO opens it before a query and closes it
 * after; the connection really closes when the last user has closed it.
 */
public final class DatabaseManager {
    private static DatabaseManager instance;

    private final SQLiteOpenHelper helper;

    private int openCount;

    private SQLiteDatabase database;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Gives the manager the database it manages (once, at start).
     */
    public static synchronized void init(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager(helper);
        }
    }

    /**
     * @throws IllegalStateException before init
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager is not initialized, call init first");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        openCount++;
        if (openCount == 1 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        return openDatabase();
    }

    /**
     * @return the open database, opening it when no one has
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

    /**
     * Deletes every row of every table of the helper's database.
     */
    public static void clearDatabase(SQLiteOpenHelper helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
                new String[] {"table", "sqlite_%", "android_metadata"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        for (String table : tables) {
            db.delete("\"" + table.replace("\"", "\"\"") + "\"", null, null);
        }
    }
}
