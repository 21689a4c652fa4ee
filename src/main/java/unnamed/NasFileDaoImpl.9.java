package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.SubAlbumEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements NasFileDao on Room. The observe methods return LiveData that re-runs its query
 * whenever a listed table changes. The list, count and get methods block on the calling thread.
 * Every write runs inside its own transaction, so observers are notified once the write commits.
 */
public final class NasFileDaoImpl implements NasFileDao {
    public final RoomDatabase __db;

    public final EntityDeletionOrUpdateAdapter<NasFile> __deletionAdapterOfNasFile;

    public final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

    public final SharedSQLiteStatement __preparedStmtOfUpdateFavor;

    @Override
    public LiveData<Integer> observeAlbumCountByFileType(final long aiAlbumId, final int fileType) {
        final String _sql = "select count(*) from NasFile where isDeleted = 0 and fileType = ? and fid in (select fid from AssociationEntity where albumId = ?) order by modifyTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fileType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, aiAlbumId);
        // The table names given here are the only tables whose changes re-run this query. If the
        // SQL starts reading another table, that table must be added to this list, or the count
        // goes stale. The false flag means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile","AssociationEntity"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // A count(*) with no GROUP BY always yields exactly one non-null row. The null
                    // branches therefore only satisfy the Integer return type.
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

            // The same statement is bound once and reused on every re-run of call(), so it cannot
            // be released there. It goes back to Room's pool only when this callable is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<SubAlbumEntity> observeFavoriteSummary(final int ownerId) {
        // Because MAX() is the only min/max aggregate, SQLite takes the bare columns fid and
        // originPath from the row holding the greatest modifyTime. If no row matches, mediaCount
        // is 0 and those columns are NULL.
        final String _sql = "select COUNT(*) as mediaCount, fid as lastCreateTimeFid, originPath as lastCreateTimeOriginPath, MAX(modifyTime) as createTime, 0 as albumId from NasFile where isFavor = 1 and isDeleted = 0 and ownerId = ?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<SubAlbumEntity>() {
            @Override
            public SubAlbumEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final SubAlbumEntity _result;
                    if (_cursor.moveToFirst()) {
                        _result = new SubAlbumEntity();
                        final int _tmpMediaCount;
                        _tmpMediaCount = _cursor.getInt(0);
                        _result.setMediaCount(_tmpMediaCount);
                        final long _tmpLastCreateTimeFid;
                        // When no favourite exists, the column is NULL and getLong reads it as 0,
                        // so a fid of 0 together with a mediaCount of 0 means an empty summary.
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
                        // createTime here is the newest modifyTime among the matched files, not
                        // any file's createTime column.
                        _tmpCreateTime = _cursor.getLong(3);
                        _result.setCreateTime(_tmpCreateTime);
                        final long _tmpAlbumId;
                        // The query always selects the constant 0 as albumId, so this summary is
                        // never tied to a real album row.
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
    public PagingSource<Integer, NasFile> pageAlbumFilesByModify(final long albumId) {
        // The WHERE test on a.albumId drops the rows the left join would keep without a match, so
        // only files associated with this album appear. DISTINCT collapses a file that has several
        // association rows for the same album into one item.
        final String _sql = "select distinct n.* from nasfile n left join aiassociationentity a on n.fid = a.fid where n.isDeleted = 0 and a.albumId = ? order by n.modifyTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, albumId);
        // LimitOffsetPagingSource appends LIMIT/OFFSET per page and invalidates itself when either
        // named table changes. These names must cover every table the query reads.
        return new LimitOffsetPagingSource<NasFile>(_statement, __db, "nasfile", "aiassociationentity") {
            @Override
            public List<NasFile> convertRows(final Cursor cursor) {
                // Columns are looked up by name because n.* returns them in table order.
                // getColumnIndexOrThrow throws if a field is renamed without the query changing.
                final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(cursor, "fid");
                final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(cursor, "originPath");
                final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(cursor, "uploadState");
                final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(cursor, "remotePath");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(cursor, "uploadTime");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(cursor, "fileType");
                final int _cursorIndexOfIsFavor = CursorUtil.getColumnIndexOrThrow(cursor, "isFavor");
                final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(cursor, "isShared");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
                final int _cursorIndexOfDeleteTime = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
                final int _cursorIndexOfSsdSn = CursorUtil.getColumnIndexOrThrow(cursor, "ssdSn");
                final int _cursorIndexOfBackSsdSn = CursorUtil.getColumnIndexOrThrow(cursor, "backSsdSn");
                final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
                final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(cursor, "realName");
                final int _cursorIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(cursor, "appOpId");
                final int _cursorIndexOfRecycleCount = CursorUtil.getColumnIndexOrThrow(cursor, "recycleCount");
                final int _cursorIndexOfCloudStatus = CursorUtil.getColumnIndexOrThrow(cursor, "cloudStatus");
                final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(cursor, "isLocal");
                final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(cursor, "bucketName");
                final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(cursor, "copySrcId");
                // getCount fills the cursor window first, so the list is sized to exactly this
                // page's row count.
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
                    // Booleans are stored as integers; any non-zero value reads as true.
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
                    // The remaining columns go through setters, while the columns above are
                    // assigned directly to public fields.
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
                    // Same integer-to-boolean rule as isFavor: any non-zero value means local.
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

    @Override
    public void updateSharedStatus(final List<Long> fids, final boolean isShared) {
        // Throws if called from inside a coroutine transaction, where this blocking call would
        // deadlock or escape that transaction.
        __db.assertNotSuspendingTransaction();
        // The SQL is rebuilt on every call because the IN list needs one placeholder per fid. With
        // 3 fids the result is "update NasFile set isShared = ? where fid in (?,?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update NasFile set isShared = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where fid in (");
        // An empty list yields "in ()", which SQLite accepts as matching nothing, so no row
        // changes. The list size plus one must stay within SQLite's host parameter limit, or
        // compiling fails.
        final int _inputSize = fids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh rather than shared because its text depends on the list
        // size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Stored as 1 or 0, so isShared is written as an integer flag.
        final int _tmp = isShared ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Index 1 is taken by isShared, so the fids bind from 2 in list order. For [7, 9], 7 binds
        // to index 2 and 9 to index 3.
        _argIndex = 2;
        for (Long _item : fids) {
            // A null fid binds NULL, and fid = NULL is never true, so that entry matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back. On success, endTransaction commits and observers of NasFile refresh.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateFavorite(final long fid, final boolean isFavor) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is reused across calls. It is released in the finally block so that
        // a failed update still returns it for the next caller.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavor.acquire();
        int _argIndex = 1;
        final int _tmp = isFavor ? 1 : 0;
        // Bind order must follow the prepared SQL: the flag at index 1, the fid at index 2.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fid);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFavor.release(_stmt);
        }
    }

    @Override
    public LiveData<Integer> observeSearchCount(final String key, final int ownerId) {
        // The key is wrapped as '%' || key || '%', so any % or _ inside the key still acts as a
        // wildcard. LIKE is case-insensitive for ASCII, so the key "img" counts "IMG_01.jpg". A
        // null key makes the pattern NULL, so the count is 0.
        final String _sql = "SELECT COUNT(*) FROM NasFile WHERE fileName LIKE '%' || ? || '%' and ownerId = ? and isDeleted = 0;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null key binds NULL instead of throwing.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, ownerId);
        return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

    @Override
    public List<FileSummary> listOtherOwnerSummaries(final int ownerId, final int offset, final int limit) {
        // SQLite reads "limit ?, ?" as offset first, then count. With offset 20 and limit 10, rows
        // 21 through 30 are returned. A negative limit means no upper bound.
        final String _sql = "select fid, originPath, fileName from NasFile where isDeleted = 0 and ownerId != ? limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        // This is checked before the query runs, because the query blocks the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from getCount, which loads the rows into the cursor window.
            final List<FileSummary> _result = new ArrayList<FileSummary>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileSummary _item;
                _item = new FileSummary();
                final long _tmpFid;
                _tmpFid = _cursor.getLong(0);
                _item.setFid(_tmpFid);
                final String _tmpOriginPath;
                // originPath and fileName may be NULL in the table and are passed on as null.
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
            _cursor.close();
            // A one-shot query, so the statement is released right after the cursor closes, even
            // when mapping throws.
            _statement.release();
        }
    }

    @Override
    public LiveData<Integer> observeAlbumFileCount(final long aiAlbumId) {
        // DISTINCT inside the IN subquery does not change which fids match. Each file is counted
        // once no matter how many association rows it has.
        final String _sql = "select count(*) from NasFile where isDeleted = 0 and fid in (select distinct fid from AssociationEntity where albumId = ?) order by modifyTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, aiAlbumId);
        // Both tables are observed because adding or removing an association changes the count
        // even when NasFile is untouched.
        return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile","AssociationEntity"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

    @Override
    public LiveData<SubAlbumEntity> observePhotoSummary(final int ownerId) {
        // Same aggregate shape as the favourite summary, filtered on fileType = 2. The bare
        // columns come from the row with the greatest modifyTime, and they are NULL when nothing
        // matches.
        final String _sql = "select COUNT(*) as mediaCount, fid as lastCreateTimeFid, originPath as lastCreateTimeOriginPath, MAX(modifyTime) as createTime, 0 as albumId from NasFile where fileType = 2 and isDeleted = 0 and ownerId = ?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        // Only NasFile is observed, since this query reads no other table.
        return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<SubAlbumEntity>() {
            @Override
            public SubAlbumEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final SubAlbumEntity _result;
                    if (_cursor.moveToFirst()) {
                        _result = new SubAlbumEntity();
                        final int _tmpMediaCount;
                        _tmpMediaCount = _cursor.getInt(0);
                        _result.setMediaCount(_tmpMediaCount);
                        final long _tmpLastCreateTimeFid;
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
    public void insertFile(final NasFile nasFile) {
        __db.assertNotSuspendingTransaction();
        // The adapter call runs inside a transaction. A failure rolls back, and observers refresh
        // once on commit.
        __db.beginTransaction();
        try {
            __deletionAdapterOfNasFile.handle(nasFile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countNonTransferredFiles(final int ownerId) {
        // length() of an integer fid measures its decimal text, so 12345678901 passes and
        // 1234567890 does not. The left join keeps files with no transitem row through the "is
        // null" test. A file with several matching transitem rows is counted once per row.
        final String _sql = "select count(*) from nasfile n left join transitem t on n.fid = t.fid where n.ownerId = ? and length(n.fid) > " +
                "10 and (t.status = 4 or t.status is null)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) always returns one row, so the 0 fallback only guards an empty cursor.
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
    public NasFile getFileByOriginPath(final int ownerId, final String fileOriginPath) {
        // Passing a null path binds NULL, and originPath = NULL is never true, so the method
        // returns null. Only the first matching row is mapped, and without ORDER BY which row
        // comes first is not fixed.
        final String _sql = "SELECT * FROM NasFile WHERE ownerId = ? and originPath = ? and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        // A null path binds NULL, which matches no row, instead of throwing.
        if (fileOriginPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileOriginPath);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
            final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfIsFavor = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavor");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteTime");
            final int _cursorIndexOfSsdSn = CursorUtil.getColumnIndexOrThrow(_cursor, "ssdSn");
            final int _cursorIndexOfBackSsdSn = CursorUtil.getColumnIndexOrThrow(_cursor, "backSsdSn");
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "appOpId");
            final int _cursorIndexOfRecycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleCount");
            final int _cursorIndexOfCloudStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudStatus");
            final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
            final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
            final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
            final NasFile _result;
            // No matching row returns null rather than an empty NasFile.
            if (_cursor.moveToFirst()) {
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
                final int _tmpRecycleCount;
                _tmpRecycleCount = _cursor.getInt(_cursorIndexOfRecycleCount);
                _result.setRecycleCount(_tmpRecycleCount);
                final int _tmpCloudStatus;
                _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
                _result.setCloudStatus(_tmpCloudStatus);
                final boolean _tmpIsLocal;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_1 != 0;
                _result.setLocal(_tmpIsLocal);
                final String _tmpBucketName;
                if (_cursor.isNull(_cursorIndexOfBucketName)) {
                    _tmpBucketName = null;
                } else {
                    _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
                }
                _result.setBucketName(_tmpBucketName);
                final long _tmpCopySrcId;
                _tmpCopySrcId = _cursor.getLong(_cursorIndexOfCopySrcId);
                _result.setCopySrcId(_tmpCopySrcId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NasFile> listPendingFilesPaged(final int offset, final int limit, final int ownerId) {
        // Only files with uploadState 0 are returned, newest modifyTime first. The offset comes
        // before the count in "limit ?, ?". With offset 0 and limit 50, the first 50 rows are
        // returned.
        final String _sql = "select * from nasfile where isDeleted = 0 and ownerId = ? and uploadState = 0 order by modifyTime desc limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Bind order follows the placeholders: ownerId, then offset, then limit. The method's
        // parameters are declared in a different order.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // Each page is a separate query. Rows that change uploadState or modifyTime between calls
        // can shift, so a file may be skipped or repeated across pages.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
            final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfIsFavor = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavor");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteTime");
            final int _cursorIndexOfSsdSn = CursorUtil.getColumnIndexOrThrow(_cursor, "ssdSn");
            final int _cursorIndexOfBackSsdSn = CursorUtil.getColumnIndexOrThrow(_cursor, "backSsdSn");
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "appOpId");
            final int _cursorIndexOfRecycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleCount");
            final int _cursorIndexOfCloudStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudStatus");
            final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
            final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
            final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
            // An offset past the last row yields an empty list, not null.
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

}
