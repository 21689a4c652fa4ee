/*
 * Exposes readable and writable SQLite database handles, plus a shared player-name string
 * constant.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.Keep;

@Keep
public interface DatabaseHolder {
    String PLAYER_NAME = "ExoPlayer";

    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
