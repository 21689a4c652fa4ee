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
 * Room data access for NasFile rows. Each blocking query builds a statement, maps every row into a
 * new list, and closes the cursor and releases the statement before returning. Every list query
 * skips rows whose isDeleted is not 0.
 */
public final class NasFileDaoImpl implements NasFileDao {
  public final RoomDatabase __db;

  public final EntityInserter<NasFile> __insertAdapterOfNasFile;

  public final SharedStatement __preparedStmtOfMarkDeleted;

  /**
   * Returns the undeleted files whose fid is in fids. Duplicate ids give one row each, and the
   * result comes back in no defined order.
   */
  @Override
  public List<NasFile> listFilesByIds(final List<Long> fids) {
    // The SQL gets one "?" per id, so the number of bound arguments equals fids.size(). As a
    // result, the statement text differs for each list length.
    final StringBuilder _stringBuilder = StringUtil2.newStringBuilder();
    _stringBuilder.append("SELECT * FROM NasFile WHERE fid IN (");
    final int _inputSize = fids.size();
    StringUtil2.appendPlaceholders(_stringBuilder, _inputSize);
    // Soft-deleted rows are left out even when their id is asked for.
    _stringBuilder.append(") AND isDeleted = 0");
    final String _sql = _stringBuilder.toString();
    // Argument slots are the ids alone, with no other parameters.
    final RoomSQL _statement = RoomSQL.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (Long _item : fids) {
      // A null id is bound as SQL NULL. Since NULL never equals a fid, null entries add no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Room throws here if the call is made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DbQueries.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per cursor, not once per row.
      final int _cursorIndexOfFid = CursorHelper.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfOwnerId = CursorHelper.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfFileName = CursorHelper.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfOriginPath = CursorHelper.getColumnIndexOrThrow(_cursor, "originPath");
      final int _cursorIndexOfUploadState = CursorHelper.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfRemotePath = CursorHelper.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfCreateTime = CursorHelper.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorHelper.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfUploadTime = CursorHelper.getColumnIndexOrThrow(_cursor, "uploadTime");
      final int _cursorIndexOfFileSize = CursorHelper.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileType = CursorHelper.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfIsFavor = CursorHelper.getColumnIndexOrThrow(_cursor, "isFavor");
      final int _cursorIndexOfIsShared = CursorHelper.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfDuration = CursorHelper.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsDeleted = CursorHelper.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDeleteTime = CursorHelper.getColumnIndexOrThrow(_cursor, "deleteTime");
      final int _cursorIndexOfSsdSn = CursorHelper.getColumnIndexOrThrow(_cursor, "ssdSn");
      final int _cursorIndexOfBackSsdSn = CursorHelper.getColumnIndexOrThrow(_cursor, "backSsdSn");
      final int _cursorIndexOfMediaId = CursorHelper.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfRealName = CursorHelper.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfAppOpId = CursorHelper.getColumnIndexOrThrow(_cursor, "appOpId");
      final int _cursorIndexOfRecycleCount = CursorHelper.getColumnIndexOrThrow(_cursor, "recycleCount");
      final int _cursorIndexOfCloudStatus = CursorHelper.getColumnIndexOrThrow(_cursor, "cloudStatus");
      final int _cursorIndexOfIsLocal = CursorHelper.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBucketName = CursorHelper.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfCopySrcId = CursorHelper.getColumnIndexOrThrow(_cursor, "copySrcId");
      // The list is sized to the cursor's row count, so it does not grow while it is filled.
      final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NasFile _item_1;
        _item_1 = new NasFile();
        _item_1.fid = _cursor.getLong(_cursorIndexOfFid);
        _item_1.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
        // Text columns are checked for NULL first, so a missing value stays null. Numeric columns
        // are read directly, and an Android cursor returns 0 for a NULL there.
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
        // isFavor is stored as an integer, and any nonzero value maps to true.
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
        final int _tmp_1;
        // isLocal follows the same rule: nonzero maps to true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _item_1.setLocal(_tmp_1 != 0);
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

  /**
   * Pages the undeleted files linked to albumId, newest uploadTime first.
   */
  @Override
  public PagingSource<Integer, NasFile> pageAlbumFilesDistinct(final long albumId) {
    // The left join acts as an inner join here. For a file with no association, a.albumId is NULL,
    // so the WHERE test drops it. DISTINCT folds a file linked to the same album several times
    // into a single row.
    final String _sql = "select distinct n.* from nasfile n left join aiassociationentity a on n.fid = a.fid where n.isDeleted = 0 and a.albumId = ? order by n.uploadTime desc";
    final RoomSQL _statement = RoomSQL.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    // Both table names are passed so that a change to either table invalidates this source and
    // reloads its pages. The paging source adds its own limit and offset around this query.
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, "nasfile","aiassociationentity") {
      @Override
      public List<NasFile> convertRows(final Cursor _cursor) {
        // Columns are found by name. This works because "n.*" selects only nasfile columns.
        // Selecting columns from the joined table too could produce a second column named fid.
        final int _cursorIndexOfFid = CursorHelper.getColumnIndexOrThrow(_cursor, "fid");
        final int _cursorIndexOfOwnerId = CursorHelper.getColumnIndexOrThrow(_cursor, "ownerId");
        final int _cursorIndexOfFileName = CursorHelper.getColumnIndexOrThrow(_cursor, "fileName");
        final int _cursorIndexOfOriginPath = CursorHelper.getColumnIndexOrThrow(_cursor, "originPath");
        final int _cursorIndexOfUploadState = CursorHelper.getColumnIndexOrThrow(_cursor, "uploadState");
        final int _cursorIndexOfRemotePath = CursorHelper.getColumnIndexOrThrow(_cursor, "remotePath");
        final int _cursorIndexOfCreateTime = CursorHelper.getColumnIndexOrThrow(_cursor, "createTime");
        final int _cursorIndexOfModifyTime = CursorHelper.getColumnIndexOrThrow(_cursor, "modifyTime");
        final int _cursorIndexOfUploadTime = CursorHelper.getColumnIndexOrThrow(_cursor, "uploadTime");
        final int _cursorIndexOfFileSize = CursorHelper.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfFileType = CursorHelper.getColumnIndexOrThrow(_cursor, "fileType");
        final int _cursorIndexOfIsFavor = CursorHelper.getColumnIndexOrThrow(_cursor, "isFavor");
        final int _cursorIndexOfIsShared = CursorHelper.getColumnIndexOrThrow(_cursor, "isShared");
        final int _cursorIndexOfDuration = CursorHelper.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfIsDeleted = CursorHelper.getColumnIndexOrThrow(_cursor, "isDeleted");
        final int _cursorIndexOfDeleteTime = CursorHelper.getColumnIndexOrThrow(_cursor, "deleteTime");
        final int _cursorIndexOfSsdSn = CursorHelper.getColumnIndexOrThrow(_cursor, "ssdSn");
        final int _cursorIndexOfBackSsdSn = CursorHelper.getColumnIndexOrThrow(_cursor, "backSsdSn");
        final int _cursorIndexOfMediaId = CursorHelper.getColumnIndexOrThrow(_cursor, "mediaId");
        final int _cursorIndexOfRealName = CursorHelper.getColumnIndexOrThrow(_cursor, "realName");
        final int _cursorIndexOfAppOpId = CursorHelper.getColumnIndexOrThrow(_cursor, "appOpId");
        final int _cursorIndexOfRecycleCount = CursorHelper.getColumnIndexOrThrow(_cursor, "recycleCount");
        final int _cursorIndexOfCloudStatus = CursorHelper.getColumnIndexOrThrow(_cursor, "cloudStatus");
        final int _cursorIndexOfIsLocal = CursorHelper.getColumnIndexOrThrow(_cursor, "isLocal");
        final int _cursorIndexOfBucketName = CursorHelper.getColumnIndexOrThrow(_cursor, "bucketName");
        final int _cursorIndexOfCopySrcId = CursorHelper.getColumnIndexOrThrow(_cursor, "copySrcId");
        // Capacity matches the rows in this page only, not the whole album.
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
          // A stored 0 is false and any other value is true, the same as in the other mappings.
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
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
          _item.setLocal(_tmp_1 != 0);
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
      }
    };
  }

  /**
   * Returns one page of shared, undeleted files whose uploadState is 0, newest modifyTime first.
   */
  @Override
  public List<NasFile> listSharedFiles(final int offset, final int limit) {
    // In SQLite, "limit ?, ?" takes the offset first and the row count second, which matches the
    // binding order below. For example, offset 20 and limit 10 return the 21st to 30th matching
    // rows. isShared is an int, and any value above 0 counts as shared.
    final String _sql = "select * from nasfile where isShared > 0 and isDeleted = 0 and uploadState = 0 order by modifyTime desc limit ?, ?";
    final RoomSQL _statement = RoomSQL.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DbQueries.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFid = CursorHelper.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfOwnerId = CursorHelper.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfFileName = CursorHelper.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfOriginPath = CursorHelper.getColumnIndexOrThrow(_cursor, "originPath");
      final int _cursorIndexOfUploadState = CursorHelper.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfRemotePath = CursorHelper.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfCreateTime = CursorHelper.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorHelper.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfUploadTime = CursorHelper.getColumnIndexOrThrow(_cursor, "uploadTime");
      final int _cursorIndexOfFileSize = CursorHelper.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileType = CursorHelper.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfIsFavor = CursorHelper.getColumnIndexOrThrow(_cursor, "isFavor");
      final int _cursorIndexOfIsShared = CursorHelper.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfDuration = CursorHelper.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsDeleted = CursorHelper.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDeleteTime = CursorHelper.getColumnIndexOrThrow(_cursor, "deleteTime");
      final int _cursorIndexOfSsdSn = CursorHelper.getColumnIndexOrThrow(_cursor, "ssdSn");
      final int _cursorIndexOfBackSsdSn = CursorHelper.getColumnIndexOrThrow(_cursor, "backSsdSn");
      final int _cursorIndexOfMediaId = CursorHelper.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfRealName = CursorHelper.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfAppOpId = CursorHelper.getColumnIndexOrThrow(_cursor, "appOpId");
      final int _cursorIndexOfRecycleCount = CursorHelper.getColumnIndexOrThrow(_cursor, "recycleCount");
      final int _cursorIndexOfCloudStatus = CursorHelper.getColumnIndexOrThrow(_cursor, "cloudStatus");
      final int _cursorIndexOfIsLocal = CursorHelper.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBucketName = CursorHelper.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfCopySrcId = CursorHelper.getColumnIndexOrThrow(_cursor, "copySrcId");
      // An empty page yields an empty list, never null.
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _item.setLocal(_tmp_1 != 0);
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

  /**
   * Returns one page of the undeleted files linked to albumId, newest modifyTime first.
   */
  @Override
  public List<NasFile> listAlbumFilesPaged(final long albumId, final int offset, final int limit) {
    // The IN subquery yields each file at most once, even when it is linked to the album several
    // times, so no DISTINCT is needed. This list sorts by modifyTime, while pageAlbumFilesDistinct
    // sorts by uploadTime.
    final String _sql = "select * from NasFile where isDeleted = 0 and fid in (select fid from aiassociationentity where albumId = ?) order by modifyTime desc limit ?, ?";
    final RoomSQL _statement = RoomSQL.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DbQueries.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFid = CursorHelper.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfOwnerId = CursorHelper.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfFileName = CursorHelper.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfOriginPath = CursorHelper.getColumnIndexOrThrow(_cursor, "originPath");
      final int _cursorIndexOfUploadState = CursorHelper.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfRemotePath = CursorHelper.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfCreateTime = CursorHelper.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorHelper.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfUploadTime = CursorHelper.getColumnIndexOrThrow(_cursor, "uploadTime");
      final int _cursorIndexOfFileSize = CursorHelper.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileType = CursorHelper.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfIsFavor = CursorHelper.getColumnIndexOrThrow(_cursor, "isFavor");
      final int _cursorIndexOfIsShared = CursorHelper.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfDuration = CursorHelper.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsDeleted = CursorHelper.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDeleteTime = CursorHelper.getColumnIndexOrThrow(_cursor, "deleteTime");
      final int _cursorIndexOfSsdSn = CursorHelper.getColumnIndexOrThrow(_cursor, "ssdSn");
      final int _cursorIndexOfBackSsdSn = CursorHelper.getColumnIndexOrThrow(_cursor, "backSsdSn");
      final int _cursorIndexOfMediaId = CursorHelper.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfRealName = CursorHelper.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfAppOpId = CursorHelper.getColumnIndexOrThrow(_cursor, "appOpId");
      final int _cursorIndexOfRecycleCount = CursorHelper.getColumnIndexOrThrow(_cursor, "recycleCount");
      final int _cursorIndexOfCloudStatus = CursorHelper.getColumnIndexOrThrow(_cursor, "cloudStatus");
      final int _cursorIndexOfIsLocal = CursorHelper.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBucketName = CursorHelper.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfCopySrcId = CursorHelper.getColumnIndexOrThrow(_cursor, "copySrcId");
      // When limit is negative, SQLite applies no row cap, so every matching row after offset is
      // returned.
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _item.setLocal(_tmp_1 != 0);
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

  /**
   * Observes how many files of ownerId carry the given isDeleted value, not counting fileType 0.
   */
  @Override
  public LiveData<Integer> observeFileCount(final int ownerId, final int isDeleted) {
    // Parameters are bound in the order they appear in this SQL, not in the order of the method
    // signature. Slot 1 therefore takes isDeleted and slot 2 takes ownerId. Rows with fileType 0
    // are never counted.
    final String _sql = "select COUNT(*) FROM NasFile where isDeleted = ? and ownerId = ? and fileType != 0 ";
    final RoomSQL _statement = RoomSQL.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isDeleted);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownerId);
    return __db.getInvalidationTracker().f(new String[] {"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final RoomDatabase _database = NasFileDaoImpl.getDatabase(NasFileDaoImpl.this);
        final Cursor _cursor = DbQueries.query(_database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one non-null row. For this query the null branches
          // therefore do not occur; they exist to fit the Integer result type.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // This branch is reached only if the cursor holds no row at all.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is bound once and reused by every run of call(). It is released only here,
      // when the callable itself is collected, never after a single query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns fid, originPath and fileName for one page of the owner's undeleted files whose
   * uploadState is 0.
   */
  @Override
  public List<FileSummary> listFileSummaries(final int ownerId, final int offset, final int limit) {
    // This query has no ORDER BY. The row order, and so which rows land in a given offset window,
    // is left to SQLite.
    final String _sql = "select fid, originPath, fileName from NasFile where ownerId = ? and uploadState = 0 and isDeleted = 0 limit ?, ?";
    final RoomSQL _statement = RoomSQL.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DbQueries.query(__db, _statement, false, null);
    try {
      // Columns are read by position: 0 is fid, 1 is originPath and 2 is fileName, following the
      // select list above. Reordering that list means changing these indexes as well.
      final List<FileSummary> _result = new ArrayList<FileSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileSummary _item;
        _item = new FileSummary();
        final long _tmpFid;
        _tmpFid = _cursor.getLong(0);
        _item.setFid(_tmpFid);
        final String _tmpOriginPath;
        if (_cursor.isNull(1)) {
          _tmpOriginPath = null;
        } else {
          _tmpOriginPath = _cursor.getString(1);
        }
        _item.setOriginPath(_tmpOriginPath);
        final String _tmpFileName;
        if (_cursor.isNull(2)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(2);
        }
        _item.setFileName(_tmpFileName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, matching the other queries.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes how many undeleted favorites of the given fileType ownerId has.
   */
  @Override
  public LiveData<Integer> observeFavoriteCountByType(final int ownerId, final int fileType) {
    // A row is counted only when isFavor is stored as exactly 1. Row mapping, by contrast, treats
    // any nonzero isFavor as a favorite.
    final String _sql = "SELECT count(*) FROM NasFile where ownerId = ? and isDeleted = 0 and isFavor = 1 and fileType = ?";
    final RoomSQL _statement = RoomSQL.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    return __db.getInvalidationTracker().f(new String[] {"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final RoomDatabase _database = NasFileDaoImpl.getDatabase(NasFileDaoImpl.this);
        final Cursor _cursor = DbQueries.query(_database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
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

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
