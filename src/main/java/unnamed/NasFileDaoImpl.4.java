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
 * Room DAO for the NasFile table. Reads map every column by name into a new NasFile; writes run in
 * a transaction on a shared prepared statement.
 */
public final class NasFileDaoImpl implements NasFileDao {
  /**
   * Every query and transaction in this class goes through this database.
   */
  public final RoomDatabase database;

  public final SharedSqlStatement markDeletedStatement;

  /**
   * This shared statement backs the update of file name and path. It is acquired and released per
   * call, so it must not be kept across calls.
   */
  public final SharedSqlStatement clearStatement;

  @Override
  public List<NasFile> listFilesByRealName(final String realName) {
    final String sql = "select * from NasFile where realName = ?";
    final RoomSqlQuery query = RoomSqlQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A null realName binds SQL NULL, and "= NULL" matches no row, so null always gives an empty
    // list. Rows are returned whatever their isDeleted value.
    if (realName == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, realName);
    }

    // This guards against running this blocking query inside a suspending Room transaction.
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      // Columns are looked up by name once, before the loop. Rows then map correctly whatever the
      // column order of "select *" is.
      final int fidIndex = CursorColumnUtil.getColumnIndex(cursor, "fid");
      final int ownerIdIndex = CursorColumnUtil.getColumnIndex(cursor, "ownerId");
      final int fileNameIndex = CursorColumnUtil.getColumnIndex(cursor, "fileName");
      final int originPathIndex = CursorColumnUtil.getColumnIndex(cursor, "originPath");
      final int uploadStateIndex = CursorColumnUtil.getColumnIndex(cursor, "uploadState");
      final int remotePathIndex = CursorColumnUtil.getColumnIndex(cursor, "remotePath");
      final int createTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "createTime");
      final int modifyTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "modifyTime");
      final int uploadTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "uploadTime");
      final int fileSizeIndex = CursorColumnUtil.getColumnIndex(cursor, "fileSize");
      final int fileTypeIndex = CursorColumnUtil.getColumnIndex(cursor, "fileType");
      final int isFavorIndex = CursorColumnUtil.getColumnIndex(cursor, "isFavor");
      final int isSharedIndex = CursorColumnUtil.getColumnIndex(cursor, "isShared");
      final int durationIndex = CursorColumnUtil.getColumnIndex(cursor, "duration");
      final int isDeletedIndex = CursorColumnUtil.getColumnIndex(cursor, "isDeleted");
      final int deleteTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "deleteTime");
      final int ssdSnIndex = CursorColumnUtil.getColumnIndex(cursor, "ssdSn");
      final int backSsdSnIndex = CursorColumnUtil.getColumnIndex(cursor, "backSsdSn");
      final int mediaIdIndex = CursorColumnUtil.getColumnIndex(cursor, "mediaId");
      final int realNameIndex = CursorColumnUtil.getColumnIndex(cursor, "realName");
      final int appOpIdIndex = CursorColumnUtil.getColumnIndex(cursor, "appOpId");
      final int recycleCountIndex = CursorColumnUtil.getColumnIndex(cursor, "recycleCount");
      final int cloudStatusIndex = CursorColumnUtil.getColumnIndex(cursor, "cloudStatus");
      final int isLocalIndex = CursorColumnUtil.getColumnIndex(cursor, "isLocal");
      final int bucketNameIndex = CursorColumnUtil.getColumnIndex(cursor, "bucketName");
      final int copySrcIdIndex = CursorColumnUtil.getColumnIndex(cursor, "copySrcId");
      // The list is sized to the row count up front. An empty result gives an empty list, never
      // null.
      final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
      while (cursor.moveToNext()) {
        final NasFile _item;
        _item = new NasFile();
        _item.fid = cursor.getLong(fidIndex);
        _item.ownerId = cursor.getInt(ownerIdIndex);
        // Text columns are checked for NULL so that SQL NULL stays a Java null. Primitive columns
        // have no such check.
        if (cursor.isNull(fileNameIndex)) {
          _item.fileName = null;
        } else {
          _item.fileName = cursor.getString(fileNameIndex);
        }
        if (cursor.isNull(originPathIndex)) {
          _item.originPath = null;
        } else {
          _item.originPath = cursor.getString(originPathIndex);
        }
        _item.uploadState = cursor.getInt(uploadStateIndex);
        if (cursor.isNull(remotePathIndex)) {
          _item.remotePath = null;
        } else {
          _item.remotePath = cursor.getString(remotePathIndex);
        }
        _item.createTime = cursor.getLong(createTimeIndex);
        _item.modifyTime = cursor.getLong(modifyTimeIndex);
        _item.uploadTime = cursor.getLong(uploadTimeIndex);
        _item.fileSize = cursor.getLong(fileSizeIndex);
        _item.fileType = cursor.getInt(fileTypeIndex);
        // Any non-zero stored value maps to true, e.g. 2 reads as favourite. isShared and
        // isDeleted stay as raw ints.
        final int _tmp;
        _tmp = cursor.getInt(isFavorIndex);
        _item.isFavor = _tmp != 0;
        _item.isShared = cursor.getInt(isSharedIndex);
        _item.duration = cursor.getLong(durationIndex);
        _item.isDeleted = cursor.getInt(isDeletedIndex);
        _item.deleteTime = cursor.getLong(deleteTimeIndex);
        if (cursor.isNull(ssdSnIndex)) {
          _item.ssdSn = null;
        } else {
          _item.ssdSn = cursor.getString(ssdSnIndex);
        }
        if (cursor.isNull(backSsdSnIndex)) {
          _item.backSsdSn = null;
        } else {
          _item.backSsdSn = cursor.getString(backSsdSnIndex);
        }
        _item.mediaId = cursor.getInt(mediaIdIndex);
        final String _tmpRealName;
        if (cursor.isNull(realNameIndex)) {
          _tmpRealName = null;
        } else {
          _tmpRealName = cursor.getString(realNameIndex);
        }
        _item.setRealName(_tmpRealName);
        final String _tmpAppOpId;
        if (cursor.isNull(appOpIdIndex)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = cursor.getString(appOpIdIndex);
        }
        _item.setAppOpId(_tmpAppOpId);
        _item.setRecycleCount(cursor.getInt(recycleCountIndex));
        _item.setCloudStatus(cursor.getInt(cloudStatusIndex));
        final boolean _tmpIsLocal;
        // As with isFavor, any non-zero value reads as true.
        _tmpIsLocal = cursor.getInt(isLocalIndex) != 0;
        _item.setLocal(_tmpIsLocal);
        final String _tmpBucketName;
        if (cursor.isNull(bucketNameIndex)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = cursor.getString(bucketNameIndex);
        }
        _item.setBucketName(_tmpBucketName);
        _item.setCopySrcId(cursor.getLong(copySrcIdIndex));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the normal and the exception
      // path.
      cursor.close();
      query.release();
    }
  }

  @Override
  public List<String> listOriginPathsByOwner(final int ownerId) {
    // SQLite table names are case-insensitive, so "nasfile" is the same table as NasFile. Rows
    // with a NULL originPath come back as null entries in the list.
    final String sql = "select originPath from nasfile where ownerId = ? and isDeleted = 0";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(cursor.getCount());
      while (cursor.moveToNext()) {
        final String _item;
        // Only column 0 exists, since the query selects originPath alone.
        if (cursor.isNull(0)) {
          _item = null;
        } else {
          _item = cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countActiveFiles(final int ownerId) {
    final String sql = "SELECT COUNT(*) FROM NasFile where ownerId = ? and isDeleted = 0";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row. The 0 branch only covers a cursor with no rows.
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateFileNameAndPath(final long fid, final String fileName, final String originPath) {
    this.database.assertNotSuspendingTransaction();
    // The binding order fileName, originPath, fid must match the placeholder order of the SQL held
    // by clearStatement. A null name or path is written as SQL NULL.
    final SqlStatementWrapper _stmt = this.clearStatement.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (originPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originPath);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fid);
    // The update runs in its own transaction. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released back. Both run even when the
      // update fails, so the shared statement is never held after this call.
      database.endTransaction();
      this.clearStatement.release(_stmt);
    }
  }

  @Override
  public List<NasFile> listFilesByIdsPaged(final List<Long> fidList, final int offset, final int limit) {
    final StringBuilder _stringBuilder = PlaceholderHelper.newStringBuilder();
    _stringBuilder.append("SELECT * FROM NasFile where fid in (");
    // fidList must not be null, because its size sets the placeholder count. Its order has no
    // effect on the order of the result.
    final int _inputSize = fidList.size();
    PlaceholderHelper.appendPlaceholders(_stringBuilder, _inputSize);
    // SQLite reads "limit ?, ?" as offset first, then row count. That is why the offset is bound
    // before the limit below; swapping them swaps their meaning.
    _stringBuilder.append(") and isDeleted = 0 limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(", ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // one argument per id, followed by offset and limit
    final int _argCount = 1 + _inputSize + 1;
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : fidList) {
      // A null id is bound as SQL NULL. In an IN list it never equals any fid, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // After the loop the next free index is 1 + the id count, which holds the offset. It is set
    // again here rather than taken from the loop counter.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int fidIndex = CursorColumnUtil.getColumnIndex(cursor, "fid");
      final int ownerIdIndex = CursorColumnUtil.getColumnIndex(cursor, "ownerId");
      final int fileNameIndex = CursorColumnUtil.getColumnIndex(cursor, "fileName");
      final int originPathIndex = CursorColumnUtil.getColumnIndex(cursor, "originPath");
      final int uploadStateIndex = CursorColumnUtil.getColumnIndex(cursor, "uploadState");
      final int remotePathIndex = CursorColumnUtil.getColumnIndex(cursor, "remotePath");
      final int createTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "createTime");
      final int modifyTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "modifyTime");
      final int uploadTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "uploadTime");
      final int fileSizeIndex = CursorColumnUtil.getColumnIndex(cursor, "fileSize");
      final int fileTypeIndex = CursorColumnUtil.getColumnIndex(cursor, "fileType");
      final int isFavorIndex = CursorColumnUtil.getColumnIndex(cursor, "isFavor");
      final int isSharedIndex = CursorColumnUtil.getColumnIndex(cursor, "isShared");
      final int durationIndex = CursorColumnUtil.getColumnIndex(cursor, "duration");
      final int isDeletedIndex = CursorColumnUtil.getColumnIndex(cursor, "isDeleted");
      final int deleteTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "deleteTime");
      final int ssdSnIndex = CursorColumnUtil.getColumnIndex(cursor, "ssdSn");
      final int backSsdSnIndex = CursorColumnUtil.getColumnIndex(cursor, "backSsdSn");
      final int mediaIdIndex = CursorColumnUtil.getColumnIndex(cursor, "mediaId");
      final int realNameIndex = CursorColumnUtil.getColumnIndex(cursor, "realName");
      final int appOpIdIndex = CursorColumnUtil.getColumnIndex(cursor, "appOpId");
      final int recycleCountIndex = CursorColumnUtil.getColumnIndex(cursor, "recycleCount");
      final int cloudStatusIndex = CursorColumnUtil.getColumnIndex(cursor, "cloudStatus");
      final int isLocalIndex = CursorColumnUtil.getColumnIndex(cursor, "isLocal");
      final int bucketNameIndex = CursorColumnUtil.getColumnIndex(cursor, "bucketName");
      final int copySrcIdIndex = CursorColumnUtil.getColumnIndex(cursor, "copySrcId");
      // The mapping is the same column-by-name mapping as in listFilesByRealName.
      final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
      while (cursor.moveToNext()) {
        final NasFile _item_1;
        _item_1 = new NasFile();
        _item_1.fid = cursor.getLong(fidIndex);
        _item_1.ownerId = cursor.getInt(ownerIdIndex);
        if (cursor.isNull(fileNameIndex)) {
          _item_1.fileName = null;
        } else {
          _item_1.fileName = cursor.getString(fileNameIndex);
        }
        if (cursor.isNull(originPathIndex)) {
          _item_1.originPath = null;
        } else {
          _item_1.originPath = cursor.getString(originPathIndex);
        }
        _item_1.uploadState = cursor.getInt(uploadStateIndex);
        if (cursor.isNull(remotePathIndex)) {
          _item_1.remotePath = null;
        } else {
          _item_1.remotePath = cursor.getString(remotePathIndex);
        }
        _item_1.createTime = cursor.getLong(createTimeIndex);
        _item_1.modifyTime = cursor.getLong(modifyTimeIndex);
        _item_1.uploadTime = cursor.getLong(uploadTimeIndex);
        _item_1.fileSize = cursor.getLong(fileSizeIndex);
        _item_1.fileType = cursor.getInt(fileTypeIndex);
        final int _tmp;
        _tmp = cursor.getInt(isFavorIndex);
        _item_1.isFavor = _tmp != 0;
        _item_1.isShared = cursor.getInt(isSharedIndex);
        _item_1.duration = cursor.getLong(durationIndex);
        _item_1.isDeleted = cursor.getInt(isDeletedIndex);
        _item_1.deleteTime = cursor.getLong(deleteTimeIndex);
        if (cursor.isNull(ssdSnIndex)) {
          _item_1.ssdSn = null;
        } else {
          _item_1.ssdSn = cursor.getString(ssdSnIndex);
        }
        if (cursor.isNull(backSsdSnIndex)) {
          _item_1.backSsdSn = null;
        } else {
          _item_1.backSsdSn = cursor.getString(backSsdSnIndex);
        }
        _item_1.mediaId = cursor.getInt(mediaIdIndex);
        final String _tmpRealName;
        if (cursor.isNull(realNameIndex)) {
          _tmpRealName = null;
        } else {
          _tmpRealName = cursor.getString(realNameIndex);
        }
        _item_1.setRealName(_tmpRealName);
        final String _tmpAppOpId;
        if (cursor.isNull(appOpIdIndex)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = cursor.getString(appOpIdIndex);
        }
        _item_1.setAppOpId(_tmpAppOpId);
        _item_1.setRecycleCount(cursor.getInt(recycleCountIndex));
        _item_1.setCloudStatus(cursor.getInt(cloudStatusIndex));
        final boolean _tmpIsLocal;
        _tmpIsLocal = cursor.getInt(isLocalIndex) != 0;
        _item_1.setLocal(_tmpIsLocal);
        final String _tmpBucketName;
        if (cursor.isNull(bucketNameIndex)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = cursor.getString(bucketNameIndex);
        }
        _item_1.setBucketName(_tmpBucketName);
        _item_1.setCopySrcId(cursor.getLong(copySrcIdIndex));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, NasFile> pageFavoriteFiles(final int ownerId) {
    // Only rows with isFavor exactly 1 and isDeleted 0 match. A favour flag stored as any other
    // non-zero value reads back as true but is left out here.
    final String sql = "select * from NasFile where ownerId = ? and isFavor = 1 and isDeleted = 0 order by uploadTime desc";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // The bound query goes to the paging source, which adds its own limit and offset for each
    // page. Listing "NasFile" makes any write to that table invalidate the source. The query is
    // not released in this method.
    return new LimitOffsetPagingSource<NasFile>(_statement, database, new String[]{"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        final int fidIndex = CursorColumnUtil.getColumnIndex(cursor, "fid");
        final int ownerIdIndex = CursorColumnUtil.getColumnIndex(cursor, "ownerId");
        final int fileNameIndex = CursorColumnUtil.getColumnIndex(cursor, "fileName");
        final int originPathIndex = CursorColumnUtil.getColumnIndex(cursor, "originPath");
        final int uploadStateIndex = CursorColumnUtil.getColumnIndex(cursor, "uploadState");
        final int remotePathIndex = CursorColumnUtil.getColumnIndex(cursor, "remotePath");
        final int createTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "createTime");
        final int modifyTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "modifyTime");
        final int uploadTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "uploadTime");
        final int fileSizeIndex = CursorColumnUtil.getColumnIndex(cursor, "fileSize");
        final int fileTypeIndex = CursorColumnUtil.getColumnIndex(cursor, "fileType");
        final int isFavorIndex = CursorColumnUtil.getColumnIndex(cursor, "isFavor");
        final int isSharedIndex = CursorColumnUtil.getColumnIndex(cursor, "isShared");
        final int durationIndex = CursorColumnUtil.getColumnIndex(cursor, "duration");
        final int isDeletedIndex = CursorColumnUtil.getColumnIndex(cursor, "isDeleted");
        final int deleteTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "deleteTime");
        final int ssdSnIndex = CursorColumnUtil.getColumnIndex(cursor, "ssdSn");
        final int backSsdSnIndex = CursorColumnUtil.getColumnIndex(cursor, "backSsdSn");
        final int mediaIdIndex = CursorColumnUtil.getColumnIndex(cursor, "mediaId");
        final int realNameIndex = CursorColumnUtil.getColumnIndex(cursor, "realName");
        final int appOpIdIndex = CursorColumnUtil.getColumnIndex(cursor, "appOpId");
        final int recycleCountIndex = CursorColumnUtil.getColumnIndex(cursor, "recycleCount");
        final int cloudStatusIndex = CursorColumnUtil.getColumnIndex(cursor, "cloudStatus");
        final int isLocalIndex = CursorColumnUtil.getColumnIndex(cursor, "isLocal");
        final int bucketNameIndex = CursorColumnUtil.getColumnIndex(cursor, "bucketName");
        final int copySrcIdIndex = CursorColumnUtil.getColumnIndex(cursor, "copySrcId");
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while (cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          _item.fid = cursor.getLong(fidIndex);
          _item.ownerId = cursor.getInt(ownerIdIndex);
          if (cursor.isNull(fileNameIndex)) {
            _item.fileName = null;
          } else {
            _item.fileName = cursor.getString(fileNameIndex);
          }
          if (cursor.isNull(originPathIndex)) {
            _item.originPath = null;
          } else {
            _item.originPath = cursor.getString(originPathIndex);
          }
          _item.uploadState = cursor.getInt(uploadStateIndex);
          if (cursor.isNull(remotePathIndex)) {
            _item.remotePath = null;
          } else {
            _item.remotePath = cursor.getString(remotePathIndex);
          }
          _item.createTime = cursor.getLong(createTimeIndex);
          _item.modifyTime = cursor.getLong(modifyTimeIndex);
          _item.uploadTime = cursor.getLong(uploadTimeIndex);
          _item.fileSize = cursor.getLong(fileSizeIndex);
          _item.fileType = cursor.getInt(fileTypeIndex);
          final int _tmp;
          _tmp = cursor.getInt(isFavorIndex);
          _item.isFavor = _tmp != 0;
          _item.isShared = cursor.getInt(isSharedIndex);
          _item.duration = cursor.getLong(durationIndex);
          _item.isDeleted = cursor.getInt(isDeletedIndex);
          _item.deleteTime = cursor.getLong(deleteTimeIndex);
          if (cursor.isNull(ssdSnIndex)) {
            _item.ssdSn = null;
          } else {
            _item.ssdSn = cursor.getString(ssdSnIndex);
          }
          if (cursor.isNull(backSsdSnIndex)) {
            _item.backSsdSn = null;
          } else {
            _item.backSsdSn = cursor.getString(backSsdSnIndex);
          }
          _item.mediaId = cursor.getInt(mediaIdIndex);
          final String _tmpRealName;
          if (cursor.isNull(realNameIndex)) {
            _tmpRealName = null;
          } else {
            _tmpRealName = cursor.getString(realNameIndex);
          }
          _item.setRealName(_tmpRealName);
          final String _tmpAppOpId;
          if (cursor.isNull(appOpIdIndex)) {
            _tmpAppOpId = null;
          } else {
            _tmpAppOpId = cursor.getString(appOpIdIndex);
          }
          _item.setAppOpId(_tmpAppOpId);
          _item.setRecycleCount(cursor.getInt(recycleCountIndex));
          _item.setCloudStatus(cursor.getInt(cloudStatusIndex));
          final boolean _tmpIsLocal;
          _tmpIsLocal = cursor.getInt(isLocalIndex) != 0;
          _item.setLocal(_tmpIsLocal);
          final String _tmpBucketName;
          if (cursor.isNull(bucketNameIndex)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = cursor.getString(bucketNameIndex);
          }
          _item.setBucketName(_tmpBucketName);
          _item.setCopySrcId(cursor.getLong(copySrcIdIndex));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public PagingSource<Integer, NasFile> pageDeletedFiles(final int ownerId) {
    // length(fid) compares the id written out as text, so only ids of at most 10 characters are
    // listed: 9999999999 is kept, 10000000000 (11 characters) is not, and a minus sign counts, so
    // -123 has length 4.
    final String sql = "SELECT * FROM NasFile where ownerId = ? and isDeleted = 1 and length(fid) <= 10 order by deleteTime desc";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // This paging source works like pageFavoriteFiles, but pages are ordered by deleteTime, newest
    // first.
    return new LimitOffsetPagingSource<NasFile>(_statement, database, new String[]{"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        final int fidIndex = CursorColumnUtil.getColumnIndex(cursor, "fid");
        final int ownerIdIndex = CursorColumnUtil.getColumnIndex(cursor, "ownerId");
        final int fileNameIndex = CursorColumnUtil.getColumnIndex(cursor, "fileName");
        final int originPathIndex = CursorColumnUtil.getColumnIndex(cursor, "originPath");
        final int uploadStateIndex = CursorColumnUtil.getColumnIndex(cursor, "uploadState");
        final int remotePathIndex = CursorColumnUtil.getColumnIndex(cursor, "remotePath");
        final int createTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "createTime");
        final int modifyTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "modifyTime");
        final int uploadTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "uploadTime");
        final int fileSizeIndex = CursorColumnUtil.getColumnIndex(cursor, "fileSize");
        final int fileTypeIndex = CursorColumnUtil.getColumnIndex(cursor, "fileType");
        final int isFavorIndex = CursorColumnUtil.getColumnIndex(cursor, "isFavor");
        final int isSharedIndex = CursorColumnUtil.getColumnIndex(cursor, "isShared");
        final int durationIndex = CursorColumnUtil.getColumnIndex(cursor, "duration");
        final int isDeletedIndex = CursorColumnUtil.getColumnIndex(cursor, "isDeleted");
        final int deleteTimeIndex = CursorColumnUtil.getColumnIndex(cursor, "deleteTime");
        final int ssdSnIndex = CursorColumnUtil.getColumnIndex(cursor, "ssdSn");
        final int backSsdSnIndex = CursorColumnUtil.getColumnIndex(cursor, "backSsdSn");
        final int mediaIdIndex = CursorColumnUtil.getColumnIndex(cursor, "mediaId");
        final int realNameIndex = CursorColumnUtil.getColumnIndex(cursor, "realName");
        final int appOpIdIndex = CursorColumnUtil.getColumnIndex(cursor, "appOpId");
        final int recycleCountIndex = CursorColumnUtil.getColumnIndex(cursor, "recycleCount");
        final int cloudStatusIndex = CursorColumnUtil.getColumnIndex(cursor, "cloudStatus");
        final int isLocalIndex = CursorColumnUtil.getColumnIndex(cursor, "isLocal");
        final int bucketNameIndex = CursorColumnUtil.getColumnIndex(cursor, "bucketName");
        final int copySrcIdIndex = CursorColumnUtil.getColumnIndex(cursor, "copySrcId");
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while (cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          _item.fid = cursor.getLong(fidIndex);
          _item.ownerId = cursor.getInt(ownerIdIndex);
          if (cursor.isNull(fileNameIndex)) {
            _item.fileName = null;
          } else {
            _item.fileName = cursor.getString(fileNameIndex);
          }
          if (cursor.isNull(originPathIndex)) {
            _item.originPath = null;
          } else {
            _item.originPath = cursor.getString(originPathIndex);
          }
          _item.uploadState = cursor.getInt(uploadStateIndex);
          if (cursor.isNull(remotePathIndex)) {
            _item.remotePath = null;
          } else {
            _item.remotePath = cursor.getString(remotePathIndex);
          }
          _item.createTime = cursor.getLong(createTimeIndex);
          _item.modifyTime = cursor.getLong(modifyTimeIndex);
          _item.uploadTime = cursor.getLong(uploadTimeIndex);
          _item.fileSize = cursor.getLong(fileSizeIndex);
          _item.fileType = cursor.getInt(fileTypeIndex);
          final int _tmp;
          _tmp = cursor.getInt(isFavorIndex);
          _item.isFavor = _tmp != 0;
          _item.isShared = cursor.getInt(isSharedIndex);
          _item.duration = cursor.getLong(durationIndex);
          _item.isDeleted = cursor.getInt(isDeletedIndex);
          _item.deleteTime = cursor.getLong(deleteTimeIndex);
          if (cursor.isNull(ssdSnIndex)) {
            _item.ssdSn = null;
          } else {
            _item.ssdSn = cursor.getString(ssdSnIndex);
          }
          if (cursor.isNull(backSsdSnIndex)) {
            _item.backSsdSn = null;
          } else {
            _item.backSsdSn = cursor.getString(backSsdSnIndex);
          }
          _item.mediaId = cursor.getInt(mediaIdIndex);
          final String _tmpRealName;
          if (cursor.isNull(realNameIndex)) {
            _tmpRealName = null;
          } else {
            _tmpRealName = cursor.getString(realNameIndex);
          }
          _item.setRealName(_tmpRealName);
          final String _tmpAppOpId;
          if (cursor.isNull(appOpIdIndex)) {
            _tmpAppOpId = null;
          } else {
            _tmpAppOpId = cursor.getString(appOpIdIndex);
          }
          _item.setAppOpId(_tmpAppOpId);
          _item.setRecycleCount(cursor.getInt(recycleCountIndex));
          _item.setCloudStatus(cursor.getInt(cloudStatusIndex));
          final boolean _tmpIsLocal;
          _tmpIsLocal = cursor.getInt(isLocalIndex) != 0;
          _item.setLocal(_tmpIsLocal);
          final String _tmpBucketName;
          if (cursor.isNull(bucketNameIndex)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = cursor.getString(bucketNameIndex);
          }
          _item.setBucketName(_tmpBucketName);
          _item.setCopySrcId(cursor.getLong(copySrcIdIndex));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public LiveData<Integer> observeCountByType(final int ownerId, final int fileType) {
    final String sql = "SELECT count(*) FROM NasFile where ownerId = ? and isDeleted = 0 and fileType = ?";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    // The callable runs again whenever the NasFile table is invalidated. It reuses the same bound
    // _statement every time, which is why it is not released after each run.
    return database.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The database is fetched on each run, since the callable runs later on a background
        // thread, not in this method.
        final RoomDatabase _db = NasFileDaoImpl.getDatabase(NasFileDaoImpl.this);
        final Cursor cursor = DBUtil.query(_db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always returns one non-null row. A missing row or a NULL still maps to a null
          // Integer instead of throwing.
          if (cursor.moveToFirst()) {
            if (cursor.isNull(0)) {
              _result = null;
            } else {
              _result = cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          cursor.close();
        }
      }

      // the bound query is released only once the callable itself is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
