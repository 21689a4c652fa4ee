/*
 * Maps rows of the AlbumEntity SQLite table to and from AlbumEntity objects through Room,
 * implementing the AlbumDao reads and writes. The constructor builds insert and update adapters
 * and reusable shared statements once, all bound to the single RoomDatabase held in __db. Each
 * write method then runs one of them inside a beginTransaction, setTransactionSuccessful,
 * endTransaction block, so a thrown error rolls the change back. Synchronous reads bind a pooled
 * RoomSQLiteQuery, walk a Cursor into objects, and release both in finally. The LiveData reads
 * hand a Callable to the invalidation tracker, which reruns the same bound query whenever the
 * AlbumEntity table changes.
 */
package unnamed;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.AssociationAlbumEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every adapter and shared statement is created once in the constructor and reused by every call
 * rather than compiled anew, so all methods share them through this instance.
 */
public final class AlbumDaoImpl implements AlbumDao {
  /**
   * Database that every adapter, statement and query below runs against; its transaction calls
   * frame each write.
   */
  public final RoomDatabase __db;

  /**
   * Writes all 13 columns with INSERT OR REPLACE; insert and insertAll both go through it.
   */
  public final EntityInsertionAdapter<AlbumEntity> __insertAdapterOfAlbumEntity;

  /**
   * Rewrites every column of one row, found by albumId; used by update.
   */
  public final EntityDeletionOrUpdateAdapter<AlbumEntity> __updateAdapterOfAlbumEntity;

  /**
   * Writes only the association columns of an existing row; used by updateAssociations.
   */
  public final EntityDeletionOrUpdateAdapter<AssociationAlbumEntity> __updateAdapterOfAssociationAlbumEntity;

