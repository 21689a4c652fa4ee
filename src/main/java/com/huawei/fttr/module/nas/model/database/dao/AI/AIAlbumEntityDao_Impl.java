/*
 * Implements the album queries against a RoomDatabase. Each write runs in its own transaction and
 * commits only if the statement completes. Each read binds its parameters into a pooled
 * RoomSQLiteQuery and maps cursor columns into AiAlbum objects by fixed position. Insert and
 * update reuse adapters built once in the constructor, and the full-table delete reuses one shared
 * statement that is acquired and released around each call. The two LiveData reads register the
 * album, association and NasFile tables with the invalidation tracker, so any change to those
 * tables reruns the query and delivers a fresh list.
 */
package com.huawei.fttr.module.nas.model.database.dao.AI;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.huawei.fttr.module.nas.model.database.entity.AI.AIAlbumEntity;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


public final class AIAlbumEntityDao_Impl implements AIAlbumEntityDao {
  /**
   * Database that every statement, transaction and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Binds the seven entity fields in column order; insert and insertAll both reuse it.
   */
  private final EntityInsertionAdapter<AIAlbumEntity> __insertionAdapterOfAIAlbumEntity;

  private final EntityDeletionOrUpdateAdapter<AIAlbumEntity> __updateAdapterOfAIAlbumEntity;

