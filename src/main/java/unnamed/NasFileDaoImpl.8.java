package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.SubAlbumEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the NasFile table. The list and paging methods map every NasFile column by name
 * into a new NasFile. The LiveData methods rerun their query whenever NasFile is written. Writes
 * run in a single transaction per call.
 */
public final class NasFileDaoImpl implements NasFileDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<NasFile> __insertAdapterOfNasFile;
    public final EntityDeletionOrUpdateAdapter<NasFile> __deleteAdapterOfNasFile;
    public final SharedStatement __sharedStatement;
    public final SharedStatement __sharedUpdateStatement;
    public final SharedStatement __sharedDeleteStatement;
    public final SharedStatement __sharedResetStatement;

    @Override
    public PagingSource<Integer, NasFile> pageRecentFiles(final int ownerId) {
        // LimitOffsetPagingSource wraps this query and applies its own LIMIT and OFFSET outside
        // it. The inner limit 100 therefore caps the total across all pages at the 100 most
        // recently uploaded rows; it is not the page size. Only undeleted rows with uploadState 0
        // are included.
        final String _sql = "select * from NasFile where ownerId = ? and isDeleted = 0 and uploadState == 0 order by uploadTime desc limit 100";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        // The paging source keeps this statement and reruns it for every page load. It also
        // invalidates itself whenever NasFile is written. That is why the statement is not
        // released in this method.
        return new LimitOffsetPagingSource<NasFile>(_statement, __db, "NasFile") {
            @Override
            public List<NasFile> convertRows(final Cursor cursor) {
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
                // The list is sized to the row count up front. An empty result gives an empty
                // list, never null.
                final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final NasFile _item_1 = new NasFile();
                    final long _tmpFid;
                    _tmpFid = cursor.getLong(_cursorIndexOfFid);
                    _item_1.fid = _tmpFid;
                    final int _tmpOwnerId;
                    _tmpOwnerId = cursor.getInt(_cursorIndexOfOwnerId);
                    _item_1.ownerId = _tmpOwnerId;
                    final String _tmpFileName;
                    // Text columns are tested for NULL first, so the field gets null. Numeric
                    // columns are not tested, so a NULL in them reads as 0.
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item_1.fileName = _tmpFileName;
                    final String _tmpOriginPath;
                    if (cursor.isNull(_cursorIndexOfOriginPath)) {
                        _tmpOriginPath = null;
                    } else {
                        _tmpOriginPath = cursor.getString(_cursorIndexOfOriginPath);
                    }
                    _item_1.originPath = _tmpOriginPath;
                    final int _tmpUploadState;
                    _tmpUploadState = cursor.getInt(_cursorIndexOfUploadState);
                    _item_1.uploadState = _tmpUploadState;
                    final String _tmpRemotePath;
                    if (cursor.isNull(_cursorIndexOfRemotePath)) {
                        _tmpRemotePath = null;
                    } else {
                        _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
                    }
                    _item_1.remotePath = _tmpRemotePath;
                    final long _tmpCreateTime;
                    _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
                    _item_1.createTime = _tmpCreateTime;
                    final long _tmpModifyTime;
                    _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
                    _item_1.modifyTime = _tmpModifyTime;
                    final long _tmpUploadTime;
                    _tmpUploadTime = cursor.getLong(_cursorIndexOfUploadTime);
                    _item_1.uploadTime = _tmpUploadTime;
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item_1.fileSize = _tmpFileSize;
                    final int _tmpFileType;
                    _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
                    _item_1.fileType = _tmpFileType;
                    final boolean _tmpIsFavor;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfIsFavor);
                    // Boolean columns are stored as integers: any non-zero value reads as true,
                    // and 0 or NULL reads as false.
                    _tmpIsFavor = _tmp != 0;
                    _item_1.isFavor = _tmpIsFavor;
                    final int _tmpIsShared;
                    _tmpIsShared = cursor.getInt(_cursorIndexOfIsShared);
                    _item_1.isShared = _tmpIsShared;
                    final long _tmpDuration;
                    _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
                    _item_1.duration = _tmpDuration;
                    final int _tmpIsDeleted;
                    _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
                    _item_1.isDeleted = _tmpIsDeleted;
                    final long _tmpDeleteTime;
                    _tmpDeleteTime = cursor.getLong(_cursorIndexOfDeleteTime);
                    _item_1.deleteTime = _tmpDeleteTime;
                    final String _tmpSsdSn;
                    if (cursor.isNull(_cursorIndexOfSsdSn)) {
                        _tmpSsdSn = null;
                    } else {
                        _tmpSsdSn = cursor.getString(_cursorIndexOfSsdSn);
                    }
                    _item_1.ssdSn = _tmpSsdSn;
                    final String _tmpBackSsdSn;
                    if (cursor.isNull(_cursorIndexOfBackSsdSn)) {
                        _tmpBackSsdSn = null;
                    } else {
                        _tmpBackSsdSn = cursor.getString(_cursorIndexOfBackSsdSn);
                    }
                    _item_1.backSsdSn = _tmpBackSsdSn;
                    final int _tmpMediaId;
                    _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
                    _item_1.mediaId = _tmpMediaId;
                    final String _tmpRealName;
                    if (cursor.isNull(_cursorIndexOfRealName)) {
                        _tmpRealName = null;
                    } else {
                        _tmpRealName = cursor.getString(_cursorIndexOfRealName);
                    }
                    _item_1.setRealName(_tmpRealName);
                    final String _tmpAppOpId;
                    if (cursor.isNull(_cursorIndexOfAppOpId)) {
                        _tmpAppOpId = null;
                    } else {
                        _tmpAppOpId = cursor.getString(_cursorIndexOfAppOpId);
                    }
                    _item_1.setAppOpId(_tmpAppOpId);
                    final int _tmpRecycleCount;
                    _tmpRecycleCount = cursor.getInt(_cursorIndexOfRecycleCount);
                    _item_1.setRecycleCount(_tmpRecycleCount);
                    final int _tmpCloudStatus;
                    _tmpCloudStatus = cursor.getInt(_cursorIndexOfCloudStatus);
                    _item_1.setCloudStatus(_tmpCloudStatus);
                    final boolean _tmpLocal;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfLocal);
                    _tmpLocal = _tmp_1 != 0;
                    _item_1.setLocal(_tmpLocal);
                    final String _tmpBucketName;
                    if (cursor.isNull(_cursorIndexOfBucketName)) {
                        _tmpBucketName = null;
                    } else {
                        _tmpBucketName = cursor.getString(_cursorIndexOfBucketName);
                    }
                    _item_1.setBucketName(_tmpBucketName);
                    final long _tmpCopySrcId;
                    _tmpCopySrcId = cursor.getLong(_cursorIndexOfCopySrcId);
                    _item_1.setCopySrcId(_tmpCopySrcId);
                    _result.add(_item_1);
                }
                return _result;
            }
        };
    }

    @Override
    public LiveData<Integer> observeDeletedCount(final int ownerId) {
        // length() on an integer fid measures its decimal text, so only fids of at most ten
        // characters are counted: 1234567890 (length 10) is counted, 12345678901 (length 11) is
        // not. A minus sign counts toward the length. Only rows with isDeleted exactly 1 are
        // counted.
        final String _sql = "select COUNT(*) FROM NasFile where isDeleted = 1 and length(fid) <= 10 and ownerId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        // The LiveData runs the callable on a background executor while it is observed. It runs it
        // again after each write to NasFile. Passing false means the read is not wrapped in a
        // transaction. The statement stays bound for the life of this LiveData, because every
        // rerun uses the same arguments.
        return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) returns one row, holding 0 when nothing matches.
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
                // The statement goes back to the pool only when the callable is finalized, so it
                // stays held for as long as the LiveData is reachable.
                _statement.release();
            }
        });
    }

    @Override
    public void insertAll(final List<NasFile> nasList) {
        // The whole list is written in one transaction: either every row is stored or, if any
        // insert throws, none are. How a duplicate key is handled is decided by the insertion
        // adapter.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertAdapterOfNasFile.insert(nasList);
            // Without this mark, endTransaction rolls everything back. An exception skips it, so a
            // failed insert leaves the table unchanged.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<NasFile> listPhotoFiles(final int ownerId, final int offset, final int limit) {
        // SQLite's "limit a, b" form takes the offset first and the row count second, so the
        // second and third arguments are bound as offset and then limit. For example, offset 40
        // with limit 20 returns the 41st to 60th most recently modified rows. In SQLite a negative
        // limit means there is no upper bound. Only undeleted rows with fileType 2 are returned.
        final String _sql = "select * from NasFile where ownerId = ? and fileType = 2 and isDeleted = 0 order by modifyTime desc limit ?, ?";
        // acquire takes a statement from Room's shared pool. The finally block returns it, so it
        // must not be used after this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        // This rejects a blocking call made inside a suspending transaction, which could stall
        // waiting for the connection that transaction holds.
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
            final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
                final boolean _tmpLocal;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocal);
                _tmpLocal = _tmp_1 != 0;
                _item.setLocal(_tmpLocal);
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

    @Override
    public LiveData<SubAlbumEntity> observeMediaSummary(final int ownerId) {
        // SQLite takes the bare columns fid and originPath from the row that holds the largest
        // modifyTime, because MAX is the only aggregate; with ties, one of the tied rows is used.
        // For example, rows with modifyTime 100 and 250 give createTime 250 and the fid of the 250
        // row. createTime holds that modifyTime, and albumId is always the constant 0. Rows with
        // fileType 0 and deleted rows are left out.
        final String _sql = "select COUNT(*) as mediaCount, fid as lastCreateTimeFid, originPath as lastCreateTimeOriginPath, MAX(modifyTime) as createTime, 0 as albumId from NasFile where isDeleted = 0 and ownerId = ? and fileType != 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<SubAlbumEntity>() {
            @Override
            public SubAlbumEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final SubAlbumEntity _result;
                    // When no row matches, SQLite still returns one row: mediaCount is 0 and the
                    // other selected columns are NULL.
                    if (_cursor.moveToFirst()) {
                        _result = new SubAlbumEntity();
                        final int _tmpMediaCount;
                        _tmpMediaCount = _cursor.getInt(0);
                        _result.setMediaCount(_tmpMediaCount);
                        final long _tmpLastCreateTimeFid;
                        // getLong reads a NULL as 0 on an Android cursor, so an owner with no
                        // matching media gets lastCreateTimeFid 0, not null.
                        _tmpLastCreateTimeFid = _cursor.getLong(1);
                        _result.setLastCreateTimeFid(_tmpLastCreateTimeFid);
                        final String _tmpLastCreateTimeOriginPath;
                        if (_cursor.isNull(2)) {
                            _tmpLastCreateTimeOriginPath = null;
                        } else {
                            _tmpLastCreateTimeOriginPath = _cursor.getString(2);
                        }
                        _result.setLastCreateTimeOriginPath(_tmpLastCreateTimeOriginPath);
                        final long _tmpCreateTime;
                        // For the same reason, createTime is 0 when nothing matches.
                        _tmpCreateTime = _cursor.getLong(3);
                        _result.setCreateTime(_tmpCreateTime);
                        final long _tmpAlbumId;
                        _tmpAlbumId = _cursor.getLong(4);
                        _result.setAlbumId(_tmpAlbumId);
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

    @Override
    public void deleteFiles(final List<NasFile> nasFileList) {
        // All deletions run in one transaction, so a failure part way through restores every row
        // already removed in this call.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deleteAdapterOfNasFile.handleMultiple(nasFileList);
            // This is reached only when handleMultiple returns normally; otherwise endTransaction
            // rolls the deletes back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countOtherOwnerFiles(final int ownerId) {
        // SQLite resolves table names without regard to case, so nasfile is the same table as
        // NasFile. Undeleted rows of every owner except ownerId are counted.
        final String _sql = "select count(*) from nasfile where isDeleted = 0 and ownerId != ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // A count query returns one row, and the fallback keeps the result at 0 if it returns
            // none.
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
    public List<NasFile> listFilesNotInTransfer(final int ownerId, final int offset, final int limit) {
        // This fid length test is the opposite of the one in observeDeletedCount: only fids longer
        // than ten characters, such as 12345678901, pass. The left join keeps files with no
        // transitem row, where t.status is NULL, and files whose transitem row has status 4. A
        // file with several matching transitem rows comes back once per row, and those extra rows
        // also count toward the offset window.
        final String _sql = "select n.* from nasfile n left join transitem t on n.fid = t.fid where n.ownerId = ? and length(n.fid) > 10 and (t.status = 4 or t.status is null) order by modifyTime desc limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // n.* selects only nasfile columns, so every name looked up here refers to the file
            // row even though transitem is joined in.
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
            while (_cursor.moveToNext()) {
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
                final boolean _tmpLocal;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocal);
                _tmpLocal = _tmp_1 != 0;
                _item.setLocal(_tmpLocal);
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

    @Override
    public PagingSource<Integer, NasFile> pageFilesByIds(final List<Long> fidList) {
        final StringBuilder _stringBuilder = PlaceholderHelper.newStringBuilder();
        _stringBuilder.append("SELECT * FROM NasFile where fid in (");
        // A null list throws NullPointerException here, before any statement is acquired.
        final int _inputSize = fidList.size();
        PlaceholderHelper.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and isDeleted = 0");
        final String _sql = _stringBuilder.toString();
        final int _argCount = _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : fidList) {
            // A null element is bound as NULL. IN never matches NULL, so that element contributes
            // no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // As with pageRecentFiles, the paging source reruns this bound statement per page and
        // after NasFile writes. The id list is fixed when this method is called.
        return new LimitOffsetPagingSource<NasFile>(_statement, __db, "NasFile") {
            @Override
            public List<NasFile> convertRows(final Cursor cursor) {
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
                    final NasFile _item_1;
                    _item_1 = new NasFile();
                    final long _tmpFid;
                    _tmpFid = cursor.getLong(_cursorIndexOfFid);
                    _item_1.fid = _tmpFid;
                    final int _tmpOwnerId;
                    _tmpOwnerId = cursor.getInt(_cursorIndexOfOwnerId);
                    _item_1.ownerId = _tmpOwnerId;
                    final String _tmpFileName;
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item_1.fileName = _tmpFileName;
                    final String _tmpOriginPath;
                    if (cursor.isNull(_cursorIndexOfOriginPath)) {
                        _tmpOriginPath = null;
                    } else {
                        _tmpOriginPath = cursor.getString(_cursorIndexOfOriginPath);
                    }
                    _item_1.originPath = _tmpOriginPath;
                    final int _tmpUploadState;
                    _tmpUploadState = cursor.getInt(_cursorIndexOfUploadState);
                    _item_1.uploadState = _tmpUploadState;
                    final String _tmpRemotePath;
                    if (cursor.isNull(_cursorIndexOfRemotePath)) {
                        _tmpRemotePath = null;
                    } else {
                        _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
                    }
                    _item_1.remotePath = _tmpRemotePath;
                    final long _tmpCreateTime;
                    _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
                    _item_1.createTime = _tmpCreateTime;
                    final long _tmpModifyTime;
                    _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
                    _item_1.modifyTime = _tmpModifyTime;
                    final long _tmpUploadTime;
                    _tmpUploadTime = cursor.getLong(_cursorIndexOfUploadTime);
                    _item_1.uploadTime = _tmpUploadTime;
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item_1.fileSize = _tmpFileSize;
                    final int _tmpFileType;
                    _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
                    _item_1.fileType = _tmpFileType;
                    final boolean _tmpIsFavor;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfIsFavor);
                    _tmpIsFavor = _tmp != 0;
                    _item_1.isFavor = _tmpIsFavor;
                    final int _tmpIsShared;
                    _tmpIsShared = cursor.getInt(_cursorIndexOfIsShared);
                    _item_1.isShared = _tmpIsShared;
                    final long _tmpDuration;
                    _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
                    _item_1.duration = _tmpDuration;
                    final int _tmpIsDeleted;
                    _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
                    _item_1.isDeleted = _tmpIsDeleted;
                    final long _tmpDeleteTime;
                    _tmpDeleteTime = cursor.getLong(_cursorIndexOfDeleteTime);
                    _item_1.deleteTime = _tmpDeleteTime;
                    final String _tmpSsdSn;
                    if (cursor.isNull(_cursorIndexOfSsdSn)) {
                        _tmpSsdSn = null;
                    } else {
                        _tmpSsdSn = cursor.getString(_cursorIndexOfSsdSn);
                    }
                    _item_1.ssdSn = _tmpSsdSn;
                    final String _tmpBackSsdSn;
                    if (cursor.isNull(_cursorIndexOfBackSsdSn)) {
                        _tmpBackSsdSn = null;
                    } else {
                        _tmpBackSsdSn = cursor.getString(_cursorIndexOfBackSsdSn);
                    }
                    _item_1.backSsdSn = _tmpBackSsdSn;
                    final int _tmpMediaId;
                    _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
                    _item_1.mediaId = _tmpMediaId;
                    final String _tmpRealName;
                    if (cursor.isNull(_cursorIndexOfRealName)) {
                        _tmpRealName = null;
                    } else {
                        _tmpRealName = cursor.getString(_cursorIndexOfRealName);
                    }
                    _item_1.setRealName(_tmpRealName);
                    final String _tmpAppOpId;
                    if (cursor.isNull(_cursorIndexOfAppOpId)) {
                        _tmpAppOpId = null;
                    } else {
                        _tmpAppOpId = cursor.getString(_cursorIndexOfAppOpId);
                    }
                    _item_1.setAppOpId(_tmpAppOpId);
                    final int _tmpRecycleCount;
                    _tmpRecycleCount = cursor.getInt(_cursorIndexOfRecycleCount);
                    _item_1.setRecycleCount(_tmpRecycleCount);
                    final int _tmpCloudStatus;
                    _tmpCloudStatus = cursor.getInt(_cursorIndexOfCloudStatus);
                    _item_1.setCloudStatus(_tmpCloudStatus);
                    final boolean _tmpLocal;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfLocal);
                    _tmpLocal = _tmp_1 != 0;
                    _item_1.setLocal(_tmpLocal);
                    final String _tmpBucketName;
                    if (cursor.isNull(_cursorIndexOfBucketName)) {
                        _tmpBucketName = null;
                    } else {
                        _tmpBucketName = cursor.getString(_cursorIndexOfBucketName);
                    }
                    _item_1.setBucketName(_tmpBucketName);
                    final long _tmpCopySrcId;
                    _tmpCopySrcId = cursor.getLong(_cursorIndexOfCopySrcId);
                    _item_1.setCopySrcId(_tmpCopySrcId);
                    _result.add(_item_1);
                }
                return _result;
            }
        };
    }

    @Override
    public LiveData<Integer> countSearchSharedFiles(final String input, final boolean isShare) {
        // The input is wrapped in % on both sides, so any fileName containing it matches. Any % or
        // _ inside the input also acts as a wildcard. SQLite's LIKE ignores case only for ASCII
        // letters. A null input turns the whole pattern into NULL, so nothing matches and the
        // count is 0. Rows with a NULL fileName never match.
        final String _sql = "SELECT COUNT(*) FROM NasFile WHERE fileName LIKE '%' || ? || '%' and isShared = ? and isDeleted = 0;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (input == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, input);
        }
        _argIndex = 2;
        // isShared is an integer column compared with exactly 1 or 0, so rows holding any other
        // value are counted by neither flag. Deleted rows are excluded either way.
        final int _tmp = isShare ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp_1;
                        if (_cursor.isNull(0)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(0);
                        }
                        _result = _tmp_1;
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
