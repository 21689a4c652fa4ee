package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of NasFileDao. Every query that selects whole rows maps all 26
 * NasFile columns the same way, so a column added to NasFile needs a matching index lookup and
 * assignment in each of those mapping blocks.
 */
public final class NasFileDaoImpl implements NasFileDao {
  public final RoomDatabase __db;
  public final EntityInserter<NasFile> __insertionAdapterOfNasFile;
  public final SharedStatement __preparedStmtPrimary;
  public final SharedStatement __preparedStmtSecondary;

  @Override
  public LiveData<List<NasFile>> observeUploadedFiles(final int ownerId) {
    // Only rows for this owner that are not deleted and have uploadState 0 are returned, newest
    // uploadTime first and capped at 100. In SQLite, "==" and "=" are the same comparison.
    final String _sql = "select * from NasFile where ownerId = ? and isDeleted = 0 and uploadState == 0 order by uploadTime desc limit 100";
    // This statement is reused on every re-run of the query below, so it is not released when this
    // method returns.
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Any write to the NasFile table invalidates the LiveData and re-runs call(). The false flag
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<List<NasFile>>() {
      @Override
      public List<NasFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(NasFileDaoImpl.databaseOf(NasFileDaoImpl.this), _statement, false, null);
        try {
          // With SELECT *, column positions are looked up by name once before the loop. A missing
          // column throws instead of reading the wrong data.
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
          final int _cursorIndexOfLocal = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final int _cursorIndexOfBucketName = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "bucketName");
          final int _cursorIndexOfCopySrcId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
          // The list is sized from the row count, so a result of 100 rows needs no regrowth. An
          // empty result gives an empty list, never null.
          final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NasFile _item;
            _item = new NasFile();
            _item.fid = _cursor.getLong(_cursorIndexOfFid);
            _item.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
            // Only TEXT columns are null-checked. Numeric columns are read directly, and a NULL
            // there reads as 0.
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _item.fileName = null;
            } else {
              _item.fileName = _cursor.getString(_cursorIndexOfFileName);
            }
            if (_cursor.isNull(_cursorIndexOfOriginPath)) {
              _item.originPath = null;
            } else {
              _item.originPath = _cursor.getString(_cursorIndexOfOriginPath);
            }
            _item.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _item.remotePath = null;
            } else {
              _item.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
            _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
            _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavor);
            // isFavor is stored as an integer. Any non-zero value maps to true.
            _item.isFavor = _tmp != 0;
            // isShared and isDeleted stay as ints, unlike isFavor and isLocal, which become
            // booleans.
            _item.isShared = _cursor.getInt(_cursorIndexOfIsShared);
            _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.deleteTime = _cursor.getLong(_cursorIndexOfDeleteTime);
            if (_cursor.isNull(_cursorIndexOfSsdSn)) {
              _item.ssdSn = null;
            } else {
              _item.ssdSn = _cursor.getString(_cursorIndexOfSsdSn);
            }
            if (_cursor.isNull(_cursorIndexOfBackSsdSn)) {
              _item.backSsdSn = null;
            } else {
              _item.backSsdSn = _cursor.getString(_cursorIndexOfBackSsdSn);
            }
            _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
            final String _tmpRealName;
            if (_cursor.isNull(_cursorIndexOfRealName)) {
              _tmpRealName = null;
            } else {
              _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            }
            // These columns are set through setters rather than direct field writes. Whatever
            // those setters do also runs on load.
            _item.setRealName(_tmpRealName);
            final String _tmpAppOpId;
            if (_cursor.isNull(_cursorIndexOfAppOpId)) {
              _tmpAppOpId = null;
            } else {
              _tmpAppOpId = _cursor.getString(_cursorIndexOfAppOpId);
            }
            _item.setAppOpId(_tmpAppOpId);
            _item.setRecycleCount(_cursor.getInt(_cursorIndexOfRecycleCount));
            _item.setCloudStatus(_cursor.getInt(_cursorIndexOfCloudStatus));
            final boolean _tmpLocal;
            _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
            _item.setLocal(_tmpLocal);
            final String _tmpBucketName;
            if (_cursor.isNull(_cursorIndexOfBucketName)) {
              _tmpBucketName = null;
            } else {
              _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
            }
            _item.setBucketName(_tmpBucketName);
            _item.setCopySrcId(_cursor.getLong(_cursorIndexOfCopySrcId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a column lookup or read throws, so a failed mapping does
          // not leak it.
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
  public PagingSource<Integer, NasFile> getAll(final int ownerId) {
    // Soft-deleted rows and rows with fileType 0 are excluded. Rows with equal modifyTime have no
    // defined relative order, so they can move between pages across reloads.
    final String _sql = "SELECT * FROM NasFile where isDeleted = 0 and ownerId = ? and fileType != 0 order by modifyTime desc";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // The paging source takes the statement and pages it itself, so it is not released here. It
    // also watches the NasFile table to invalidate loaded pages.
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, "NasFile") {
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
        final int _cursorIndexOfLocal = CursorColumnUtil.getColumnIndexOrThrow(cursor, "isLocal");
        final int _cursorIndexOfBucketName = CursorColumnUtil.getColumnIndexOrThrow(cursor, "bucketName");
        final int _cursorIndexOfCopySrcId = CursorColumnUtil.getColumnIndexOrThrow(cursor, "copySrcId");
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while (cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          _item.fid = cursor.getLong(_cursorIndexOfFid);
          _item.ownerId = cursor.getInt(_cursorIndexOfOwnerId);
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _item.fileName = null;
          } else {
            _item.fileName = cursor.getString(_cursorIndexOfFileName);
          }
          if (cursor.isNull(_cursorIndexOfOriginPath)) {
            _item.originPath = null;
          } else {
            _item.originPath = cursor.getString(_cursorIndexOfOriginPath);
          }
          _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
          if (cursor.isNull(_cursorIndexOfRemotePath)) {
            _item.remotePath = null;
          } else {
            _item.remotePath = cursor.getString(_cursorIndexOfRemotePath);
          }
          _item.createTime = cursor.getLong(_cursorIndexOfCreateTime);
          _item.modifyTime = cursor.getLong(_cursorIndexOfModifyTime);
          _item.uploadTime = cursor.getLong(_cursorIndexOfUploadTime);
          _item.fileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.fileType = cursor.getInt(_cursorIndexOfFileType);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsFavor);
          _item.isFavor = _tmp != 0;
          _item.isShared = cursor.getInt(_cursorIndexOfIsShared);
          _item.duration = cursor.getLong(_cursorIndexOfDuration);
          _item.isDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
          _item.deleteTime = cursor.getLong(_cursorIndexOfDeleteTime);
          if (cursor.isNull(_cursorIndexOfSsdSn)) {
            _item.ssdSn = null;
          } else {
            _item.ssdSn = cursor.getString(_cursorIndexOfSsdSn);
          }
          if (cursor.isNull(_cursorIndexOfBackSsdSn)) {
            _item.backSsdSn = null;
          } else {
            _item.backSsdSn = cursor.getString(_cursorIndexOfBackSsdSn);
          }
          _item.mediaId = cursor.getInt(_cursorIndexOfMediaId);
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
          _item.setRecycleCount(cursor.getInt(_cursorIndexOfRecycleCount));
          _item.setCloudStatus(cursor.getInt(_cursorIndexOfCloudStatus));
          final boolean _tmpLocal;
          _tmpLocal = cursor.getInt(_cursorIndexOfLocal) != 0;
          _item.setLocal(_tmpLocal);
          final String _tmpBucketName;
          if (cursor.isNull(_cursorIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = cursor.getString(_cursorIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          _item.setCopySrcId(cursor.getLong(_cursorIndexOfCopySrcId));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<String> getAllOriginPath(final int ownerId, final int offset, final int limit) {
    // In SQLite, "limit a, b" means offset a and count b. The offset is therefore bound second and
    // the limit third. For example, offset 20 and limit 10 return at most rows 21 to 30.
    final String _sql = "select originPath from nasfile where ownerId = ? limit ?, ?";
    // No filter on isDeleted, so soft-deleted rows are included. This matches
    // getAllOriginPathCount, which counts the same rows.
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // Throws if this blocking query is called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A row whose originPath is NULL adds a null element, so the list size always equals the
        // number of rows read.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllOriginPathCount(final int ownerId) {
    // Counts the same rows that getAllOriginPath pages through, deleted ones included. The total
    // can be used to stop paging.
    final String _sql = "select count(*) from nasfile where ownerId = ?";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row. The 0 fallback only applies if the cursor is unexpectedly
      // empty.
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

  @Override
  public int getCount() {
    // No ownerId filter here, so this counts unshared, non-deleted files across all owners. It
    // differs from listUnsharedFiles, which also filters on owner, uploadState and fileType.
    final String _sql = "SELECT COUNT(*) FROM NasFile where isShared = 0 and isDeleted = 0";
    // There are no arguments, so nothing is bound.
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 0);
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

  @Override
  public List<NasFile> listFilesByFids(final List<Long> fids) {
    final StringBuilder _stringBuilder = PlaceholderHelper.createBuilder();
    // The IN list is built with one placeholder per element of fids. A null list throws at
    // fids.size() before any query runs.
    _stringBuilder.append("SELECT * FROM NasFile where fid in (");
    final int _inputSize = fids.size();
    PlaceholderHelper.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, or binding below fails. For
    // example, three fids give "in (?,?,?)" and an argument count of 3.
    final int _argCount = 0 + _inputSize;
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : fids) {
      // A null element binds NULL. "fid in (NULL)" never matches, so that element adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Rows come back in the database's order, not in the order of fids. A duplicate fid matches
    // its row only once, so the result can be shorter than the input.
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
      final int _cursorIndexOfLocal = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBucketName = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfCopySrcId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
      final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
      // Only fids that exist are returned. Unknown ids are silently absent rather than mapped to
      // null entries.
      while (_cursor.moveToNext()) {
        final NasFile _item_1;
        _item_1 = new NasFile();
        _item_1.fid = _cursor.getLong(_cursorIndexOfFid);
        _item_1.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item_1.fileName = null;
        } else {
          _item_1.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfOriginPath)) {
          _item_1.originPath = null;
        } else {
          _item_1.originPath = _cursor.getString(_cursorIndexOfOriginPath);
        }
        _item_1.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _item_1.remotePath = null;
        } else {
          _item_1.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        _item_1.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item_1.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item_1.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.fileType = _cursor.getInt(_cursorIndexOfFileType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavor);
        _item_1.isFavor = _tmp != 0;
        _item_1.isShared = _cursor.getInt(_cursorIndexOfIsShared);
        _item_1.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item_1.deleteTime = _cursor.getLong(_cursorIndexOfDeleteTime);
        if (_cursor.isNull(_cursorIndexOfSsdSn)) {
          _item_1.ssdSn = null;
        } else {
          _item_1.ssdSn = _cursor.getString(_cursorIndexOfSsdSn);
        }
        if (_cursor.isNull(_cursorIndexOfBackSsdSn)) {
          _item_1.backSsdSn = null;
        } else {
          _item_1.backSsdSn = _cursor.getString(_cursorIndexOfBackSsdSn);
        }
        _item_1.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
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
        _item_1.setRecycleCount(_cursor.getInt(_cursorIndexOfRecycleCount));
        _item_1.setCloudStatus(_cursor.getInt(_cursorIndexOfCloudStatus));
        final boolean _tmpLocal;
        _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
        _item_1.setLocal(_tmpLocal);
        final String _tmpBucketName;
        if (_cursor.isNull(_cursorIndexOfBucketName)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
        }
        _item_1.setBucketName(_tmpBucketName);
        _item_1.setCopySrcId(_cursor.getLong(_cursorIndexOfCopySrcId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NasFile> listUnsharedFiles(final int offset, final int limit, final int ownerId) {
    // The parameter order differs from the binding order. ownerId is bound first, then offset,
    // then limit, because SQLite reads "limit ?, ?" as offset, then count. For example, offset 0
    // and limit 50 return the 50 most recently modified matching files.
    final String _sql = "select * from nasfile where isShared = 0 and isDeleted = 0 and ownerId = ? and uploadState = 0 and fileType != 0 order by modifyTime desc limit ?, ?";
    // This filter is narrower than getCount. It is limited to one owner, uploadState 0 and
    // non-zero fileType, so getCount is not a valid total for paging this list.
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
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
      final int _cursorIndexOfLocal = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBucketName = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfCopySrcId = CursorColumnUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
      // A page past the end of the data returns an empty list rather than throwing.
      final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NasFile _item;
        _item = new NasFile();
        _item.fid = _cursor.getLong(_cursorIndexOfFid);
        _item.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfOriginPath)) {
          _item.originPath = null;
        } else {
          _item.originPath = _cursor.getString(_cursorIndexOfOriginPath);
        }
        _item.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _item.remotePath = null;
        } else {
          _item.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavor);
        _item.isFavor = _tmp != 0;
        _item.isShared = _cursor.getInt(_cursorIndexOfIsShared);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.deleteTime = _cursor.getLong(_cursorIndexOfDeleteTime);
        if (_cursor.isNull(_cursorIndexOfSsdSn)) {
          _item.ssdSn = null;
        } else {
          _item.ssdSn = _cursor.getString(_cursorIndexOfSsdSn);
        }
        if (_cursor.isNull(_cursorIndexOfBackSsdSn)) {
          _item.backSsdSn = null;
        } else {
          _item.backSsdSn = _cursor.getString(_cursorIndexOfBackSsdSn);
        }
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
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
        _item.setRecycleCount(_cursor.getInt(_cursorIndexOfRecycleCount));
        _item.setCloudStatus(_cursor.getInt(_cursorIndexOfCloudStatus));
        final boolean _tmpLocal;
        _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
        _item.setLocal(_tmpLocal);
        final String _tmpBucketName;
        if (_cursor.isNull(_cursorIndexOfBucketName)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
        }
        _item.setBucketName(_tmpBucketName);
        _item.setCopySrcId(_cursor.getLong(_cursorIndexOfCopySrcId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
