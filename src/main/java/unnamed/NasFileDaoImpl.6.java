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
  * Room DAO over the NasFile table. The list, page and count queries skip rows whose isDeleted is
  * not 0. clear and deleteByFid remove rows outright rather than setting that flag.
  */
 @SuppressWarnings("unchecked")
public final class NasFileDaoImpl implements NasFileDao {
  public final RoomDatabase __db;

  public final BulkStatementRunner<NasFile> __deleteAdapterOfNasFile;

  public final BulkStatementRunner<NasFile> __deleteAdapterOfNasFile_1;

  public final SharedSqlStatement __preparedStmt;

  public final SharedSqlStatement __preparedStmtOfClear;
/**
 * Pages through the live files of one owner and one type, newest modifyTime first. The parameter
 * name owneId is kept as it stands.
 */
@Override
  public PagingSource<Integer, NasFile> pageFilesByTypeModified(int owneId, int fileType) {
    final String _sql = "select * from NasFile where ownerId = ? and fileType = ? and isDeleted = 0 order by modifyTime desc";
    final RoomSqlQuery _statement =     RoomSqlQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, owneId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    // Only NasFile is watched. Any write to it invalidates this source, and the pager then
    // reloads.
    return new LimitOffsetPagingSource<NasFile>(_statement,__db,new String[] {"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        // Columns are looked up by name once per page, so the column order of "select *" does not
        // matter. Each name must still match a NasFile column.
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
        // The list is sized to this page's row count, so adding rows never grows it.
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while(cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          _item.fid = cursor.getLong(_cursorIndexOfFid);
          _item.ownerId = cursor.getInt(_cursorIndexOfOwnerId);
          // Text columns turn SQL NULL into null. Integer columns below are read without a null
          // check.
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
          // isFavor is stored as an integer, and any nonzero value reads as true.
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsFavor);
          _item.isFavor = _tmp != 0;
          // isShared and isDeleted stay ints, so values other than 0 and 1 reach the entity
          // unchanged.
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
          // From here on, values go through setters instead of direct field writes, one column at
          // a time.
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
          // isLocal is stored as an integer, and any nonzero value becomes true.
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
   * Runs the shared clear statement in its own transaction.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts. It is released only after
    // endTransaction, in finally, so it goes back even if the delete throws.
    final FTTRSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Same filter as pageFilesByTypeModified, but ordered by uploadTime descending instead of
   * modifyTime.
   */
  @Override
  public PagingSource<Integer, NasFile> pageFilesByType(int owneId, int fileType) {
    final String _sql = "select * from NasFile where ownerId = ? and fileType = ? and isDeleted = 0 order by uploadTime desc";
    final RoomSqlQuery _statement =     RoomSqlQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, owneId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    // Only NasFile is watched. A write to it invalidates this source so its pages reload.
    return new LimitOffsetPagingSource<NasFile>(_statement,__db,new String[] {"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        // Columns are looked up by name per page, so the selected column order does not matter.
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
          // isFavor reads as true for any nonzero stored value.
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
          final int _tmpRecycleCount;
          _tmpRecycleCount = cursor.getInt(_cursorIndexOfRecycleCount);
          _item.setRecycleCount(_tmpRecycleCount);
          final int _tmpCloudStatus;
          _tmpCloudStatus = cursor.getInt(_cursorIndexOfCloudStatus);
          _item.setCloudStatus(_tmpCloudStatus);
          // isLocal reads as true for any nonzero stored value.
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
   * Pages through all live files of one owner except those with fileType 0, newest uploadTime
   * first.
   */
  @Override
  public PagingSource<Integer, NasFile> pageFiles(int ownerId) {
    final String _sql = "SELECT * FROM NasFile where isDeleted = 0 and ownerId = ? and fileType != 0 order by uploadTime desc";
    final RoomSqlQuery _statement =     RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Only NasFile is watched, so a write there invalidates the loaded pages.
    return new LimitOffsetPagingSource<NasFile>(_statement,__db,new String[] {"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        // Columns are looked up by name per page, so the selected column order does not matter.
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
          // isFavor reads as true for any nonzero stored value.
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
          final int _tmpRecycleCount;
          _tmpRecycleCount = cursor.getInt(_cursorIndexOfRecycleCount);
          _item.setRecycleCount(_tmpRecycleCount);
          final int _tmpCloudStatus;
          _tmpCloudStatus = cursor.getInt(_cursorIndexOfCloudStatus);
          _item.setCloudStatus(_tmpCloudStatus);
          // isLocal reads as true for any nonzero stored value.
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
   * Live count of non-deleted files of one type that are linked to an album through
   * aiassociationentity.
   */
  @Override
  public LiveData<Integer> observeAlbumCountByType(int albumId, int fileType) {
    // fileType binds at index 1 and albumId at index 2 because placeholders are numbered by where
    // they appear in the SQL, not by the order of the method's parameters. Swapping the two binds
    // would still run, but it would count the wrong album or type without any error.
    final String _sql = "select count(*) from NasFile where isDeleted = 0 and fileType = ? and fid in (select fid from aiassociationentity where albumId = ?) order by modifyTime desc";
    final RoomSqlQuery _statement =     RoomSqlQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, albumId);
    // Both tables are watched, so a change to the files or to the album links re-runs the count.
    // If either table is left out, the LiveData keeps an old count after writes to that table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile","aiassociationentity"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Each re-run queries with the same bound statement. Its arguments are fixed when the
        // LiveData is made.
        final Cursor _cursor = DbQueryUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A count normally yields one row. null comes back only when the cursor is empty or the
          // value is NULL.
          if(_cursor.moveToFirst()) {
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

      // The bound statement is freed here rather than after call(). call() runs again on every
      // invalidation and reuses the same statement for as long as the LiveData lives.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes the listed rows outright, whatever their isDeleted value. A fid listed twice still
   * removes its row only once.
   */
  @Override
  public int deleteByFid(List<Long> fidList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = PlaceholderHelper.newStringBuilder();
    // The statement is built per call because its shape depends on the list. For example, three
    // fids give "in (?,?,?)".
    _stringBuilder.append("DELETE FROM NasFile where fid in (");
    final int _inputSize = fidList.size();
    PlaceholderHelper.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final FTTRSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : fidList) {
      // A null element is bound as SQL NULL. NULL never compares equal under IN, so it removes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens outside the transaction and only the delete runs inside it. The count of
    // removed rows is returned, and endTransaction still runs in finally afterwards.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Live count of non-deleted files of any type that are linked to the album through
   * AiAssociationEntity.
   */
  @Override
  public LiveData<Integer> observeAlbumCount(int albumId) {
    final String _sql = "select count(*) from NasFile where isDeleted = 0 and fid in (select fid from AiAssociationEntity where albumId = ?) order by modifyTime desc";
    final RoomSqlQuery _statement =     RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    // Both tables are watched, so adding or removing an album link also refreshes the count.
    return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile","AiAssociationEntity"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DbQueryUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // null is returned only when the cursor has no row or the value is NULL.
          if(_cursor.moveToFirst()) {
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

      // Freed only when the callable is collected, because each invalidation reuses this
      // statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of one page of an album's live files, newest modifyTime first. The album links
   * come from AssociationEntity.
   */
  @Override
  public List<NasFile> listAlbumFilesOrdered(long albumId, int offset, int limit) {
    // In SQLite, "limit a, b" skips a rows and returns at most b, so offset must bind before
    // limit. With offset 20 and limit 10, this returns the 21st to 30th newest live files by
    // modifyTime.
    final String _sql = "select * from NasFile where isDeleted = 0 and fid in (select fid from AssociationEntity where albumId = ?) order by modifyTime desc limit ?, ?";
    final RoomSqlQuery _statement =     RoomSqlQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // This check comes after binding but before the blocking query. A thread that only inherited a
    // suspending transaction's context fails here, before any read is issued.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DbQueryUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the selected column order does not matter.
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
        // isFavor reads as true for any nonzero stored value.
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
        final int _tmpRecycleCount;
        _tmpRecycleCount = _cursor.getInt(_cursorIndexOfRecycleCount);
        _item.setRecycleCount(_tmpRecycleCount);
        final int _tmpCloudStatus;
        _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
        _item.setCloudStatus(_tmpCloudStatus);
        // isLocal reads as true for any nonzero stored value.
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
   * Counts only rows with isFavor = 1. A row holding another nonzero value reads as favourite once
   * mapped, but it is not counted here.
   */
  @Override
  public LiveData<Integer> observeFavoriteCount(int ownerId) {
    final String _sql = "select COUNT(*) FROM NasFile where ownerId = ? and isFavor = 1 and isDeleted = 0";
    final RoomSqlQuery _statement =     RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Only NasFile is watched. Any write to that table recounts.
    return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DbQueryUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // null is returned only when the cursor has no row or the value is NULL.
          if(_cursor.moveToFirst()) {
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

      // Freed when the callable is collected, not after each run, because every recount reuses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of the isDeleted flag for one fid. It does not filter on owner.
   */
  @Override
  public boolean isFileDeleted(long fid) {
    final String _sql = "select isDeleted from NasFile where fid = ?";
    final RoomSqlQuery _statement =     RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fid);
    // This check comes before the blocking read, so a call from an inherited
    // suspending-transaction context fails first.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DbQueryUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // If no row matches fid, the result is false, so a missing file looks the same as a live
      // one. Any nonzero isDeleted counts as deleted.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
