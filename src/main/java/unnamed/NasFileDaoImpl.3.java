package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the NasFile table. Every read filters on isDeleted = 0, so rows with any nonzero
 * isDeleted never reach callers of these queries.
 */
public final class NasFileDaoImpl implements NasFileDao{

    public final RoomDatabase database;
    public final ug3<NasFile> entityAdapter;
    public final tg3<NasFile> entityChangeAdapter;
    public final fxb firstSharedStatement;
    public final fxb deleteUnuploadedStatement;
    public final fxb lastSharedStatement;

    @Override
    public LiveData<List<NasFile>> searchFilesByOwner(final String input, final int limit,final  int offset, final int ownerId) {
        // The wildcards are joined to the argument inside SQL, so input is matched as a substring
        // anywhere in fileName. Any % or _ inside input still acts as a LIKE wildcard, because
        // there is no ESCAPE clause. If a NULL ends up bound here, the concatenation is NULL and
        // no row matches.
        final String _sql = "SELECT * FROM NasFile WHERE fileName LIKE '%' || ? || '%' AND ownerId = ?  AND isDeleted = 0 ORDER BY modifyTime DESC LIMIT ? OFFSET ?";
        final wua _statement = wua.a(_sql, 4);
        // Indexes are 1-based and must follow placeholder order: fileName pattern, ownerId, limit,
        // offset. For example, limit 20 with offset 40 returns the 41st to 60th rows by modifyTime
        // descending. Rows that share a modifyTime have no fixed relative order.
        int _argIndex = 1;
        if (input == null) {
            _statement.r(_argIndex);
        } else {
            _statement.i(_argIndex, input);
        }
        _argIndex = 2;
        _statement.o(_argIndex, ownerId);
        _argIndex = 3;
        _statement.o(_argIndex, limit);
        _argIndex = 4;
        _statement.o(_argIndex, offset);
        // The callable reruns each time the NasFile table is invalidated, and it reuses the same
        // _statement. The bound arguments are therefore fixed when this method is called, and a
        // different search needs a new LiveData. The false flag tells Room not to wrap each run in
        // a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<List<NasFile>>() {
            @Override
            public List<NasFile> call() throws Exception {
                final Cursor _cursor = n42.f(NasFileDaoImpl.getDatabase(NasFileDaoImpl.this), _statement, false, null);
                try {
                    // Columns are looked up by name once per run rather than by position, so the
                    // mapping does not depend on the column order that SELECT * returns.
                    final int _cursorIndexOfFid = u12.e(_cursor, "fid");
                    final int _cursorIndexOfOwnerId = u12.e(_cursor, "ownerId");
                    final int _cursorIndexOfFileName = u12.e(_cursor, "fileName");
                    final int _cursorIndexOfOriginPath = u12.e(_cursor, "originPath");
                    final int _cursorIndexOfUploadState = u12.e(_cursor, "uploadState");
                    final int _cursorIndexOfRemotePath = u12.e(_cursor, "remotePath");
                    final int _cursorIndexOfCreateTime = u12.e(_cursor, "createTime");
                    final int _cursorIndexOfModifyTime = u12.e(_cursor, "modifyTime");
                    final int _cursorIndexOfUploadTime = u12.e(_cursor, "uploadTime");
                    final int _cursorIndexOfFileSize = u12.e(_cursor, "fileSize");
                    final int _cursorIndexOfFileType = u12.e(_cursor, "fileType");
                    final int _cursorIndexOfIsFavor = u12.e(_cursor, "isFavor");
                    final int _cursorIndexOfIsShared = u12.e(_cursor, "isShared");
                    final int _cursorIndexOfDuration = u12.e(_cursor, "duration");
                    final int _cursorIndexOfIsDeleted = u12.e(_cursor, "isDeleted");
                    final int _cursorIndexOfDeleteTime = u12.e(_cursor, "deleteTime");
                    final int _cursorIndexOfSsdSn = u12.e(_cursor, "ssdSn");
                    final int _cursorIndexOfBackSsdSn = u12.e(_cursor, "backSsdSn");
                    final int _cursorIndexOfMediaId = u12.e(_cursor, "mediaId");
                    final int _cursorIndexOfRealName = u12.e(_cursor, "realName");
                    final int _cursorIndexOfAppOpId = u12.e(_cursor, "appOpId");
                    final int _cursorIndexOfRecycleCount = u12.e(_cursor, "recycleCount");
                    final int _cursorIndexOfCloudStatus = u12.e(_cursor, "cloudStatus");
                    final int _cursorIndexOfIsLocal = u12.e(_cursor, "isLocal");
                    final int _cursorIndexOfBucketName = u12.e(_cursor, "bucketName");
                    final int _cursorIndexOfCopySrcId = u12.e(_cursor, "copySrcId");
                    // The list is presized to the row count. A query that matches nothing yields
                    // an empty list, never null.
                    final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final NasFile _item;
                        _item = new NasFile();
                        _item.fid = _cursor.getLong(_cursorIndexOfFid);
                        _item.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
                        // Text columns are checked with isNull so SQL NULL maps to Java null.
                        // Numeric columns below are read without a null check.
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
                        // isFavor is stored as an integer and any nonzero value maps to true, so 1
                        // and 2 both become true. isShared and isDeleted, by contrast, are kept as
                        // raw ints.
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
                        // From realName onward, values go through setters instead of direct field
                        // writes. Any logic in those setters runs for every loaded row.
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
                        final boolean _tmp1;
                        // Like isFavor, isLocal becomes true for any nonzero stored value.
                        _tmp1 = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
                        _item.setLocal(_tmp1);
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
                    // The cursor is closed on every run, including when reading a column throws.
                    // The statement is left open because later reruns still need it.
                    _cursor.close();
                }
            }

            // The pooled query is released once the observing callable is collected.
            @Override
            public void finalize() {
                _statement.w();
            }
        });
    }

    /**
     * Counts the non-deleted rows whose fid is in fidList. A null fidList throws at size() before
     * any SQL is built. Duplicates do not inflate the count, since IN matches each row once. For
     * example, [5, 5] counts 1 when row 5 exists. A very long list can exceed SQLite's limit on
     * bound parameters.
     */
    @Override
    public LiveData<Integer> countFilesByIds(final List<Long> fidList) {
        StringBuilder _stringBuilder = djc.c();
        _stringBuilder.append("SELECT COUNT(*) FROM NasFile where fid in (");
        final int _inputSize = fidList.size();
        djc.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") and isDeleted = 0");
        final String _sql = _stringBuilder.toString();
        // One argument per list element and no fixed ones, so three ids give three arguments at
        // indexes 1 to 3 in list order.
        final int _argCount = 0 + _inputSize;
        final wua _statement = wua.a(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : fidList) {
            // A null element takes the separate branch, and it can never equal a row's fid under
            // IN.
            if (_item == null) {
                _statement.r(_argIndex);
            } else {
                _statement.o(_argIndex, _item);
            }
            _argIndex++;
        }
        // As with the search, the ids are bound once and the count is recomputed on every change
        // to NasFile.
        return database.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = n42.f(NasFileDaoImpl.getDatabase(NasFileDaoImpl.this), _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) always yields exactly one non-null row, so for this query both null
                    // branches are only defensive and the observed value is 0 or more.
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

            // Same lifetime rule as in searchFilesByOwner: the statement is kept for reruns and
            // released only when this callable is finalized.
            @Override
            public void finalize() {
                _statement.w();
            }
        });
    }

    /**
     * Runs a prepared write on the calling thread inside one transaction. The prepared statement
     * is taken before the transaction begins and returned only after it ends, so it is handed back
     * even when the write throws.
     */
    @Override
    public void deleteUnuploaded() {
        // Room's guard that this blocking call is not made from inside a suspending transaction.
        // It must come before beginTransaction.
        database.assertNotSuspendingTransaction();
        lmc _stmt = this.deleteUnuploadedStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.R();
            // This line is reached only if the write returned normally. If the write throws,
            // endTransaction rolls back and nothing is committed.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release comes after endTransaction so the statement is not reused while its
            // transaction is still open.
            this.deleteUnuploadedStatement.release(_stmt);
        }
    }

    /**
     * Observes at most four non-deleted rows of ownerId whose uploadState is 0, newest uploadTime
     * first. The limit of 4 is fixed in SQL, and no matches give an empty list. In SQLite, == is
     * the same as =.
     */
    @Override
    public LiveData<List<NasFile>> observeRecentFiles(final int ownerId) {
        // Only ownerId is bound, so a different owner needs a new LiveData.
        final String _sql = "select * from NasFile where ownerId = ? and isDeleted = 0 and uploadState == 0 order by uploadTime desc limit 4";
        final wua _statement = wua.a(_sql, 1);
        int _argIndex = 1;
        _statement.o(_argIndex, ownerId);
        return database.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<List<NasFile>>() {
            @Override
            public List<NasFile> call() throws Exception {
                // Each rerun maps rows exactly as searchFilesByOwner does, including the
                // nonzero-is-true rule for isFavor and isLocal.
                final Cursor _cursor = n42.f(NasFileDaoImpl.getDatabase(NasFileDaoImpl.this), _statement, false, null);
                try {
                    final int _cursorIndexOfFid = u12.e(_cursor, "fid");
                    final int _cursorIndexOfOwnerId = u12.e(_cursor, "ownerId");
                    final int _cursorIndexOfFileName = u12.e(_cursor, "fileName");
                    final int _cursorIndexOfOriginPath = u12.e(_cursor, "originPath");
                    final int _cursorIndexOfUploadState = u12.e(_cursor, "uploadState");
                    final int _cursorIndexOfRemotePath = u12.e(_cursor, "remotePath");
                    final int _cursorIndexOfCreateTime = u12.e(_cursor, "createTime");
                    final int _cursorIndexOfModifyTime = u12.e(_cursor, "modifyTime");
                    final int _cursorIndexOfUploadTime = u12.e(_cursor, "uploadTime");
                    final int _cursorIndexOfFileSize = u12.e(_cursor, "fileSize");
                    final int _cursorIndexOfFileType = u12.e(_cursor, "fileType");
                    final int _cursorIndexOfIsFavor = u12.e(_cursor, "isFavor");
                    final int _cursorIndexOfIsShared = u12.e(_cursor, "isShared");
                    final int _cursorIndexOfDuration = u12.e(_cursor, "duration");
                    final int _cursorIndexOfIsDeleted = u12.e(_cursor, "isDeleted");
                    final int _cursorIndexOfDeleteTime = u12.e(_cursor, "deleteTime");
                    final int _cursorIndexOfSsdSn = u12.e(_cursor, "ssdSn");
                    final int _cursorIndexOfBackSsdSn = u12.e(_cursor, "backSsdSn");
                    final int _cursorIndexOfMediaId = u12.e(_cursor, "mediaId");
                    final int _cursorIndexOfRealName = u12.e(_cursor, "realName");
                    final int _cursorIndexOfAppOpId = u12.e(_cursor, "appOpId");
                    final int _cursorIndexOfRecycleCount = u12.e(_cursor, "recycleCount");
                    final int _cursorIndexOfCloudStatus = u12.e(_cursor, "cloudStatus");
                    final int _cursorIndexOfIsLocal = u12.e(_cursor, "isLocal");
                    final int _cursorIndexOfBucketName = u12.e(_cursor, "bucketName");
                    final int _cursorIndexOfCopySrcId = u12.e(_cursor, "copySrcId");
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
                        final boolean _tmp1;
                        _tmp1 = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
                        _item.setLocal(_tmp1);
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
                    // Only the cursor is closed here. The statement stays open for the next
                    // invalidation.
                    _cursor.close();
                }
            }

            // The statement is released only on finalization, as in the other observable queries.
            @Override
            public void finalize() {
                _statement.w();
            }
        });
    }

    /**
     * Blocking lookup of non-deleted rows of ownerId whose originPath exactly equals one of
     * originPaths. A null list throws at size(). Paths with no matching row are simply absent from
     * the result, and the result order follows the table, not the input list.
     */
    @Override
    public List<NasFile> listFilesByOriginPaths(final int ownerId, final List<String> originPaths) {
        StringBuilder _stringBuilder = djc.c();
        _stringBuilder.append("SELECT * FROM NasFile WHERE ownerId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and originPath in (");
        final int _inputSize = originPaths.size();
        djc.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") and isDeleted = 0");
        final String _sql = _stringBuilder.toString();
        // ownerId takes index 1 and the paths follow. For example, two paths give 3 arguments:
        // ownerId at 1 and the paths at 2 and 3.
        final int _argCount = 1 + _inputSize;
        final wua _statement = wua.a(_sql, _argCount);
        int _argIndex = 1;
        // ownerId has to be bound before the loop, because the loop starts writing paths at index
        // 2.
        _statement.o(_argIndex, ownerId);
        _argIndex = 2;
        for (String _item : originPaths) {
            // A null path uses the other branch and can never match a row under IN.
            if (_item == null) {
                _statement.r(_argIndex);
            } else {
                _statement.i(_argIndex, _item);
            }
            _argIndex++;
        }
        // This runs on the calling thread, so it must come after all bindings and before the query
        // is issued.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = n42.f(database, _statement, false, null);
        try {
            final int _cursorIndexOfFid = u12.e(_cursor, "fid");
            final int _cursorIndexOfOwnerId = u12.e(_cursor, "ownerId");
            final int _cursorIndexOfFileName = u12.e(_cursor, "fileName");
            final int _cursorIndexOfOriginPath = u12.e(_cursor, "originPath");
            final int _cursorIndexOfUploadState = u12.e(_cursor, "uploadState");
            final int _cursorIndexOfRemotePath = u12.e(_cursor, "remotePath");
            final int _cursorIndexOfCreateTime = u12.e(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = u12.e(_cursor, "modifyTime");
            final int _cursorIndexOfUploadTime = u12.e(_cursor, "uploadTime");
            final int _cursorIndexOfFileSize = u12.e(_cursor, "fileSize");
            final int _cursorIndexOfFileType = u12.e(_cursor, "fileType");
            final int _cursorIndexOfIsFavor = u12.e(_cursor, "isFavor");
            final int _cursorIndexOfIsShared = u12.e(_cursor, "isShared");
            final int _cursorIndexOfDuration = u12.e(_cursor, "duration");
            final int _cursorIndexOfIsDeleted = u12.e(_cursor, "isDeleted");
            final int _cursorIndexOfDeleteTime = u12.e(_cursor, "deleteTime");
            final int _cursorIndexOfSsdSn = u12.e(_cursor, "ssdSn");
            final int _cursorIndexOfBackSsdSn = u12.e(_cursor, "backSsdSn");
            final int _cursorIndexOfMediaId = u12.e(_cursor, "mediaId");
            final int _cursorIndexOfRealName = u12.e(_cursor, "realName");
            final int _cursorIndexOfAppOpId = u12.e(_cursor, "appOpId");
            final int _cursorIndexOfRecycleCount = u12.e(_cursor, "recycleCount");
            final int _cursorIndexOfCloudStatus = u12.e(_cursor, "cloudStatus");
            final int _cursorIndexOfIsLocal = u12.e(_cursor, "isLocal");
            final int _cursorIndexOfBucketName = u12.e(_cursor, "bucketName");
            final int _cursorIndexOfCopySrcId = u12.e(_cursor, "copySrcId");
            // Returns an empty list, never null, when nothing matches.
            final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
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
                // Any nonzero isLocal maps to true, the same rule as isFavor.
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
                _item_1.setLocal(_tmp_1);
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
            // The cursor is closed before the statement is released. Both happen on every exit,
            // including when mapping a row throws.
            _cursor.close();
            _statement.w();
        }
    }

    /**
     * Returns the row with this fid only while its isDeleted is 0. Otherwise it returns null, so
     * callers must handle null for both a missing row and a deleted one.
     */
    @Override
    public NasFile getActiveFileById(final long fid) {
        final String _sql = "SELECT * FROM NasFile WHERE fid = ? and isDeleted = 0";
        final wua _statement = wua.a(_sql, 1);
        int _argIndex = 1;
        // The fid is bound as a long, matching the getLong read of the fid column below.
        _statement.o(_argIndex, fid);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = n42.f(database, _statement, false, null);
        try {
            final int _cursorIndexOfFid = u12.e(_cursor, "fid");
            final int _cursorIndexOfOwnerId = u12.e(_cursor, "ownerId");
            final int _cursorIndexOfFileName = u12.e(_cursor, "fileName");
            final int _cursorIndexOfOriginPath = u12.e(_cursor, "originPath");
            final int _cursorIndexOfUploadState = u12.e(_cursor, "uploadState");
            final int _cursorIndexOfRemotePath = u12.e(_cursor, "remotePath");
            final int _cursorIndexOfCreateTime = u12.e(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = u12.e(_cursor, "modifyTime");
            final int _cursorIndexOfUploadTime = u12.e(_cursor, "uploadTime");
            final int _cursorIndexOfFileSize = u12.e(_cursor, "fileSize");
            final int _cursorIndexOfFileType = u12.e(_cursor, "fileType");
            final int _cursorIndexOfIsFavor = u12.e(_cursor, "isFavor");
            final int _cursorIndexOfIsShared = u12.e(_cursor, "isShared");
            final int _cursorIndexOfDuration = u12.e(_cursor, "duration");
            final int _cursorIndexOfIsDeleted = u12.e(_cursor, "isDeleted");
            final int _cursorIndexOfDeleteTime = u12.e(_cursor, "deleteTime");
            final int _cursorIndexOfSsdSn = u12.e(_cursor, "ssdSn");
            final int _cursorIndexOfBackSsdSn = u12.e(_cursor, "backSsdSn");
            final int _cursorIndexOfMediaId = u12.e(_cursor, "mediaId");
            final int _cursorIndexOfRealName = u12.e(_cursor, "realName");
            final int _cursorIndexOfAppOpId = u12.e(_cursor, "appOpId");
            final int _cursorIndexOfRecycleCount = u12.e(_cursor, "recycleCount");
            final int _cursorIndexOfCloudStatus = u12.e(_cursor, "cloudStatus");
            final int _cursorIndexOfIsLocal = u12.e(_cursor, "isLocal");
            final int _cursorIndexOfBucketName = u12.e(_cursor, "bucketName");
            final int _cursorIndexOfCopySrcId = u12.e(_cursor, "copySrcId");
            final NasFile _result;
            // Only the first row is mapped. Any further rows that match the same fid are ignored.
            if(_cursor.moveToFirst()) {
                _result = new NasFile();
                _result.fid = _cursor.getLong(_cursorIndexOfFid);
                _result.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _result.fileName = null;
                } else {
                    _result.fileName = _cursor.getString(_cursorIndexOfFileName);
                }
                if (_cursor.isNull(_cursorIndexOfOriginPath)) {
                    _result.originPath = null;
                } else {
                    _result.originPath = _cursor.getString(_cursorIndexOfOriginPath);
                }
                _result.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
                if (_cursor.isNull(_cursorIndexOfRemotePath)) {
                    _result.remotePath = null;
                } else {
                    _result.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
                }
                _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                _result.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFavor);
                // Any nonzero isFavor maps to true.
                _result.isFavor = _tmp != 0;
                _result.isShared = _cursor.getInt(_cursorIndexOfIsShared);
                _result.duration = _cursor.getLong(_cursorIndexOfDuration);
                _result.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
                _result.deleteTime = _cursor.getLong(_cursorIndexOfDeleteTime);
                if (_cursor.isNull(_cursorIndexOfSsdSn)) {
                    _result.ssdSn = null;
                } else {
                    _result.ssdSn = _cursor.getString(_cursorIndexOfSsdSn);
                }
                if (_cursor.isNull(_cursorIndexOfBackSsdSn)) {
                    _result.backSsdSn = null;
                } else {
                    _result.backSsdSn = _cursor.getString(_cursorIndexOfBackSsdSn);
                }
                _result.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
                final String _tmpRealName;
                if (_cursor.isNull(_cursorIndexOfRealName)) {
                    _tmpRealName = null;
                } else {
                    _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
                }
                _result.setRealName(_tmpRealName);
                final String _tmpAppOpId;
                if (_cursor.isNull(_cursorIndexOfAppOpId)) {
                    _tmpAppOpId = null;
                } else {
                    _tmpAppOpId = _cursor.getString(_cursorIndexOfAppOpId);
                }
                _result.setAppOpId(_tmpAppOpId);
                _result.setRecycleCount(_cursor.getInt(_cursorIndexOfRecycleCount));
                _result.setCloudStatus(_cursor.getInt(_cursorIndexOfCloudStatus));
                final boolean _tmp_1;
                // Any nonzero isLocal maps to true.
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
                _result.setLocal(_tmp_1);
                final String _tmpBucketName;
                if (_cursor.isNull(_cursorIndexOfBucketName)) {
                    _tmpBucketName = null;
                } else {
                    _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
                }
                _result.setBucketName(_tmpBucketName);
                _result.setCopySrcId(_cursor.getLong(_cursorIndexOfCopySrcId));
            } else {
                // No matching row, or a row with nonzero isDeleted, both lead to null here.
                _result = null;
            }
            return _result;
        } finally {
            // Unlike the LiveData queries, this one-shot read releases its statement right away in
            // finally, after the cursor is closed.
            _cursor.close();
            _statement.w();
        }
    }
}
