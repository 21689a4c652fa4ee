/*
 * Stores and reads MigrationTransItem rows in one SQLite table through Room, mapping each of the
 * seventeen item properties to a column of the same name. Writes go through adapters and shared
 * statements built once in the constructor and kept in final fields, so later calls reuse a
 * compiled statement instead of parsing SQL again. Each write runs in its own transaction that
 * commits only after setTransactionSuccessful and rolls back if the statement throws. Each read
 * binds its arguments into a pooled query, walks the cursor into new objects, and then closes the
 * cursor and returns the query to the pool in a finally block.
 */
package com.huawei.fttr.module.nas.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.MigrationTransItem;

public final class MigrationTansItemDao_Impl implements MigrationTansItemDao {
    /**
     * The database that every statement and query here runs against; it also provides the begin,
     * mark-successful and end calls that wrap each write.
     */
    private final RoomDatabase __db;
    /**
     * Holds the compiled insert for one item per execution; only insertItems uses it, and it can
     * insert a whole list in one call.
     */
    private final EntityInsertionAdapter<MigrationTransItem> __insertionAdapterOfMigrationTransItem;
    /**
     * Update adapter keyed by id; its handle call binds all seventeen columns and then the id a
     * second time for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<MigrationTransItem> __updateAdapterOfMigrationTransItem;
    /**
     * Shared statements are compiled lazily and handed out by acquire; each must be released after
     * use so the next caller can reuse the same compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final SharedSQLiteStatement __preparedStmtOfStartAllError;
    private final SharedSQLiteStatement __preparedStmtOfDeleteFinishTransItem;

    /**
     * All adapters and shared statements are built here against the same database, so they share
     * its connection and transaction state with the query methods below.
     */
    public MigrationTansItemDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfMigrationTransItem = new EntityInsertionAdapter<MigrationTransItem>(roomDatabase) {
            @Override
            public String createQuery() {
                // On a uniqueness conflict, SQLite's OR REPLACE deletes the clashing row and
                // inserts the new one, so storing an item that clashes overwrites it rather than
                // throwing. The column order here fixes the bind indexes 1 to 17 used below.
                return "INSERT OR REPLACE INTO `MigrationTransItem` (`id`,`fid`,`ownerId`,`name`,`album`,`url`,`localPath`,`fileType`,`fileSize`,`transferSize`,`speed`,`status`,`ssdSn`,`isShared`,`addTime`,`errorReason`,`isSecret`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqLiteStatementWrapper, MigrationTransItem migrationTransItem) {
                // Text properties can be null and so go through bindNull; the numeric properties
                // come from primitive getters and are bound with bindLong, which widens int values
                // to long.
                if (migrationTransItem.getId() == null) {
                    sqLiteStatementWrapper.bindNull(1);
                } else {
                    sqLiteStatementWrapper.bindString(1, migrationTransItem.getId());
                }
                sqLiteStatementWrapper.bindLong(2, migrationTransItem.getFid());
                sqLiteStatementWrapper.bindLong(3, migrationTransItem.getOwnerId());
                if (migrationTransItem.getName() == null) {
                    sqLiteStatementWrapper.bindNull(4);
                } else {
                    sqLiteStatementWrapper.bindString(4, migrationTransItem.getName());
                }
                if (migrationTransItem.getAlbum() == null) {
                    sqLiteStatementWrapper.bindNull(5);
                } else {
                    sqLiteStatementWrapper.bindString(5, migrationTransItem.getAlbum());
                }
                if (migrationTransItem.getUrl() == null) {
                    sqLiteStatementWrapper.bindNull(6);
                } else {
                    sqLiteStatementWrapper.bindString(6, migrationTransItem.getUrl());
                }
                if (migrationTransItem.getLocalPath() == null) {
                    sqLiteStatementWrapper.bindNull(7);
                } else {
                    sqLiteStatementWrapper.bindString(7, migrationTransItem.getLocalPath());
                }
                sqLiteStatementWrapper.bindLong(8, migrationTransItem.getFileType());
                sqLiteStatementWrapper.bindLong(9, migrationTransItem.getFileSize());
                sqLiteStatementWrapper.bindLong(10, migrationTransItem.getTransferSize());
                sqLiteStatementWrapper.bindLong(11, migrationTransItem.getSpeed());
                sqLiteStatementWrapper.bindLong(12, migrationTransItem.getStatus());
                if (migrationTransItem.getSsdSn() == null) {
                    sqLiteStatementWrapper.bindNull(13);
                } else {
                    sqLiteStatementWrapper.bindString(13, migrationTransItem.getSsdSn());
                }
                sqLiteStatementWrapper.bindLong(14, migrationTransItem.getIsShared());
                sqLiteStatementWrapper.bindLong(15, migrationTransItem.getAddTime());
                sqLiteStatementWrapper.bindLong(16, migrationTransItem.getErrorReason());
                sqLiteStatementWrapper.bindLong(17, migrationTransItem.getIsSecret());
            }
        };
        this.__updateAdapterOfMigrationTransItem = new EntityDeletionOrUpdateAdapter<MigrationTransItem>(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation stops the statement and throws, so
                // updateItem skips setTransactionSuccessful and its transaction rolls back. The id
                // is both a SET value (index 1) and the WHERE key (index 18), so the matched row
                // keeps the same id.
                return "UPDATE OR ABORT `MigrationTransItem` SET `id` = ?,`fid` = ?,`ownerId` = ?,`name` = ?,`album` = ?,`url` = ?,`localPath` = ?,`fileType` = ?,`fileSize` = ?,`transferSize` = ?,`speed` = ?,`status` = ?,`ssdSn` = ?,`isShared` = ?,`addTime` = ?,`errorReason` = ?,`isSecret` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement sqLiteStatementWrapper, MigrationTransItem migrationTransItem) {
                if (migrationTransItem.getId() == null) {
                    sqLiteStatementWrapper.bindNull(1);
                } else {
                    sqLiteStatementWrapper.bindString(1, migrationTransItem.getId());
                }
                sqLiteStatementWrapper.bindLong(2, migrationTransItem.getFid());
                sqLiteStatementWrapper.bindLong(3, migrationTransItem.getOwnerId());
                if (migrationTransItem.getName() == null) {
                    sqLiteStatementWrapper.bindNull(4);
                } else {
                    sqLiteStatementWrapper.bindString(4, migrationTransItem.getName());
                }
                if (migrationTransItem.getAlbum() == null) {
                    sqLiteStatementWrapper.bindNull(5);
                } else {
                    sqLiteStatementWrapper.bindString(5, migrationTransItem.getAlbum());
                }
                if (migrationTransItem.getUrl() == null) {
                    sqLiteStatementWrapper.bindNull(6);
                } else {
                    sqLiteStatementWrapper.bindString(6, migrationTransItem.getUrl());
                }
                if (migrationTransItem.getLocalPath() == null) {
                    sqLiteStatementWrapper.bindNull(7);
                } else {
                    sqLiteStatementWrapper.bindString(7, migrationTransItem.getLocalPath());
                }
                sqLiteStatementWrapper.bindLong(8, migrationTransItem.getFileType());
                sqLiteStatementWrapper.bindLong(9, migrationTransItem.getFileSize());
                sqLiteStatementWrapper.bindLong(10, migrationTransItem.getTransferSize());
                sqLiteStatementWrapper.bindLong(11, migrationTransItem.getSpeed());
                sqLiteStatementWrapper.bindLong(12, migrationTransItem.getStatus());
                if (migrationTransItem.getSsdSn() == null) {
                    sqLiteStatementWrapper.bindNull(13);
                } else {
                    sqLiteStatementWrapper.bindString(13, migrationTransItem.getSsdSn());
                }
                sqLiteStatementWrapper.bindLong(14, migrationTransItem.getIsShared());
                sqLiteStatementWrapper.bindLong(15, migrationTransItem.getAddTime());
                sqLiteStatementWrapper.bindLong(16, migrationTransItem.getErrorReason());
                sqLiteStatementWrapper.bindLong(17, migrationTransItem.getIsSecret());
                // Index 18 feeds WHERE id = ?; a null id binds NULL here, and a comparison with
                // NULL matches no row, so such an item updates nothing.
                if (migrationTransItem.getId() == null) {
                    sqLiteStatementWrapper.bindNull(18);
                } else {
                    sqLiteStatementWrapper.bindString(18, migrationTransItem.getId());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Unlike every other statement and query here, this has no ownerId filter and
                // empties the table for all owners.
                return "delete from MigrationTransItem";
            }
        };
        this.__preparedStmtOfStartAllError = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Only the given owner's rows with status 3 move to status 0, and rows in other
                // statuses are left alone. Status 0 is the value that nextTransItems selects from,
                // so reset rows become candidates again.
                return "update MigrationTransItem set status = 0 where ownerId = ? and status = 3";
            }
        };
        this.__preparedStmtOfDeleteFinishTransItem = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes rows with status 2 for every owner, because there is no ownerId
                // condition.
                return "DELETE FROM MigrationTransItem where status = 2";
            }
        };
    }

    /**
     * Room reads this list to find type converters; it is empty because every column maps directly
     * to a String or a primitive number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertItems(final List<MigrationTransItem> itemList) {
        // The assertion runs before the transaction opens, so a call from the wrong context fails
        // before anything is written.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the compiled insert once for each list element inside this one transaction, so
            // either all items are stored or, if one throws, none are. An empty list commits with
            // no rows changed.
            this.__insertionAdapterOfMigrationTransItem.insert(itemList);
            // Marking success is the last step in the try; if the insert throws, this is skipped
            // and endTransaction rolls back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateItem(final MigrationTransItem item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle matches by the item's id and returns the number of rows changed, but that
            // count is discarded, so an item with no stored row is updated silently with no
            // effect.
            this.__updateAdapterOfMigrationTransItem.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after it ends,
        // inside finally, so it returns to the shared slot even when the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(acquire);
        }
    }

    @Override
    public void startAllError(final int ownerId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfStartAllError.acquire();
        // The owner id is bound before the transaction starts; binding does not touch the
        // database, so only the execute needs to be inside the transaction.
        acquire.bindLong(1, ownerId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfStartAllError.release(acquire);
        }
    }

    @Override
    public List<MigrationTransItem> getAllError(final int ownerId, final int offset, final int limit) {
        // SQLite reads "limit ?, ?" as offset first and row count second, so index 2 is the offset
        // and index 3 is the limit. For example, offset 20 and limit 10 return the 21st to 30th of
        // the owner's status-3 rows, newest addTime first. The 3 passed to acquire reserves three
        // bind slots in the pooled query.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from MigrationTransItem where ownerId = ? and  status = 3 order by addTime desc limit ?, ?", 3);
        acquire.bindLong(1, ownerId);
        acquire.bindLong(2, offset);
        acquire.bindLong(3, limit);
        this.__db.assertNotSuspendingTransaction();
        // Passing false leaves the cursor uncopied, so it reads straight from the database; null
        // means the read cannot be cancelled.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are found by name rather than by position because select * fixes no order
            // here; a missing column throws instead of giving an index of -1.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ownerId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "album");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "localPath");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "fileType");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "fileSize");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "transferSize");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "ssdSn");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "isShared");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "addTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "errorReason");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "isSecret");
            // getCount sizes the list before the loop; when no row matches, the loop never runs
            // and an empty list is returned, not null.
            ArrayList items = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MigrationTransItem migrationTransItem = new MigrationTransItem();
                // Text columns are checked with isNull first so a stored NULL stays null in the
                // object instead of being read as a string.
                migrationTransItem.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                migrationTransItem.setFid(query.getLong(columnIndexOrThrow2));
                // ownerId, fileType, speed, status, isShared, errorReason and isSecret are read
                // with getInt, while fid, fileSize, transferSize and addTime are read with
                // getLong, even though all were written with bindLong.
                migrationTransItem.setOwnerId(query.getInt(columnIndexOrThrow3));
                migrationTransItem.setName(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                migrationTransItem.setAlbum(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                migrationTransItem.setUrl(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                migrationTransItem.setLocalPath(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                migrationTransItem.setFileType(query.getInt(columnIndexOrThrow8));
                migrationTransItem.setFileSize(query.getLong(columnIndexOrThrow9));
                migrationTransItem.setTransferSize(query.getLong(columnIndexOrThrow10));
                migrationTransItem.setSpeed(query.getInt(columnIndexOrThrow11));
                migrationTransItem.setStatus(query.getInt(columnIndexOrThrow12));
                migrationTransItem.setSsdSn(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                migrationTransItem.setIsShared(query.getInt(columnIndexOrThrow14));
                migrationTransItem.setAddTime(query.getLong(columnIndexOrThrow15));
                migrationTransItem.setErrorReason(query.getInt(columnIndexOrThrow16));
                migrationTransItem.setIsSecret(query.getInt(columnIndexOrThrow17));
                items.add(migrationTransItem);
            }
            return items;
        } finally {
            // The cursor is closed before the pooled query is released; because both are in
            // finally, they run even when the mapping throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public int getAllErrorCount(final int ownerId) {
        int count;
        // Uses the same owner and status-3 filter as getAllError, so it gives the total that
        // getAllError's offset and limit page through. COUNT(*) returns one row even when nothing
        // matches, so the 0 fallback only covers a cursor with no row at all.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select  COUNT(*) from MigrationTransItem where ownerId = ? and  status = 3", 1);
        acquire.bindLong(1, ownerId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                count = query.getInt(0);
            } else {
                count = 0;
            }
            return count;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<MigrationTransItem> getMigrationTask(final int ownerId, final int offset, final int limit) {
        // Uses the same offset-then-count paging as getAllError but has no status filter, so it
        // returns every row of the owner, newest addTime first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT  * FROM MigrationTransItem where ownerId = ? order by addTime desc limit ?, ?", 3);
        acquire.bindLong(1, ownerId);
        acquire.bindLong(2, offset);
        acquire.bindLong(3, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ownerId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "album");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "localPath");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "fileType");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "fileSize");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "transferSize");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "ssdSn");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "isShared");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "addTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "errorReason");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "isSecret");
            ArrayList items = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MigrationTransItem migrationTransItem = new MigrationTransItem();
                migrationTransItem.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                migrationTransItem.setFid(query.getLong(columnIndexOrThrow2));
                migrationTransItem.setOwnerId(query.getInt(columnIndexOrThrow3));
                migrationTransItem.setName(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                migrationTransItem.setAlbum(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                migrationTransItem.setUrl(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                migrationTransItem.setLocalPath(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                migrationTransItem.setFileType(query.getInt(columnIndexOrThrow8));
                migrationTransItem.setFileSize(query.getLong(columnIndexOrThrow9));
                migrationTransItem.setTransferSize(query.getLong(columnIndexOrThrow10));
                migrationTransItem.setSpeed(query.getInt(columnIndexOrThrow11));
                migrationTransItem.setStatus(query.getInt(columnIndexOrThrow12));
                migrationTransItem.setSsdSn(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                migrationTransItem.setIsShared(query.getInt(columnIndexOrThrow14));
                migrationTransItem.setAddTime(query.getLong(columnIndexOrThrow15));
                migrationTransItem.setErrorReason(query.getInt(columnIndexOrThrow16));
                migrationTransItem.setIsSecret(query.getInt(columnIndexOrThrow17));
                items.add(migrationTransItem);
            }
            return items;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public int getMigrationTaskCount(final int ownerId) {
        int count;
        // Counts all of the owner's rows whatever their status, which matches the set that
        // getMigrationTask pages through.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM MigrationTransItem where ownerId = ?", 1);
        acquire.bindLong(1, ownerId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                count = query.getInt(0);
            } else {
                count = 0;
            }
            return count;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<MigrationTransItem> nextTransItems(final int ownerId, final int limit, final Set<String> set, final int isSecret) {
        // The SQL is assembled per call because the number of placeholders in the not-in list
        // depends on the set size, so it cannot be one statement compiled in the constructor.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("select * from MigrationTransItem where ownerId = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" and status = 0 and isSecret = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" and name not in (");
        // appendPlaceholders writes size comma-separated question marks; a set of two names gives
        // name not in (?,?).
        int size = set.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        // Candidates are taken oldest addTime first, unlike the paging queries, and the limit
        // takes a single value, so there is no offset.
        newStringBuilder.append(") order by addTime asc limit ");
        newStringBuilder.append("?");
        // ownerId, isSecret, one per name, limit
        int argCount = size + 3;
        // Example: with two names argCount is 5, so ownerId binds at 1, isSecret at 2, the names
        // at 3 and 4, and limit at 5. With an empty set argCount is 3, the clause is "not in ()",
        // which SQLite accepts as excluding nothing, and limit lands at 3.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), argCount);
        acquire.bindLong(1, ownerId);
        acquire.bindLong(2, isSecret);
        int argIndex = 3;
        // Names are bound in the set's iteration order; any order works because not in compares
        // each row's name against all of them.
        for (String str : set) {
            if (str == null) {
                acquire.bindNull(argIndex);
            } else {
                acquire.bindString(argIndex, str);
            }
            argIndex++;
        }
        // The limit goes in the last slot, argCount, and after the loop argIndex has also reached
        // that value.
        acquire.bindLong(argCount, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ownerId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "album");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "localPath");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "fileType");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "fileSize");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "transferSize");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "ssdSn");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "isShared");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "addTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "errorReason");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "isSecret");
            // Maps rows exactly as the paging queries do, so the returned items carry status 0 and
            // the requested isSecret value.
            ArrayList items = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MigrationTransItem migrationTransItem = new MigrationTransItem();
                migrationTransItem.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                migrationTransItem.setFid(query.getLong(columnIndexOrThrow2));
                migrationTransItem.setOwnerId(query.getInt(columnIndexOrThrow3));
                migrationTransItem.setName(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                migrationTransItem.setAlbum(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                migrationTransItem.setUrl(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                migrationTransItem.setLocalPath(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                migrationTransItem.setFileType(query.getInt(columnIndexOrThrow8));
                migrationTransItem.setFileSize(query.getLong(columnIndexOrThrow9));
                migrationTransItem.setTransferSize(query.getLong(columnIndexOrThrow10));
                migrationTransItem.setSpeed(query.getInt(columnIndexOrThrow11));
                migrationTransItem.setStatus(query.getInt(columnIndexOrThrow12));
                migrationTransItem.setSsdSn(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                migrationTransItem.setIsShared(query.getInt(columnIndexOrThrow14));
                migrationTransItem.setAddTime(query.getLong(columnIndexOrThrow15));
                migrationTransItem.setErrorReason(query.getInt(columnIndexOrThrow16));
                migrationTransItem.setIsSecret(query.getInt(columnIndexOrThrow17));
                items.add(migrationTransItem);
            }
            return items;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteFinishTransItem() {
        this.__db.assertNotSuspendingTransaction();
        // Follows the same acquire, transaction and release-in-finally sequence as clear and
        // startAllError.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteFinishTransItem.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteFinishTransItem.release(acquire);
        }
    }
}