  /**
   * One compiled DELETE filtered on isShared, acquired and released by deleteByShared.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteShared;

  /**
   * Unfiltered DELETE of the whole table, used by clear.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * DELETE of one albumId, used by deleteById.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Sets albumName for one albumId; used by updateAlbumName.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateAlbumName;

  /**
   * Sets coverFid for one albumId; used by updateCoverFid.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateCoverFid;

  /**
   * Only builds the adapter and statement objects here; each supplies its SQL text through
   * createQuery for later compilation, so the constructor itself runs no database work.
   */
  public AlbumDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAlbumEntity = new EntityInsertionAdapter<AlbumEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final AlbumEntity entity) {
        // Placeholder numbers follow the column list in createQuery one to one, 1 for albumId
        // through 13 for birthDay; a column added or moved must change in both places together.
        statement.bindLong(1, entity.getAlbumId());
        statement.bindLong(2, entity.getOwnerId());
        statement.bindLong(3, entity.getCreateTime());
        // Nullable string columns bind SQL NULL explicitly, because bindString does not take a
        // null value.
        if (entity.getAlbumName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAlbumName());
        }
        // Booleans are stored as integers, true as 1 and false as 0, the form the readers below
        // turn back into booleans with != 0.
        final int _tmp = entity.isShared() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getCoverFid());
        statement.bindLong(7, entity.getLastCreateTimeFid());
        if (entity.getLastCreateTimeOriginPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLastCreateTimeOriginPath());
        }
        statement.bindLong(9, entity.getMediaCount());
        final int _tmp_1 = entity.isDefaultAlbum() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        statement.bindLong(11, entity.getAlbumType());
        statement.bindLong(12, entity.getGender());
        statement.bindLong(13, entity.getBirthDay());
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with the new one on a unique or primary key is
        // deleted and the new row written. Inserting an album whose key already exists therefore
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `AlbumEntity` (`albumId`,`ownerId`,`createTime`,`albumName`,`isShared`,`coverFid`,`lastCreateTimeFid`,`lastCreateTimeOriginPath`,`mediaCount`,`isDefaultAlbum`,`albumType`,`gender`,`birthDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfAlbumEntity = new EntityDeletionOrUpdateAdapter<AlbumEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final AlbumEntity entity) {
        // Positions 1 to 13 fill the SET list in the same order the insert adapter uses.
        statement.bindLong(1, entity.getAlbumId());
        statement.bindLong(2, entity.getOwnerId());
        statement.bindLong(3, entity.getCreateTime());
        if (entity.getAlbumName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAlbumName());
        }
        final int _tmp = entity.isShared() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getCoverFid());
        statement.bindLong(7, entity.getLastCreateTimeFid());
        if (entity.getLastCreateTimeOriginPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLastCreateTimeOriginPath());
        }
        statement.bindLong(9, entity.getMediaCount());
        final int _tmp_1 = entity.isDefaultAlbum() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        statement.bindLong(11, entity.getAlbumType());
        statement.bindLong(12, entity.getGender());
        statement.bindLong(13, entity.getBirthDay());
        // The fourteenth placeholder is the WHERE albumId, so the row is located by the entity's
        // own id. The SET writes that same id back, leaving the key unchanged.
        statement.bindLong(14, entity.getAlbumId());
      }

      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation ends the statement with an exception and undoes
        // its change. An albumId with no row just counts as zero rows updated.
        return "UPDATE OR ABORT `AlbumEntity` SET `albumId` = ?,`ownerId` = ?,`createTime` = ?,`albumName` = ?,`isShared` = ?,`coverFid` = ?,`lastCreateTimeFid` = ?,`lastCreateTimeOriginPath` = ?,`mediaCount` = ?,`isDefaultAlbum` = ?,`albumType` = ?,`gender` = ?,`birthDay` = ? WHERE `albumId` = ?";
      }
    };
    this.__updateAdapterOfAssociationAlbumEntity = new EntityDeletionOrUpdateAdapter<AssociationAlbumEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final AssociationAlbumEntity entity) {
        // Binds in SET order: lastCreateTimeFid, lastCreateTimeOriginPath, mediaCount, then
        // albumId.
        statement.bindLong(1, entity.getLastCreateTimeFid());
        if (entity.getLastCreateTimeOriginPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLastCreateTimeOriginPath());
        }
        statement.bindLong(3, entity.getMediaCount());
        statement.bindLong(4, entity.getAlbumId());
        // albumId is bound twice, once as the SET value at position 4 and once for the WHERE at 5.
        // The row keeps its id, and only the other three columns really change.
        statement.bindLong(5, entity.getAlbumId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `AlbumEntity` SET `lastCreateTimeFid` = ?,`lastCreateTimeOriginPath` = ?,`mediaCount` = ?,`albumId` = ? WHERE `albumId` = ?";
      }
    };
    this.__preparedStmtOfDeleteShared = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder receives 1 or 0 from deleteByShared.
        final String _query = "DELETE FROM AlbumEntity where isShared = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholder, so clear binds nothing before running it.
        final String _query = "DELETE FROM AlbumEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AlbumEntity WHERE albumId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAlbumName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // albumName is the first placeholder and albumId the second; updateAlbumName binds them in
        // that order.
        final String _query = "update albumentity set albumName = ? where albumId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCoverFid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // coverFid is the first placeholder and albumId the second, matching the binding order in
        // updateCoverFid.
        final String _query = "update albumentity set coverFid = ? where albumId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AlbumEntity albumEntity) {
    // Room's check that this blocking call is not made inside a suspending transaction. It runs
    // before beginTransaction, so nothing is opened when it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfAlbumEntity.insert(albumEntity);
      // Marking success before endTransaction is what makes the insert commit. If insert throws,
      // this line is skipped and endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is always closed, committed or rolled back, even after
      // an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AlbumEntity> albumLists) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element goes through the same adapter inside one transaction, so either all rows
      // land or none do. If the third of five inserts throws, the table is left as it was before
      // the call.
      __insertAdapterOfAlbumEntity.insert(albumLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAssociations(final List<AssociationAlbumEntity> associationAlbumInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element and adds up the changed-row counts. For
      // three items where one albumId has no row, the total returned is 2.
      final int _total = __updateAdapterOfAssociationAlbumEntity.handleMultiple(associationAlbumInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AlbumEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the changed-row count, which update discards; an albumId with no row
      // changes nothing and raises no error.
      __updateAdapterOfAlbumEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByShared(final boolean isShare) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when it is free, so the argument is bound
    // again on every call before running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShared.acquire();
    int _argIndex = 1;
    final int _tmp = isShare ? 1 : 0;
    // true binds 1 and false binds 0, matching how the insert adapter stores isShared.
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // Returns how many rows were deleted, 0 when none matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally, so the shared statement goes back
      // for reuse even when the delete throws.
      __preparedStmtOfDeleteShared.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The result counts every deleted row, so clearing an empty table returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long albumId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, albumId);
    __db.beginTransaction();
    try {
      // The deleted-row count is ignored, so an unknown id is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteByIds(final List<Long> idList) {
    __db.assertNotSuspendingTransaction();
    // SQL is built per call because the number of placeholders equals idList.size(); three ids
    // give "in (?,?,?)". For that reason a fresh statement is compiled instead of a shared one.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("DELETE FROM AlbumEntity where albumId in (");
    StringUtil.appendPlaceholders(_sb, idList.size());
    _sb.append(")");
    final String _sql = _sb.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order. A null element binds SQL NULL, which an IN
    // test never matches.
    for (Long _item : idList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed; a duplicate id in the list does not add to it, since
      // each row is deleted only once.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlbumName(final String newAlbumName, final long albumId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlbumName.acquire();
    int _argIndex = 1;
    // A null name binds NULL and so clears the stored albumName of that row.
    if (newAlbumName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newAlbumName);
    }
    // The index is set to 2 for albumId, the WHERE placeholder that follows the new name.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, albumId);
    __db.beginTransaction();
    try {
      // No row changes when albumId is unknown, and the count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlbumName.release(_stmt);
    }
  }

  @Override
  public void updateCoverFid(final long fid, final long albumId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoverFid.acquire();
    int _argIndex = 1;
    // fid fills the SET placeholder first, then albumId fills the WHERE at position 2.
    _stmt.bindLong(_argIndex, fid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, albumId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoverFid.release(_stmt);
    }
  }

  /**
   * Returns every stored albumId that is absent from the given list, in whatever order SQLite
   * yields since there is no ORDER BY. With ids 1, 2 and 3 stored and a list of [2], the result
   * holds 1 and 3.
   */
  @Override
  public List<Long> findIdsNotIn(final List<Long> albumIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select albumId from albumentity where albumId not in (");
    final int _inputSize = albumIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query object comes from Room's pool, sized for _inputSize arguments, and has to go back
    // through release; the finally below does that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Long _item : albumIdList) {
      // A null element makes NOT IN yield NULL for every row, so any null in the list leaves the
      // result empty.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The check comes after binding, just before the blocking read on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list to the row count up front.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item_1;
        // A NULL id is kept as a null entry rather than read as 0.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getLong(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether or not reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of non-shared albums of one albumType, ordered largest createTime first. The
   * bound query object lives as long as the returned LiveData.
   */
  @Override
  public LiveData<List<AlbumEntity>> getNonSharedAlbumsByType(final int albumType) {
    final String _sql = "SELECT * FROM AlbumEntity where albumType = ? and isShared = 0 order by createTime DESC";
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _sqlQuery.bindLong(_argIndex, albumType);
    // The tracker watches the AlbumEntity table; each change to it reruns call() while the
    // LiveData is active and delivers the new list. The false argument lets the query run outside
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"AlbumEntity"}, false, new Callable<List<AlbumEntity>>() {
      @Override
      public List<AlbumEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _sqlQuery, false, null);
        try {
          // Column positions are looked up by name once per run rather than per row. A missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
          final int _cursorIndexOfCoverFid = CursorUtil.getColumnIndexOrThrow(_cursor, "coverFid");
          final int _cursorIndexOfLastCreateTimeFid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeFid");
          final int _cursorIndexOfLastCreateTimeOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeOriginPath");
          final int _cursorIndexOfMediaCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCount");
          final int _cursorIndexOfIsDefaultAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultAlbum");
          final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "albumType");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          // The list is built fresh on each run. Observers get a new object after every change,
          // and an empty list, never null, when nothing matches.
          final List<AlbumEntity> _result = new ArrayList<AlbumEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlbumEntity _item;
            final long _tmpAlbumId;
            // Each column is read with getLong or getInt to match the entity's field width;
            // ownerId, mediaCount, albumType and gender come back as int.
            _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            final int _tmpOwnerId;
            _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpAlbumName;
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName = null;
            } else {
              _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            }
            final boolean _tmpIsShared;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShared);
            // Any nonzero stored value counts as true, not only 1.
            _tmpIsShared = _tmp != 0;
            final long _tmpCoverFid;
            _tmpCoverFid = _cursor.getLong(_cursorIndexOfCoverFid);
            final long _tmpLastCreateTimeFid;
            _tmpLastCreateTimeFid = _cursor.getLong(_cursorIndexOfLastCreateTimeFid);
            final String _tmpLastCreateTimeOriginPath;
            if (_cursor.isNull(_cursorIndexOfLastCreateTimeOriginPath)) {
              _tmpLastCreateTimeOriginPath = null;
            } else {
              _tmpLastCreateTimeOriginPath = _cursor.getString(_cursorIndexOfLastCreateTimeOriginPath);
            }
            final int _tmpMediaCount;
            _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
            final boolean _tmpIsDefaultAlbum;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultAlbum);
            _tmpIsDefaultAlbum = _tmp_1 != 0;
            final int _tmpAlbumType;
            _tmpAlbumType = _cursor.getInt(_cursorIndexOfAlbumType);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final long _tmpBirthDay;
            _tmpBirthDay = _cursor.getLong(_cursorIndexOfBirthDay);
            // The entity is created only after every column is read, then filled one setter per
            // column.
            _item = new AlbumEntity();
            _item.setAlbumId(_tmpAlbumId);
            _item.setOwnerId(_tmpOwnerId);
            _item.setCreateTime(_tmpCreateTime);
            _item.setAlbumName(_tmpAlbumName);
            _item.setShared(_tmpIsShared);
            _item.setCoverFid(_tmpCoverFid);
            _item.setLastCreateTimeFid(_tmpLastCreateTimeFid);
            _item.setLastCreateTimeOriginPath(_tmpLastCreateTimeOriginPath);
            _item.setMediaCount(_tmpMediaCount);
            _item.setDefaultAlbum(_tmpIsDefaultAlbum);
            _item.setAlbumType(_tmpAlbumType);
            _item.setGender(_tmpGender);
            _item.setBirthDay(_tmpBirthDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query stays bound for later reruns.
          _cursor.close();
        }
      }

      @SuppressWarnings("deprecation")
      @Override
      public void finalize() {
        // Released only when the Callable itself is finalized, not after each call(), because the
        // same bound query is rerun on every table change for as long as the LiveData is kept.
        _sqlQuery.release();
      }
    });
  }

  /**
   * Synchronous single-row read that returns null when no row has this id; if several rows match,
   * only the first is used.
   */
  @Override
  public AlbumEntity getAlbumById(final long albumId) {
    final String _sql = "SELECT * FROM AlbumEntity where albumId = ?";
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _sqlQuery.bindLong(_argIndex, albumId);
    // Checked before the blocking query runs on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _sqlQuery, false, null);
    try {
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfCoverFid = CursorUtil.getColumnIndexOrThrow(_cursor, "coverFid");
      final int _cursorIndexOfLastCreateTimeFid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeFid");
      final int _cursorIndexOfLastCreateTimeOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeOriginPath");
      final int _cursorIndexOfMediaCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCount");
      final int _cursorIndexOfIsDefaultAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultAlbum");
      final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "albumType");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
      final AlbumEntity _result;
      // moveToFirst is false on an empty result, which selects the null branch below.
      if (_cursor.moveToFirst()) {
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        final boolean _tmpIsShared;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp != 0;
        final long _tmpCoverFid;
        _tmpCoverFid = _cursor.getLong(_cursorIndexOfCoverFid);
        final long _tmpLastCreateTimeFid;
        _tmpLastCreateTimeFid = _cursor.getLong(_cursorIndexOfLastCreateTimeFid);
        final String _tmpLastCreateTimeOriginPath;
        if (_cursor.isNull(_cursorIndexOfLastCreateTimeOriginPath)) {
          _tmpLastCreateTimeOriginPath = null;
        } else {
          _tmpLastCreateTimeOriginPath = _cursor.getString(_cursorIndexOfLastCreateTimeOriginPath);
        }
        final int _tmpMediaCount;
        _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
        final boolean _tmpIsDefaultAlbum;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultAlbum);
        _tmpIsDefaultAlbum = _tmp_1 != 0;
        final int _tmpAlbumType;
        _tmpAlbumType = _cursor.getInt(_cursorIndexOfAlbumType);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        final long _tmpBirthDay;
        _tmpBirthDay = _cursor.getLong(_cursorIndexOfBirthDay);
        _result = new AlbumEntity();
        _result.setAlbumId(_tmpAlbumId);
        _result.setOwnerId(_tmpOwnerId);
        _result.setCreateTime(_tmpCreateTime);
        _result.setAlbumName(_tmpAlbumName);
        _result.setShared(_tmpIsShared);
        _result.setCoverFid(_tmpCoverFid);
        _result.setLastCreateTimeFid(_tmpLastCreateTimeFid);
        _result.setLastCreateTimeOriginPath(_tmpLastCreateTimeOriginPath);
        _result.setMediaCount(_tmpMediaCount);
        _result.setDefaultAlbum(_tmpIsDefaultAlbum);
        _result.setAlbumType(_tmpAlbumType);
        _result.setGender(_tmpGender);
        _result.setBirthDay(_tmpBirthDay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here, including on the null path and
      // after an exception.
      _cursor.close();
      _sqlQuery.release();
    }
  }

  /**
   * Reads the single selected column by position 0 and returns 0L when no album has this id. A
   * caller cannot tell a missing album from a stored 0 by this value alone.
   */
  @Override
  public long getCreateTime(final long albumId) {
    final String _sql = "SELECT createTime FROM AlbumEntity where albumId = ?";
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _sqlQuery.bindLong(_argIndex, albumId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _sqlQuery, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _sqlQuery.release();
    }
  }

  /**
   * Reads only mediaCount for one album, synchronously; a missing album gives 0.
   */
  @Override
  public long queryMediaCount(final long albumId) {
    final String _sql = "SELECT mediaCount FROM AlbumEntity where albumId = ?";
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 1);
    // The only argument is bound straight at index 1.
    _sqlQuery.bindLong(1, albumId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _sqlQuery, false, null);
    try {
      // mediaCount is read as a long here, while the entity readers below take the same column as
      // an int.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _sqlQuery.release();
    }
  }

  /**
   * Uses the same observing pattern as getNonSharedAlbumsByType but keeps every non-shared album
   * except the given id. An id with no row returns all non-shared albums.
   */
  @Override
  public LiveData<List<AlbumEntity>> getNonSharedAlbumsExcluding(final long albumId) {
    final String _sql = "SELECT * FROM AlbumEntity where isShared = 0 and albumId != ? order by createTime DESC";
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _sqlQuery.bindLong(_argIndex, albumId);
    // Reruns after each AlbumEntity change; a newly inserted non-shared album with the largest
    // createTime shows up first in the next list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"AlbumEntity"}, false, new Callable<List<AlbumEntity>>() {
      @Override
      public List<AlbumEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _sqlQuery, false, null);
        try {
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
          final int _cursorIndexOfCoverFid = CursorUtil.getColumnIndexOrThrow(_cursor, "coverFid");
          final int _cursorIndexOfLastCreateTimeFid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeFid");
          final int _cursorIndexOfLastCreateTimeOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeOriginPath");
          final int _cursorIndexOfMediaCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCount");
          final int _cursorIndexOfIsDefaultAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultAlbum");
          final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "albumType");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          final List<AlbumEntity> _result = new ArrayList<AlbumEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlbumEntity _item;
            final long _tmpAlbumId;
            _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            final int _tmpOwnerId;
            _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpAlbumName;
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName = null;
            } else {
              _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            }
            final boolean _tmpIsShared;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShared);
            // Any nonzero isShared reads back as true, though the WHERE clause only admits rows
            // storing 0.
            _tmpIsShared = _tmp != 0;
            final long _tmpCoverFid;
            _tmpCoverFid = _cursor.getLong(_cursorIndexOfCoverFid);
            final long _tmpLastCreateTimeFid;
            _tmpLastCreateTimeFid = _cursor.getLong(_cursorIndexOfLastCreateTimeFid);
            final String _tmpLastCreateTimeOriginPath;
            if (_cursor.isNull(_cursorIndexOfLastCreateTimeOriginPath)) {
              _tmpLastCreateTimeOriginPath = null;
            } else {
              _tmpLastCreateTimeOriginPath = _cursor.getString(_cursorIndexOfLastCreateTimeOriginPath);
            }
            final int _tmpMediaCount;
            _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
            final boolean _tmpIsDefaultAlbum;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultAlbum);
            _tmpIsDefaultAlbum = _tmp_1 != 0;
            final int _tmpAlbumType;
            _tmpAlbumType = _cursor.getInt(_cursorIndexOfAlbumType);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final long _tmpBirthDay;
            _tmpBirthDay = _cursor.getLong(_cursorIndexOfBirthDay);
            _item = new AlbumEntity();
            _item.setAlbumId(_tmpAlbumId);
            _item.setOwnerId(_tmpOwnerId);
            _item.setCreateTime(_tmpCreateTime);
            _item.setAlbumName(_tmpAlbumName);
            _item.setShared(_tmpIsShared);
            _item.setCoverFid(_tmpCoverFid);
            _item.setLastCreateTimeFid(_tmpLastCreateTimeFid);
            _item.setLastCreateTimeOriginPath(_tmpLastCreateTimeOriginPath);
            _item.setMediaCount(_tmpMediaCount);
            _item.setDefaultAlbum(_tmpIsDefaultAlbum);
            _item.setAlbumType(_tmpAlbumType);
            _item.setGender(_tmpGender);
            _item.setBirthDay(_tmpBirthDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @SuppressWarnings("deprecation")
      @Override
      public void finalize() {
        // The query is released with the Callable, not after each run, because every rerun reuses
        // the same binding.
        _sqlQuery.release();
      }
    });
  }

  /**
   * Observable list of one owner's non-shared albums, largest createTime first, refreshed after
   * each AlbumEntity change.
   */
  @Override
  public LiveData<List<AlbumEntity>> getNonSharedAlbumsByOwner(final int ownerId) {
    final String _sql = "SELECT * FROM AlbumEntity where ownerId = ? and isShared = 0 order by createTime DESC";
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // ownerId is an int; bindLong widens it without loss.
    _sqlQuery.bindLong(_argIndex, ownerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"AlbumEntity"}, false, new Callable<List<AlbumEntity>>() {
      @Override
      public List<AlbumEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _sqlQuery, false, null);
        try {
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
          final int _cursorIndexOfCoverFid = CursorUtil.getColumnIndexOrThrow(_cursor, "coverFid");
          final int _cursorIndexOfLastCreateTimeFid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeFid");
          final int _cursorIndexOfLastCreateTimeOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeOriginPath");
          final int _cursorIndexOfMediaCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCount");
          final int _cursorIndexOfIsDefaultAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultAlbum");
          final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "albumType");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          final List<AlbumEntity> _result = new ArrayList<AlbumEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlbumEntity _item;
            final long _tmpAlbumId;
            _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            final int _tmpOwnerId;
            _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpAlbumName;
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName = null;
            } else {
              _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            }
            final boolean _tmpIsShared;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShared);
            _tmpIsShared = _tmp != 0;
            final long _tmpCoverFid;
            _tmpCoverFid = _cursor.getLong(_cursorIndexOfCoverFid);
            final long _tmpLastCreateTimeFid;
            _tmpLastCreateTimeFid = _cursor.getLong(_cursorIndexOfLastCreateTimeFid);
            final String _tmpLastCreateTimeOriginPath;
            if (_cursor.isNull(_cursorIndexOfLastCreateTimeOriginPath)) {
              _tmpLastCreateTimeOriginPath = null;
            } else {
              _tmpLastCreateTimeOriginPath = _cursor.getString(_cursorIndexOfLastCreateTimeOriginPath);
            }
            final int _tmpMediaCount;
            _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
            final boolean _tmpIsDefaultAlbum;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultAlbum);
            _tmpIsDefaultAlbum = _tmp_1 != 0;
            final int _tmpAlbumType;
            _tmpAlbumType = _cursor.getInt(_cursorIndexOfAlbumType);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final long _tmpBirthDay;
            _tmpBirthDay = _cursor.getLong(_cursorIndexOfBirthDay);
            _item = new AlbumEntity();
            _item.setAlbumId(_tmpAlbumId);
            _item.setOwnerId(_tmpOwnerId);
            _item.setCreateTime(_tmpCreateTime);
            _item.setAlbumName(_tmpAlbumName);
            _item.setShared(_tmpIsShared);
            _item.setCoverFid(_tmpCoverFid);
            _item.setLastCreateTimeFid(_tmpLastCreateTimeFid);
            _item.setLastCreateTimeOriginPath(_tmpLastCreateTimeOriginPath);
            _item.setMediaCount(_tmpMediaCount);
            _item.setDefaultAlbum(_tmpIsDefaultAlbum);
            _item.setAlbumType(_tmpAlbumType);
            _item.setGender(_tmpGender);
            _item.setBirthDay(_tmpBirthDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes this run's cursor only; the bound query is kept for the next rerun.
          _cursor.close();
        }
      }

      @SuppressWarnings("deprecation")
      @Override
      public void finalize() {
        // Released with the Callable for the same reason as in the other LiveData queries: later
        // reruns reuse the bound query.
        _sqlQuery.release();
      }
    });
  }

  /**
   * Returns albums whose isShared equals the argument, so passing false yields the non-shared
   * ones, newest createTime first.
   */
  @Override
  public LiveData<List<AlbumEntity>> getSharedAlbums(final boolean isShared) {
    final String _sql = "SELECT * FROM AlbumEntity where isShared = ? order by createTime DESC";
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The flag is turned into 1 or 0 once, outside the Callable, and stays fixed for the life of
    // this LiveData.
    final int _tmp = isShared ? 1 : 0;
    _sqlQuery.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[] {"AlbumEntity"}, false, new Callable<List<AlbumEntity>>() {
      @Override
      public List<AlbumEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _sqlQuery, false, null);
        try {
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
          final int _cursorIndexOfCoverFid = CursorUtil.getColumnIndexOrThrow(_cursor, "coverFid");
          final int _cursorIndexOfLastCreateTimeFid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeFid");
          final int _cursorIndexOfLastCreateTimeOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeOriginPath");
          final int _cursorIndexOfMediaCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCount");
          final int _cursorIndexOfIsDefaultAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultAlbum");
          final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "albumType");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          final List<AlbumEntity> _result = new ArrayList<AlbumEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlbumEntity _item;
            final long _tmpAlbumId;
            _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            final int _tmpOwnerId;
            _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpAlbumName;
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName = null;
            } else {
              _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            }
            final boolean _tmpIsShared;
            final int _tmp_1;
            // _tmp_1 holds isShared here because _tmp is already taken by the bound flag above.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsShared);
            _tmpIsShared = _tmp_1 != 0;
            final long _tmpCoverFid;
            _tmpCoverFid = _cursor.getLong(_cursorIndexOfCoverFid);
            final long _tmpLastCreateTimeFid;
            _tmpLastCreateTimeFid = _cursor.getLong(_cursorIndexOfLastCreateTimeFid);
            final String _tmpLastCreateTimeOriginPath;
            if (_cursor.isNull(_cursorIndexOfLastCreateTimeOriginPath)) {
              _tmpLastCreateTimeOriginPath = null;
            } else {
              _tmpLastCreateTimeOriginPath = _cursor.getString(_cursorIndexOfLastCreateTimeOriginPath);
            }
            final int _tmpMediaCount;
            _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
            final boolean _tmpIsDefaultAlbum;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefaultAlbum);
            _tmpIsDefaultAlbum = _tmp_2 != 0;
            final int _tmpAlbumType;
            _tmpAlbumType = _cursor.getInt(_cursorIndexOfAlbumType);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final long _tmpBirthDay;
            _tmpBirthDay = _cursor.getLong(_cursorIndexOfBirthDay);
            _item = new AlbumEntity();
            _item.setAlbumId(_tmpAlbumId);
            _item.setOwnerId(_tmpOwnerId);
            _item.setCreateTime(_tmpCreateTime);
            _item.setAlbumName(_tmpAlbumName);
            _item.setShared(_tmpIsShared);
            _item.setCoverFid(_tmpCoverFid);
            _item.setLastCreateTimeFid(_tmpLastCreateTimeFid);
            _item.setLastCreateTimeOriginPath(_tmpLastCreateTimeOriginPath);
            _item.setMediaCount(_tmpMediaCount);
            _item.setDefaultAlbum(_tmpIsDefaultAlbum);
            _item.setAlbumType(_tmpAlbumType);
            _item.setGender(_tmpGender);
            _item.setBirthDay(_tmpBirthDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @SuppressWarnings("deprecation")
      @Override
      public void finalize() {
        // Released with the Callable, since every rerun reuses the bound flag.
        _sqlQuery.release();
      }
    });
  }

  /**
   * Observable single album. The LiveData holds null while no row has this id and the filled
   * entity once one exists, and it is rechecked after every AlbumEntity change, including changes
   * to other albums.
   */
  @Override
  public LiveData<AlbumEntity> observeAlbumById(final long albumId) {
    final String _sql = "SELECT * FROM AlbumEntity where albumId = ?";
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _sqlQuery.bindLong(_argIndex, albumId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"AlbumEntity"}, false, new Callable<AlbumEntity>() {
      @Override
      public AlbumEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _sqlQuery, false, null);
        try {
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
          final int _cursorIndexOfCoverFid = CursorUtil.getColumnIndexOrThrow(_cursor, "coverFid");
          final int _cursorIndexOfLastCreateTimeFid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeFid");
          final int _cursorIndexOfLastCreateTimeOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCreateTimeOriginPath");
          final int _cursorIndexOfMediaCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCount");
          final int _cursorIndexOfIsDefaultAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultAlbum");
          final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "albumType");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          final AlbumEntity _result;
          // An empty result, such as after deleteById for this id, makes the next emitted value
          // null.
          if (_cursor.moveToFirst()) {
            final long _tmpAlbumId;
            _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            final int _tmpOwnerId;
            _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpAlbumName;
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName = null;
            } else {
              _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            }
            final boolean _tmpIsShared;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShared);
            _tmpIsShared = _tmp != 0;
            final long _tmpCoverFid;
            _tmpCoverFid = _cursor.getLong(_cursorIndexOfCoverFid);
            final long _tmpLastCreateTimeFid;
            _tmpLastCreateTimeFid = _cursor.getLong(_cursorIndexOfLastCreateTimeFid);
            final String _tmpLastCreateTimeOriginPath;
            if (_cursor.isNull(_cursorIndexOfLastCreateTimeOriginPath)) {
              _tmpLastCreateTimeOriginPath = null;
            } else {
              _tmpLastCreateTimeOriginPath = _cursor.getString(_cursorIndexOfLastCreateTimeOriginPath);
            }
            final int _tmpMediaCount;
            _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
            final boolean _tmpIsDefaultAlbum;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultAlbum);
            _tmpIsDefaultAlbum = _tmp_1 != 0;
            final int _tmpAlbumType;
            _tmpAlbumType = _cursor.getInt(_cursorIndexOfAlbumType);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final long _tmpBirthDay;
            _tmpBirthDay = _cursor.getLong(_cursorIndexOfBirthDay);
            _result = new AlbumEntity();
            _result.setAlbumId(_tmpAlbumId);
            _result.setOwnerId(_tmpOwnerId);
            _result.setCreateTime(_tmpCreateTime);
            _result.setAlbumName(_tmpAlbumName);
            _result.setShared(_tmpIsShared);
            _result.setCoverFid(_tmpCoverFid);
            _result.setLastCreateTimeFid(_tmpLastCreateTimeFid);
            _result.setLastCreateTimeOriginPath(_tmpLastCreateTimeOriginPath);
            _result.setMediaCount(_tmpMediaCount);
            _result.setDefaultAlbum(_tmpIsDefaultAlbum);
            _result.setAlbumType(_tmpAlbumType);
            _result.setGender(_tmpGender);
            _result.setBirthDay(_tmpBirthDay);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @SuppressWarnings("deprecation")
      @Override
      public void finalize() {
        // Kept bound until the Callable is finalized so each recheck reuses the id.
        _sqlQuery.release();
      }
    });
  }

  /**
   * Returns the stored name when a row has exactly this name and sharing flag, else null; limit 1
   * stops after the first match.
   */
  @Override
  public String queryAlbumName(final String albumName, final boolean isShared) {
    final String _sql = "select albumName from AlbumEntity where albumName = ? and isShared = ? limit 1";
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name binds NULL, and "albumName = NULL" is never true in SQL, so null input always
    // returns null.
    if (albumName == null) {
      _sqlQuery.bindNull(_argIndex);
    } else {
      _sqlQuery.bindString(_argIndex, albumName);
    }
    _argIndex = 2;
    final int _tmp = isShared ? 1 : 0;
    // The sharing flag binds as 1 or 0 at the second placeholder.
    _sqlQuery.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _sqlQuery, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        final String _tmpAlbumName;
        // A matched row's albumName equals a non-null argument, so this branch only keeps the read
        // uniform.
        if (_cursor.isNull(0)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(0);
        }
        _result = _tmpAlbumName;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back after the cursor closes, on every path.
      _sqlQuery.release();
    }
  }

  /**
   * Returns an empty list: no column here needs a custom type converter, since booleans are
   * converted inline to and from 1 and 0.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
