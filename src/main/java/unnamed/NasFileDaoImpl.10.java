package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;

import com.huawei.fttr.module.nas.model.NasFile;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the NasFile table. Rows are soft-deleted through the isDeleted flag: every read
 * here keeps only isDeleted = 0 rows, except listDeletedFilesPaged, which reads only isDeleted =
 * 1. All row mappers fill the same 26 columns, so a new NasFile column has to be added to each of
 * them.
 */
public final class NasFileDaoImpl implements NasFileDao {
  public final RoomDatabase __db;
  /**
   * Shared update statement that replaceFileId binds and runs. It is acquired and released around
   * each call, so it is never held between calls.
   */
  public final SharedStatement __preparedStmtOfMarkDeleted;
  /**
   * Shared update statement for updateOriginPath. It is acquired and released per call in the same
   * way.
   */
  public final SharedStatement __preparedStmtOfUpdateOriginPath;

  /**
   * Pages the live files linked to one album, newest modifyTime first. A file linked to the album
   * more than once still shows up once, because the match is an IN over the fid subquery, not a
   * join.
   */
  @Override
  public PagingSource<Integer, NasFile> pageAlbumFilesUnique(final long albumId) {
    final String _sql = "select * from NasFile where isDeleted = 0 and fid in (select distinct fid from AssociationEntity where albumId = ?) order by modifyTime desc";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    // Both table names are passed so the paging source is invalidated when either NasFile or
    // AssociationEntity changes. With only "NasFile", adding a file to the album would not refresh
    // the pages.
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, "NasFile", "AssociationEntity") {
      // Maps one page of rows. Column indexes are looked up by name once per page, so the column
      // order in the table does not matter, but a renamed or dropped column throws here instead of
      // returning partial objects.
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        final int _cursorIndexOfFid = CursorColumnUtil.getColumnIndexOrThrow(cursor, "fid");
        final int _cursorIndexOfOwnerId = CursorColumnUtil.getColumnIndexOrThrow(cursor, "ownerId");
        final int _cursorIndexOfFileName = CursorColumnUtil.getColumnIndexOrThrow(cursor, "fileName");
        final int _cursorIndexOfOriginPath = CursorColumnUtil.getColumnIndexOrThrow(cursor, "originPath");
        final int _cursorIndexOfUploadState = CursorColumnUtil.getColumnIndexOrThrow(cursor, "uploadState");
        final int _cursorIndexOfRemotePath = CursorColumnUtil.getColumnIndexOrThrow(cursor, "remotePath");
        final int _cursorIndexOfCreateTime = CursorColumnUtil.getColumnIndexOrThrow(cursor, "createTime");
        final int _cursorIndexOfModifyTime = CursorColumnUtil.getColumnIndexOrThrow(cursor, "modifyTime");
        final int _cursorIndexOfUploadTime = CursorColumnUtil.getColumnIndexOrThrow(cursor, "uploadTime");
        final int _cursorIndexOfFileSize = CursorColumnUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfFileType = CursorColumnUtil.getColumnIndexOrThrow(cursor, "fileType");
        final int _cursorIndexOfIsFavor = CursorColumnUtil.getColumnIndexOrThrow(cursor, "isFavor");
        final int _cursorIndexOfIsShared = CursorColumnUtil.getColumnIndexOrThrow(cursor, "isShared");
        final int _cursorIndexOfDuration = CursorColumnUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfIsDeleted = CursorColumnUtil.getColumnIndexOrThrow(cursor, "isDeleted");
        final int _cursorIndexOfDeleteTime = CursorColumnUtil.getColumnIndexOrThrow(cursor, "deleteTime");
        final int _cursorIndexOfSsdSn = CursorColumnUtil.getColumnIndexOrThrow(cursor, "ssdSn");
        final int _cursorIndexOfBackSsdSn = CursorColumnUtil.getColumnIndexOrThrow(cursor, "backSsdSn");
        final int _cursorIndexOfMediaId = CursorColumnUtil.getColumnIndexOrThrow(cursor, "mediaId");
        final int _cursorIndexOfRealName = CursorColumnUtil.getColumnIndexOrThrow(cursor, "realName");
        final int _cursorIndexOfAppOpId = CursorColumnUtil.getColumnIndexOrThrow(cursor, "appOpId");
        final int _cursorIndexOfRecycleCount = CursorColumnUtil.getColumnIndexOrThrow(cursor, "recycleCount");
        final int _cursorIndexOfCloudStatus = CursorColumnUtil.getColumnIndexOrThrow(cursor, "cloudStatus");
        final int _cursorIndexOfIsLocal = CursorColumnUtil.getColumnIndexOrThrow(cursor, "isLocal");
        final int _cursorIndexOfBucketName = CursorColumnUtil.getColumnIndexOrThrow(cursor, "bucketName");
        final int _cursorIndexOfCopySrcId = CursorColumnUtil.getColumnIndexOrThrow(cursor, "copySrcId");
        // Sized from the cursor so the list does not grow while it fills. An empty page gives an
        // empty list, not null.
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while(cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          final long _tmpFid;
          _tmpFid = cursor.getLong(_cursorIndexOfFid);
          _item.fid = _tmpFid;
          final int _tmpOwnerId;
          _tmpOwnerId = cursor.getInt(_cursorIndexOfOwnerId);
          _item.ownerId = _tmpOwnerId;
          final String _tmpFileName;
          // Text columns are null-checked and stay null in the object. Numeric columns are read
          // without a check.
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.fileName = _tmpFileName;
          final String _tmpOriginPath;
          if (cursor.isNull(_cursorIndexOfOriginPath)) {
            _tmpOriginPath = null;
          } else {
            _tmpOriginPath = cursor.getString(_cursorIndexOfOriginPath);
          }
          _item.originPath = _tmpOriginPath;
          final int _tmpUploadState;
          _tmpUploadState = cursor.getInt(_cursorIndexOfUploadState);
          _item.uploadState = _tmpUploadState;
          final String _tmpRemotePath;
          if (cursor.isNull(_cursorIndexOfRemotePath)) {
            _tmpRemotePath = null;
          } else {
            _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
          }
          _item.remotePath = _tmpRemotePath;
          final long _tmpCreateTime;
          _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
          _item.createTime = _tmpCreateTime;
          final long _tmpModifyTime;
          _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
          _item.modifyTime = _tmpModifyTime;
          final long _tmpUploadTime;
          _tmpUploadTime = cursor.getLong(_cursorIndexOfUploadTime);
          _item.uploadTime = _tmpUploadTime;
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.fileSize = _tmpFileSize;
          final int _tmpFileType;
          _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
          _item.fileType = _tmpFileType;
          final boolean _tmpIsFavor;
          // isFavor is stored as an integer. Any nonzero value reads as true, so 1 and 2 both
          // become true.
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsFavor);
          _tmpIsFavor = _tmp != 0;
          _item.isFavor = _tmpIsFavor;
          // isShared and isDeleted are kept as the raw int, not turned into booleans, so values
          // other than 0 and 1 survive the mapping.
          final int _tmpIsShared;
          _tmpIsShared = cursor.getInt(_cursorIndexOfIsShared);
          _item.isShared = _tmpIsShared;
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
          _item.duration = _tmpDuration;
          final int _tmpIsDeleted;
          _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
          _item.isDeleted = _tmpIsDeleted;
          final long _tmpDeleteTime;
          _tmpDeleteTime = cursor.getLong(_cursorIndexOfDeleteTime);
          _item.deleteTime = _tmpDeleteTime;
          final String _tmpSsdSn;
          if (cursor.isNull(_cursorIndexOfSsdSn)) {
            _tmpSsdSn = null;
          } else {
            _tmpSsdSn = cursor.getString(_cursorIndexOfSsdSn);
          }
          _item.ssdSn = _tmpSsdSn;
          final String _tmpBackSsdSn;
          if (cursor.isNull(_cursorIndexOfBackSsdSn)) {
            _tmpBackSsdSn = null;
          } else {
            _tmpBackSsdSn = cursor.getString(_cursorIndexOfBackSsdSn);
          }
          _item.backSsdSn = _tmpBackSsdSn;
          final int _tmpMediaId;
          _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
          _item.mediaId = _tmpMediaId;
          final String _tmpRealName;
          if (cursor.isNull(_cursorIndexOfRealName)) {
            _tmpRealName = null;
          } else {
            _tmpRealName = cursor.getString(_cursorIndexOfRealName);
          }
          // From realName on, fields are set through setters rather than assigned directly.
          _item.setRealName(_tmpRealName);
          final String _tmpAppOpId;
          if (cursor.isNull(_cursorIndexOfAppOpId)) {
            _tmpAppOpId = null;
          } else {
            _tmpAppOpId = cursor.getString(_cursorIndexOfAppOpId);
          }
          _item.setAppOpId(_tmpAppOpId);
          final int _tmpRecycleCount;
          _tmpRecycleCount = cursor.getInt(_cursorIndexOfRecycleCount);
          _item.setRecycleCount(_tmpRecycleCount);
          final int _tmpCloudStatus;
          _tmpCloudStatus = cursor.getInt(_cursorIndexOfCloudStatus);
          _item.setCloudStatus(_tmpCloudStatus);
          final boolean _tmpIsLocal;
          // isLocal follows the same nonzero-is-true rule as isFavor.
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsLocal);
          _tmpIsLocal = _tmp_1 != 0;
          _item.setLocal(_tmpIsLocal);
          final String _tmpBucketName;
          if (cursor.isNull(_cursorIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = cursor.getString(_cursorIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final long _tmpCopySrcId;
          _tmpCopySrcId = cursor.getLong(_cursorIndexOfCopySrcId);
          _item.setCopySrcId(_tmpCopySrcId);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Counts live rows for one owner whose uploadState is 0.
   */
  @Override
  public int countPendingFiles(final int ownerId) {
    // The lowercase table name works because SQLite table names are case-insensitive.
    final String _sql = "select count(*) from nasfile where isDeleted = 0 and ownerId = ? and uploadState = 0";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Throws if this blocking call is made from inside a coroutine-based transaction on this
    // database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the 0 fallback is only a guard.
      if (_cursor.moveToFirst()) {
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

  /**
   * Returns how many live rows have this fid. A deleted row with the same fid counts as 0.
   */
  @Override
  public int countFileById(final long fid) {
    final String _sql = "SELECT COUNT(*) FROM NasFile where fid = ? AND isDeleted = 0";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  /**
   * LiveData of the live row count for one owner with fileType 2. It re-queries on every NasFile
   * change.
   */
  @Override
  public LiveData<Integer> observePhotoCount(final int ownerId) {
    final String _sql = "select COUNT(*) FROM NasFile where ownerId = ? and fileType = 2 and isDeleted = 0";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // false means the query is not wrapped in a transaction. Only NasFile is observed, so changes
    // to other tables do not trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The Integer is null only if the cursor has no row or the count column is NULL. For
            // count(*) neither happens, so observers normally see a number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this callable is finalized by the garbage
      // collector. Until then it stays bound to ownerId.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Sets originPath for one fid inside its own transaction. A null path is written as SQL NULL
   * rather than skipped.
   */
  @Override
  public void updateOriginPath(final long fid, final String originPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOriginPath.acquire();
    // Placeholder 1 takes the path and placeholder 2 the fid. Swapping them would write the fid as
    // the path.
    int _argIndex = 1;
    if (originPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originPath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fid);
    // The transaction commits only if setTransactionSuccessful is reached. If the update throws,
    // endTransaction rolls it back and the exception propagates.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released in the finally block, so it is returned to the pool even
      // after a failed update.
      __preparedStmtOfUpdateOriginPath.release(_stmt);
    }
  }

  /**
   * Emits the originPath of every live row for one owner, and emits again on each NasFile change.
   * The list may hold null entries and duplicates, and its order is whatever SQLite returns.
   */
  @Override
  public Observable<List<String>> observeOriginPaths(final int ownerId) {
    final String _sql = "select originPath from NasFile where ownerId = ? and isDeleted = 0";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // false means no transaction around the query. The callable and its bound statement are reused
    // for every emission.
    return RxRoomUtil.createObservable(__db, false, new String[]{"NasFile"},new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the LiveData query, the statement is released only when the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists soft-deleted rows for one owner, newest modifyTime first, one page at a time.
   */
  @Override
  public List<NasFile> listDeletedFilesPaged(final int ownerId, final int offset, final int limit) {
    // length(fid) measures fid as text, so only fids of at most 10 characters pass, counting a
    // minus sign. For example, 1234567890 passes and 12345678901 is dropped. "limit ?, ?" is
    // SQLite's offset-first form.
    final String _sql = "SELECT * FROM NasFile where isDeleted = 1 and length(fid) <= 10 and ownerId = ? order by modifyTime desc limit ?, ?";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Placeholder 2 is the offset and placeholder 3 the row count. Offset 40 with limit 20 returns
    // rows 41 to 60. In SQLite a negative limit means no upper bound, and an offset past the end
    // gives an empty list.
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFid = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfOwnerId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfFileName = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfOriginPath = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "originPath");
      final int _cursorIndexOfUploadState = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfRemotePath = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfCreateTime = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfUploadTime = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
      final int _cursorIndexOfFileSize = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileType = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfIsFavor = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isFavor");
      final int _cursorIndexOfIsShared = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfDuration = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsDeleted = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDeleteTime = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "deleteTime");
      final int _cursorIndexOfSsdSn = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "ssdSn");
      final int _cursorIndexOfBackSsdSn = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "backSsdSn");
      final int _cursorIndexOfMediaId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfRealName = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfAppOpId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "appOpId");
      final int _cursorIndexOfRecycleCount = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "recycleCount");
      final int _cursorIndexOfCloudStatus = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "cloudStatus");
      final int _cursorIndexOfIsLocal = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBucketName = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfCopySrcId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
      final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasFile _item;
        _item = new NasFile();
        final long _tmpFid;
        _tmpFid = _cursor.getLong(_cursorIndexOfFid);
        _item.fid = _tmpFid;
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        _item.ownerId = _tmpOwnerId;
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.fileName = _tmpFileName;
        final String _tmpOriginPath;
        if (_cursor.isNull(_cursorIndexOfOriginPath)) {
          _tmpOriginPath = null;
        } else {
          _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
        }
        _item.originPath = _tmpOriginPath;
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item.uploadState = _tmpUploadState;
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        _item.remotePath = _tmpRemotePath;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item.modifyTime = _tmpModifyTime;
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.uploadTime = _tmpUploadTime;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.fileSize = _tmpFileSize;
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.fileType = _tmpFileType;
        final boolean _tmpIsFavor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavor);
        _tmpIsFavor = _tmp != 0;
        _item.isFavor = _tmpIsFavor;
        final int _tmpIsShared;
        _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
        _item.isShared = _tmpIsShared;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.duration = _tmpDuration;
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.isDeleted = _tmpIsDeleted;
        final long _tmpDeleteTime;
        _tmpDeleteTime = _cursor.getLong(_cursorIndexOfDeleteTime);
        _item.deleteTime = _tmpDeleteTime;
        final String _tmpSsdSn;
        if (_cursor.isNull(_cursorIndexOfSsdSn)) {
          _tmpSsdSn = null;
        } else {
          _tmpSsdSn = _cursor.getString(_cursorIndexOfSsdSn);
        }
        _item.ssdSn = _tmpSsdSn;
        final String _tmpBackSsdSn;
        if (_cursor.isNull(_cursorIndexOfBackSsdSn)) {
          _tmpBackSsdSn = null;
        } else {
          _tmpBackSsdSn = _cursor.getString(_cursorIndexOfBackSsdSn);
        }
        _item.backSsdSn = _tmpBackSsdSn;
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.mediaId = _tmpMediaId;
        final String _tmpRealName;
        if (_cursor.isNull(_cursorIndexOfRealName)) {
          _tmpRealName = null;
        } else {
          _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
        }
        _item.setRealName(_tmpRealName);
        final String _tmpAppOpId;
        if (_cursor.isNull(_cursorIndexOfAppOpId)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = _cursor.getString(_cursorIndexOfAppOpId);
        }
        _item.setAppOpId(_tmpAppOpId);
        final int _tmpRecycleCount;
        _tmpRecycleCount = _cursor.getInt(_cursorIndexOfRecycleCount);
        _item.setRecycleCount(_tmpRecycleCount);
        final int _tmpCloudStatus;
        _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
        _item.setCloudStatus(_tmpCloudStatus);
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        _item.setLocal(_tmpIsLocal);
        final String _tmpBucketName;
        if (_cursor.isNull(_cursorIndexOfBucketName)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
        }
        _item.setBucketName(_tmpBucketName);
        final long _tmpCopySrcId;
        _tmpCopySrcId = _cursor.getLong(_cursorIndexOfCopySrcId);
        _item.setCopySrcId(_tmpCopySrcId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most one live row per copySrcId among the given ids, for one owner. The inner query
   * orders candidates by fid descending before the outer GROUP BY.
   */
  @Override
  public List<NasFile> listLatestCopiesBySrc(final int ownerId, final List<Long> copySrcId) {
    StringBuilder _stringBuilder = PlaceholderHelper.newStringBuilder();
    // "ownerid" matches the ownerId column because SQLite column names are case-insensitive.
    _stringBuilder.append("SELECT * FROM (SELECT * FROM NasFile WHERE ownerid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted = 0 AND copySrcId IN (");
    // Calling size() on a null list throws before any SQL runs. An empty list produces "IN ()",
    // which SQLite accepts and which matches nothing, so the result is an empty list.
    final int _inputSize = copySrcId.size();
    // Writes one "?" per id, so the SQL text, and with it the pooled statement, differs with the
    // list size.
    PlaceholderHelper.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY fid DESC) GROUP BY copySrcId");
    final String _sql = _stringBuilder.toString();
    // One slot for ownerId plus one per id. Three ids give 4 arguments: slot 1 is the owner, slots
    // 2 to 4 are the ids.
    final int _argCount = 1 + _inputSize;
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    for (Long _item : copySrcId) {
      // A null id is bound as NULL. A NULL inside IN never equals anything, so it matches no row
      // and adds no result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFid = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfOwnerId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfFileName = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfOriginPath = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "originPath");
      final int _cursorIndexOfUploadState = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfRemotePath = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfCreateTime = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfUploadTime = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
      final int _cursorIndexOfFileSize = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileType = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfIsFavor = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isFavor");
      final int _cursorIndexOfIsShared = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfDuration = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsDeleted = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDeleteTime = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "deleteTime");
      final int _cursorIndexOfSsdSn = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "ssdSn");
      final int _cursorIndexOfBackSsdSn = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "backSsdSn");
      final int _cursorIndexOfMediaId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfRealName = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfAppOpId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "appOpId");
      final int _cursorIndexOfRecycleCount = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "recycleCount");
      final int _cursorIndexOfCloudStatus = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "cloudStatus");
      final int _cursorIndexOfIsLocal = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBucketName = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfCopySrcId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
      // Same 26-column mapping as the other readers. The loop variable is _item_1 because _item is
      // already used by the binding loop above.
      final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasFile _item_1;
        _item_1 = new NasFile();
        final long _tmpFid;
        _tmpFid = _cursor.getLong(_cursorIndexOfFid);
        _item_1.fid = _tmpFid;
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        _item_1.ownerId = _tmpOwnerId;
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item_1.fileName = _tmpFileName;
        final String _tmpOriginPath;
        if (_cursor.isNull(_cursorIndexOfOriginPath)) {
          _tmpOriginPath = null;
        } else {
          _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
        }
        _item_1.originPath = _tmpOriginPath;
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item_1.uploadState = _tmpUploadState;
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        _item_1.remotePath = _tmpRemotePath;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.createTime = _tmpCreateTime;
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item_1.modifyTime = _tmpModifyTime;
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item_1.uploadTime = _tmpUploadTime;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.fileSize = _tmpFileSize;
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item_1.fileType = _tmpFileType;
        final boolean _tmpIsFavor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavor);
        _tmpIsFavor = _tmp != 0;
        _item_1.isFavor = _tmpIsFavor;
        final int _tmpIsShared;
        _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
        _item_1.isShared = _tmpIsShared;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.duration = _tmpDuration;
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item_1.isDeleted = _tmpIsDeleted;
        final long _tmpDeleteTime;
        _tmpDeleteTime = _cursor.getLong(_cursorIndexOfDeleteTime);
        _item_1.deleteTime = _tmpDeleteTime;
        final String _tmpSsdSn;
        if (_cursor.isNull(_cursorIndexOfSsdSn)) {
          _tmpSsdSn = null;
        } else {
          _tmpSsdSn = _cursor.getString(_cursorIndexOfSsdSn);
        }
        _item_1.ssdSn = _tmpSsdSn;
        final String _tmpBackSsdSn;
        if (_cursor.isNull(_cursorIndexOfBackSsdSn)) {
          _tmpBackSsdSn = null;
        } else {
          _tmpBackSsdSn = _cursor.getString(_cursorIndexOfBackSsdSn);
        }
        _item_1.backSsdSn = _tmpBackSsdSn;
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item_1.mediaId = _tmpMediaId;
        final String _tmpRealName;
        if (_cursor.isNull(_cursorIndexOfRealName)) {
          _tmpRealName = null;
        } else {
          _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
        }
        _item_1.setRealName(_tmpRealName);
        final String _tmpAppOpId;
        if (_cursor.isNull(_cursorIndexOfAppOpId)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = _cursor.getString(_cursorIndexOfAppOpId);
        }
        _item_1.setAppOpId(_tmpAppOpId);
        final int _tmpRecycleCount;
        _tmpRecycleCount = _cursor.getInt(_cursorIndexOfRecycleCount);
        _item_1.setRecycleCount(_tmpRecycleCount);
        final int _tmpCloudStatus;
        _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
        _item_1.setCloudStatus(_tmpCloudStatus);
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        _item_1.setLocal(_tmpIsLocal);
        final String _tmpBucketName;
        if (_cursor.isNull(_cursorIndexOfBucketName)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
        }
        _item_1.setBucketName(_tmpBucketName);
        final long _tmpCopySrcId;
        _tmpCopySrcId = _cursor.getLong(_cursorIndexOfCopySrcId);
        _item_1.setCopySrcId(_tmpCopySrcId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages the owner's live favourite rows, newest modifyTime first. Only NasFile is observed, so
   * toggling isFavor invalidates the pages.
   */
  @Override
  public PagingSource<Integer, NasFile> pageFavoriteFilesByModify(final int ownerId) {
    final String _sql = "select * from NasFile where ownerId = ? and isFavor = 1 and isDeleted = 0 order by modifyTime desc";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, "NasFile") {
      // Same column-by-name mapping as pageAlbumFilesUnique, applied to each page.
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        final int _cursorIndexOfFid = CursorColumnUtil.getColumnIndexOrThrow(cursor, "fid");
        final int _cursorIndexOfOwnerId = CursorColumnUtil.getColumnIndexOrThrow(cursor, "ownerId");
        final int _cursorIndexOfFileName = CursorColumnUtil.getColumnIndexOrThrow(cursor, "fileName");
        final int _cursorIndexOfOriginPath = CursorColumnUtil.getColumnIndexOrThrow(cursor, "originPath");
        final int _cursorIndexOfUploadState = CursorColumnUtil.getColumnIndexOrThrow(cursor, "uploadState");
        final int _cursorIndexOfRemotePath = CursorColumnUtil.getColumnIndexOrThrow(cursor, "remotePath");
        final int _cursorIndexOfCreateTime = CursorColumnUtil.getColumnIndexOrThrow(cursor, "createTime");
        final int _cursorIndexOfModifyTime = CursorColumnUtil.getColumnIndexOrThrow(cursor, "modifyTime");
        final int _cursorIndexOfUploadTime = CursorColumnUtil.getColumnIndexOrThrow(cursor, "uploadTime");
        final int _cursorIndexOfFileSize = CursorColumnUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfFileType = CursorColumnUtil.getColumnIndexOrThrow(cursor, "fileType");
        final int _cursorIndexOfIsFavor = CursorColumnUtil.getColumnIndexOrThrow(cursor, "isFavor");
        final int _cursorIndexOfIsShared = CursorColumnUtil.getColumnIndexOrThrow(cursor, "isShared");
        final int _cursorIndexOfDuration = CursorColumnUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfIsDeleted = CursorColumnUtil.getColumnIndexOrThrow(cursor, "isDeleted");
        final int _cursorIndexOfDeleteTime = CursorColumnUtil.getColumnIndexOrThrow(cursor, "deleteTime");
        final int _cursorIndexOfSsdSn = CursorColumnUtil.getColumnIndexOrThrow(cursor, "ssdSn");
        final int _cursorIndexOfBackSsdSn = CursorColumnUtil.getColumnIndexOrThrow(cursor, "backSsdSn");
        final int _cursorIndexOfMediaId = CursorColumnUtil.getColumnIndexOrThrow(cursor, "mediaId");
        final int _cursorIndexOfRealName = CursorColumnUtil.getColumnIndexOrThrow(cursor, "realName");
        final int _cursorIndexOfAppOpId = CursorColumnUtil.getColumnIndexOrThrow(cursor, "appOpId");
        final int _cursorIndexOfRecycleCount = CursorColumnUtil.getColumnIndexOrThrow(cursor, "recycleCount");
        final int _cursorIndexOfCloudStatus = CursorColumnUtil.getColumnIndexOrThrow(cursor, "cloudStatus");
        final int _cursorIndexOfIsLocal = CursorColumnUtil.getColumnIndexOrThrow(cursor, "isLocal");
        final int _cursorIndexOfBucketName = CursorColumnUtil.getColumnIndexOrThrow(cursor, "bucketName");
        final int _cursorIndexOfCopySrcId = CursorColumnUtil.getColumnIndexOrThrow(cursor, "copySrcId");
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while(cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          final long _tmpFid;
          _tmpFid = cursor.getLong(_cursorIndexOfFid);
          _item.fid = _tmpFid;
          final int _tmpOwnerId;
          _tmpOwnerId = cursor.getInt(_cursorIndexOfOwnerId);
          _item.ownerId = _tmpOwnerId;
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.fileName = _tmpFileName;
          final String _tmpOriginPath;
          if (cursor.isNull(_cursorIndexOfOriginPath)) {
            _tmpOriginPath = null;
          } else {
            _tmpOriginPath = cursor.getString(_cursorIndexOfOriginPath);
          }
          _item.originPath = _tmpOriginPath;
          final int _tmpUploadState;
          _tmpUploadState = cursor.getInt(_cursorIndexOfUploadState);
          _item.uploadState = _tmpUploadState;
          final String _tmpRemotePath;
          if (cursor.isNull(_cursorIndexOfRemotePath)) {
            _tmpRemotePath = null;
          } else {
            _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
          }
          _item.remotePath = _tmpRemotePath;
          final long _tmpCreateTime;
          _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
          _item.createTime = _tmpCreateTime;
          final long _tmpModifyTime;
          _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
          _item.modifyTime = _tmpModifyTime;
          final long _tmpUploadTime;
          _tmpUploadTime = cursor.getLong(_cursorIndexOfUploadTime);
          _item.uploadTime = _tmpUploadTime;
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.fileSize = _tmpFileSize;
          final int _tmpFileType;
          _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
          _item.fileType = _tmpFileType;
          final boolean _tmpIsFavor;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsFavor);
          _tmpIsFavor = _tmp != 0;
          _item.isFavor = _tmpIsFavor;
          final int _tmpIsShared;
          _tmpIsShared = cursor.getInt(_cursorIndexOfIsShared);
          _item.isShared = _tmpIsShared;
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
          _item.duration = _tmpDuration;
          final int _tmpIsDeleted;
          _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
          _item.isDeleted = _tmpIsDeleted;
          final long _tmpDeleteTime;
          _tmpDeleteTime = cursor.getLong(_cursorIndexOfDeleteTime);
          _item.deleteTime = _tmpDeleteTime;
          final String _tmpSsdSn;
          if (cursor.isNull(_cursorIndexOfSsdSn)) {
            _tmpSsdSn = null;
          } else {
            _tmpSsdSn = cursor.getString(_cursorIndexOfSsdSn);
          }
          _item.ssdSn = _tmpSsdSn;
          final String _tmpBackSsdSn;
          if (cursor.isNull(_cursorIndexOfBackSsdSn)) {
            _tmpBackSsdSn = null;
          } else {
            _tmpBackSsdSn = cursor.getString(_cursorIndexOfBackSsdSn);
          }
          _item.backSsdSn = _tmpBackSsdSn;
          final int _tmpMediaId;
          _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
          _item.mediaId = _tmpMediaId;
          final String _tmpRealName;
          if (cursor.isNull(_cursorIndexOfRealName)) {
            _tmpRealName = null;
          } else {
            _tmpRealName = cursor.getString(_cursorIndexOfRealName);
          }
          _item.setRealName(_tmpRealName);
          final String _tmpAppOpId;
          if (cursor.isNull(_cursorIndexOfAppOpId)) {
            _tmpAppOpId = null;
          } else {
            _tmpAppOpId = cursor.getString(_cursorIndexOfAppOpId);
          }
          _item.setAppOpId(_tmpAppOpId);
          final int _tmpRecycleCount;
          _tmpRecycleCount = cursor.getInt(_cursorIndexOfRecycleCount);
          _item.setRecycleCount(_tmpRecycleCount);
          final int _tmpCloudStatus;
          _tmpCloudStatus = cursor.getInt(_cursorIndexOfCloudStatus);
          _item.setCloudStatus(_tmpCloudStatus);
          final boolean _tmpIsLocal;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsLocal);
          _tmpIsLocal = _tmp_1 != 0;
          _item.setLocal(_tmpIsLocal);
          final String _tmpBucketName;
          if (cursor.isNull(_cursorIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = cursor.getString(_cursorIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final long _tmpCopySrcId;
          _tmpCopySrcId = cursor.getLong(_cursorIndexOfCopySrcId);
          _item.setCopySrcId(_tmpCopySrcId);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Binds fid to placeholder 1 and randomUUID to placeholder 2 of the shared statement and runs it
   * once in its own transaction. The binding order has to match that statement's placeholders.
   */
  @Override
  public void replaceFileId(final long randomUUID, final long fid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomUUID);
    // Commit and rollback work as in updateOriginPath. The statement is always released in the
    // finally block.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDeleted.release(_stmt);
    }
  }

  /**
   * Counts the owner's live rows that have uploadState 0 and isShared 0. This is a subset of
   * countPendingFiles, so its result is never larger for the same owner.
   */
  @Override
  public int countPendingNonShared(final int ownerId) {
    final String _sql = "select count(*) from NasFile where ownerId = ? and isDeleted = 0 and uploadState = 0 and isShared = 0";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row, so the 0 branch only runs if that ever changes.
      if (_cursor.moveToFirst()) {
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
}