  /**
   * One reusable statement for deleting all albums; each acquire must be paired with a release so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AIAlbumEntityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAIAlbumEntity = new EntityInsertionAdapter<AIAlbumEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final AIAlbumEntity value) {
        // A zero id reaches the nullif(?, 0) placeholder and is stored as NULL, which an integer
        // primary key column turns into a new row id. A non-zero id such as 7 replaces any
        // existing row 7 under OR REPLACE.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAlbumId());
        stmt.bindLong(3, value.getParentId());
        stmt.bindLong(4, value.getOwnerId());
        // Names are nullable, so null is bound explicitly instead of being passed to bindString.
        if (value.getAlbumCNName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbumCNName());
        }
        if (value.getAlbumENName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlbumENName());
        }
        stmt.bindLong(7, value.getCoverFid());
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AIAlbumEntity` (`id`,`albumId`,`parentId`,`ownerId`,`albumCNName`,`albumENName`,`coverFid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfAIAlbumEntity = new EntityDeletionOrUpdateAdapter<AIAlbumEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final AIAlbumEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAlbumId());
        stmt.bindLong(3, value.getParentId());
        stmt.bindLong(4, value.getOwnerId());
        if (value.getAlbumCNName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbumCNName());
        }
        if (value.getAlbumENName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlbumENName());
        }
        stmt.bindLong(7, value.getCoverFid());
        // The eighth parameter feeds the WHERE clause, so the row is located by its current id;
        // the SET also writes id back with the same value.
        stmt.bindLong(8, value.getId());
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure stop this statement and raise an error instead of
        // replacing another row.
        return "UPDATE OR ABORT `AIAlbumEntity` SET `id` = ?,`albumId` = ?,`parentId` = ?,`ownerId` = ?,`albumCNName` = ?,`albumENName` = ?,`coverFid` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AIAlbumEntity";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column binds as a long or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AIAlbumEntity albumEntity) {
    // Room check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAIAlbumEntity.insert(albumEntity);
      // Marking success before endTransaction commits the insert. If insert throws, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AIAlbumEntity> albumLists) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element leaves none of
      // them stored.
      __insertionAdapterOfAIAlbumEntity.insert(albumLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AIAlbumEntity albumEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here. An entity whose id
      // matches no row changes nothing and raises no error.
      __updateAdapterOfAIAlbumEntity.handle(albumEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearNotInList(final List<Long> albumIdList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from AIAlbumEntity where albumId not in (");
    // Adds one ? per element, so ids [3, 8, 12] give "not in (?,?,?)". Because the SQL text
    // depends on the list size, it is compiled on each call. An empty list gives "not in ()",
    // which SQLite treats as true for every row, so every album is deleted.
    final int _inputSize = albumIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : albumIdList) {
      // A null element is bound as NULL. Under SQL rules, NOT IN against a list holding NULL is
      // never true, so such a call deletes no rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction opens; only the delete itself
    // runs inside it.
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
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // Acquire hands out the shared statement. The finally block releases it after the transaction
    // ends so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AiAlbum>> getAiAlbumByOwnerId(final int ownerId) {
    // Same SQL as the interface annotation, with :ownerId replaced by a positional ?. The select
    // order fixes the cursor indexes 0 to 7 read below.
    final String _sql = "select a.parentId, a.albumId, a.albumCNName, a.albumENName, a.coverFid, a1.albumCNName as parentName, a1.albumENName as parentENName, count(DISTINCT b.fid) as count from AIAlbumEntity a left join AIAlbumEntity a1 on a.parentId = a1.albumId left join aiassociationentity b on a.albumId = b.albumId inner join NasFile n on b.fid = n.fid and n.isDeleted = 0 where a.ownerId= ? and a.albumId >= 0 group by b.albumId";
    // Pooled query object sized for one argument. It stays bound across every rerun of the
    // LiveData and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // A write to any of these three tables invalidates the result and reruns call(). The false
    // argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"AIAlbumEntity","aiassociationentity","NasFile"}, false, new Callable<List<AiAlbum>>() {
      @Override
      public List<AiAlbum> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount presizes the list to the number of result rows.
          final List<AiAlbum> _result = new ArrayList<AiAlbum>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AiAlbum _item;
            _item = new AiAlbum();
            final int _tmpParentId;
            // Columns are read by position, so changing the order of the select list requires
            // changing these indexes.
            _tmpParentId = _cursor.getInt(0);
            _item.setParentId(_tmpParentId);
            final int _tmpAlbumId;
            _tmpAlbumId = _cursor.getInt(1);
            _item.setAlbumId(_tmpAlbumId);
            final String _tmpAlbumCNName;
            // Album names may be NULL in the table and are carried through as null.
            if (_cursor.isNull(2)) {
              _tmpAlbumCNName = null;
            } else {
              _tmpAlbumCNName = _cursor.getString(2);
            }
            _item.setAlbumCNName(_tmpAlbumCNName);
            final String _tmpAlbumENName;
            if (_cursor.isNull(3)) {
              _tmpAlbumENName = null;
            } else {
              _tmpAlbumENName = _cursor.getString(3);
            }
            _item.setAlbumENName(_tmpAlbumENName);
            final long _tmpCoverFid;
            _tmpCoverFid = _cursor.getLong(4);
            _item.setCoverFid(_tmpCoverFid);
            final String _tmpParentName;
            // Parent names come from the left self-join. For example, a parentId of 0 with no
            // album 0 stored gives null for both parent names.
            if (_cursor.isNull(5)) {
              _tmpParentName = null;
            } else {
              _tmpParentName = _cursor.getString(5);
            }
            _item.setParentName(_tmpParentName);
            final String _tmpParentENName;
            if (_cursor.isNull(6)) {
              _tmpParentENName = null;
            } else {
              _tmpParentENName = _cursor.getString(6);
            }
            _item.setParentENName(_tmpParentENName);
            final int _tmpCount;
            // The count comes from count(DISTINCT b.fid). Links to fids 10, 10 and 11 on
            // non-deleted files give 2, and a link to a deleted file adds nothing.
            _tmpCount = _cursor.getInt(7);
            _item.setCount(_tmpCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept for the next rerun.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is returned only when the callable is finalized, because every rerun
        // needs it still bound.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AiAlbum>> getAiAlbumByParentId(final int ownerId, final int parentId) {
    // Parent-filtered variant: it returns only albums owned by ownerId whose parentId matches,
    // with no check on the sign of albumId.
    final String _sql = "select a.parentId, a.albumId, a.albumCNName, a.albumENName, a.coverFid, a1.albumCNName as parentName, a1.albumENName as parentENName, count(DISTINCT b.fid) as count from AIAlbumEntity a left join AIAlbumEntity a1 on a.parentId = a1.albumId left join aiassociationentity b on a.albumId = b.albumId inner join NasFile n on b.fid = n.fid and n.isDeleted = 0 where a.ownerId= ? and a.parentId = ? group by b.albumId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, parentId);
    // The same three tables trigger reruns as in getAiAlbumByOwnerId.
    return __db.getInvalidationTracker().createLiveData(new String[] {"AIAlbumEntity","aiassociationentity","NasFile"}, false, new Callable<List<AiAlbum>>() {
      @Override
      public List<AiAlbum> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AiAlbum> _result = new ArrayList<AiAlbum>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AiAlbum _item;
            _item = new AiAlbum();
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(0);
            _item.setParentId(_tmpParentId);
            final int _tmpAlbumId;
            _tmpAlbumId = _cursor.getInt(1);
            _item.setAlbumId(_tmpAlbumId);
            final String _tmpAlbumCNName;
            if (_cursor.isNull(2)) {
              _tmpAlbumCNName = null;
            } else {
              _tmpAlbumCNName = _cursor.getString(2);
            }
            _item.setAlbumCNName(_tmpAlbumCNName);
            final String _tmpAlbumENName;
            if (_cursor.isNull(3)) {
              _tmpAlbumENName = null;
            } else {
              _tmpAlbumENName = _cursor.getString(3);
            }
            _item.setAlbumENName(_tmpAlbumENName);
            final long _tmpCoverFid;
            _tmpCoverFid = _cursor.getLong(4);
            _item.setCoverFid(_tmpCoverFid);
            final String _tmpParentName;
            if (_cursor.isNull(5)) {
              _tmpParentName = null;
            } else {
              _tmpParentName = _cursor.getString(5);
            }
            _item.setParentName(_tmpParentName);
            final String _tmpParentENName;
            if (_cursor.isNull(6)) {
              _tmpParentENName = null;
            } else {
              _tmpParentENName = _cursor.getString(6);
            }
            _item.setParentENName(_tmpParentENName);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(7);
            _item.setCount(_tmpCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<AiAlbum> getAiAlbumsByParentId(final int ownerId, final int parentId) {
    // Blocking twin of getAiAlbumByParentId: it uses the same SQL and column mapping but runs once
    // on the calling thread.
    final String _sql = "select a.parentId, a.albumId, a.albumCNName, a.albumENName, a.coverFid, a1.albumCNName as parentName, a1.albumENName as parentENName, count(DISTINCT b.fid) as count from AIAlbumEntity a left join AIAlbumEntity a1 on a.parentId = a1.albumId left join aiassociationentity b on a.albumId = b.albumId inner join NasFile n on b.fid = n.fid and n.isDeleted = 0 where a.ownerId= ? and a.parentId = ? group by b.albumId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AiAlbum> _result = new ArrayList<AiAlbum>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AiAlbum _item;
        _item = new AiAlbum();
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(0);
        _item.setParentId(_tmpParentId);
        final int _tmpAlbumId;
        _tmpAlbumId = _cursor.getInt(1);
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumCNName;
        if (_cursor.isNull(2)) {
          _tmpAlbumCNName = null;
        } else {
          _tmpAlbumCNName = _cursor.getString(2);
        }
        _item.setAlbumCNName(_tmpAlbumCNName);
        final String _tmpAlbumENName;
        if (_cursor.isNull(3)) {
          _tmpAlbumENName = null;
        } else {
          _tmpAlbumENName = _cursor.getString(3);
        }
        _item.setAlbumENName(_tmpAlbumENName);
        final long _tmpCoverFid;
        _tmpCoverFid = _cursor.getLong(4);
        _item.setCoverFid(_tmpCoverFid);
        final String _tmpParentName;
        if (_cursor.isNull(5)) {
          _tmpParentName = null;
        } else {
          _tmpParentName = _cursor.getString(5);
        }
        _item.setParentName(_tmpParentName);
        final String _tmpParentENName;
        if (_cursor.isNull(6)) {
          _tmpParentENName = null;
        } else {
          _tmpParentENName = _cursor.getString(6);
        }
        _item.setParentENName(_tmpParentENName);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(7);
        _item.setCount(_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Because the query runs only once here, the pooled statement is released right after the
      // cursor closes.
      _statement.release();
    }
  }
}
