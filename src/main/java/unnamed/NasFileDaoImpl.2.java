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
 * Room data access for the NasFile table. Every read maps all 26 NasFile columns into a new
 * NasFile per row. Every query except listDeletedFiles returns only rows with isDeleted = 0.
 */
public final class NasFileDaoImpl implements NasFileDao {
    /**
     * All queries, transactions and change tracking in this class go through this one database.
     */
    public final RoomDatabase database;

    public final BulkStatementRunner<NasFile> deleteAdapter;

    public final BulkStatementRunner<NasFile> deleteAdapter2;

    public final SharedSqlStatement updateFavorStatement;

    public final SharedSqlStatement markDeletedStatement;

    /**
     * Returns a live, paged name search over files that are not deleted, newest modifyTime first.
     * The list re-runs whenever the NasFile table changes.
     */
    @Override
    public LiveData<List<NasFile>> searchFilesByName(final String input, final int limit, final int offset,
            final boolean isShare) {
        // The pattern wraps input in '%' on both sides, so "abc" matches "xabcx". If input is
        // null, the concatenation is NULL, LIKE yields NULL and no row matches. A '%' or '_'
        // inside input acts as a wildcard, not a literal. LIMIT comes before OFFSET here, so limit
        // is bound at 3 and offset at 4. In SQLite a negative limit means no limit.
        final String _sql = "SELECT * FROM NasFile WHERE fileName LIKE '%' || ? || '%'  AND isShared =? AND isDeleted = 0 ORDER BY modifyTime DESC LIMIT ? OFFSET ?";
        // The argument count must equal the number of '?' placeholders (4). The binds below fill
        // indexes 1 to 4 in SQL order.
        final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null input is bound as SQL NULL, not as an empty string, so the search matches nothing
        // rather than everything.
        if (input == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, input);
        }
        _argIndex = 2;
        // isShared is compared as an integer. true matches only rows whose isShared is exactly 1
        // and false only 0, so a row with isShared 2 matches neither.
        final int _tmp = isShare ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 4;
        _statement.bindLong(_argIndex, offset);
        // The statement is bound once and reused on each invalidation of NasFile. The false flag
        // runs each re-query outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<List<NasFile>>() {
            @Override
            public List<NasFile> call() throws Exception {
                final Cursor _cursor = n42.f(database, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop. The mapping
                    // therefore does not depend on the column order that SELECT * returns.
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
                    // The list is sized to the row count up front, so it never regrows while rows
                    // are added.
                    final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NasFile _item;
                        _item = new NasFile();
                        _item.fid = _cursor.getLong(_cursorIndexOfFid);
                        _item.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
                        // Nullable text columns are checked with isNull first, so a NULL stays
                        // null in the model rather than being read as text.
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
                        // isFavor is stored as an integer. Any non-zero value, for example 2,
                        // reads as true.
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
                        final boolean _tmpIsLocal;
                        // isLocal follows the same rule as isFavor: non-zero reads as true, 0 as
                        // false.
                        _tmpIsLocal = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
                        _item.setLocal(_tmpIsLocal);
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
                }
            }

            // The statement is released only when the callable is collected, since it is reused
            // for the whole life of the LiveData.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Pages through the files in one album that are not deleted, newest uploadTime first. The
     * paging source adds its own LIMIT and OFFSET to this query.
     */
    @Override
    public PagingSource<Integer, NasFile> pageAlbumFiles(final long albumId) {
        // Rows come from NasFile filtered by IN. A file linked to the same album more than once
        // still appears only once.
        final String _sql = "select * from NasFile where isDeleted = 0 and fid in (select distinct fid from AssociationEntity where albumId = ?) order by uploadTime desc";
        final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
        _statement.bindLong(1, albumId);
        // Both tables are listed because the query reads AssociationEntity in its subquery. Adding
        // a file to or removing it from the album then invalidates the paging source, just as a
        // NasFile change does.
        return new LimitOffsetPagingSource<NasFile>(_statement, database, new String[] {"NasFile", "AssociationEntity"}) {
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
                    final boolean _tmpIsLocal;
                    _tmpIsLocal = cursor.getInt(_cursorIndexOfIsLocal) != 0;
                    _item.setLocal(_tmpIsLocal);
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

    /**
     * Returns one page of favorite files for an owner that are not deleted, newest modifyTime
     * first. The result is read once and is not observed.
     */
    @Override
    public List<NasFile> listFavoriteFiles(final int ownerId, final int offset, final int limit) {
        // In SQLite "limit a, b" means offset a, then count b. offset is therefore bound before
        // limit: offset 20 with limit 10 returns rows 21 to 30.
        final String _sql = "select * from NasFile where ownerId = ? and isFavor = 1 and isDeleted = 0 order by modifyTime desc limit ?, ?";
        final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        // Guards this blocking read against running inside a suspending transaction, where Room
        // throws rather than let it run on the wrong thread.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = n42.f(database, _statement, false, null);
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
                final boolean _tmpIsLocal;
                _tmpIsLocal = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
                _item.setLocal(_tmpIsLocal);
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
            // A one-shot read: the cursor is closed before the statement is released, and both
            // happen even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Applies deleteAdapter to every file in the list as one unit. Either all of them take effect
     * or none do.
     */
    @Override
    public void insertFiles(final List<? extends NasFile> fileList) {
        database.assertNotSuspendingTransaction();
        // One transaction for the whole list. This also keeps observers from seeing a half-applied
        // batch, since invalidation fires once at the end.
        database.beginTransaction();
        try {
            deleteAdapter.handleMultiple(fileList);
            // Marked successful only after handleMultiple returns. If it throws, this line is
            // skipped and endTransaction rolls the batch back.
            database.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing only if it was marked successful above, so
            // the database is never left inside an open transaction.
            database.endTransaction();
        }
    }

    /**
     * Returns a live list of an owner's files that are not deleted, newest uploadTime first. It
     * re-runs whenever the NasFile table changes.
     */
    @Override
    public LiveData<List<NasFile>> observeFiles(final int ownerId) {
        // Rows with fileType 0 are left out even when they belong to the owner and are not
        // deleted.
        final String _sql = "SELECT * FROM NasFile where ownerId=? and isDeleted = 0 and fileType != 0 order by uploadTime desc";
        final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        return database.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<List<NasFile>>() {
            @Override
            public List<NasFile> call() throws Exception {
                final Cursor _cursor = n42.f(database, _statement, false, null);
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
                        final boolean _tmpIsLocal;
                        _tmpIsLocal = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
                        _item.setLocal(_tmpIsLocal);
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
                }
            }

            // The statement is kept for re-queries on every NasFile change and is released only
            // when the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns files marked deleted, most recent deleteTime first, across all owners. The result is
     * read once and is not observed.
     */
    @Override
    public List<NasFile> listDeletedFiles() {
        // length() on the integer fid counts the characters of its text form. 1234567890 (10
        // digits) is kept, 12345678901 (11) is dropped, and a minus sign counts as one character.
        final String _sql = "SELECT * FROM NasFile where isDeleted = 1 and length(fid) <= 10 order by deleteTime desc";
        // No placeholders, so the argument count is 0.
        final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 0);
        // Same guard as the other blocking reads: it must not run inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = n42.f(database, _statement, false, null);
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
                final boolean _tmpIsLocal;
                _tmpIsLocal = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
                _item.setLocal(_tmpIsLocal);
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
