package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Gives callers readable and writable SQLite database handles.
 */
@Keep3
public interface DatabaseHolder {
    String PLAYER_NAME = "ExoPlayer";

    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
