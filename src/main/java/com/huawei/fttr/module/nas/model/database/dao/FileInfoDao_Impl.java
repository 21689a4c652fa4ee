/*
 * Stores, changes and reads rows of the FileInfo table in a Room database and turns them into
 * FileInfo, NasFile, ParentIdFidPair, String or int results. Writes go either through the entity
 * adapters and shared single-row statements built once in the constructor, or through statements
 * compiled per call when a list argument decides how many placeholders the SQL needs. Each write
 * runs inside its own transaction, so a statement that throws leaves the table as it was before
 * the call. Most reads run once on the calling thread and copy each cursor row into a new object.
 * The four LiveData readers instead keep one bound query and re-run it whenever Room reports a
 * write to FileInfo, which includes every write method here. All instance methods share the one
 * RoomDatabase passed to the constructor, and no method keeps rows between calls.
 */
package com.huawei.fttr.module.nas.model.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

/**
 * Holds no row data of its own: apart from the database handle, its fields are prepared
 * statements. Every call therefore reads or writes the table's current contents, and results are
 * never cached between calls.
 */
public final class FileInfoDao_Impl implements FileInfoDao {
    /**
     * Every adapter, shared statement, query and transaction in this class runs against this one
     * database. The adapters and shared statements are created on it in the constructor, so they
     * belong to it and cannot be pointed at another database later.
     */
    private final RoomDatabase db;

    /**
     * Writes whole FileInfo rows with INSERT OR REPLACE. Inserting a row whose key or another
     * unique value already exists therefore replaces the stored row instead of failing. insertFile
     * and insertFileList both use this adapter.
     */
    private final EntityInsertionAdapter<FileInfo> insertionAdapterOfFileInfo;

    /**
     * Deletes one row per entity and matches only on fid. No other field of the passed FileInfo is
     * read, so an object that carries just the right fid is enough.
     */
    private final EntityDeletionOrUpdateAdapter<FileInfo> deletionAdapterOfFileInfo;

    /**
     * Rewrites all 33 columns of the row whose fid matches. It uses UPDATE OR ABORT, so a
     * constraint violation stops the statement with an exception instead of quietly skipping that
     * row.
     */
    private final EntityDeletionOrUpdateAdapter<FileInfo> updateAdapterOfFileInfo;

    /**
     * Reusable statement that empties the table. Only clear uses it.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Reusable one-row statement for renameFile. It takes the new name at position 1 and the fid
     * at position 2.
     */
    private final SharedSQLiteStatement renameFileStatement;

    /**
     * Reusable one-row statement for setDualDiskBackup. It writes isBackup for a single fid.
     */
    private final SharedSQLiteStatement setDualDiskBackupStatement;

    /**
     * Reusable one-row statement for updateFileCount. It stores a subFileCount supplied by the
     * caller as is.
     */
    private final SharedSQLiteStatement updateFileCountStatement;

    /**
     * Reusable one-row statement for updateSubFileCount. It computes subFileCount in SQL from the
     * row's children instead of taking a number from the caller.
     */
    private final SharedSQLiteStatement updateSubFileCountStatement;

    /**
     * Reusable one-row statement for updateOriginPath. It changes only the originPath column.
     */
    private final SharedSQLiteStatement updateOriginPathStatement;

