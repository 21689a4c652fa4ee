/*
 * Implements the AssociateCacheTable data access methods by running SQL through a RoomDatabase.
 * Every write method opens a transaction, executes, marks it successful and ends it in a finally
 * block, so any exception leaves the table unchanged. Every read binds its arguments into a pooled
 * RoomSQLiteQuery, walks the resulting Cursor into Java values, then closes the cursor and
 * releases the query. Two fixed deletes reuse SharedSQLiteStatement fields across calls, while the
 * IN-list deletes build their SQL afresh with one placeholder per list element. TableType values
 * are stored in the tableType column as their constant names, converted by two private switch
 * methods at the end.
 */
package com.huawei.fttr.module.nas.model.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable.TableType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssociateCacheTableDao_Impl implements AssociateCacheTableDao {
  // Database that every statement is compiled against and whose transactions wrap every write;
  // each public method first calls its assertNotSuspendingTransaction guard before touching it.
  private final RoomDatabase __db;

  // Compiles the INSERT once and binds one entity per execution; insert and insertAll both go
  // through it, so the column order in its query must stay in step with its bind method.
  private final EntityInsertionAdapter<AssociateCacheTable> __insertionAdapterOfAssociateCacheTable;

  // Deletes rows by associateId alone; every other field of the entities handed to deleteCaches is
  // ignored when matching.
  private final EntityDeletionOrUpdateAdapter<AssociateCacheTable> __deletionAdapterOfAssociateCacheTable;

  // Shared compiled statement for deleteByAssociateId; each acquire must be paired with a release
  // so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAssociateId;

  // Shared compiled statement for clear, held and returned under the same acquire and release
  // pairing as the one above.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AssociateCacheTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssociateCacheTable = new EntityInsertionAdapter<AssociateCacheTable>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an associateId of 0 into NULL, which lets SQLite assign the key; an entity
        // with associateId 0 gets a new key while one with 42 is stored as 42. OR ABORT makes a
        // clashing key raise an error that aborts the statement.
        return "INSERT OR ABORT INTO `AssociateCacheTable` (`associateId`,`id`,`albumId`,`originPath`,`tableType`,`ownerId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssociateCacheTable value) {
        // Positions are 1-based and follow the column list above: 1 associateId, 2 id, 3 albumId,
        // 4 originPath, 5 tableType, 6 ownerId.
        stmt.bindLong(1, value.getAssociateId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getAlbumId());
        // A null originPath is written as SQL NULL instead of being passed to bindString.
        if (value.getOriginPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOriginPath());
        }
        if (value.getTableType() == null) {
          stmt.bindNull(5);
        } else {
          // The enum is stored by its constant name, so FILE_TABLE is written as the text
          // FILE_TABLE.
          stmt.bindString(5, __TableType_enumToString(value.getTableType()));
        }
        stmt.bindLong(6, value.getOwnerId());
      }
    };
    this.__deletionAdapterOfAssociateCacheTable = new EntityDeletionOrUpdateAdapter<AssociateCacheTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AssociateCacheTable` WHERE `associateId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssociateCacheTable value) {
        // Only the key is bound, matching the single placeholder in the DELETE.
        stmt.bindLong(1, value.getAssociateId());
      }
    };
    this.__preparedStmtOfDeleteByAssociateId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AssociateCacheTable WHERE associateId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AssociateCacheTable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AssociateCacheTable table) {
    // Room's guard against running this blocking call inside a suspending transaction; it runs
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssociateCacheTable.insert(table);
      // Only reached when the insert did not throw; if it is skipped, endTransaction in the
      // finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AssociateCacheTable> tableList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The one compiled statement runs once per list element inside this single transaction, so a
      // failure on any element also undoes the elements inserted before it.
      __insertionAdapterOfAssociateCacheTable.insert(tableList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCaches(final List<AssociateCacheTable> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the key-based DELETE once per entity; entities whose associateId matches no row
      // simply delete nothing, and the affected-row count is not returned to the caller.
      __deletionAdapterOfAssociateCacheTable.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String originPath, final List<Long> idList, final TableType tableType,
      final int ownerId) {
    __db.assertNotSuspendingTransaction();
    // SQL is rebuilt on every call because the number of placeholders depends on the size of
    // idList, so this statement is compiled fresh rather than taken from a shared slot.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM AssociateCacheTable WHERE id in (");
    final int _inputSize = idList.size();
    // For an idList of 3 this yields "id in (?,?,?)", pushing the originPath, tableType and
    // ownerId placeholders to positions 4, 5 and 6.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and originPath = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and tableType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ownerId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : idList) {
      // A null id is bound as NULL, and a NULL in the IN list matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The fixed arguments sit right after the list; with 3 ids originPath goes to 4, and with an
    // empty list it goes to 1.
    _argIndex = 1 + _inputSize;
    // Bound as NULL when null, but the comparison originPath = NULL is never true in SQL, so a
    // null path deletes nothing.
    if (originPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originPath);
    }
    _argIndex = 2 + _inputSize;
    if (tableType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __TableType_enumToString(tableType));
    }
    _argIndex = 3 + _inputSize;
    _stmt.bindLong(_argIndex, ownerId);
    // The statement was compiled outside the transaction; only its execution is wrapped so it
    // commits or rolls back as one step.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByAssociateId(final long associateId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement, and the finally block returns it only
    // after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAssociateId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, associateId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAssociateId.release(_stmt);
    }
  }

  @Override
  public void deleteAssociationByIds(final List<Long> associateIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same per-call building as delete; for [7, 9] the SQL becomes "associateId IN (?,?)" with 7
    // bound at 1 and 9 at 2.
    _stringBuilder.append("DELETE FROM AssociateCacheTable WHERE associateId IN (");
    final int _inputSize = associateIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each element is bound in list order starting at position 1; there are no trailing fixed
    // arguments here.
    for (Long _item : associateIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOriginListAssociation(final List<String> originPathList,
      final TableType tableType, final int ownerId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For two paths the SQL reads "originPath in (?,?)", with tableType bound at 3 and ownerId at
    // 4.
    _stringBuilder.append("DELETE FROM AssociateCacheTable WHERE originPath in (");
    final int _inputSize = originPathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and tableType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ownerId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : originPathList) {
      // A null path in the list is bound as NULL and matches no row, while the other paths still
      // delete.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    if (tableType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __TableType_enumToString(tableType));
    }
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, ownerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Removes every row for every owner, unlike the reads and other deletes, which are all limited
    // to a single ownerId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Long> getIdByPathAndType(final String originPath, final TableType tableType,
      final int ownerId) {
    final String _sql = "SELECT id FROM AssociateCacheTable WHERE originPath = ? and tableType = ? and ownerId = ?";
    // The 3 is the number of arguments bound below; the pooled query keeps room for exactly that
    // many.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (originPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originPath);
    }
    _argIndex = 2;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __TableType_enumToString(tableType));
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the query runs; the cursor is then read inside try so the finally
    // block always closes it and returns the query to the pool.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count; with no matching rows the result is an empty list, never null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL id becomes a null element rather than 0, so callers unboxing the list must allow
        // for null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssociateCacheTable> getCacheByPathAndType(final String originPath,
      final TableType tableType, final int ownerId) {
    final String _sql = "SELECT * FROM AssociateCacheTable WHERE originPath = ? and tableType = ? and ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (originPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originPath);
    }
    _argIndex = 2;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __TableType_enumToString(tableType));
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop; a missing column throws here
      // before any row is read.
      final int _cursorIndexOfAssociateId = CursorUtil.getColumnIndexOrThrow(_cursor, "associateId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
      final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "tableType");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final List<AssociateCacheTable> _result = new ArrayList<AssociateCacheTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssociateCacheTable _item;
        _item = new AssociateCacheTable();
        final long _tmpAssociateId;
        // associateId, id and albumId are read as primitives straight into the new entity.
        _tmpAssociateId = _cursor.getLong(_cursorIndexOfAssociateId);
        _item.setAssociateId(_tmpAssociateId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpOriginPath;
        // originPath is the only text column that keeps NULL as null; every other column is read
        // without a NULL check.
        if (_cursor.isNull(_cursorIndexOfOriginPath)) {
          _tmpOriginPath = null;
        } else {
          _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
        }
        _item.setOriginPath(_tmpOriginPath);
        final TableType _tmpTableType;
        // A stored name is mapped back to its constant; a NULL column gives null, while an unknown
        // name throws and abandons the whole read after the cursor is closed.
        _tmpTableType = __TableType_stringToEnum(_cursor.getString(_cursorIndexOfTableType));
        _item.setTableType(_tmpTableType);
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        // Rows are appended in cursor order; the query has no ORDER BY, so no particular order is
        // promised.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssociateCacheTable> getAll(final int ownerId) {
    // Filters only by ownerId, so rows of all table types for that account are returned together.
    final String _sql = "select * from AssociateCacheTable where ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAssociateId = CursorUtil.getColumnIndexOrThrow(_cursor, "associateId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
      final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "tableType");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final List<AssociateCacheTable> _result = new ArrayList<AssociateCacheTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssociateCacheTable _item;
        _item = new AssociateCacheTable();
        final long _tmpAssociateId;
        _tmpAssociateId = _cursor.getLong(_cursorIndexOfAssociateId);
        _item.setAssociateId(_tmpAssociateId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpOriginPath;
        if (_cursor.isNull(_cursorIndexOfOriginPath)) {
          _tmpOriginPath = null;
        } else {
          _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
        }
        _item.setOriginPath(_tmpOriginPath);
        final TableType _tmpTableType;
        _tmpTableType = __TableType_stringToEnum(_cursor.getString(_cursorIndexOfTableType));
        _item.setTableType(_tmpTableType);
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssociateCacheTable> getAllByTable(final TableType tableType, final int ownerId) {
    // Narrows getAll to a single table type; a null tableType is bound as NULL and matches no row.
    final String _sql = "select * from AssociateCacheTable where tableType = ? and ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __TableType_enumToString(tableType));
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAssociateId = CursorUtil.getColumnIndexOrThrow(_cursor, "associateId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
      final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "tableType");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final List<AssociateCacheTable> _result = new ArrayList<AssociateCacheTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssociateCacheTable _item;
        _item = new AssociateCacheTable();
        final long _tmpAssociateId;
        _tmpAssociateId = _cursor.getLong(_cursorIndexOfAssociateId);
        _item.setAssociateId(_tmpAssociateId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpOriginPath;
        if (_cursor.isNull(_cursorIndexOfOriginPath)) {
          _tmpOriginPath = null;
        } else {
          _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
        }
        _item.setOriginPath(_tmpOriginPath);
        final TableType _tmpTableType;
        _tmpTableType = __TableType_stringToEnum(_cursor.getString(_cursorIndexOfTableType));
        _item.setTableType(_tmpTableType);
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getAssociationIdById(final long fileId, final String originPath,
      final TableType tableType, final int ownerId) {
    // Placeholder order follows the SQL rather than the Java parameters: tableType 1, originPath
    // 2, fileId 3, ownerId 4.
    final String _sql = "select associateId from AssociateCacheTable where tableType = ? and originPath = ? and id = ? and ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __TableType_enumToString(tableType));
    }
    _argIndex = 2;
    if (originPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originPath);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, fileId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Only the first returned row is read; with no match the method returns 0, and with several
      // matches the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAssociationTypeCount(final TableType tableType, final int ownerId) {
    // count(*) always produces exactly one row, even when nothing matches, in which case the count
    // is 0.
    final String _sql = "SELECT count(*) FROM AssociateCacheTable WHERE tableType = ? and ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __TableType_enumToString(tableType));
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The 0 fallback covers a cursor with no row; a normal count is read from column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps each TableType constant to its exact name, the text stored in the tableType column; null
  // stays null so callers can bind NULL.
  private String __TableType_enumToString(final TableType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case OP_INFO_TABLE: {
          return "OP_INFO_TABLE";
        }
        case ALBUM_TABLE: {
          return "ALBUM_TABLE";
        }
        case FILE_TABLE: {
          return "FILE_TABLE";
        }
        case MEDIA_TO_DELETE: {
          return "MEDIA_TO_DELETE";
        }
        case FILE_TO_DELETE: {
          return "FILE_TO_DELETE";
        }
        // Reached by any constant not listed above, which throws IllegalArgumentException rather
        // than storing an unreadable value.
        default: {
          throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
      }
    }
  }

  // Inverse of the method above; matching is exact and case-sensitive, so file_table would not map
  // to FILE_TABLE.
  private TableType __TableType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "OP_INFO_TABLE": {
          return TableType.OP_INFO_TABLE;
        }
        case "ALBUM_TABLE": {
          return TableType.ALBUM_TABLE;
        }
        case "FILE_TABLE": {
          return TableType.FILE_TABLE;
        }
        case "MEDIA_TO_DELETE": {
          return TableType.MEDIA_TO_DELETE;
        }
        case "FILE_TO_DELETE": {
          return TableType.FILE_TO_DELETE;
        }
        // A stored string that names no constant throws IllegalArgumentException, which ends
        // whichever read is converting that row.
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }

  // Reports no extra type converters; TableType is handled entirely by the two private methods
  // above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
