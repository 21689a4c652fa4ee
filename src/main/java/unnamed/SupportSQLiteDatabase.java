/*
 * Declares a database access contract covering statement compilation, transaction control, version
 * and size settings, write-ahead logging, queries, and insert, update and delete. It extends
 * Closeable, so close is part of the contract. Two members have default bodies:
 * isExecPerConnectionSQLSupported returns false and execPerConnectionSQL throws
 * UnsupportedOperationException. Callers of an implementation that overrides neither should check
 * the first before calling the second.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;

/**
 * Interface to access and manage a sqlite database.
 */
public interface SupportSQLiteDatabase extends Closeable {

  /**
   * Compiles an SQL statement into a reusable pre-compiled statement object.
   *
   * @param sql The SQL statement to pre-compile.
   * @return the compiled statement object.
   */
  SqlStatementWrapper compileStatement(String sql);

  void beginTransaction();

  void beginTransactionNonExclusive();

  void beginTransactionWithListener(SQLiteTransactionListener transactionListener);

  void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener transactionListener);

  void endTransaction();

  void setTransactionSuccessful();

  boolean inTransaction();

  boolean isDbLockedByCurrentThread();

  boolean yieldIfContendedSafely();

  boolean yieldIfContendedSafely(long sleepAfterYieldDelay);

  /**
   * Reports no support by default; an implementation that overrides execPerConnectionSQL should
   * also override this.
   */
  default boolean isExecPerConnectionSQLSupported() {
    return false;
  }

  /**
   * The default throws for every call, whatever sql and bindArgs hold; bindArgs is declared
   * nullable.
   */
  default void execPerConnectionSQL(@NonNull String sql, @SuppressLint("ArrayReturn") @Nullable Object[] bindArgs) {
    throw new UnsupportedOperationException();
  }

  /**
   * @return The database version.
   */
  int getVersion();

  /**
   * @param version the new database version.
   */
  void setVersion(int version);

  long getMaximumSize();

  long setMaximumSize(long numBytes);

  long getPageSize();

  void setPageSize(long numBytes);

  boolean isDatabaseIntegrityOk();

  List<Pair<String, String>> getAttachedDbs();

  /**
   * @return true if the database is open
   */
  boolean isOpen();

  boolean enableWriteAheadLogging();

  /**
   * The annotation requires API level 16 or higher here, as it does on the other members that
   * carry it.
   */
  @RequiresApi(api = 16)
  void disableWriteAheadLogging();

  @RequiresApi(api = 16)
  boolean isWriteAheadLoggingEnabled();

  boolean isReadOnly();

  boolean needUpgrade(int newVersion);

  String getPath();

  /**
   * Four query forms: a prepared SqlQuery, the same with a CancellationSignal, raw SQL, and raw
   * SQL with bind arguments.
   */
  Cursor query(SqlQuery query);

  @RequiresApi(api = 16)
  Cursor query(SqlQuery query, CancellationSignal cancellationSignal);

  Cursor query(String sql);

  Cursor query(String sql, Object[] bindArgs);

  /**
   * conflictAlgorithm is an int code chosen by the caller; insert declares SQLException.
   */
  long insert(String table, int conflictAlgorithm, ContentValues values)
      throws SQLException;

  int delete(String table, String whereClause, Object[] whereArgs);

  /**
   * Takes the conflict code and values first, then the where clause and its arguments, in that
   * order.
   */
  int update(String table, int conflictAlgorithm,
      ContentValues values,
      String whereClause, Object[] whereArgs);

  /**
   * execSQL has two forms, without and with bind arguments, and both declare SQLException.
   */
  void execSQL(String sql) throws SQLException;

  void execSQL(String sql, Object[] bindArgs) throws SQLException;

  void setLocale(Locale locale);

  void setMaxSqlCacheSize(int cacheSize);

  @RequiresApi(api = 16)
  void setForeignKeyConstraintsEnabled(boolean enable);
}