    /**
     * Builds each adapter and shared statement around db and does no database work itself. Each
     * object compiles its SQL the first time a method acquires it, so creating this DAO opens no
     * statements.
     */
    public FileInfoDao_Impl(RoomDatabase db) {
        this.db = db;
        // The 33 column names in this INSERT and the bind positions below form one mapping.
        // Position n in bind must hold the value for the nth column listed, so adding, removing or
        // reordering a column means changing the SQL text and the binding together.
        this.insertionAdapterOfFileInfo = new EntityInsertionAdapter<FileInfo>(db) {
            @Override()
            public String createQuery() {
                // INSERT OR REPLACE removes the conflicting old row and inserts the new one in its
                // place. Values are not merged: every column takes what the passed FileInfo holds,
                // even where the old row had something else.
                return "INSERT OR REPLACE INTO `FileInfo` (`parentId`,`subFileCount`,`isBackup`,`isCoffer`,`lastOpUser`,`lastOpTime`,`lastOpeType`,`fid`,`ownerId`,`fileName`,`originPath`,`uploadState`,`remotePath`,`createTime`,`modifyTime`,`uploadTime`,`fileSize`,`fileType`,`isFavor`,`isShared`,`duration`,`isDeleted`,`deleteTime`,`ssdSn`,`backSsdSn`,`mediaId`,`realName`,`appOpId`,`recycleCount`,`cloudStatus`,`isLocal`,`bucketName`,`copySrcId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override()
            public void bind(SupportSQLiteStatement stmt, FileInfo value) {
                // Some values are read through accessors: parentId to lastOpeType, realName,
                // appOpId, recycleCount, cloudStatus, isLocal, bucketName and copySrcId. The rest
                // are public fields read directly. The readers below fill them the same way,
                // through setters or by assignment.
                stmt.bindLong(1, value.getParentId());
                stmt.bindLong(2, value.getSubFileCount());
                final int _tmp;
                // SQLite has no boolean type, so each boolean is stored as 1 for true and 0 for
                // false. The readers turn any non-zero stored value back into true.
                _tmp = value.isBackup() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isCoffer() ? 1 : 0;
                stmt.bindLong(4, _tmp_1);
                // lastOpUser and lastOpTime are bound as longs. The operation-record queries
                // exclude rows whose lastOpUser is 0 and sort by lastOpTime.
                stmt.bindLong(5, value.getLastOpUser());
                stmt.bindLong(6, value.getLastOpTime());
                stmt.bindLong(7, value.getLastOpeType());
                stmt.bindLong(8, value.fid);
                stmt.bindLong(9, value.ownerId);
                // String columns are the only ones that can receive NULL here. A null Java string
                // binds SQL NULL, while primitive fields always bind a number, 0 included.
                if (value.fileName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.fileName);
                }
                if (value.originPath == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.originPath);
                }
                // uploadState is an int field bound without any conversion.
                stmt.bindLong(12, value.uploadState);
                if (value.remotePath == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.remotePath);
                }
                stmt.bindLong(14, value.createTime);
                stmt.bindLong(15, value.modifyTime);
                stmt.bindLong(16, value.uploadTime);
                stmt.bindLong(17, value.fileSize);
                stmt.bindLong(18, value.fileType);
                final int _tmp_2;
                _tmp_2 = value.isFavor ? 1 : 0;
                stmt.bindLong(19, _tmp_2);
                // isShared is an int, not a boolean, and is bound as is. The queries test it with
                // > 0 or = 0, so a negative value would match neither kind of list.
                stmt.bindLong(20, value.isShared);
                stmt.bindLong(21, value.duration);
                // isDeleted is stored as the int the caller holds. The fixed queries compare it
                // with 0 or 1, so any other value falls out of both the live and the deleted
                // lists.
                stmt.bindLong(22, value.isDeleted);
                stmt.bindLong(23, value.deleteTime);
                // ssdSn and backSsdSn are nullable text columns and follow the same NULL rule as
                // fileName.
                if (value.ssdSn == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.ssdSn);
                }
                if (value.backSsdSn == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.backSsdSn);
                }
                // mediaId is a public int field bound as a long.
                stmt.bindLong(26, value.mediaId);
                // realName is read through its getter twice, once for the null test and once for
                // the bind. The getter must return the same value both times, or a null could
                // reach bindString.
                if (value.getRealName() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getRealName());
                }
                if (value.getAppOpId() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getAppOpId());
                }
                // recycleCount and cloudStatus are plain ints taken from getters.
                stmt.bindLong(29, value.getRecycleCount());
                stmt.bindLong(30, value.getCloudStatus());
                final int _tmp_3;
                _tmp_3 = value.isLocal() ? 1 : 0;
                stmt.bindLong(31, _tmp_3);
                if (value.getBucketName() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getBucketName());
                }
                // copySrcId is the 33rd and last value, matching the final column of the INSERT
                // list. An insert with fewer bound positions would leave the remaining
                // placeholders as NULL.
                stmt.bindLong(33, value.getCopySrcId());
            }
        };
        // Delete adapter used by deleteFileList. Its SQL takes a single parameter.
        this.deletionAdapterOfFileInfo = new EntityDeletionOrUpdateAdapter<FileInfo>(db) {
            @Override()
            public String createQuery() {
                // Only fid identifies the row. Two FileInfo objects with the same fid delete the
                // same row, and the second deletion affects nothing without raising an error.
                return "DELETE FROM `FileInfo` WHERE `fid` = ?";
            }

            @Override()
            public void bind(SupportSQLiteStatement stmt, FileInfo value) {
                // Position 1 is the only parameter.
                stmt.bindLong(1, value.fid);
            }
        };
        // Update adapter used by updateFileInfo. It writes every column of the matched row.
        this.updateAdapterOfFileInfo = new EntityDeletionOrUpdateAdapter<FileInfo>(db) {
            @Override()
            public String createQuery() {
                // The SET list includes every column, fid among them, and the WHERE clause adds a
                // 34th parameter for the key. An entity whose fid matches no row updates nothing
                // and raises no error.
                return "UPDATE OR ABORT `FileInfo` SET `parentId` = ?,`subFileCount` = ?,`isBackup` = ?,`isCoffer` = ?,`lastOpUser` = ?,`lastOpTime` = ?,`lastOpeType` = ?,`fid` = ?,`ownerId` = ?,`fileName` = ?,`originPath` = ?,`uploadState` = ?,`remotePath` = ?,`createTime` = ?,`modifyTime` = ?,`uploadTime` = ?,`fileSize` = ?,`fileType` = ?,`isFavor` = ?,`isShared` = ?,`duration` = ?,`isDeleted` = ?,`deleteTime` = ?,`ssdSn` = ?,`backSsdSn` = ?,`mediaId` = ?,`realName` = ?,`appOpId` = ?,`recycleCount` = ?,`cloudStatus` = ?,`isLocal` = ?,`bucketName` = ?,`copySrcId` = ? WHERE `fid` = ?";
            }

            @Override()
            public void bind(SupportSQLiteStatement stmt, FileInfo value) {
                // Positions 1 to 33 follow the SET list, which has the same column order as the
                // insert. This body therefore equals the insert binding except for the key at
                // position 34.
                stmt.bindLong(1, value.getParentId());
                stmt.bindLong(2, value.getSubFileCount());
                final int _tmp;
                _tmp = value.isBackup() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isCoffer() ? 1 : 0;
                stmt.bindLong(4, _tmp_1);
                stmt.bindLong(5, value.getLastOpUser());
                stmt.bindLong(6, value.getLastOpTime());
                stmt.bindLong(7, value.getLastOpeType());
                // fid is written into the SET clause from the same field that selects the row at
                // position 34. The update therefore never moves a row to a different key.
                stmt.bindLong(8, value.fid);
                stmt.bindLong(9, value.ownerId);
                if (value.fileName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.fileName);
                }
                if (value.originPath == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.originPath);
                }
                stmt.bindLong(12, value.uploadState);
                if (value.remotePath == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.remotePath);
                }
                stmt.bindLong(14, value.createTime);
                stmt.bindLong(15, value.modifyTime);
                stmt.bindLong(16, value.uploadTime);
                stmt.bindLong(17, value.fileSize);
                stmt.bindLong(18, value.fileType);
                final int _tmp_2;
                _tmp_2 = value.isFavor ? 1 : 0;
                stmt.bindLong(19, _tmp_2);
                stmt.bindLong(20, value.isShared);
                stmt.bindLong(21, value.duration);
                stmt.bindLong(22, value.isDeleted);
                stmt.bindLong(23, value.deleteTime);
                if (value.ssdSn == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.ssdSn);
                }
                if (value.backSsdSn == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.backSsdSn);
                }
                stmt.bindLong(26, value.mediaId);
                if (value.getRealName() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getRealName());
                }
                if (value.getAppOpId() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getAppOpId());
                }
                stmt.bindLong(29, value.getRecycleCount());
                stmt.bindLong(30, value.getCloudStatus());
                final int _tmp_3;
                _tmp_3 = value.isLocal() ? 1 : 0;
                stmt.bindLong(31, _tmp_3);
                if (value.getBucketName() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getBucketName());
                }
                stmt.bindLong(33, value.getCopySrcId());
                // Position 34 fills WHERE fid = ?. This line is the only difference from the
                // insert binding above.
                stmt.bindLong(34, value.fid);
            }
        };
        // The statement behind clear. It is compiled on first use and reused after that.
        this.clearStatement = new SharedSQLiteStatement(db) {
            @Override()
            public String createQuery() {
                // There is no WHERE clause, so every row is removed, flagged deleted or not.
                final String _query = "delete from FileInfo";
                return _query;
            }
        };
        // The statement behind renameFile.
        this.renameFileStatement = new SharedSQLiteStatement(db) {
            @Override()
            public String createQuery() {
                // Changes only fileName. realName, originPath and remotePath keep their old
                // values, so a rename can leave realName different from fileName.
                final String _query = "update FileInfo set fileName = ? where fid = ?";
                return _query;
            }
        };
        // The statement behind setDualDiskBackup.
        this.setDualDiskBackupStatement = new SharedSQLiteStatement(db) {
            @Override()
            public String createQuery() {
                // isBackup receives 1 or 0, converted from setDualDiskBackup's boolean.
                final String _query = "update FileInfo set isBackup = ? where fid = ?";
                return _query;
            }
        };
        // The statement behind updateFileCount.
        this.updateFileCountStatement = new SharedSQLiteStatement(db) {
            @Override()
            public String createQuery() {
                // Stores whatever count the caller supplies, with no check against the rows that
                // actually exist. updateSubFileCountStatement below computes the count instead.
                final String _query = "update FileInfo set subFileCount = ? where fid = ?";
                return _query;
            }
        };
        // The statement behind updateSubFileCount.
        this.updateSubFileCountStatement = new SharedSQLiteStatement(db) {
            @Override()
            public String createQuery() {
                // The subquery counts rows whose parentId is the bound fid and whose isDeleted is
                // 0, and writes that number into the parent's own subFileCount. The unqualified
                // isDeleted resolves to the innermost table, child, so it filters the children,
                // not the parent. Only direct children count. Example: a row with three children,
                // one of them flagged deleted, ends up with subFileCount 2.
                final String _query = "UPDATE FileInfo SET subFileCount = (SELECT COUNT(*) FROM FileInfo AS child WHERE child.parentId = ? AND isDeleted = 0) WHERE fid = ?";
                return _query;
            }
        };
        // The statement behind updateOriginPath.
        this.updateOriginPathStatement = new SharedSQLiteStatement(db) {
            @Override()
            public String createQuery() {
                // Only originPath changes. Other path columns such as remotePath stay as they
                // were.
                final String _query = "update FileInfo set originPath = ? where fid = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts every element inside one transaction. Either the whole list is stored or, if any
     * insert throws, none of it is.
     */
    @Override
    public void insertFileList(final List<FileInfo> fileInfoList) {
        // Throws IllegalStateException if the caller carries a suspending Room transaction's
        // context without being on that transaction's thread. The check runs before any work
        // starts.
        this.db.assertNotSuspendingTransaction();
        // Opening the transaction before inserting makes the batch atomic. It also avoids SQLite
        // committing after each single row.
        this.db.beginTransaction();
        try {
            // The adapter compiles its INSERT once and re-binds it for each element. An empty list
            // runs no statement but still opens and commits an empty transaction.
            this.insertionAdapterOfFileInfo.insert(fileInfoList);
            // Marks the transaction for commit. It is reached only if every insert returned, so an
            // exception from the adapter skips this line.
            this.db.setTransactionSuccessful();
        } finally {
            // Runs on both paths: it commits when the success flag was set and rolls back
            // otherwise. The exception, if any, then keeps propagating to the caller.
            this.db.endTransaction();
        }
    }

    /**
     * Single-row version of insertFileList. Because of INSERT OR REPLACE, calling it again with
     * the same key overwrites the earlier row rather than adding a second one.
     */
    @Override
    public void insertFile(final FileInfo fileInfo) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The adapter acquires its shared statement, binds this one entity, executes it and
            // releases the statement.
            this.insertionAdapterOfFileInfo.insert(fileInfo);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes by entity and runs the DELETE once per element, reading only each element's fid. All
     * deletions commit together or not at all.
     */
    @Override
    public void deleteFileList(final List<FileInfo> fileFidList) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple returns the number of rows removed, which is discarded here. Callers
            // cannot learn whether any fid was present, and elements with unknown fids just remove
            // nothing.
            this.deletionAdapterOfFileInfo.handleMultiple(fileFidList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Overwrites every listed row with the full contents of its FileInfo in one transaction.
     * Fields a caller left at their default values overwrite stored data as well.
     */
    @Override
    public void updateFileInfo(final List<FileInfo> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // If UPDATE OR ABORT throws for one element, control leaves before
            // setTransactionSuccessful. Updates already applied to earlier elements are then
            // rolled back too.
            this.updateAdapterOfFileInfo.handleMultiple(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Empties the whole table in one transaction.
     */
    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement, or a fresh one if another caller holds it
        // at that moment. It must be paired with the release in the finally block.
        final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        // The transaction begins after acquire. Both run before the try, so an exception here
        // happens before anything changed.
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which is ignored.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // The release comes after endTransaction, so the statement goes back to the shared
            // slot even if the delete threw.
            this.clearStatement.release(_stmt);
        }
    }

    /**
     * Renames one row in place. No other row with the same name is checked; getCountByFileName can
     * answer that beforehand.
     */
    @Override
    public void renameFile(final long fid, final String fileName) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.renameFileStatement.acquire();
        // SQLite numbers parameters from 1, so position 1 is fileName and position 2 is fid,
        // matching their order in the SQL text.
        int _argIndex = 1;
        // A null name is stored as SQL NULL, not as the text "null".
        if (fileName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileName);
        }
        // The index is reset explicitly rather than incremented, so each position is visible next
        // to the value it takes.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fid);
        // Binding happens before the transaction opens; only the execution runs inside it.
        this.db.beginTransaction();
        try {
            // If no row has this fid, the statement changes nothing and raises no error.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // The release runs after the transaction ends on every path, so later calls can reuse
            // the compiled statement.
            this.renameFileStatement.release(_stmt);
        }
    }

    /**
     * Sets isBackup for one fid.
     */
    @Override
    public void setDualDiskBackup(final long fid, final boolean isOpen) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.setDualDiskBackupStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        // true becomes 1 and false becomes 0, the same encoding every other boolean column uses.
        _tmp = isOpen ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // fid goes to position 2, the WHERE clause.
        _stmt.bindLong(_argIndex, fid);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.setDualDiskBackupStatement.release(_stmt);
        }
    }

    /**
     * Writes subFileCount for one row exactly as given. Example: updateFileCount(7, 12) sets row
     * 7's subFileCount to 12 even if it has only 3 children.
     */
    @Override
    public void updateFileCount(final long fid, final int subFileCount) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateFileCountStatement.acquire();
        int _argIndex = 1;
        // The int count is widened to long for binding.
        _stmt.bindLong(_argIndex, subFileCount);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fid);
        this.db.beginTransaction();
        try {
            // With no matching fid, nothing changes.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateFileCountStatement.release(_stmt);
        }
    }

    /**
     * Recomputes subFileCount for one row from its direct, non-deleted children.
     */
    @Override
    public void updateSubFileCount(final long fid) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateSubFileCountStatement.acquire();
        int _argIndex = 1;
        // The same fid fills both placeholders. The first says whose children to count, the second
        // which row receives the count.
        _stmt.bindLong(_argIndex, fid);
        _argIndex = 2;
        // Binding fid at position 2 selects the target row. The value must equal position 1 for
        // the row to hold a count of its own children.
        _stmt.bindLong(_argIndex, fid);
        this.db.beginTransaction();
        try {
            // The count and the write happen in one statement, so no other write can land between
            // reading the children and storing the number.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateSubFileCountStatement.release(_stmt);
        }
    }

    /**
     * Sets isDeleted to the same value on every listed fid in one UPDATE. deleteTime and
     * lastOpUser stay as they were, unlike in updateFileDeleteStatusByOpUser.
     */
    @Override
    public void updateFileDeleteStatus(final List<Long> fidList, final int isDeleted) {
        this.db.assertNotSuspendingTransaction();
        // The SQL is built per call because the IN list's length depends on fidList. It therefore
        // cannot live in a shared statement.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update FileInfo SET isDeleted = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where fid in (");
        // fidList must not be null. Its size fixes how many placeholders exist, and the binding
        // loop below fills exactly that many.
        final int _inputSize = fidList.size();
        // appendPlaceholders writes one ? per element, separated by commas, so three fids give
        // "where fid in (?,?,?)". An empty list gives "in ()", which SQLite accepts and which
        // matches no row. A list longer than SQLite's host-parameter limit makes compilation fail.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A new statement is compiled on each call, since the SQL text differs for each list size.
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isDeleted);
        // Element k of fidList, counting from 0, lands at position k + 2 because position 1 holds
        // isDeleted. Example: fids [5, 9] bind 5 at position 2 and 9 at position 3.
        _argIndex = 2;
        for (Long _item : fidList) {
            // A null element binds NULL, and "fid in (NULL)" never matches, so null entries select
            // nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // The index advances after every element, null or not, so positions stay aligned with
            // the placeholders.
            _argIndex++;
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Like updateFileDeleteStatus, but it also stamps deleteTime with time and lastOpUser with the
     * ownerId argument, all in one statement.
     */
    @Override
    public void updateFileDeleteStatusByOpUser(final List<Long> fidList, final int isDeleted,
            final long time, final int ownerId) {
        this.db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update FileInfo SET isDeleted = ");
        _stringBuilder.append("?");
        // deleteTime gets the caller's time unchanged; no clock is read here.
        _stringBuilder.append(", deleteTime = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", lastOpUser = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where fid in (");
        final int _inputSize = fidList.size();
        // The list size again fixes the number of placeholders after the three fixed ones.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isDeleted);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, ownerId);
        // The three scalar values take positions 1 to 3, so the fids start at 4. Example: two fids
        // land at 4 and 5.
        _argIndex = 4;
        for (Long _item : fidList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // Each element advances the position by one, so the last fid lands at 3 +
            // fidList.size().
            _argIndex++;
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Writes isShared as 1 or 0 for every listed fid. The readers test isShared > 0 or = 0, so
     * true puts a row on the shared side of those queries and false on the other.
     */
    @Override
    public void updateFileShareStatus(final List<Long> fidList, final boolean isShared) {
        this.db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update FileInfo SET isShared = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where fid in (");
        final int _inputSize = fidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        final int _tmp;
        // The boolean becomes 1 or 0 before binding, since isShared is an integer column.
        _tmp = isShared ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // The fids follow at position 2 onward, in list order.
        for (Long _item : fidList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Changes originPath for one fid. A null path is stored as NULL.
     */
    @Override
    public void updateOriginPath(final long fid, final String originPath) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateOriginPathStatement.acquire();
        int _argIndex = 1;
        // A null argument binds NULL rather than the text "null".
        if (originPath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, originPath);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fid);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // The shared statement is returned once the transaction has ended.
            this.updateOriginPathStatement.release(_stmt);
        }
    }

    /**
     * Stamps lastOpUser, lastOpTime and lastOpeType on every listed fid. The operation-record
     * queries filter and sort on these three columns, so a row stamped here with a non-zero
     * currentUser and the newest opTime moves to the top of those lists.
     */
    @Override
    public void updateOperateRecord(final List<Long> fidList, final long currentUser,
            final long opTime, final int opType) {
        this.db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update FileInfo set lastOpUser = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", lastOpTime = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", lastOpeType = ");
        _stringBuilder.append("?");
        // The double space before "where" has no effect on the SQL.
        _stringBuilder.append("  where fid in (");
        final int _inputSize = fidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentUser);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, opTime);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, opType);
        // The fids start at position 4, after the three stamped values.
        _argIndex = 4;
        for (Long _item : fidList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Re-parents the listed rows and overwrites their isShared and isCoffer in the same statement,
     * which changes which list queries see them. subFileCount of the old and new parents is not
     * touched. updateSubFileCount can recompute it for each parent afterwards.
     */
    @Override
    public void moveFile(final List<Long> fidList, final long destParentId,
            final int isShared, final boolean isCoffer) {
        this.db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // All listed rows get the same destParentId, isShared and isCoffer.
        _stringBuilder.append("update FileInfo set parentId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", isShared = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", isCoffer = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where fid in (");
        final int _inputSize = fidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, destParentId);
        _argIndex = 2;
        // isShared is bound as the int the caller passes.
        _stmt.bindLong(_argIndex, isShared);
        _argIndex = 3;
        final int _tmp;
        // isCoffer arrives as a boolean and is bound as 1 or 0.
        _tmp = isCoffer ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // The fid list starts after the three fixed parameters.
        _argIndex = 4;
        for (Long _item : fidList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns the row with this fid whatever its isDeleted value, or null when no row has it.
     */
    @Override
    public FileInfo getFileInfoByFid(final long fid) {
        // select * returns the table's columns, which is why the readers below locate each column
        // by name.
        final String _sql = "select * from FileInfo where fid = ?";
        // RoomSQLiteQuery objects come from a shared pool. The second argument is the parameter
        // count, and the release in finally returns the object to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fid);
        // The check runs after binding but before the query, so misuse is reported before the
        // database is touched.
        this.db.assertNotSuspendingTransaction();
        // The query runs on the calling thread and the cursor is used as returned. It must be
        // closed, which the finally block does.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Each column's position is looked up by name. getColumnIndexOrThrow throws if a name
            // is missing, so a table without one of these columns fails here instead of reading a
            // wrong value.
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final FileInfo _result;
            // moveToFirst is false when no row matched. Only the first row is read, and at most
            // one exists when fid is unique.
            if (_cursor.moveToFirst()) {
                _result = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _result.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _result.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                // Any non-zero stored value reads as true, not only 1.
                _tmpIsBackup = _tmp != 0;
                _result.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _result.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _result.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _result.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _result.setLastOpeType(_tmpLastOpeType);
                // fid and ownerId are public fields. fid is read as a long and ownerId as an int.
                _result.fid = _cursor.getLong(_cursorIndexOfFid);
                _result.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
                // Text columns are checked for NULL first so a stored NULL becomes a Java null.
                // Numeric columns are read without that check.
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _result.isFavor = _tmpIsFavor;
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
                // mediaId is read as an int, matching how bind wrote it.
                _result.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
                final String _tmpRealName;
                if (_cursor.isNull(_cursorIndexOfRealName)) {
                    _tmpRealName = null;
                } else {
                    _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
                }
                // realName, appOpId and bucketName go through setters, because bind read them
                // through getters.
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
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
                // copySrcId is the last column mapped, so the FileInfo is complete at this point.
                _result.setCopySrcId(_tmpCopySrcId);
            } else {
                // No row means null, so callers must test the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts every row below parentId at any depth, not only its direct children.
     */
    @Override
    public int getAllSubFileCount(final long parentId) {
        // The anchor selects the direct children of the bound parentId at level 1. Each recursive
        // step adds the rows whose parentId is a fid already found, one level deeper, and COUNT
        // counts everything collected. Example: parent P with children A and B, where A has child
        // C, yields A and B at level 1 and C at level 2, so the result is 3. There is no isDeleted
        // filter, so flagged rows count too. The level column is computed but not used. Since
        // UNION ALL keeps no record of visited rows, parentId links must not form a cycle.
        final String _sql = "WITH RECURSIVE file_hierarchy AS (SELECT fid, parentId, 1 AS level FROM FileInfo WHERE parentId = ? UNION ALL SELECT f.fid, f.parentId, fh.level + 1 FROM FileInfo f JOIN file_hierarchy fh ON f.parentId = fh.fid)SELECT COUNT(fh.fid) as numFiles FROM file_hierarchy fh;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The only parameter is the root whose descendants are counted; the root itself is not
        // included.
        _statement.bindLong(_argIndex, parentId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            // A COUNT query without GROUP BY always returns exactly one row, so the else branch is
            // not taken. A root with no descendants gives 0 through COUNT itself.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // Fallback 0, which matches the count of an empty hierarchy.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the parentId of a non-deleted row. A missing or deleted fid gives 0, which callers
     * cannot tell apart from a row whose parentId is 0.
     */
    @Override
    public long getParentIdByFid(final long fid) {
        // The isDeleted = 0 condition means flagged rows are treated as absent.
        final String _sql = "select parentId from FileInfo where fid = ? and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fid);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                // The single selected column is read at position 0.
                _result = _cursor.getLong(0);
            } else {
                // 0 stands for no live row with this fid.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up parentId for many fids in one query.
     */
    @Override
    public List<ParentIdFidPair> getParentIdsByFids(final List<Long> fids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The opening of the IN list. Its placeholders follow, then the closing condition.
        _stringBuilder.append("SELECT fid, parentId FROM FileInfo WHERE fid IN (");
        final int _inputSize = fids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Rows flagged deleted are left out, so the result can be shorter than fids. The order
        // follows SQLite's scan, not the order of fids.
        _stringBuilder.append(") AND isDeleted = 0");
        final String _sql = _stringBuilder.toString();
        // One parameter per list element and none besides; the leading 0 counts the fixed
        // parameters, of which this query has none.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : fids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The suspending-transaction check runs after binding and before the query.
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // The list is sized from the cursor's row count, so it never has to grow while
            // filling.
            final List<ParentIdFidPair> _result = new ArrayList<ParentIdFidPair>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final long _tmpFid;
                // The SELECT lists fid before parentId, so position 0 is fid and position 1 is
                // parentId.
                _tmpFid = _cursor.getLong(0);
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(1);
                // The pair is built with parentId first and fid second, the reverse of the order
                // read from the cursor.
                final ParentIdFidPair _item_1 = new ParentIdFidPair(_tmpParentId,_tmpFid);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the names of the rows directly under parentId with the given isDeleted value, in
     * SQLite's scan order. Duplicate names appear once per row, and a NULL name becomes a null
     * element.
     */
    @Override
    public List<String> getFileNameList(final long parentId, final int isDeleted) {
        // Rows of every owner and every isCoffer value are included; only parent and isDeleted
        // filter.
        final String _sql = "select fileName from FileInfo where parentId = ? and isDeleted = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, isDeleted);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Sized to the row count up front; an empty result gives an empty list, not null.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                // Column 0 is the only column, fileName.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking counterpart of getShareOperationRecord, with the same SQL. It returns at most 20
     * rows with isShared above 0, isDeleted 0, isCoffer 0 and a non-zero lastOpUser, newest
     * lastOpTime first.
     */
    @Override
    public List<FileInfo> getShareOperationRecordSync() {
        // The limit of 20 is applied after sorting, so only the 20 most recent matching rows come
        // back. Rows with the same lastOpTime have no further ordering among themselves.
        final String _sql = "select * from FileInfo where isShared > 0 and isDeleted = 0 and isCoffer = 0 and lastOpUser != 0 order by lastOpTime desc limit 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // No parameters are bound, so the query is ready as soon as it is acquired.
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            // At most 20 entries, because of the LIMIT.
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            // Each pass builds a new FileInfo from the current row. The loop ends when moveToNext
            // finds no more rows, so an empty result gives an empty list.
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _item.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _item.isFavor = _tmpIsFavor;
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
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
     * Same as getShareOperationRecordSync except that isShared must be exactly 0. The two methods
     * split the matching rows between them.
     */
    @Override
    public List<FileInfo> getOperationRecordSync() {
        // A row with a negative isShared would match neither this query nor the shared one.
        final String _sql = "select * from FileInfo where isShared = 0 and isDeleted = 0 and isCoffer = 0 and lastOpUser != 0 order by lastOpTime desc limit 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _item.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _item.isFavor = _tmpIsFavor;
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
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
     * Observable version of getShareOperationRecordSync, returning the same rows.
     */
    @Override
    public LiveData<List<FileInfo>> getShareOperationRecord() {
        // The SQL text is identical to getShareOperationRecordSync, so the blocking and observable
        // lists agree at any moment.
        final String _sql = "select * from FileInfo where isShared > 0 and isDeleted = 0 and isCoffer = 0 and lastOpUser != 0 order by lastOpTime desc limit 20";
        // The query is acquired once, outside the callable, because every re-run of the LiveData
        // reuses it. It is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createLiveData watches the FileInfo table. The callable runs on Room's query executor
        // when the LiveData becomes active and again after each write to FileInfo, so every write
        // method in this class leads to a fresh list. The false argument means the query is not
        // wrapped in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[] {"FileInfo"}, false, new Callable<List<FileInfo>>() {
            @Override
            public List<FileInfo> call() throws Exception {
                // The query runs on Room's executor, not on the caller's thread, which is why this
                // body has no suspending-transaction check.
                final Cursor _cursor = DBUtil.query(FileInfoDao_Impl.this.db, _statement, false, null);
                try {
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
                    final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
                    final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
                    final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
                    final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
                    final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
                    // A new list is built on each run, so every delivery is a separate list
                    // object.
                    final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FileInfo _item;
                        _item = new FileInfo();
                        final long _tmpParentId;
                        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        _item.setParentId(_tmpParentId);
                        final int _tmpSubFileCount;
                        _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                        _item.setSubFileCount(_tmpSubFileCount);
                        final boolean _tmpIsBackup;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                        _tmpIsBackup = _tmp != 0;
                        _item.setBackup(_tmpIsBackup);
                        final boolean _tmpIsCoffer;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                        _tmpIsCoffer = _tmp_1 != 0;
                        _item.setCoffer(_tmpIsCoffer);
                        final long _tmpLastOpUser;
                        _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                        _item.setLastOpUser(_tmpLastOpUser);
                        final long _tmpLastOpTime;
                        _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                        _item.setLastOpTime(_tmpLastOpTime);
                        final int _tmpLastOpeType;
                        _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                        _item.setLastOpeType(_tmpLastOpeType);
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
                        final boolean _tmpIsFavor;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                        _tmpIsFavor = _tmp_2 != 0;
                        _item.isFavor = _tmpIsFavor;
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
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                        _tmpIsLocal = _tmp_3 != 0;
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
                    // The finished list is handed back to the LiveData machinery, which delivers
                    // it to observers.
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The pooled query stays bound for
                    // the next invalidation.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // finalize runs when the callable is garbage-collected; only then is the pooled
                // query returned. Until then it stays tied to this LiveData.
                _statement.release();
            }
        });
    }

    /**
     * Observable version of getOperationRecordSync.
     */
    @Override
    public LiveData<List<FileInfo>> getOperationRecord() {
        // isShared = 0 is what separates this from getShareOperationRecord; the rest of both
        // LiveData bodies is the same.
        final String _sql = "select * from FileInfo where isShared = 0 and isDeleted = 0 and isCoffer = 0 and lastOpUser != 0 order by lastOpTime desc limit 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches the whole FileInfo table, so writes to rows that cannot match still cause a
        // re-run.
        return this.db.getInvalidationTracker().createLiveData(new String[] {"FileInfo"}, false, new Callable<List<FileInfo>>() {
            @Override
            public List<FileInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(FileInfoDao_Impl.this.db, _statement, false, null);
                try {
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
                    final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
                    final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
                    final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
                    final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
                    final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
                    final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FileInfo _item;
                        _item = new FileInfo();
                        final long _tmpParentId;
                        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        _item.setParentId(_tmpParentId);
                        final int _tmpSubFileCount;
                        _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                        _item.setSubFileCount(_tmpSubFileCount);
                        final boolean _tmpIsBackup;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                        _tmpIsBackup = _tmp != 0;
                        _item.setBackup(_tmpIsBackup);
                        final boolean _tmpIsCoffer;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                        _tmpIsCoffer = _tmp_1 != 0;
                        _item.setCoffer(_tmpIsCoffer);
                        final long _tmpLastOpUser;
                        _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                        _item.setLastOpUser(_tmpLastOpUser);
                        final long _tmpLastOpTime;
                        _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                        _item.setLastOpTime(_tmpLastOpTime);
                        final int _tmpLastOpeType;
                        _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                        _item.setLastOpeType(_tmpLastOpeType);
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
                        final boolean _tmpIsFavor;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                        _tmpIsFavor = _tmp_2 != 0;
                        _item.isFavor = _tmpIsFavor;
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
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                        _tmpIsLocal = _tmp_3 != 0;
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
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Watches the operation records of every row below parentId at any depth, limited to rows
     * whose lastOpeType is 3.
     */
    @Override
    public LiveData<List<FileInfo>> getOperationRecordByParentId(final long parentId) {
        // The CTE collects every descendant of parentId as getAllSubFileCount does, without
        // filtering deleted rows, so children of a flagged row are still reached. The outer query
        // joins back to FileInfo for full rows, applies the isShared, isDeleted, isCoffer,
        // lastOpUser and lastOpeType conditions, sorts newest first and keeps 20. The parentId row
        // itself is not in the hierarchy, only its descendants.
        final String _sql = "WITH RECURSIVE file_hierarchy AS (SELECT fid, parentId FROM FileInfo WHERE parentId = ? UNION ALL SELECT f.fid, f.parentId FROM FileInfo f JOIN file_hierarchy fh ON f.parentId = fh.fid)SELECT fi.* FROM FileInfo fi JOIN file_hierarchy fh ON fi.fid = fh.fid WHERE fi.isShared = 0 AND fi.isDeleted = 0 AND fi.isCoffer = 0 AND fi.lastOpUser != 0 AND fi.lastOpeType = 3 ORDER BY fi.lastOpTime DESC LIMIT 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // parentId is bound once, when the LiveData is created; a different parent needs a new
        // call.
        _statement.bindLong(_argIndex, parentId);
        // The invalidation tracker knows only the table name, so a write to any FileInfo row
        // re-runs the whole recursive query, even for rows outside the subtree.
        return this.db.getInvalidationTracker().createLiveData(new String[] {"FileInfo"}, false, new Callable<List<FileInfo>>() {
            @Override
            public List<FileInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(FileInfoDao_Impl.this.db, _statement, false, null);
                try {
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
                    final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
                    final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
                    final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
                    final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
                    final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
                    final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FileInfo _item;
                        _item = new FileInfo();
                        final long _tmpParentId;
                        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        _item.setParentId(_tmpParentId);
                        final int _tmpSubFileCount;
                        _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                        _item.setSubFileCount(_tmpSubFileCount);
                        final boolean _tmpIsBackup;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                        _tmpIsBackup = _tmp != 0;
                        _item.setBackup(_tmpIsBackup);
                        final boolean _tmpIsCoffer;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                        _tmpIsCoffer = _tmp_1 != 0;
                        _item.setCoffer(_tmpIsCoffer);
                        final long _tmpLastOpUser;
                        _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                        _item.setLastOpUser(_tmpLastOpUser);
                        final long _tmpLastOpTime;
                        _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                        _item.setLastOpTime(_tmpLastOpTime);
                        final int _tmpLastOpeType;
                        _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                        _item.setLastOpeType(_tmpLastOpeType);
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
                        final boolean _tmpIsFavor;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                        _tmpIsFavor = _tmp_2 != 0;
                        _item.isFavor = _tmpIsFavor;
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
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                        _tmpIsLocal = _tmp_3 != 0;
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
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Watches all of ownerId's rows with isShared 0 and the requested isCoffer, ordered by
     * parentId ascending. There is no isDeleted condition, so flagged rows are included. There is
     * no limit either, so the whole set is reloaded after each change to the table.
     */
    @Override
    public LiveData<List<FileInfo>> getMyFileList(final int ownerId, final boolean isCoffer) {
        // Rows with the same parentId keep no defined order among themselves.
        final String _sql = "select * from FileInfo where ownerId = ? and isShared = 0 and isCoffer = ? order by parentId asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        final int _tmp;
        // The boolean becomes 1 or 0 to compare with the stored integer. A stored isCoffer other
        // than 0 or 1 would match neither value.
        _tmp = isCoffer ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        // Both parameters are bound before the LiveData is built and keep those values for every
        // re-run.
        return this.db.getInvalidationTracker().createLiveData(new String[] {"FileInfo"}, false, new Callable<List<FileInfo>>() {
            @Override
            public List<FileInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(FileInfoDao_Impl.this.db, _statement, false, null);
                try {
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
                    final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
                    final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
                    final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
                    final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
                    final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
                    final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FileInfo _item;
                        _item = new FileInfo();
                        final long _tmpParentId;
                        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        _item.setParentId(_tmpParentId);
                        final int _tmpSubFileCount;
                        _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                        _item.setSubFileCount(_tmpSubFileCount);
                        final boolean _tmpIsBackup;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBackup);
                        _tmpIsBackup = _tmp_1 != 0;
                        _item.setBackup(_tmpIsBackup);
                        final boolean _tmpIsCoffer;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCoffer);
                        _tmpIsCoffer = _tmp_2 != 0;
                        _item.setCoffer(_tmpIsCoffer);
                        final long _tmpLastOpUser;
                        _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                        _item.setLastOpUser(_tmpLastOpUser);
                        final long _tmpLastOpTime;
                        _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                        _item.setLastOpTime(_tmpLastOpTime);
                        final int _tmpLastOpeType;
                        _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                        _item.setLastOpeType(_tmpLastOpeType);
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
                        final boolean _tmpIsFavor;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavor);
                        _tmpIsFavor = _tmp_3 != 0;
                        _item.isFavor = _tmpIsFavor;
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
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocal);
                        _tmpIsLocal = _tmp_4 != 0;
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
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns one page of ownerId's non-deleted rows whose fileType is not 4 and whose isCoffer
     * matches, newest modifyTime first.
     */
    @Override
    public List<FileInfo> getMyFileExcludeFolderList(final int ownerId, final boolean isCoffer,
            final int offset, final int limit) {
        // "limit ?, ?" is SQLite's offset-first form, so position 3 is the number of rows to skip
        // and position 4 the page size. Example: offset 40 and limit 20 return the 41st to 60th
        // rows. A negative limit means no upper bound in SQLite.
        final String _sql = "select * from FileInfo where ownerId = ? and isDeleted = 0 and fileType != 4 and isCoffer = ? order by modifyTime desc limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        final int _tmp;
        _tmp = isCoffer ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        // offset is bound before limit, as the offset-first LIMIT form requires.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 4;
        _statement.bindLong(_argIndex, limit);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                // The method-level _tmp already holds the isCoffer argument, so the per-row
                // temporaries start at _tmp_1. Declaring _tmp again here would not compile.
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp_1 != 0;
                _item.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_2 != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_3 != 0;
                _item.isFavor = _tmpIsFavor;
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
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_4 != 0;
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
     * Uses the same WHERE clause as getMyFileExcludeFolderList, so its total is the number of rows
     * that paging through that list can return. Example: a total of 45 with page size 20 means
     * pages at offsets 0, 20 and 40, the last holding 5 rows.
     */
    @Override
    public int getMyFilesExcludeFolderCount(final int ownerId, final boolean isCoffer) {
        // COUNT(*) always yields one row, so the result is 0 only when nothing matches.
        final String _sql = "select COUNT(*) from FileInfo where ownerId = ? and isDeleted = 0 and fileType != 4 and isCoffer = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        final int _tmp;
        _tmp = isCoffer ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Counts ownerId's rows directly under parentId with the given isDeleted and isCoffer values;
     * isShared is not considered.
     */
    @Override
    public int getMyFileListByParentIdCount(final int ownerId, final long parentId,
            final int isDeleted, final boolean isCoffer) {
        // With isDeleted 0 this counts exactly the rows the five-argument getMyFileListByParentId
        // pages through.
        final String _sql = "select count(*) from FileInfo where parentId = ? and ownerId = ? and isDeleted = ? and isCoffer = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 4;
        final int _tmp;
        _tmp = isCoffer ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Counts ownerId's rows directly under parentId with isShared 0 and the requested isCoffer.
     * There is no isDeleted condition, so flagged rows are counted too.
     */
    @Override
    public int getMyFileListByParentIdCount(final int ownerId, final long parentId,
            final boolean isCoffer) {
        // This filter is not the same as either getMyFileListByParentId overload, so its total
        // need not equal the number of rows those pages return.
        final String _sql = "select COUNT(*) from FileInfo where ownerId = ? and parentId =? and isShared = 0 and isCoffer = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 3;
        final int _tmp;
        _tmp = isCoffer ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Pages through ownerId's non-deleted rows directly under parentId with the requested
     * isCoffer, newest modifyTime first.
     */
    @Override
    public List<FileInfo> getMyFileListByParentId(final int ownerId, final long parentId,
            final boolean isCoffer, final int offset, final int limit) {
        // The offset-first "limit ?, ?" form again takes the rows to skip, then the page size.
        final String _sql = "select * from FileInfo where ownerId = ? and isDeleted = 0 and parentId =? and isCoffer = ? order by modifyTime desc limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 3;
        final int _tmp;
        _tmp = isCoffer ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        // offset at position 4 and limit at position 5, in the order the offset-first form needs.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp_1 != 0;
                _item.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_2 != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_3 != 0;
                _item.isFavor = _tmpIsFavor;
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
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_4 != 0;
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
     * Returns a page of ownerId's rows flagged isDeleted 1 with isShared 0. There is no ORDER BY,
     * so page boundaries follow SQLite's scan order and can shift if rows change between calls.
     */
    @Override
    public List<FileInfo> getDeletedFileList(final int ownerId, final int limit, final int offset) {
        // This query uses "LIMIT ? OFFSET ?", so limit is bound first, the reverse of the "limit
        // ?, ?" methods. Example: limit 20 with offset 20 returns the second page.
        final String _sql = "select * from FileInfo where ownerId = ? and isDeleted = 1 and isShared = 0 LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        // limit at position 2, offset at position 3, matching the parameter names.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _item.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _item.isFavor = _tmpIsFavor;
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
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
     * Same filter as getDeletedFileList, giving the total for its pages.
     */
    @Override
    public int getDeletedFileListCount(final int ownerId) {
        // COUNT(*) yields a single row, 0 when ownerId has no such rows.
        final String _sql = "select count(*) from FileInfo where ownerId = ? and isDeleted = 1 and isShared = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Same as getDeletedFileList but for rows with isShared above 0.
     */
    @Override
    public List<FileInfo> getDeletedShareFileList(final int ownerId, final int limit,
            final int offset) {
        // limit is bound before offset here as well.
        final String _sql = "select * from FileInfo where ownerId = ? and isDeleted = 1 and isShared > 0 LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _item.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _item.isFavor = _tmpIsFavor;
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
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
     * Total for getDeletedShareFileList's pages, with the same filter.
     */
    @Override
    public int getDeletedShareFileListCount(final int ownerId) {
        // Together with getDeletedFileListCount this covers every flagged row of ownerId whose
        // isShared is not negative.
        final String _sql = "select count(*) from FileInfo where ownerId = ? and isDeleted = 1 and isShared > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Counts every owner's rows directly under parentId with the given isDeleted and isCoffer;
     * there is no ownerId condition.
     */
    @Override
    public int getFileListByParentIdCount(final long parentId, final int isDeleted,
            final boolean isCoffer) {
        // The same conditions as getFileListByParentId, so this is the total for its pages.
        final String _sql = "select count(*) from FileInfo where parentId = ? and isDeleted = ? and isCoffer = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 3;
        final int _tmp;
        _tmp = isCoffer ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Pages through the rows directly under parentId, for any owner, with the given isDeleted and
     * isCoffer. There is no ORDER BY.
     */
    @Override
    public List<FileInfo> getFileListByParentId(final long parentId, final int isDeleted,
            final boolean isCoffer, final int limit, final int offset) {
        // LIMIT then OFFSET, so limit binds at position 4 and offset at position 5.
        final String _sql = "select * from FileInfo where parentId = ? and isDeleted = ? and isCoffer = ? LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 3;
        final int _tmp;
        _tmp = isCoffer ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        // The argument order is limit then offset, matching the SQL, unlike the offset-first
        // methods.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 5;
        _statement.bindLong(_argIndex, offset);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp_1 != 0;
                _item.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_2 != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_3 != 0;
                _item.isFavor = _tmpIsFavor;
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
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_4 != 0;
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
     * Returns the fid of a non-deleted row of ownerId with exactly this name, anywhere in the
     * tree. With several matches, the first row SQLite returns wins; with none, the result is 0.
     */
    @Override
    public long getIdByFileName(final long ownerId, final String fileName) {
        // No parentId condition, so equally named rows in different places compete for the result.
        final String _sql = "select fid from FileInfo where ownerId = ? and fileName = ? and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        // Binding NULL makes the test "fileName = NULL", which is never true in SQL, so a null
        // name always yields 0.
        if (fileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileName);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final long _result;
            // Only the first row is read; without ORDER BY, which match comes first is up to
            // SQLite.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same lookup as getIdByFileName, but limited to the direct children of parentId, for any
     * owner.
     */
    @Override
    public long getFidByFileName(final long parentId, final String fileName) {
        // parentId replaces ownerId in the condition, so two owners' rows under one parent are
        // both candidates.
        final String _sql = "select fid from FileInfo where parentId = ? and fileName = ? and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        // A null name matches no row and the method returns 0.
        if (fileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileName);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the full non-deleted row under parentId with this name whose fileType is 4, or null
     * if there is none.
     */
    @Override
    public FileInfo getByFileName(final long parentId, final String fileName) {
        // Rows with the same name but another fileType are ignored.
        final String _sql = "select * from FileInfo where parentId = ? and fileName = ? and isDeleted = 0 and fileType = 4";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        if (fileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileName);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final FileInfo _result;
            // Only the first match is read; which one comes first, when several qualify, is up to
            // SQLite.
            if (_cursor.moveToFirst()) {
                _result = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _result.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _result.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _result.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _result.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _result.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _result.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _result.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _result.isFavor = _tmpIsFavor;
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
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
                // null when no qualifying row exists, including when fileName is null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the non-deleted rows directly under parentId with exactly this name, for any owner.
     */
    @Override
    public int getCountByFileName(final long parentId, final String fileName) {
        // A result above 0 means the name is already taken among the live rows under this parent.
        final String _sql = "select count(*) from FileInfo where parentId = ? and fileName = ? and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        // A null name compares as NULL and counts nothing.
        if (fileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileName);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Returns the number that updateSubFileCount would store for a row with fid equal to parentId,
     * without writing it.
     */
    @Override
    public int getCountByParentId(final long parentId) {
        // count(fid) counts only rows whose fid is not NULL, and the rows are otherwise the same
        // direct, non-deleted children.
        final String _sql = "select count(fid) from FileInfo where parentId = ? and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Same check as getCountByFileName, but on realName. renameFile changes fileName only, so the
     * two columns can diverge and give different answers.
     */
    @Override
    public int getCountByRealName(final long parentId, final String realName) {
        // Only live rows under parentId count, and a null realName matches nothing.
        final String _sql = "select count(*) from FileInfo where parentId = ? and realName = ? and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        if (realName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, realName);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Removes the listed rows outright in a single DELETE, whereas updateFileDeleteStatus only
     * flags them.
     */
    @Override
    public void deleteByFid(final List<Long> fidList) {
        this.db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list is sized to fidList, as in the update methods.
        _stringBuilder.append("DELETE FROM FileInfo where fid in (");
        final int _inputSize = fidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        // Positions start at 1 because no scalar parameter comes before the list.
        int _argIndex = 1;
        for (Long _item : fidList) {
            // A null element binds NULL and deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled and bound before the transaction begins; only its execution
        // runs inside it.
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Counts non-deleted rows with isCoffer 1 across all owners and parents.
     */
    @Override
    public int getSecretBoxFileCount() {
        // COUNT(*) returns one row, so the result is 0 when no row qualifies.
        final String _sql = "select count(*) from FileInfo where isCoffer = 1 and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Overload with an int isDeleted. It keeps the rows whose isCoffer matches, orders nothing,
     * and binds limit at 5 and offset at 6.
     */
    @Override
    public List<FileInfo> getMyFileListByParentId(final int ownerId, final long parentId,
            final int isDeleted, final boolean isCoffer, final int limit, final int offset) {
        // getMyFileListByParentIdCount with the same first four arguments counts the rows this
        // method pages through.
        final String _sql = "select * from FileInfo where parentId = ? and ownerId = ? and isDeleted = ? and isCoffer = ? LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 4;
        // The boolean is converted inline but still binds 1 or 0, like the other methods.
        _statement.bindLong(_argIndex, isCoffer ? 1 : 0);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 6;
        _statement.bindLong(_argIndex, offset);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _item.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _item.isFavor = _tmpIsFavor;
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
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
     * Returns a page of originPath values for all of ownerId's rows, flagged deleted or not, in
     * SQLite's scan order. NULL paths become null elements.
     */
    @Override
    public List<String> getAllOriginPath(final int ownerId, final int offset, final int limit) {
        // The offset-first "limit ?, ?" form again: rows to skip, then the page size.
        final String _sql = "select originPath from FileInfo where ownerId = ? limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        // offset binds at position 2 and limit at position 3.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                // Column 0 is originPath, the only column selected.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Total for getAllOriginPath's pages: the same ownerId filter and no other condition.
     */
    @Override
    public int getAllOriginPathCount(final int ownerId) {
        // Counts flagged rows too, as getAllOriginPath returns them.
        final String _sql = "select count(*) from FileInfo where ownerId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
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

    /**
     * Pages through every row whose fileType is 4, for all owners and regardless of isDeleted. The
     * stored subFileCount is replaced by a live count of each row's direct non-deleted children.
     */
    @Override
    public List<FileInfo> getFileInfoWithSubFileCount(final int limit, final int offset) {
        // Columns are listed one by one so that subFileCount can come from the correlated subquery
        // instead of the stored column; for each f1 row, the subquery counts the f2 rows pointing
        // at f1.fid. The reads below use fixed positions 0 to 32 that follow this list, not the
        // table's order, so changing the SELECT means renumbering every read after the change.
        // With no ORDER BY, pages follow SQLite's scan order.
        final String _sql = "SELECT f1.parentId,\n(SELECT COUNT(*) FROM FileInfo f2 WHERE f2.parentId = f1.fid and f2.isDeleted = 0) AS subFileCount,\nf1.isCoffer,\nf1.lastOpUser,\nf1.lastOpTime,\nf1.lastOpeType,\nf1.mediaId,\nf1.copySrcId,\nf1.fid,\nf1.ownerId,\nf1.isLocal,\nf1.fileName,\nf1.originPath,\nf1.uploadState,\nf1.remotePath,\nf1.createTime,\nf1.modifyTime,\nf1.uploadTime,\nf1.fileSize,\nf1.fileType,\nf1.bucketName,\nf1.isFavor,\nf1.isShared,\nf1.duration,\nf1.isDeleted,\nf1.deleteTime,\nf1.ssdSn,\nf1.backSsdSn,\nf1.realName,\nf1.appOpId,\nf1.isBackup, \nf1.recycleCount, \nf1.cloudStatus \nFROM \nFileInfo f1 \nWHERE f1.fileType = 4 \nLIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Sized to the page's row count, at most limit entries when limit is positive.
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                // Position 0 is parentId and position 1 the computed subFileCount, as listed in
                // the SELECT.
                _tmpParentId = _cursor.getLong(0);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                // This is the subquery result, so it reflects the children at query time even if
                // the stored column is stale.
                _tmpSubFileCount = _cursor.getInt(1);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsCoffer;
                final int _tmp;
                // isCoffer sits at position 2 here, while isBackup comes much later, at position
                // 30.
                _tmp = _cursor.getInt(2);
                _tmpIsCoffer = _tmp != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(3);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(4);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(5);
                _item.setLastOpeType(_tmpLastOpeType);
                // mediaId at position 6 and copySrcId at position 7 come before fid in this list.
                _item.mediaId = _cursor.getInt(6);
                final long _tmpCopySrcId;
                _tmpCopySrcId = _cursor.getLong(7);
                _item.setCopySrcId(_tmpCopySrcId);
                // fid at position 8 and ownerId at position 9.
                _item.fid = _cursor.getLong(8);
                _item.ownerId = _cursor.getInt(9);
                final boolean _tmpIsLocal;
                final int _tmp_1;
                // isLocal at position 10, converted from non-zero to true.
                _tmp_1 = _cursor.getInt(10);
                _tmpIsLocal = _tmp_1 != 0;
                _item.setLocal(_tmpIsLocal);
                if (_cursor.isNull(11)) {
                    _item.fileName = null;
                } else {
                    _item.fileName = _cursor.getString(11);
                }
                if (_cursor.isNull(12)) {
                    _item.originPath = null;
                } else {
                    _item.originPath = _cursor.getString(12);
                }
                _item.uploadState = _cursor.getInt(13);
                if (_cursor.isNull(14)) {
                    _item.remotePath = null;
                } else {
                    _item.remotePath = _cursor.getString(14);
                }
                _item.createTime = _cursor.getLong(15);
                _item.modifyTime = _cursor.getLong(16);
                _item.uploadTime = _cursor.getLong(17);
                _item.fileSize = _cursor.getLong(18);
                // fileType at position 19; for every returned row it is 4, because of the WHERE
                // clause.
                _item.fileType = _cursor.getInt(19);
                final String _tmpBucketName;
                if (_cursor.isNull(20)) {
                    _tmpBucketName = null;
                } else {
                    _tmpBucketName = _cursor.getString(20);
                }
                _item.setBucketName(_tmpBucketName);
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(21);
                _tmpIsFavor = _tmp_2 != 0;
                _item.isFavor = _tmpIsFavor;
                _item.isShared = _cursor.getInt(22);
                _item.duration = _cursor.getLong(23);
                _item.isDeleted = _cursor.getInt(24);
                _item.deleteTime = _cursor.getLong(25);
                if (_cursor.isNull(26)) {
                    _item.ssdSn = null;
                } else {
                    _item.ssdSn = _cursor.getString(26);
                }
                if (_cursor.isNull(27)) {
                    _item.backSsdSn = null;
                } else {
                    _item.backSsdSn = _cursor.getString(27);
                }
                final String _tmpRealName;
                if (_cursor.isNull(28)) {
                    _tmpRealName = null;
                } else {
                    _tmpRealName = _cursor.getString(28);
                }
                _item.setRealName(_tmpRealName);
                final String _tmpAppOpId;
                if (_cursor.isNull(29)) {
                    _tmpAppOpId = null;
                } else {
                    _tmpAppOpId = _cursor.getString(29);
                }
                _item.setAppOpId(_tmpAppOpId);
                final boolean _tmpIsBackup;
                final int _tmp_3;
                // isBackup at position 30, followed by recycleCount at 31 and cloudStatus at 32,
                // the last selected column.
                _tmp_3 = _cursor.getInt(30);
                _tmpIsBackup = _tmp_3 != 0;
                _item.setBackup(_tmpIsBackup);
                final int _tmpRecycleCount;
                _tmpRecycleCount = _cursor.getInt(31);
                _item.setRecycleCount(_tmpRecycleCount);
                final int _tmpCloudStatus;
                _tmpCloudStatus = _cursor.getInt(32);
                _item.setCloudStatus(_tmpCloudStatus);
                // Every column selected has now been read; the row is complete.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the non-deleted rows under parentId whose fileType is 4, as NasFile objects rather
     * than FileInfo.
     */
    @Override
    public List<NasFile> getFoldersByParentId(final long parentId) {
        // The outer SELECT names 26 columns from the inner select * and leaves out parentId,
        // subFileCount, isBackup, isCoffer, lastOpUser, lastOpTime and lastOpeType. Those values
        // are never copied into the results, which keep whatever the NasFile constructor sets.
        final String _sql = "SELECT `fid`, `ownerId`, `fileName`, `originPath`, `uploadState`, `remotePath`, `createTime`, `modifyTime`, `uploadTime`, `fileSize`, `fileType`, `isFavor`, `isShared`, `duration`, `isDeleted`, `deleteTime`, `ssdSn`, `backSsdSn`, `mediaId`, `realName`, `appOpId`, `recycleCount`, `cloudStatus`, `isLocal`, `bucketName`, `copySrcId` FROM (select * from FileInfo where fileType = 4 and parentId = ? and isDeleted = 0)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // The outer SELECT fixes the column order, so the positions are constants rather than
            // name lookups. They must follow the list in the SQL exactly.
            final int _cursorIndexOfFid = 0;
            final int _cursorIndexOfOwnerId = 1;
            final int _cursorIndexOfFileName = 2;
            final int _cursorIndexOfOriginPath = 3;
            final int _cursorIndexOfUploadState = 4;
            final int _cursorIndexOfRemotePath = 5;
            final int _cursorIndexOfCreateTime = 6;
            final int _cursorIndexOfModifyTime = 7;
            final int _cursorIndexOfUploadTime = 8;
            final int _cursorIndexOfFileSize = 9;
            final int _cursorIndexOfFileType = 10;
            final int _cursorIndexOfIsFavor = 11;
            final int _cursorIndexOfIsShared = 12;
            final int _cursorIndexOfDuration = 13;
            final int _cursorIndexOfIsDeleted = 14;
            final int _cursorIndexOfDeleteTime = 15;
            final int _cursorIndexOfSsdSn = 16;
            final int _cursorIndexOfBackSsdSn = 17;
            final int _cursorIndexOfMediaId = 18;
            final int _cursorIndexOfRealName = 19;
            final int _cursorIndexOfAppOpId = 20;
            final int _cursorIndexOfRecycleCount = 21;
            final int _cursorIndexOfCloudStatus = 22;
            final int _cursorIndexOfIsLocal = 23;
            final int _cursorIndexOfBucketName = 24;
            final int _cursorIndexOfCopySrcId = 25;
            // Sized to the number of matching rows.
            final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NasFile _item;
                // Each row becomes a NasFile filled through public fields and setters, in the same
                // way as the FileInfo readers.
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
                final boolean _tmpIsFavor;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp != 0;
                _item.isFavor = _tmpIsFavor;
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

    /**
     * Pages through the rows whose parentId is any of parentIds, flagged deleted or not. Ordering
     * by fid keeps consecutive pages from overlapping or skipping rows while the table is
     * unchanged.
     */
    @Override
    public List<FileInfo> batchGetByParentIds(final List<Long> parentIds, final int offset,
            final int limit) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The list placeholders come first; the two paging parameters follow them.
        _stringBuilder.append("select * from FileInfo where parentId in (");
        final int _inputSize = parentIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Two fixed parameters follow the variable list, offset first, in the "limit offset,
        // count" form.
        _stringBuilder.append(") order by fid limit ");
        _stringBuilder.append("?");
        _stringBuilder.append(", ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // Total parameters are the list size plus 2. Example: three parentIds give 5, with offset
        // at position 4 and limit at position 5.
        final int _argCount = 0 + _inputSize + 1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each parentId takes the next position from 1 upward.
        for (Long _item : parentIds) {
            if (_item == null) {
                // A null parentId binds NULL, which "parentId in (...)" never matches.
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // After the loop the index already equals 1 + size, but setting it explicitly ties
        // offset's position to the list size rather than to the loop.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, offset);
        // limit sits one position after offset.
        _argIndex = 1 + _inputSize + 1;
        _statement.bindLong(_argIndex, limit);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            // At most limit rows when limit is positive.
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item_1;
                _item_1 = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item_1.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item_1.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _item_1.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _item_1.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item_1.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item_1.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item_1.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _item_1.isFavor = _tmpIsFavor;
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
                final int _tmpRecycleCount;
                _tmpRecycleCount = _cursor.getInt(_cursorIndexOfRecycleCount);
                _item_1.setRecycleCount(_tmpRecycleCount);
                final int _tmpCloudStatus;
                _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
                _item_1.setCloudStatus(_tmpCloudStatus);
                final boolean _tmpIsLocal;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
                _item_1.setLocal(_tmpIsLocal);
                final String _tmpBucketName;
                if (_cursor.isNull(_cursorIndexOfBucketName)) {
                    _tmpBucketName = null;
                } else {
                    _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
                }
                _item_1.setBucketName(_tmpBucketName);
                final long _tmpCopySrcId;
                _tmpCopySrcId = _cursor.getLong(_cursorIndexOfCopySrcId);
                _item_1.setCopySrcId(_tmpCopySrcId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same paging as batchGetByParentIds, with an isDeleted condition between the list and the
     * limit.
     */
    @Override
    public List<FileInfo> batchGetFileInfosByParentIds(final List<Long> parentIds,
            final int isDeleted, final int offset, final int limit) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from FileInfo where parentId in (");
        final int _inputSize = parentIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // isDeleted's placeholder sits right after the list, before the paging parameters.
        _stringBuilder.append(") and isDeleted = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" order by fid limit ");
        _stringBuilder.append("?");
        _stringBuilder.append(", ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // The list size plus 3: isDeleted, offset and limit. Example: two parentIds put isDeleted
        // at position 3, offset at 4 and limit at 5.
        final int _argCount = 0 + _inputSize + 1 + 1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : parentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // isDeleted takes the first position after the list.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, isDeleted);
        // offset follows isDeleted.
        _argIndex = 1 + _inputSize + 1;
        _statement.bindLong(_argIndex, offset);
        // limit is the last parameter.
        _argIndex = 1 + _inputSize + 1 + 1;
        _statement.bindLong(_argIndex, limit);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item_1;
                _item_1 = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item_1.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item_1.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _item_1.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _item_1.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item_1.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item_1.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item_1.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _item_1.isFavor = _tmpIsFavor;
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
                final int _tmpRecycleCount;
                _tmpRecycleCount = _cursor.getInt(_cursorIndexOfRecycleCount);
                _item_1.setRecycleCount(_tmpRecycleCount);
                final int _tmpCloudStatus;
                _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
                _item_1.setCloudStatus(_tmpCloudStatus);
                final boolean _tmpIsLocal;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
                _item_1.setLocal(_tmpIsLocal);
                final String _tmpBucketName;
                if (_cursor.isNull(_cursorIndexOfBucketName)) {
                    _tmpBucketName = null;
                } else {
                    _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
                }
                _item_1.setBucketName(_tmpBucketName);
                final long _tmpCopySrcId;
                _tmpCopySrcId = _cursor.getLong(_cursorIndexOfCopySrcId);
                _item_1.setCopySrcId(_tmpCopySrcId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows under any of parentIds with the given isDeleted; with the same arguments,
     * this is the total for batchGetFileInfosByParentIds' pages.
     */
    @Override
    public int getFileCountByParentIds(final List<Long> parentIds, final int isDeleted) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select count(*) from FileInfo where parentId in (");
        final int _inputSize = parentIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The isDeleted placeholder follows the list, so it binds at position size + 1.
        _stringBuilder.append(") and isDeleted = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // The list size plus one fixed parameter.
        final int _argCount = 0 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : parentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Example: four parentIds put isDeleted at position 5.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, isDeleted);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row, so this branch always runs.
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

    /**
     * Loads full rows for the listed fids, flagged deleted or not. Unknown fids are skipped, the
     * order is not tied to the input, and a fid listed twice still yields one row because IN only
     * tests membership.
     */
    @Override
    public List<FileInfo> getFileInfoListByFids(final List<Long> fids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM FileInfo where fid in (");
        final int _inputSize = fids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only list parameters, so the count equals the list size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null fid binds NULL and matches nothing.
        for (Long _item : fids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            // The result can be shorter than fids but never longer when fid is unique.
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfo _item_1;
                _item_1 = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item_1.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item_1.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _item_1.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _item_1.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item_1.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item_1.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item_1.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _item_1.isFavor = _tmpIsFavor;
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
                final int _tmpRecycleCount;
                _tmpRecycleCount = _cursor.getInt(_cursorIndexOfRecycleCount);
                _item_1.setRecycleCount(_tmpRecycleCount);
                final int _tmpCloudStatus;
                _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
                _item_1.setCloudStatus(_tmpCloudStatus);
                final boolean _tmpIsLocal;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
                _item_1.setLocal(_tmpIsLocal);
                final String _tmpBucketName;
                if (_cursor.isNull(_cursorIndexOfBucketName)) {
                    _tmpBucketName = null;
                } else {
                    _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
                }
                _item_1.setBucketName(_tmpBucketName);
                final long _tmpCopySrcId;
                _tmpCopySrcId = _cursor.getLong(_cursorIndexOfCopySrcId);
                _item_1.setCopySrcId(_tmpCopySrcId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads all direct children of parentId with the given isDeleted value, for any owner and any
     * isCoffer, without paging.
     */
    @Override
    public List<FileInfo> getFileInfosByParentId(final long parentId, final int isDeleted) {
        // There is no LIMIT, so a parent with many children returns them all at once.
        final String _sql = "select * from FileInfo where parentId = ? and isDeleted = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, isDeleted);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSubFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subFileCount");
            final int _cursorIndexOfIsBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackup");
            final int _cursorIndexOfIsCoffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoffer");
            final int _cursorIndexOfLastOpUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpUser");
            final int _cursorIndexOfLastOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpTime");
            final int _cursorIndexOfLastOpeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpeType");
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
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            // One FileInfo per child row, in SQLite's scan order.
            while(_cursor.moveToNext()) {
                final FileInfo _item;
                _item = new FileInfo();
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final int _tmpSubFileCount;
                _tmpSubFileCount = _cursor.getInt(_cursorIndexOfSubFileCount);
                _item.setSubFileCount(_tmpSubFileCount);
                final boolean _tmpIsBackup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBackup);
                _tmpIsBackup = _tmp != 0;
                _item.setBackup(_tmpIsBackup);
                final boolean _tmpIsCoffer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffer);
                _tmpIsCoffer = _tmp_1 != 0;
                _item.setCoffer(_tmpIsCoffer);
                final long _tmpLastOpUser;
                _tmpLastOpUser = _cursor.getLong(_cursorIndexOfLastOpUser);
                _item.setLastOpUser(_tmpLastOpUser);
                final long _tmpLastOpTime;
                _tmpLastOpTime = _cursor.getLong(_cursorIndexOfLastOpTime);
                _item.setLastOpTime(_tmpLastOpTime);
                final int _tmpLastOpeType;
                _tmpLastOpeType = _cursor.getInt(_cursorIndexOfLastOpeType);
                _item.setLastOpeType(_tmpLastOpeType);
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
                final boolean _tmpIsFavor;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavor);
                _tmpIsFavor = _tmp_2 != 0;
                _item.isFavor = _tmpIsFavor;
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
                _tmpIsLocal = _tmp_3 != 0;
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
     * Counts the rows under any of parentIds with no isDeleted condition, so flagged rows are
     * included, unlike getFileCountByParentIds.
     */
    @Override
    public int getSubFileCountByParentIds(final List<Long> parentIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select count(*) from FileInfo where parentId in (");
        final int _inputSize = parentIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The list is the whole parameter set, so the count of parameters equals its size.
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : parentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            // An empty list gives "in ()", which matches nothing, so the count is 0.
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

    /**
     * Returns no converter classes: every column is bound and read directly as a number or a
     * string, and booleans use the 1/0 conversions above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
