/*
 * Implements the association DAO over a RoomDatabase. Inserts go through one adapter that writes
 * the link id, file id and album id with replace-on-conflict. Deletes run as single statements
 * inside their own transactions, and the cover lookup reads one column from a pooled query. Writes
 * commit only when setTransactionSuccessful is reached before endTransaction; an exception skips
 * that call and the change is rolled back.
 */
package com.huawei.fttr.module.nas.model.database.dao.AI;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.huawei.fttr.module.nas.model.database.entity.AI.AIAssociationEntity;

import java.util.Collections;
import java.util.List;


public final class AIAssociationEntityDao_Impl implements AIAssociationEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AIAssociationEntity> __insertionAdapterOfAIAssociationEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AIAssociationEntityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAIAssociationEntity = new EntityInsertionAdapter<AIAssociationEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AIAssociationEntity entity) {
        // A zero associationId is bound into nullif(?, 0) and stored as NULL, so the table assigns
        // the key for a new link. A non-zero id replaces any row already holding that id.
        statement.bindLong(1, entity.getAssociationId());
        statement.bindLong(2, entity.getFid());
        statement.bindLong(3, entity.getAlbumId());
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AIAssociationEntity` (`associationId`,`fid`,`albumId`) VALUES (nullif(?, 0),?,?)";
      }
    };
    // Shared delete-all statement; each acquire in clear is paired with a release in its finally
    // block.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AIAssociationEntity";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AIAssociationEntity associationEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAIAssociationEntity.insert(associationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AIAssociationEntity> associationEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All links are inserted in one transaction, so a failure on any element stores none of
      // them.
      __insertionAdapterOfAIAssociationEntity.insert(associationEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The deleted row count is discarded because clear returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int clearNotInList(final List<Long> associationList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM AIAssociationEntity where associationId not in (");
    // Adds one placeholder per id. An empty list gives "not in ()", which SQLite treats as true,
    // deleting every association. A null id bound as NULL makes NOT IN never true, so nothing is
    // deleted.
    final int _inputSize = associationList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : associationList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long getAIAlbumCoverId(final long albumId) {
    final String _sql = "SELECT fid FROM AIAssociationEntity WHERE albumId = ? ORDER BY fid DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An album with no links yields no row, so 0 is returned. For example, links to fids 4 and 9
      // return 9.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after the single read.
      _statement.release();
    }
  }
}
