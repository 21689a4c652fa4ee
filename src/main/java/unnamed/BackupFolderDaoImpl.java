/*
 * Room data access for the BackupFolderEntity table. Writes go through statement adapters that the
 * constructor builds once. Reads bind their arguments into pooled RoomSQLiteQuery objects, run
 * them through DBUtil.query and copy each cursor row into a new entity. Insert, the fid update and
 * bulk delete each run in their own transaction, so an exception rolls back the whole call. Reads
 * filter either by mac and ownerId or by a set of origin paths; observeFolders re-runs its query
 * whenever the table changes, while the other reads run once on the calling thread.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

import com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BackupFolderDaoImpl implements BackupFolderDao {
    /**
     * Shared by every adapter and query; it also supplies the invalidation tracker behind
     * observeFolders.
     */
    public final RoomDatabase db;

    public final EntityInsertionAdapter<BackupFolderEntity> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<BackupFolderEntity> deleteAdapter;

    public final SharedSQLiteStatement updateAdapter;

    public BackupFolderDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<BackupFolderEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes on a unique or primary key is deleted and
                // replaced by the new one. nullif(?, 0) stores an id of 0 as NULL instead of 0.
                return "INSERT OR REPLACE INTO `BackupFolderEntity` (`backupFolderId`,`folderName`,`backupFolderName`,`modifyTime`,`originPath`,`fid`,`mac`,`ownerId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BackupFolderEntity value) {
                // Slots must follow the column list in createQuery, 1 for backupFolderId through 8
                // for ownerId. Nullable strings are bound as NULL explicitly because bindString
                // does not take null.
                stmt.bindLong(1, value.getBackupFolderId());
                if (value.getFolderName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFolderName());
                }
                if (value.getBackupFolderName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBackupFolderName());
                }
                stmt.bindLong(4, value.getModifyTime());
                if (value.getOriginPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOriginPath());
                }
                stmt.bindLong(6, value.getFid());
                if (value.getMac() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMac());
                }
                stmt.bindLong(8, value.getOwnerId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BackupFolderEntity>(database) {
            @Override
            public String createQuery() {
                // Matches on backupFolderId alone, so every other field of the passed entity is
                // ignored when deleting.
                return "DELETE FROM `BackupFolderEntity` WHERE `backupFolderId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BackupFolderEntity value) {
                stmt.bindLong(1, value.getBackupFolderId());
            }
        };
        this.updateAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Reusable statement; each caller acquires it, binds fid first and the row id
                // second, and releases it when done.
                String query = "update BackupFolderEntity set fid = ? where backupFolderId = ?";
                return query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column maps to a long, an int or a String.
        return Collections.emptyList();
    }

    @Override
    public Long insert(final BackupFolderEntity backupFolderEntity) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Returns the row id of the inserted or replacing row. The commit happens only because
            // setTransactionSuccessful runs before endTransaction, so an exception from the insert
            // rolls it back.
            long encodeToSave = this.insertAdapter.insertAndReturnId(backupFolderEntity);
            this.db.setTransactionSuccessful();
            return Long.valueOf(encodeToSave);
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void updateFolderId(final long backupFolderId, final long folderId) {
        this.db.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts. The SQL names fid before the row id, so
        // folderId goes to slot 1 and backupFolderId to slot 2, the reverse of the parameter
        // order.
        SupportSQLiteStatement stmt = this.updateAdapter.acquire();
        stmt.bindLong(1, folderId);
        stmt.bindLong(2, backupFolderId);
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Release sits in finally after endTransaction so the shared statement goes back even
            // when the update throws.
            this.updateAdapter.release(stmt);
        }
    }

    @Override
    public LiveData<List<BackupFolderEntity>> observeFolders(String mac, int userId) {
        // This statement is not released after a query, because the LiveData calls call() again on
        // every invalidation. It is freed only in the callable's finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from BackupFolderEntity where mac = ? and ownerId = ?", 2);
        // A null mac binds NULL, and mac = NULL is never true in SQL, so such a call yields an
        // empty list.
        if (mac == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, mac);
        }
        _statement.bindLong(2, userId);
        // Watches only the BackupFolderEntity table, and false means the query is not wrapped in a
        // transaction; call() runs again each time the table is invalidated while the LiveData is
        // observed.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"BackupFolderEntity"}, false, new Callable<List<BackupFolderEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<BackupFolderEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(BackupFolderDaoImpl.this.db, _statement, false, null);
                try {
                    // Indices are found by name once per run, so the mapping does not depend on
                    // the column order that select * returns. A missing column throws
                    // IllegalArgumentException.
                    int _cursorIndexOfBackupFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "backupFolderId");
                    int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
                    int _cursorIndexOfBackupFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "backupFolderName");
                    int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
                    int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
                    int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
                    int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
                    int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
                    List<BackupFolderEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        BackupFolderEntity _item = new BackupFolderEntity();
                        _item.setBackupFolderId(_cursor.getLong(_cursorIndexOfBackupFolderId));
                        // Text columns are checked with isNull so that a stored NULL becomes a
                        // null field and not an empty string.
                        _item.setFolderName(_cursor.isNull(_cursorIndexOfFolderName) ? null : _cursor.getString(_cursorIndexOfFolderName));
                        _item.setBackupFolderName(_cursor.isNull(_cursorIndexOfBackupFolderName) ? null : _cursor.getString(_cursorIndexOfBackupFolderName));
                        _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
                        _item.setOriginPath(_cursor.isNull(_cursorIndexOfOriginPath) ? null : _cursor.getString(_cursorIndexOfOriginPath));
                        _item.setFid(_cursor.getLong(_cursorIndexOfFid));
                        _item.setMac(_cursor.isNull(_cursorIndexOfMac) ? null : _cursor.getString(_cursorIndexOfMac));
                        _item.setOwnerId(_cursor.getInt(_cursorIndexOfOwnerId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public List<BackupFolderEntity> queryFolders(String mac, int userId) {
        // Same query as observeFolders but run once; the statement returns to the pool in finally
        // because nothing holds it afterwards.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from BackupFolderEntity where mac = ? and ownerId = ?", 2);
        if (mac == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, mac);
        }
        _statement.bindLong(2, userId);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfBackupFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "backupFolderId");
            int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            int _cursorIndexOfBackupFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "backupFolderName");
            int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
            int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            List<BackupFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BackupFolderEntity _item = new BackupFolderEntity();
                _item.setBackupFolderId(_cursor.getLong(_cursorIndexOfBackupFolderId));
                _item.setFolderName(_cursor.isNull(_cursorIndexOfFolderName) ? null : _cursor.getString(_cursorIndexOfFolderName));
                _item.setBackupFolderName(_cursor.isNull(_cursorIndexOfBackupFolderName) ? null : _cursor.getString(_cursorIndexOfBackupFolderName));
                _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
                _item.setOriginPath(_cursor.isNull(_cursorIndexOfOriginPath) ? null : _cursor.getString(_cursorIndexOfOriginPath));
                _item.setFid(_cursor.getLong(_cursorIndexOfFid));
                _item.setMac(_cursor.isNull(_cursorIndexOfMac) ? null : _cursor.getString(_cursorIndexOfMac));
                _item.setOwnerId(_cursor.getInt(_cursorIndexOfOwnerId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BackupFolderEntity> queryRelatedFolders(List<String> originPaths, String mac, int userId) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Returns rows whose originPath lies below one of the given paths that also exists in the
        // table, after a '/' separator, so a given folder never matches itself, and "/a" matches
        // "/a/b" but not "/ab". A path stored in several rows repeats each match once per row.
        _stringBuilder.append("select back.backupFolderId, back.folderName, back.backupFolderName, back.modifyTime, back.originPath, back.fid, back.mac, back.ownerId from BackupFolderEntity back inner join (select originPath as originPath from BackupFolderEntity where originPath in (");
        // One placeholder per path, so slots 1..n hold the paths, n + 1 holds mac and n + 2
        // (_argCount) holds userId. Example: two paths give 4 arguments, with mac at 3 and userId
        // at 4.
        int _inputSize = originPaths.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")) tmp on back.originPath like tmp.originPath || '/' || '%'");
        _stringBuilder.append("and mac = ").append("?");
        _stringBuilder.append(" and ownerId = ").append("?");
        int _argCount = _inputSize + 2;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        for (String _item : originPaths) {
            // A null path binds NULL, which no row can equal through IN.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        int _argIndex2 = _inputSize + 1;
        if (mac == null) {
            _statement.bindNull(_argIndex2);
        } else {
            _statement.bindString(_argIndex2, mac);
        }
        _statement.bindLong(_argCount, userId);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Columns are read by position 0..7, which follows the explicit select list above.
            // Reordering that list means changing these indices.
            List<BackupFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BackupFolderEntity _item2 = new BackupFolderEntity();
                _item2.setBackupFolderId(_cursor.getLong(0));
                _item2.setFolderName(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item2.setBackupFolderName(_cursor.isNull(2) ? null : _cursor.getString(2));
                _item2.setModifyTime(_cursor.getLong(3));
                _item2.setOriginPath(_cursor.isNull(4) ? null : _cursor.getString(4));
                _item2.setFid(_cursor.getLong(5));
                _item2.setMac(_cursor.isNull(6) ? null : _cursor.getString(6));
                _item2.setOwnerId(_cursor.getInt(7));
                _result.add(_item2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByOriginPaths(List<String> originPaths) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Counts rows whose originPath equals any listed path. Listing a path twice does not
        // double its count, but several rows that share a path each count.
        _stringBuilder.append("select count(*) from BackupFolderEntity where originPath in ( ");
        int _inputSize = originPaths.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // Only the path slots take arguments; no mac or ownerId filter applies, so rows of every
        // owner are counted.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (String _item : originPaths) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _result = 0;
            // count(*) without grouping yields exactly one row, so the 0 fallback applies only if
            // the cursor comes back empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void removeItems(final List<BackupFolderEntity> backupFolders) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Runs the id-based delete once per list element, and an empty list deletes nothing.
            // All deletes share one transaction, so an exception partway through also undoes the
            // earlier ones.
            this.deleteAdapter.handleMultiple(backupFolders);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
