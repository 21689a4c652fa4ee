/*
 * Room-style DAO for the OperateLogEntity table. It inserts rows with replace-on-conflict, deletes
 * all rows, counts rows, reads a page by offset, and exposes two paging sources and a LiveData of
 * device names. Writes run inside a transaction on __db, and blocking reads acquire a
 * RoomSQLiteQuery, run it through DBUtil.query and release both cursor and statement in finally.
 * Every read maps the same eleven columns onto a new OperateLogEntity, with the four string
 * columns null-checked. The paging sources and the LiveData keep their bound statement and re-run
 * it when Room reports the table changed.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.fttr.module.nas.model.entity.OperateLogEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class OperateLogDao implements OperateLogEntityDao {
    /**
     * Every statement, transaction and invalidation tracker in this DAO runs against this
     * database.
     */
    public final RoomDatabase __db;
    /**
     * One adapter serves both insert and insertAll, so both share the same conflict rule and
     * column binding.
     */
    public final EntityInsertionAdapter<OperateLogEntity> __insertionAdapterOfOperateLogEntity;

    /**
     * A single compiled DELETE reused across clear() calls; each use must be paired with
     * release().
     */
    public final SharedSQLiteStatement __preparedStmtOfClear;

    public OperateLogDao(final RoomDatabase db) {
        this.__db = db;
        // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key and inserts
        // the new one, so re-inserting an existing key overwrites it.
        this.__insertionAdapterOfOperateLogEntity = new EntityInsertionAdapter<OperateLogEntity>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `OperateLogEntity` (`appOpId`,`devName`,`operTime`,`operType`,`isCoffer`,`tableName`,`updateAttributes`,`fileNum`,`folderNum`,`photoNum`,`videoNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OperateLogEntity entity) {
                // String columns may be null and are bound as SQL NULL, since bindString does not
                // accept null.
                if (entity.getAppOpId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAppOpId());
                }
                if (entity.getDevName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDevName());
                }
                // Numeric fields are bound with bindLong and have no null branch.
                statement.bindLong(3, entity.getOperTime());
                statement.bindLong(4, entity.getOperType());
                statement.bindLong(5, entity.getIsCoffer());
                if (entity.getTableName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTableName());
                }
                if (entity.getUpdateAttributes() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUpdateAttributes());
                }
                statement.bindLong(8, entity.getFileNum());
                statement.bindLong(9, entity.getFolderNum());
                statement.bindLong(10, entity.getPhotoNum());
                statement.bindLong(11, entity.getVideoNum());
            }
        };

        this.__preparedStmtOfClear = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every row is deleted.
                final String _query = "DELETE FROM operatelogentity";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed, since every column maps to a string or integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final OperateLogEntity operateLogEntity) {
        // Room's guard against calling this blocking method from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // setTransactionSuccessful is reached only if the insert did not throw; endTransaction
        // then commits, otherwise rolls back.
        try {
            __insertionAdapterOfOperateLogEntity.insert(operateLogEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int clear() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and returned in finally after it
        // ends, even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of rows deleted, 0 on an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public int count() {
        final String _sql = "select count(*) from operatelogentity";
        // Zero bound arguments; the statement is returned to Room's pool in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row, so the 0 branch applies only if the cursor is
            // unexpectedly empty.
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
    public void insertAll(final List<OperateLogEntity> operateLogEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfOperateLogEntity.insert(operateLogEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<OperateLogEntity> queryPage(final int offset, final int limit) {
        // SQLite's "limit ?, ?" takes the offset first and the row count second, which matches the
        // bind order below. Example: offset 20, limit 10 returns the 21st to 30th rows, newest
        // operTime first.
        final String _sql = "select * from OperateLogEntity order by operTime desc limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws IllegalArgumentException.
            final int _columnIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "appOpId");
            final int _columnIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "devName");
            final int _columnIndexOfOperTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operTime");
            final int _columnIndexOfOperType = CursorUtil.getColumnIndexOrThrow(_cursor, "operType");
            final int _columnIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _columnIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "tableName");
            final int _columnIndexOfUpdateAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAttributes");
            final int _columnIndexOfFileNum = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNum");
            final int _columnIndexOfFolderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNum");
            final int _columnIndexOfPhotoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "photoNum");
            final int _columnIndexOfVideoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "videoNum");
            // The list is pre-sized to the cursor's row count.
            final List<OperateLogEntity> _result = new ArrayList<OperateLogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OperateLogEntity _item;
                _item = new OperateLogEntity();
                // The four string columns keep SQL NULL as Java null; the numeric columns are read
                // without a null check.
                if (_cursor.isNull(_columnIndexOfAppOpId)) {
                    _item.setAppOpId(null);
                } else {
                    _item.setAppOpId(_cursor.getString(_columnIndexOfAppOpId));
                }
                if (_cursor.isNull(_columnIndexOfDevName)) {
                    _item.setDevName(null);
                } else {
                    _item.setDevName(_cursor.getString(_columnIndexOfDevName));
                }
                _item.setOperTime(_cursor.getInt(_columnIndexOfOperTime));
                _item.setOperType(_cursor.getInt(_columnIndexOfOperType));
                _item.setIsCoffer(_cursor.getInt(_columnIndexOfIsCoffer));
                if (_cursor.isNull(_columnIndexOfTableName)) {
                    _item.setTableName(null);
                } else {
                    _item.setTableName(_cursor.getString(_columnIndexOfTableName));
                }
                if (_cursor.isNull(_columnIndexOfUpdateAttributes)) {
                    _item.setUpdateAttributes(null);
                } else {
                    _item.setUpdateAttributes(_cursor.getString(_columnIndexOfUpdateAttributes));
                }
                _item.setFileNum(_cursor.getInt(_columnIndexOfFileNum));
                _item.setFolderNum(_cursor.getInt(_columnIndexOfFolderNum));
                _item.setPhotoNum(_cursor.getInt(_columnIndexOfPhotoNum));
                _item.setVideoNum(_cursor.getInt(_columnIndexOfVideoNum));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PagingSource<Integer, OperateLogEntity> pagingSourceSince(final int minOperTime) {
        final String _sql = "select * from OperateLogEntity where operTime >= ? order by operTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, minOperTime);
        // LimitOffsetPagingSource runs this statement with its own limit and offset per page, and
        // watches table "OperateLogEntity" to invalidate itself when the table changes.
        return new LimitOffsetPagingSource<OperateLogEntity>(_statement, __db, "OperateLogEntity") {
            @Override
            public List<OperateLogEntity> convertRows(Cursor _cursor) {
                final int _columnIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "appOpId");
                final int _columnIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "devName");
                final int _columnIndexOfOperTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operTime");
                final int _columnIndexOfOperType = CursorUtil.getColumnIndexOrThrow(_cursor, "operType");
                final int _columnIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
                final int _columnIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "tableName");
                final int _columnIndexOfUpdateAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAttributes");
                final int _columnIndexOfFileNum = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNum");
                final int _columnIndexOfFolderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNum");
                final int _columnIndexOfPhotoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "photoNum");
                final int _columnIndexOfVideoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "videoNum");
                final List<OperateLogEntity> _result = new ArrayList<OperateLogEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final OperateLogEntity _item;
                    _item = new OperateLogEntity();
                    if (_cursor.isNull(_columnIndexOfAppOpId)) {
                        _item.setAppOpId(null);
                    } else {
                        _item.setAppOpId(_cursor.getString(_columnIndexOfAppOpId));
                    }
                    if (_cursor.isNull(_columnIndexOfDevName)) {
                        _item.setDevName(null);
                    } else {
                        _item.setDevName(_cursor.getString(_columnIndexOfDevName));
                    }
                    _item.setOperTime(_cursor.getInt(_columnIndexOfOperTime));
                    _item.setOperType(_cursor.getInt(_columnIndexOfOperType));
                    _item.setIsCoffer(_cursor.getInt(_columnIndexOfIsCoffer));
                    if (_cursor.isNull(_columnIndexOfTableName)) {
                        _item.setTableName(null);
                    } else {
                        _item.setTableName(_cursor.getString(_columnIndexOfTableName));
                    }
                    if (_cursor.isNull(_columnIndexOfUpdateAttributes)) {
                        _item.setUpdateAttributes(null);
                    } else {
                        _item.setUpdateAttributes(_cursor.getString(_columnIndexOfUpdateAttributes));
                    }
                    _item.setFileNum(_cursor.getInt(_columnIndexOfFileNum));
                    _item.setFolderNum(_cursor.getInt(_columnIndexOfFolderNum));
                    _item.setPhotoNum(_cursor.getInt(_columnIndexOfPhotoNum));
                    _item.setVideoNum(_cursor.getInt(_columnIndexOfVideoNum));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public LiveData<List<String>> getDevNames() {
        final String _sql = "select devName from operatelogentity group by devName";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData re-runs the callable whenever "operatelogentity" is invalidated; false
        // means each run is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{
                "operatelogentity"}, false, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Index 0 is used directly because the query selects a single column.
                    final int _columnIndexOfDevName = 0;
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        if (_cursor.isNull(_columnIndexOfDevName)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(_columnIndexOfDevName);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, but the statement is kept for the next
                    // re-query.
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
    public PagingSource<Integer, OperateLogEntity> pagingSourceByDevice(final String devName,
        final int minOperTime) {
        final String _sql = "select * from OperateLogEntity where operTime >= ? and devName = ? order by operTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, minOperTime);
        _argIndex = 2;
        // A null devName is bound as NULL, and "devName = NULL" matches no row in SQL, so this
        // source then yields nothing.
        if (devName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devName);
        }
        // Same invalidation and page mapping as pagingSourceSince; only the bound filter differs.
        return new LimitOffsetPagingSource<OperateLogEntity>(_statement, __db, "OperateLogEntity") {
            @Override
            public List<OperateLogEntity> convertRows(Cursor _cursor) {
                final int _columnIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "appOpId");
                final int _columnIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "devName");
                final int _columnIndexOfOperTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operTime");
                final int _columnIndexOfOperType = CursorUtil.getColumnIndexOrThrow(_cursor, "operType");
                final int _columnIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
                final int _columnIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "tableName");
                final int _columnIndexOfUpdateAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAttributes");
                final int _columnIndexOfFileNum = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNum");
                final int _columnIndexOfFolderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNum");
                final int _columnIndexOfPhotoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "photoNum");
                final int _columnIndexOfVideoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "videoNum");
                final List<OperateLogEntity> _result = new ArrayList<OperateLogEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final OperateLogEntity _item;
                    _item = new OperateLogEntity();
                    if (_cursor.isNull(_columnIndexOfAppOpId)) {
                        _item.setAppOpId(null);
                    } else {
                        _item.setAppOpId(_cursor.getString(_columnIndexOfAppOpId));
                    }
                    if (_cursor.isNull(_columnIndexOfDevName)) {
                        _item.setDevName(null);
                    } else {
                        _item.setDevName(_cursor.getString(_columnIndexOfDevName));
                    }
                    _item.setOperTime(_cursor.getInt(_columnIndexOfOperTime));
                    _item.setOperType(_cursor.getInt(_columnIndexOfOperType));
                    _item.setIsCoffer(_cursor.getInt(_columnIndexOfIsCoffer));
                    if (_cursor.isNull(_columnIndexOfTableName)) {
                        _item.setTableName(null);
                    } else {
                        _item.setTableName(_cursor.getString(_columnIndexOfTableName));
                    }
                    if (_cursor.isNull(_columnIndexOfUpdateAttributes)) {
                        _item.setUpdateAttributes(null);
                    } else {
                        _item.setUpdateAttributes(_cursor.getString(_columnIndexOfUpdateAttributes));
                    }
                    _item.setFileNum(_cursor.getInt(_columnIndexOfFileNum));
                    _item.setFolderNum(_cursor.getInt(_columnIndexOfFolderNum));
                    _item.setPhotoNum(_cursor.getInt(_columnIndexOfPhotoNum));
                    _item.setVideoNum(_cursor.getInt(_columnIndexOfVideoNum));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
}
