/*
 * Stores transfer task rows in the TransItem table and reads them back, using Room's adapters,
 * shared statements and query helpers against one RoomDatabase. Every write runs in its own
 * transaction on the database, and a failure rolls back everything that call did. Reads come in
 * three forms: blocking lists and counts, LiveData counts that re-run when the table changes, and
 * PagingSource pages. The writers and the name-based readers map each TransItem to the same 30
 * columns, in one shared order, and keep the chunk list as text made by ChunckConveter. Booleans
 * are stored as 1 or 0, and several fields have column names that differ from their field names.
 */
package com.huawei.fttr.module.nas.model.transfer.repo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;


/**
 * Room implementation of {@link TransDao}.
 */
public final class TransDao_Impl implements TransDao {
  /**
   * One converter instance is shared by both write adapters and every row reader. It turns the
   * chunks field into the text kept in the chunkArray column and turns that text back again, so
   * any change to its format also changes how rows already on disk are read.
   */
  public final ChunckConveter __chunckConveter = new ChunckConveter();

  /**
   * This is the database that every adapter, shared statement and query in this class is bound to.
   * Each write method begins and ends a transaction on it, and each read passes it to DBUtil.query
   * or to the invalidation tracker.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole TransItem rows with INSERT OR REPLACE. Only insertItems uses it, and it binds all
   * 30 columns in the order its query lists them.
   */
  public final EntityInsertionAdapter<TransItem> __insertAdapterOfTransItem;

  /**
   * Deletes rows by id only, and ignores every other field of the item passed to it. removeItems
   * uses it to delete a list of items in one transaction.
   */
  public final EntityDeletionOrUpdateAdapter<TransItem> __deleteAdapterOfTransItem;

  /**
   * Rewrites all 30 columns of the row whose id equals the item's id. updateItem and updateItems
   * both use it.
   */
  public final EntityDeletionOrUpdateAdapter<TransItem> __updateAdapterOfTransItem;

  /**
   * Each SharedSQLiteStatement holds one fixed SQL text. It is compiled on its first acquire and
   * then reused by the one method that owns it, and that method must release it after each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  public final SharedSQLiteStatement __preparedStmtOfFinishItem;

  /**
   * The two pauseAll overloads use separate statements that differ only in whether taskType is
   * part of the filter. The same split applies to the two resumeAll overloads below.
   */
  public final SharedSQLiteStatement __preparedStmtOfPauseAllByType;

  public final SharedSQLiteStatement __preparedStmtOfPauseAllByOwner;

  public final SharedSQLiteStatement __preparedStmtOfResumeAllByType;

  public final SharedSQLiteStatement __preparedStmtOfResumeAllByOwner;

  /**
   * This statement has no placeholders. clear therefore acquires it and runs it without binding
   * anything.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearAll;

  public final SharedSQLiteStatement __preparedStmtOfClearRecord;

  public final SharedSQLiteStatement __preparedStmtOfDeleteUnFinish;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllTask;

  /**
   * This statement's three slots are filled by deleteByLocalPath. The filter rules are described
   * in the comment inside its createQuery.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByLocalPath;

  /**
   * Building the adapters and statements here does not touch the database. SQL text is only
   * compiled when a statement is first acquired or an adapter first runs, so constructing the DAO
   * is cheap.
   */
  public TransDao_Impl(final RoomDatabase db) {
    this.__db = db;
    this.__insertAdapterOfTransItem = new EntityInsertionAdapter<TransItem>(db) {
      @Override
      public String createQuery() {
        // The column list fixes slot order 1 to 30, and bind below must follow it exactly. A new
        // column must be added here, in bind, in the UPDATE SET list, in every name-based reader
        // and in the explicit SELECT list of getByLocalPathList. With OR REPLACE, a row that
        // clashes on a unique key is deleted and the new one is inserted in its place, so the old
        // row's values are replaced in full rather than merged.
        return "INSERT OR REPLACE INTO `TransItem` (`taskType`,`name`,`album`,`url`,`localPath`,`fileSize`,`transferSize`,`speed`,`status`,`fileType`,`isChunck`,`id`,`addTime`,`chunkArray`,`lastModify`,`duration`,`isShared`,`parentId`,`isUploadSecret`,`ssdSn`,`remotePath`,`fid`,`ownerId`,`errorReason`,`isNeighbor`,`isSecret`,`appOpId`,`isUploadFile`,`progress`,`mediaId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TransItem entity) {
        // Each slot number equals the position of its column in the list above: taskType is slot 1
        // and mediaId is slot 30.
        statement.bindLong(1, entity.getTaskType());
        // Nullable text fields bind SQL NULL, not an empty string, so readers get null back
        // through their isNull checks. The fileName field goes to the column named name.
        if (entity.fileName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.fileName);
        }
        if (entity.album == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.album);
        }
        if (entity.url == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.url);
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLocalPath());
        }
        // Primitive numeric fields are never null and are always bound as integers.
        // getTransferredBytes fills the column transferSize.
        statement.bindLong(6, entity.fileSize);
        statement.bindLong(7, entity.getTransferredBytes());
        statement.bindLong(8, entity.speed);
        statement.bindLong(9, entity.getStatus());
        statement.bindLong(10, entity.fileType);
        // The chunked flag is stored in the column isChunck as 1 or 0. Readers turn any non-zero
        // value back into true.
        final int _tmp = entity.chunked ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getId());
        }
        statement.bindLong(13, entity.addTime);
        // The chunk list is stored as the converter's text form. If toJson returns null, the
        // column gets NULL, and readers then pass that null to fromJson.
        final String _tmp_1 = __chunckConveter.toJson(entity.chunks);
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_1);
        }
        // modifyTime fills lastModify, and the shared int fills isShared as a plain number, not a
        // 0/1 flag.
        statement.bindLong(15, entity.modifyTime);
        statement.bindLong(16, entity.duration);
        statement.bindLong(17, entity.shared);
        // Three slots write fields whose names differ from their columns: reservedTime goes to
        // parentId, reservedFlag to isUploadSecret and reservedText to errorReason. Every reader
        // maps these columns back to the same fields.
        statement.bindLong(18, entity.reservedTime);
        final int _tmp_2 = entity.reservedFlag ? 1 : 0;
        statement.bindLong(19, _tmp_2);
        if (entity.ssdSn == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.ssdSn);
        }
        if (entity.getRemotePath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getRemotePath());
        }
        statement.bindLong(22, entity.fid);
        statement.bindLong(23, entity.getOwnerId());
        if (entity.reservedText == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.reservedText);
        }
        // The neighbor flag becomes 1 or 0 in isNeighbor, while secret is an int stored as it is
        // in isSecret.
        final int _tmp_3 = entity.neighbor ? 1 : 0;
        statement.bindLong(25, _tmp_3);
        statement.bindLong(26, entity.secret);
        if (entity.getAppOpId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getAppOpId());
        }
        // isUploadFile is the only boolean read through a getter. getLiveMediaCount and
        // getRunMediaCount filter on its stored 0.
        final int _tmp_4 = entity.isUploadFile() ? 1 : 0;
        statement.bindLong(28, _tmp_4);
        statement.bindLong(29, entity.getProgress());
        statement.bindLong(30, entity.getMediaId());
      }
    };
    this.__deleteAdapterOfTransItem = new EntityDeletionOrUpdateAdapter<TransItem>(db) {
      @Override
      public String createQuery() {
        // SQL's `id = NULL` never matches, so deleting an item whose id is null removes nothing
        // and adds 0 to the count that removeItems returns.
        return "DELETE FROM `TransItem` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TransItem entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTransItem = new EntityDeletionOrUpdateAdapter<TransItem>(db) {
      @Override
      public String createQuery() {
        // This uses the same 30 SET slots as the insert plus the id in WHERE as slot 31, so the
        // SET also writes back the unchanged id. With OR ABORT, a constraint failure throws.
        // Inside updateItem or updateItems that skips setTransactionSuccessful, and the whole call
        // rolls back.
        return "UPDATE OR ABORT `TransItem` SET `taskType` = ?,`name` = ?,`album` = ?,`url` = ?,`localPath` = ?,`fileSize` = ?,`transferSize` = ?,`speed` = ?,`status` = ?,`fileType` = ?,`isChunck` = ?,`id` = ?,`addTime` = ?,`chunkArray` = ?,`lastModify` = ?,`duration` = ?,`isShared` = ?,`parentId` = ?,`isUploadSecret` = ?,`ssdSn` = ?,`remotePath` = ?,`fid` = ?,`ownerId` = ?,`errorReason` = ?,`isNeighbor` = ?,`isSecret` = ?,`appOpId` = ?,`isUploadFile` = ?,`progress` = ?,`mediaId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TransItem entity) {
        // Slots 1 to 30 are bound in exactly the same order and with the same null and boolean
        // handling as the insert adapter.
        statement.bindLong(1, entity.getTaskType());
        if (entity.fileName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.fileName);
        }
        if (entity.album == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.album);
        }
        if (entity.url == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.url);
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLocalPath());
        }
        statement.bindLong(6, entity.fileSize);
        statement.bindLong(7, entity.getTransferredBytes());
        statement.bindLong(8, entity.speed);
        statement.bindLong(9, entity.getStatus());
        statement.bindLong(10, entity.fileType);
        final int _tmp = entity.chunked ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getId());
        }
        statement.bindLong(13, entity.addTime);
        final String _tmp_1 = __chunckConveter.toJson(entity.chunks);
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_1);
        }
        statement.bindLong(15, entity.modifyTime);
        statement.bindLong(16, entity.duration);
        statement.bindLong(17, entity.shared);
        statement.bindLong(18, entity.reservedTime);
        final int _tmp_2 = entity.reservedFlag ? 1 : 0;
        statement.bindLong(19, _tmp_2);
        if (entity.ssdSn == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.ssdSn);
        }
        if (entity.getRemotePath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getRemotePath());
        }
        statement.bindLong(22, entity.fid);
        statement.bindLong(23, entity.getOwnerId());
        if (entity.reservedText == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.reservedText);
        }
        final int _tmp_3 = entity.neighbor ? 1 : 0;
        statement.bindLong(25, _tmp_3);
        statement.bindLong(26, entity.secret);
        if (entity.getAppOpId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getAppOpId());
        }
        final int _tmp_4 = entity.isUploadFile() ? 1 : 0;
        statement.bindLong(28, _tmp_4);
        statement.bindLong(29, entity.getProgress());
        statement.bindLong(30, entity.getMediaId());
        // Slot 31 selects the row by the item's current id. Because that same id is also written
        // back, this adapter cannot move a row to a new id, and an item with a null id matches no
        // row.
        if (entity.getId() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // The status goes in slot 1 and the id in slot 2. A null id matches no row, so nothing
        // changes.
        final String _query = "update TransItem set status = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Only the progress column changes. An id that is absent or null updates no row and raises
        // no error.
        final String _query = "update TransItem set progress = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfFinishItem = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Writes the fixed values progress 40 and status 4 in one statement, so the two change
        // together. Status 4 is the value that getFinishTasks selects, that removeReverseFinish
        // deletes, and that the unfinished deletes keep.
        final String _query = "update TransItem set progress = 40, status = 4 where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfPauseAllByType = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Only rows whose current status is 0 or 1 change, and rows at any other status are left
        // alone. Slot order is new status, ownerId, then taskType. For example, rows at statuses
        // 0, 1, 2 and 4 with a new status of 2 end up as 2, 2, 2 and 4.
        final String _query = "update transitem set status = ? where ownerId = ? and taskType = ? and (status = 1 or status = 0)";
        return _query;
      }
    };
    this.__preparedStmtOfPauseAllByOwner = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // This is the same status change without the taskType filter, so it covers every task type
        // of the owner. Slot 1 is the new status and slot 2 is ownerId.
        final String _query = "update transitem set status = ? where ownerId = ?  and (status = 1 or status = 0)";
        return _query;
      }
    };
    this.__preparedStmtOfResumeAllByType = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Only rows now at status 2 or 3 move to the given status, and rows at 0, 1, 4 or above
        // are untouched. For example, rows at 1, 2, 3 and 4 with a new status of 0 become 1, 0, 0
        // and 4.
        final String _query = "update transitem set status = ? where ownerId = ? and taskType = ? and (status = 2 or status = 3)";
        return _query;
      }
    };
    this.__preparedStmtOfResumeAllByOwner = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // This is the owner-wide resume. The two slots are the new status and ownerId, and rows at
        // status 2 or 3 of every task type are affected.
        final String _query = "update transitem set status = ? where ownerId = ?  and (status = 2 or status = 3)";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row of every owner and every task type.
        final String _query = "delete from transitem";
        return _query;
      }
    };
    this.__preparedStmtOfClearRecord = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // The status must match exactly. Slot order here is ownerId, taskType, status, unlike the
        // pause and resume statements, where status comes first.
        final String _query = "delete from transitem where ownerId = ? and taskType = ? and status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnFinish = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // The `status != 4` filter keeps rows at status 4 and removes every other row of that
        // owner and type, including rows at status 5 and above.
        final String _query = "delete from transitem where ownerId = ? and taskType = ? and status != 4";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTask = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Removes every row of one owner, whatever its status or task type.
        final String _query = "DELETE FROM TransItem where ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByLocalPath = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Folder delete with the same LIKE rules as the backup-folder join. The path "/sd/DCIM"
        // removes "/sd/DCIM/a.jpg" but not "/sd/DCIM2/b.jpg". Rows with status 4 are never
        // removed here. The slot order is path, taskType, ownerId, and deleteByLocalPath binds in
        // that order.
        final String _query = "delete FROM TransItem where localPath || '/' like ? || '/%' and taskType = ? and status != 4 and ownerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(final List<TransItem> itemList) {
    // Room throws here if a blocking call comes from a coroutine context that belongs to a
    // suspending transaction while the thread is not in that transaction. Every blocking method in
    // this class makes the same check before it touches the database.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of this call. An empty list commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      __insertAdapterOfTransItem.insert(itemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(final TransItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows it changed, but that number is discarded here. An item
      // whose id matches no row is therefore ignored without any error.
      __updateAdapterOfTransItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final int status, final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens. The finally block releases
    // it only after endTransaction, so it is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, and this void method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateProgress(final int progress, final String id) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as updateStatus, with progress in slot 1
    // and id in slot 2.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  @Override
  public void updateItems(final List<TransItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are updated in one transaction. If one item hits a constraint under OR ABORT,
      // the updates already applied in this call roll back too.
      __updateAdapterOfTransItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void finishItem(final String id) {
    __db.assertNotSuspendingTransaction();
    // The single slot is the id. The fixed progress and status values are written in the SQL text,
    // so there is nothing else to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfFinishItem.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfFinishItem.release(_stmt);
    }
  }

  @Override
  public void pauseAll(final int ownerId, final int taskType, final int status) {
    __db.assertNotSuspendingTransaction();
    // The status is bound first because the SET placeholder comes before the WHERE placeholders in
    // the SQL, even though it is the method's last parameter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfPauseAllByType.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ownerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, taskType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfPauseAllByType.release(_stmt);
    }
  }

  @Override
  public void pauseAll(final int ownerId, final int status) {
    __db.assertNotSuspendingTransaction();
    // This overload has no taskType, so only two slots are bound: the new status, then ownerId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfPauseAllByOwner.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ownerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfPauseAllByOwner.release(_stmt);
    }
  }

  @Override
  public void resumeAll(final int ownerId, final int taskType, final int status) {
    __db.assertNotSuspendingTransaction();
    // Binding order mirrors pauseAll: new status, ownerId, taskType. Only the status filter
    // differs, and it is set in the SQL text.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResumeAllByType.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ownerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, taskType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResumeAllByType.release(_stmt);
    }
  }

  @Override
  public void resumeAll(final int ownerId, final int status) {
    __db.assertNotSuspendingTransaction();
    // Two slots, new status then ownerId. Rows at status 2 or 3 of every task type are resumed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResumeAllByOwner.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ownerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResumeAllByOwner.release(_stmt);
    }
  }

  @Override
  public int removeItems(final List<TransItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the total number of rows deleted. Items with a null or absent id
      // add 0, so three items with one missing id return 2. The transaction makes the deletes
      // all-or-nothing.
      final int _result = __deleteAdapterOfTransItem.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // No binding is needed. The statement deletes the whole table inside one transaction and is
    // released afterwards.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void clearRecord(final int ownerId, final int taskType, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRecord.acquire();
    int _argIndex = 1;
    // ownerId goes in slot 1, then taskType, then the exact status, in the order the SQL's
    // placeholders appear.
    _stmt.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskType);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRecord.release(_stmt);
    }
  }

  @Override
  public void deleteUnFinishByType(final int ownerId, final int taskType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnFinish.acquire();
    int _argIndex = 1;
    // Only ownerId and taskType are bound. The status filter is fixed in the SQL text.
    _stmt.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnFinish.release(_stmt);
    }
  }

  @Override
  public void deleteAllTask(final int ownerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTask.acquire();
    int _argIndex = 1;
    // The single slot is ownerId. All of that owner's rows go, whatever their type or status.
    _stmt.bindLong(_argIndex, ownerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTask.release(_stmt);
    }
  }

  @Override
  public void deleteByLocalPath(final String localPath, final int taskType, final int ownerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalPath.acquire();
    int _argIndex = 1;
    // With a null localPath the pattern `NULL || '/%'` is NULL, so LIKE yields NULL for every row
    // and nothing is deleted.
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskType);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, ownerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByLocalPath.release(_stmt);
    }
  }

  @Override
  public int deleteByFids(final List<Long> fidList) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built at call time with one placeholder per element, so the SQL text depends
    // on the list size. It is compiled on each call instead of being held in a shared statement.
    // Three fids give "in (?,?,?)".
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("delete from transitem where fid in (");
    final int _inputSize = fidList.size();
    // An empty list gives "in ()". SQLite accepts that and matches nothing, so the method returns
    // 0. A very long list can exceed SQLite's limit on bound variables and make compileStatement
    // throw.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : fidList) {
      // A null element binds NULL, which no fid equals, so it never deletes anything.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, inside the same all-or-nothing transaction pattern as
      // the other writes.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeReverseFinish(final int ownerId, final Collection<String> keepSet,
      final int taskType) {
    // Deletes the owner's status-4 rows of one task type whose id is not in keepSet, so listed ids
    // survive. With rows a, b and c at status 4 and keepSet {a}, b and c are deleted.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("delete from transitem where ownerId = ");
    _sb.append("?");
    _sb.append(" and taskType = ");
    _sb.append("?");
    _sb.append(" and status = 4 and id not in (");
    final int _inputSize = keepSet.size();
    // An empty keepSet gives "not in ()", which is true for every row, so all status-4 rows of
    // that owner and type are deleted. If keepSet holds a null, NOT IN yields NULL for any
    // unlisted id, and no row is deleted at all.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Slots 1 and 2 are ownerId and taskType, and the kept ids start at slot 3, so the loop begins
    // there.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskType);
    _argIndex = 3;
    for (String _item : keepSet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PagingSource<Integer, TransItem> getFinishTasks(final int ownerId, final int type) {
    // Selects the owner's status-4 rows of one type, newest addTime first. The paging source adds
    // its own LIMIT and OFFSET for each page.
    final String _sql = "select * from TransItem where ownerId= ? and status = 4 and taskType = ? order by addTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // The statement is handed to LimitOffsetPagingSource, which keeps it for its lifetime. The
    // source is invalidated when the TransItem table changes, so the pager loads fresh pages after
    // any write made through this DAO.
    return new LimitOffsetPagingSource<TransItem>(_statement, __db, new String[] {"TransItem"}) {
      @Override
      public List<TransItem> convertRows(final Cursor cursor) {
        // Column indexes are looked up by name once per page and reused for every row.
        // getColumnIndexOrThrow throws if a column is missing, for example after the table's
        // schema changes without this mapping being updated.
        final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(cursor, "taskType");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor, "album");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(cursor, "transferSize");
        final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(cursor, "fileType");
        final int _cursorIndexOfIsChunck = CursorUtil.getColumnIndexOrThrow(cursor, "isChunck");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(cursor, "addTime");
        final int _cursorIndexOfChunkArray = CursorUtil.getColumnIndexOrThrow(cursor, "chunkArray");
        final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(cursor, "lastModify");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(cursor, "isShared");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
        final int _cursorIndexOfIsUploadSecret = CursorUtil.getColumnIndexOrThrow(cursor, "isUploadSecret");
        final int _cursorIndexOfSsdSn = CursorUtil.getColumnIndexOrThrow(cursor, "ssdSn");
        final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(cursor, "remotePath");
        final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(cursor, "fid");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
        final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(cursor, "errorReason");
        final int _cursorIndexOfIsNeighbor = CursorUtil.getColumnIndexOrThrow(cursor, "isNeighbor");
        final int _cursorIndexOfIsSecret = CursorUtil.getColumnIndexOrThrow(cursor, "isSecret");
        final int _cursorIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(cursor, "appOpId");
        final int _cursorIndexOfIsUploadFile = CursorUtil.getColumnIndexOrThrow(cursor, "isUploadFile");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
        final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
        // The cursor's row count only sets the list's starting capacity. The loop below still
        // walks every row.
        final List<TransItem> _result = new ArrayList<TransItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final TransItem _item;
          // Each row becomes a new TransItem. Some fields are set directly and others through
          // setters, in the same column order the write adapters use.
          _item = new TransItem();
          final int _tmpTaskType;
          _tmpTaskType = cursor.getInt(_cursorIndexOfTaskType);
          _item.setTaskType(_tmpTaskType);
          if (cursor.isNull(_cursorIndexOfName)) {
            _item.fileName = null;
          } else {
            _item.fileName = cursor.getString(_cursorIndexOfName);
          }
          if (cursor.isNull(_cursorIndexOfAlbum)) {
            _item.album = null;
          } else {
            _item.album = cursor.getString(_cursorIndexOfAlbum);
          }
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _item.url = null;
          } else {
            _item.url = cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          // Nullable text columns are checked with isNull first, so NULL comes back as null and
          // not as an empty string.
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.fileSize = _tmpFileSize;
          final long _tmpTransferredBytes;
          _tmpTransferredBytes = cursor.getLong(_cursorIndexOfTransferSize);
          _item.setTransferredBytes(_tmpTransferredBytes);
          final int _tmpSpeed;
          _tmpSpeed = cursor.getInt(_cursorIndexOfSpeed);
          _item.speed = _tmpSpeed;
          final int _tmpStatus;
          _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final int _tmpFileType;
          _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
          _item.fileType = _tmpFileType;
          final boolean _tmpIsChunck;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsChunck);
          // Any non-zero value reads as true, so a stored 1 or any other non-zero integer both
          // give a chunked item.
          _tmpIsChunck = _tmp != 0;
          _item.chunked = _tmpIsChunck;
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final long _tmpAddTime;
          _tmpAddTime = cursor.getLong(_cursorIndexOfAddTime);
          _item.addTime = _tmpAddTime;
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfChunkArray)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfChunkArray);
          }
          // The stored text goes to the shared converter. When the column is NULL, fromJson
          // receives null.
          _item.chunks = __chunckConveter.fromJson(_tmp_1);
          final long _tmpLastModify;
          _tmpLastModify = cursor.getLong(_cursorIndexOfLastModify);
          _item.modifyTime = _tmpLastModify;
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
          _item.duration = _tmpDuration;
          final int _tmpIsShared;
          _tmpIsShared = cursor.getInt(_cursorIndexOfIsShared);
          _item.shared = _tmpIsShared;
          // The parentId column fills reservedTime, the reverse of what the write adapters do.
          final long _tmpParentId;
          _tmpParentId = cursor.getLong(_cursorIndexOfParentId);
          _item.reservedTime = _tmpParentId;
          final boolean _tmpIsUploadSecret;
          final int _tmp_2;
          // The isUploadSecret column becomes the reservedFlag boolean, non-zero meaning true.
          _tmp_2 = cursor.getInt(_cursorIndexOfIsUploadSecret);
          _tmpIsUploadSecret = _tmp_2 != 0;
          _item.reservedFlag = _tmpIsUploadSecret;
          if (cursor.isNull(_cursorIndexOfSsdSn)) {
            _item.ssdSn = null;
          } else {
            _item.ssdSn = cursor.getString(_cursorIndexOfSsdSn);
          }
          final String _tmpRemotePath;
          if (cursor.isNull(_cursorIndexOfRemotePath)) {
            _tmpRemotePath = null;
          } else {
            _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
          }
          _item.setRemotePath(_tmpRemotePath);
          final long _tmpFid;
          _tmpFid = cursor.getLong(_cursorIndexOfFid);
          _item.fid = _tmpFid;
          final int _tmpOwnerId;
          _tmpOwnerId = cursor.getInt(_cursorIndexOfOwnerId);
          _item.setOwnerId(_tmpOwnerId);
          // The errorReason column fills the reservedText field.
          if (cursor.isNull(_cursorIndexOfErrorReason)) {
            _item.reservedText = null;
          } else {
            _item.reservedText = cursor.getString(_cursorIndexOfErrorReason);
          }
          final boolean _tmpIsNeighbor;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsNeighbor);
          _tmpIsNeighbor = _tmp_3 != 0;
          _item.neighbor = _tmpIsNeighbor;
          final int _tmpIsSecret;
          _tmpIsSecret = cursor.getInt(_cursorIndexOfIsSecret);
          _item.secret = _tmpIsSecret;
          final String _tmpAppOpId;
          if (cursor.isNull(_cursorIndexOfAppOpId)) {
            _tmpAppOpId = null;
          } else {
            _tmpAppOpId = cursor.getString(_cursorIndexOfAppOpId);
          }
          _item.setAppOpId(_tmpAppOpId);
          final boolean _tmpIsUploadFile;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsUploadFile);
          _tmpIsUploadFile = _tmp_4 != 0;
          _item.setUploadFile(_tmpIsUploadFile);
          final int _tmpProgress;
          _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final int _tmpMediaId;
          _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
          _item.setMediaId(_tmpMediaId);
          _result.add(_item);
        }
        // The list holds one item per cursor row, in the order the query sorted them, and is empty
        // when the page has no rows.
        return _result;
      }
    };
  }

  @Override
  public LiveData<Integer> getUnFinishCount(final int ownerId, final int taskType) {
    // Counts the owner's rows of one type with status below 4, that is 0 to 3, so rows at 4 and
    // above are excluded.
    final String _sql = "select count(*) from transitem where ownerId = ? and status < 4 and taskType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, taskType);
    // The LiveData re-runs the callable on Room's executor whenever the named table is invalidated
    // while it has active observers. The second argument false means the query runs without
    // wrapping it in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"transitem"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The same statement, with its bound arguments, is reused on every re-run for the lifetime
        // of this LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) produces a row even when nothing matches, so the value is normally 0 or more.
          // Null would only come through if the cursor had no row.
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

      // The statement is returned to Room's pool only when the callable is garbage-collected,
      // because the LiveData may re-run the query any number of times before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getCountByType(final int ownerId, final int taskType) {
    // The `status != 5` filter counts every row of the owner and type except those at status 5,
    // including rows at status 4.
    final String _sql = "select count(*) from transitem where ownerId = ? and taskType = ? and status != 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, taskType);
    return __db.getInvalidationTracker().createLiveData(new String[] {"transitem"}, false, new Callable<Integer>() {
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
  public LiveData<Integer> getBackupAllTaskCount(final int ownerId, final List<Integer> typeList,
      final int status) {
    // Placeholders are ownerId, then the exact status, then one per entry of typeList. With types
    // [3, 4] and status 0, the slots are owner, 0, 3, 4.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("select count(*) from transitem where ownerId = ");
    _sb.append("?");
    _sb.append(" and status = ");
    _sb.append("?");
    _sb.append(" and taskType in (");
    final int _inputSize = typeList.size();
    // An empty typeList gives "in ()", which matches nothing, so the LiveData reports 0.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // The argument count must equal the number of placeholders: two fixed slots plus one per type.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    _argIndex = 3;
    for (Integer _item : typeList) {
      // A null type binds NULL, which no taskType equals, so it adds nothing to the count.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"transitem"}, false, new Callable<Integer>() {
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
  public LiveData<Integer> getBackupTaskCount(final int ownerId) {
    // The task types 3 and 4 and the status bound below 4 are fixed in the SQL. The tracker
    // watches the table under the name "TransItem".
    final String _sql = "SELECT COUNT(*) FROM TransItem WHERE ownerId = ? AND (taskType = 3 OR taskType = 4) AND status < 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"TransItem"}, false, new Callable<Integer>() {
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
  public int getAllBackupTaskCount(final int ownerId) {
    // Unlike getBackupTaskCount, this counts only taskType 3, and it runs once on the calling
    // thread instead of returning LiveData.
    final String _sql = "select count(*) from TransItem where ownerId = ? and taskType = 3 and status < 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs on the calling thread, and Room rejects it on the main thread unless
    // main-thread queries are allowed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A cursor without a row gives 0, and getInt on a NULL value would also give 0, so this
        // method never returns null.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the one query, unlike the LiveData versions, which
      // hold it until finalize.
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getRunCount(final int ownerId, final int taskType) {
    // The `status < 2` filter selects only statuses 0 and 1, the same set that pauseAll moves to a
    // new status.
    final String _sql = "select count(*) from transitem where ownerId = ? and status < 2 and taskType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, taskType);
    return __db.getInvalidationTracker().createLiveData(new String[] {"transitem"}, false, new Callable<Integer>() {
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
  public int getRunFileNum(final int ownerId, final int taskType) {
    // count(fid) counts rows with a non-null fid. The write adapters always bind fid as an
    // integer, so it matches count(*) for rows written through them. Only fileType 0 is counted
    // here.
    final String _sql = "select count(fid) from transitem where ownerId = ? and status < 2 and taskType = ? and fileType = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, taskType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public int getRunMediaNum(final int ownerId, final int taskType) {
    // The fileType bounds `< 3` and `> 0` keep only fileType 1 and 2. Otherwise this is the same
    // running-row filter as getRunFileNum.
    final String _sql = "select count(fid) from transitem where ownerId = ? and status < 2 and taskType = ? and fileType < 3 and fileType > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, taskType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public int getTotalRunNum(final int ownerId) {
    // count(id) skips rows whose id is NULL, which the write adapters allow. Every task type of
    // the owner is counted.
    final String _sql = "select count(id) from transitem where ownerId = ? and status < 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public LiveData<Integer> getLiveMediaCount(final int ownerId, final int status) {
    // Counts rows at one exact status with taskType 2 or 3, fileType 1 or 2, and isUploadFile
    // stored as 0.
    final String _sql = "select count(*) from transitem where ownerId = ? and status = ? and(taskType = 2 or taskType = 3) and fileType < 3 and fileType > 0 and isUploadFile = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    return __db.getInvalidationTracker().createLiveData(new String[] {"transitem"}, false, new Callable<Integer>() {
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
  public LiveData<Integer> getRunMediaCount(final int ownerId) {
    // Same media filter as getLiveMediaCount, but for statuses 0 and 1 instead of one given
    // status.
    final String _sql = "select count(*) from transitem where ownerId = ? and status < 2 and(taskType = 2 or taskType = 3) and fileType < 3 and fileType > 0 and isUploadFile = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"transitem"}, false, new Callable<Integer>() {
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
  public LiveData<Integer> getNoErrorTaskCount(final int ownerId) {
    // The `status < 3` filter counts the owner's rows at status 0, 1 or 2 across every task type.
    final String _sql = "select count(*) from transitem where ownerId = ? and status < 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"transitem"}, false, new Callable<Integer>() {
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
  public LiveData<Integer> getLiveCount(final int ownerId, final int taskType, final int status) {
    final String _sql = "select count(*) from transitem where ownerId = ? and status = ? and taskType = ?";
    // Three slots are bound in SQL order: ownerId, status, then taskType. This differs from the
    // parameter order, where taskType comes before status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    _argIndex = 3;
    _statement.bindLong(_argIndex, taskType);
    return __db.getInvalidationTracker().createLiveData(new String[] {"transitem"}, false, new Callable<Integer>() {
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
  public int getNoPauseTaskCount(final int ownerId) {
    // There is no status or type filter, so this counts every row of the owner.
    final String _sql = "select count(*) from TransItem where ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public PagingSource<Integer, TransItem> getUnFinishTasks(final int ownerId, final int type) {
    // Sorts by status ascending, then puts rows with speed above 0 before the rest within the same
    // status, then oldest addTime first. Take three rows at status 1: speed 0 added at t1, speed 5
    // added at t3, speed 7 added at t2. They come back as the speed 7 row, the speed 5 row, then
    // the speed 0 row.
    final String _sql = "select * from TransItem where ownerId = ? and status < 4 and taskType = ? order by status asc, case when speed > 0 then 0 else 1 end asc, addTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // Same paging behaviour as getFinishTasks: pages are invalidated whenever TransItem changes.
    return new LimitOffsetPagingSource<TransItem>(_statement, __db, new String[] {"TransItem"}) {
      @Override
      public List<TransItem> convertRows(final Cursor cursor) {
        // Name-based lookups make this mapping independent of the select * column order, but it
        // throws if a column is removed.
        final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(cursor, "taskType");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor, "album");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(cursor, "transferSize");
        final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(cursor, "fileType");
        final int _cursorIndexOfIsChunck = CursorUtil.getColumnIndexOrThrow(cursor, "isChunck");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(cursor, "addTime");
        final int _cursorIndexOfChunkArray = CursorUtil.getColumnIndexOrThrow(cursor, "chunkArray");
        final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(cursor, "lastModify");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(cursor, "isShared");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
        final int _cursorIndexOfIsUploadSecret = CursorUtil.getColumnIndexOrThrow(cursor, "isUploadSecret");
        final int _cursorIndexOfSsdSn = CursorUtil.getColumnIndexOrThrow(cursor, "ssdSn");
        final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(cursor, "remotePath");
        final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(cursor, "fid");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
        final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(cursor, "errorReason");
        final int _cursorIndexOfIsNeighbor = CursorUtil.getColumnIndexOrThrow(cursor, "isNeighbor");
        final int _cursorIndexOfIsSecret = CursorUtil.getColumnIndexOrThrow(cursor, "isSecret");
        final int _cursorIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(cursor, "appOpId");
        final int _cursorIndexOfIsUploadFile = CursorUtil.getColumnIndexOrThrow(cursor, "isUploadFile");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
        final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
        // Rows are converted in cursor order, so the page keeps the status, speed and addTime
        // ordering of the query.
        final List<TransItem> _result = new ArrayList<TransItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final TransItem _item;
          _item = new TransItem();
          final int _tmpTaskType;
          _tmpTaskType = cursor.getInt(_cursorIndexOfTaskType);
          _item.setTaskType(_tmpTaskType);
          if (cursor.isNull(_cursorIndexOfName)) {
            _item.fileName = null;
          } else {
            _item.fileName = cursor.getString(_cursorIndexOfName);
          }
          if (cursor.isNull(_cursorIndexOfAlbum)) {
            _item.album = null;
          } else {
            _item.album = cursor.getString(_cursorIndexOfAlbum);
          }
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _item.url = null;
          } else {
            _item.url = cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.fileSize = _tmpFileSize;
          final long _tmpTransferredBytes;
          _tmpTransferredBytes = cursor.getLong(_cursorIndexOfTransferSize);
          _item.setTransferredBytes(_tmpTransferredBytes);
          final int _tmpSpeed;
          _tmpSpeed = cursor.getInt(_cursorIndexOfSpeed);
          _item.speed = _tmpSpeed;
          final int _tmpStatus;
          _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final int _tmpFileType;
          _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
          _item.fileType = _tmpFileType;
          final boolean _tmpIsChunck;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsChunck);
          _tmpIsChunck = _tmp != 0;
          _item.chunked = _tmpIsChunck;
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final long _tmpAddTime;
          _tmpAddTime = cursor.getLong(_cursorIndexOfAddTime);
          _item.addTime = _tmpAddTime;
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfChunkArray)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfChunkArray);
          }
          // The chunk text goes through the same converter the write adapters use, so its format
          // must stay in step with toJson.
          _item.chunks = __chunckConveter.fromJson(_tmp_1);
          final long _tmpLastModify;
          _tmpLastModify = cursor.getLong(_cursorIndexOfLastModify);
          _item.modifyTime = _tmpLastModify;
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
          _item.duration = _tmpDuration;
          final int _tmpIsShared;
          _tmpIsShared = cursor.getInt(_cursorIndexOfIsShared);
          _item.shared = _tmpIsShared;
          final long _tmpParentId;
          // parentId becomes reservedTime here as well. Changing the write side's mapping alone
          // would swap values on reload.
          _tmpParentId = cursor.getLong(_cursorIndexOfParentId);
          _item.reservedTime = _tmpParentId;
          final boolean _tmpIsUploadSecret;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsUploadSecret);
          _tmpIsUploadSecret = _tmp_2 != 0;
          _item.reservedFlag = _tmpIsUploadSecret;
          if (cursor.isNull(_cursorIndexOfSsdSn)) {
            _item.ssdSn = null;
          } else {
            _item.ssdSn = cursor.getString(_cursorIndexOfSsdSn);
          }
          final String _tmpRemotePath;
          if (cursor.isNull(_cursorIndexOfRemotePath)) {
            _tmpRemotePath = null;
          } else {
            _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
          }
          _item.setRemotePath(_tmpRemotePath);
          final long _tmpFid;
          _tmpFid = cursor.getLong(_cursorIndexOfFid);
          _item.fid = _tmpFid;
          final int _tmpOwnerId;
          _tmpOwnerId = cursor.getInt(_cursorIndexOfOwnerId);
          _item.setOwnerId(_tmpOwnerId);
          if (cursor.isNull(_cursorIndexOfErrorReason)) {
            _item.reservedText = null;
          } else {
            _item.reservedText = cursor.getString(_cursorIndexOfErrorReason);
          }
          final boolean _tmpIsNeighbor;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsNeighbor);
          _tmpIsNeighbor = _tmp_3 != 0;
          _item.neighbor = _tmpIsNeighbor;
          final int _tmpIsSecret;
          _tmpIsSecret = cursor.getInt(_cursorIndexOfIsSecret);
          _item.secret = _tmpIsSecret;
          final String _tmpAppOpId;
          if (cursor.isNull(_cursorIndexOfAppOpId)) {
            _tmpAppOpId = null;
          } else {
            _tmpAppOpId = cursor.getString(_cursorIndexOfAppOpId);
          }
          _item.setAppOpId(_tmpAppOpId);
          final boolean _tmpIsUploadFile;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsUploadFile);
          _tmpIsUploadFile = _tmp_4 != 0;
          _item.setUploadFile(_tmpIsUploadFile);
          final int _tmpProgress;
          _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final int _tmpMediaId;
          _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
          _item.setMediaId(_tmpMediaId);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public LiveData<Boolean> existTransferData() {
    // EXISTS returns 1 if the table holds any row of any owner and 0 otherwise. There are no
    // placeholders, so the statement is acquired with 0 arguments.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM TransItem LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"TransItem"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // A stored 0 maps to false and any other value to true. Null is produced only if the
            // cursor had no row.
            _result = _tmp == null ? null : _tmp != 0;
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
  public List<TransItem> getUploadItem(final int ownerId, final int offset, final int limit) {
    // Takes the owner's rows of every type with status below 4, oldest first. SQLite reads "limit
    // ?, ?" as offset then count, so offset 20 and limit 10 return the 21st to 30th rows. A
    // negative limit in SQLite means no limit.
    final String _sql = "select * from TransItem where status < 4 and ownerId = ? order by addTime asc limit ?, ?";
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
      // Column indexes are resolved once by name before the row loop, so a missing column throws
      // before any row is read.
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfIsChunck = CursorUtil.getColumnIndexOrThrow(_cursor, "isChunck");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfChunkArray = CursorUtil.getColumnIndexOrThrow(_cursor, "chunkArray");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIsUploadSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadSecret");
      final int _cursorIndexOfSsdSn = CursorUtil.getColumnIndexOrThrow(_cursor, "ssdSn");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfIsNeighbor = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeighbor");
      final int _cursorIndexOfIsSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "isSecret");
      final int _cursorIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "appOpId");
      final int _cursorIndexOfIsUploadFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadFile");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      // The list gets one item per row and is empty when the offset lies past the last matching
      // row.
      final List<TransItem> _result = new ArrayList<TransItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransItem _item;
        _item = new TransItem();
        final int _tmpTaskType;
        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
        _item.setTaskType(_tmpTaskType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _item.album = null;
        } else {
          _item.album = _cursor.getString(_cursorIndexOfAlbum);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.fileSize = _tmpFileSize;
        final long _tmpTransferredBytes;
        _tmpTransferredBytes = _cursor.getLong(_cursorIndexOfTransferSize);
        _item.setTransferredBytes(_tmpTransferredBytes);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        _item.speed = _tmpSpeed;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.fileType = _tmpFileType;
        final boolean _tmpIsChunck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChunck);
        _tmpIsChunck = _tmp != 0;
        _item.chunked = _tmpIsChunck;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.addTime = _tmpAddTime;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfChunkArray)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfChunkArray);
        }
        // Blocking reads decode chunks with the same shared converter as the paging sources.
        _item.chunks = __chunckConveter.fromJson(_tmp_1);
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _item.modifyTime = _tmpLastModify;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.duration = _tmpDuration;
        final int _tmpIsShared;
        _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
        _item.shared = _tmpIsShared;
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.reservedTime = _tmpParentId;
        final boolean _tmpIsUploadSecret;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUploadSecret);
        _tmpIsUploadSecret = _tmp_2 != 0;
        _item.reservedFlag = _tmpIsUploadSecret;
        if (_cursor.isNull(_cursorIndexOfSsdSn)) {
          _item.ssdSn = null;
        } else {
          _item.ssdSn = _cursor.getString(_cursorIndexOfSsdSn);
        }
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        _item.setRemotePath(_tmpRemotePath);
        final long _tmpFid;
        _tmpFid = _cursor.getLong(_cursorIndexOfFid);
        _item.fid = _tmpFid;
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _item.reservedText = null;
        } else {
          _item.reservedText = _cursor.getString(_cursorIndexOfErrorReason);
        }
        final boolean _tmpIsNeighbor;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNeighbor);
        _tmpIsNeighbor = _tmp_3 != 0;
        _item.neighbor = _tmpIsNeighbor;
        final int _tmpIsSecret;
        _tmpIsSecret = _cursor.getInt(_cursorIndexOfIsSecret);
        _item.secret = _tmpIsSecret;
        final String _tmpAppOpId;
        if (_cursor.isNull(_cursorIndexOfAppOpId)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = _cursor.getString(_cursorIndexOfAppOpId);
        }
        _item.setAppOpId(_tmpAppOpId);
        final boolean _tmpIsUploadFile;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadFile);
        _tmpIsUploadFile = _tmp_4 != 0;
        _item.setUploadFile(_tmpIsUploadFile);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.setMediaId(_tmpMediaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so both happen even when a row
      // fails to convert.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUploadItemCount(final int ownerId) {
    // Uses the same filter as getUploadItem, giving the total that its offset and limit pages add
    // up to.
    final String _sql = "select count(*) from TransItem where status < 4 and ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public List<TransItem> getAllBackup(final int ownerId, final int offset, final int limit) {
    // Only taskType 3 with status below 4, sorted by status alone with the highest first. Offset
    // and limit work as in getUploadItem.
    final String _sql = "select * from TransItem where ownerId = ? and taskType = 3 and status < 4 order by status desc limit ?, ?";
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
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfIsChunck = CursorUtil.getColumnIndexOrThrow(_cursor, "isChunck");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfChunkArray = CursorUtil.getColumnIndexOrThrow(_cursor, "chunkArray");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIsUploadSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadSecret");
      final int _cursorIndexOfSsdSn = CursorUtil.getColumnIndexOrThrow(_cursor, "ssdSn");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfIsNeighbor = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeighbor");
      final int _cursorIndexOfIsSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "isSecret");
      final int _cursorIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "appOpId");
      final int _cursorIndexOfIsUploadFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadFile");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      // The rows are mapped into TransItems exactly as in getUploadItem.
      final List<TransItem> _result = new ArrayList<TransItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransItem _item;
        _item = new TransItem();
        final int _tmpTaskType;
        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
        _item.setTaskType(_tmpTaskType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _item.album = null;
        } else {
          _item.album = _cursor.getString(_cursorIndexOfAlbum);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.fileSize = _tmpFileSize;
        final long _tmpTransferredBytes;
        _tmpTransferredBytes = _cursor.getLong(_cursorIndexOfTransferSize);
        _item.setTransferredBytes(_tmpTransferredBytes);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        _item.speed = _tmpSpeed;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.fileType = _tmpFileType;
        final boolean _tmpIsChunck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChunck);
        _tmpIsChunck = _tmp != 0;
        _item.chunked = _tmpIsChunck;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.addTime = _tmpAddTime;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfChunkArray)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfChunkArray);
        }
        _item.chunks = __chunckConveter.fromJson(_tmp_1);
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _item.modifyTime = _tmpLastModify;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.duration = _tmpDuration;
        final int _tmpIsShared;
        _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
        _item.shared = _tmpIsShared;
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.reservedTime = _tmpParentId;
        final boolean _tmpIsUploadSecret;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUploadSecret);
        _tmpIsUploadSecret = _tmp_2 != 0;
        _item.reservedFlag = _tmpIsUploadSecret;
        if (_cursor.isNull(_cursorIndexOfSsdSn)) {
          _item.ssdSn = null;
        } else {
          _item.ssdSn = _cursor.getString(_cursorIndexOfSsdSn);
        }
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        _item.setRemotePath(_tmpRemotePath);
        final long _tmpFid;
        _tmpFid = _cursor.getLong(_cursorIndexOfFid);
        _item.fid = _tmpFid;
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _item.reservedText = null;
        } else {
          _item.reservedText = _cursor.getString(_cursorIndexOfErrorReason);
        }
        final boolean _tmpIsNeighbor;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNeighbor);
        _tmpIsNeighbor = _tmp_3 != 0;
        _item.neighbor = _tmpIsNeighbor;
        final int _tmpIsSecret;
        _tmpIsSecret = _cursor.getInt(_cursorIndexOfIsSecret);
        _item.secret = _tmpIsSecret;
        final String _tmpAppOpId;
        if (_cursor.isNull(_cursorIndexOfAppOpId)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = _cursor.getString(_cursorIndexOfAppOpId);
        }
        _item.setAppOpId(_tmpAppOpId);
        final boolean _tmpIsUploadFile;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadFile);
        _tmpIsUploadFile = _tmp_4 != 0;
        _item.setUploadFile(_tmpIsUploadFile);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.setMediaId(_tmpMediaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransItem> getBackupByAlbum(final int ownerId, final Set<String> albums,
      final int offset, final int limit) {
    // Slot 1 is ownerId, then one slot per album, then offset and limit. With two albums the slots
    // are owner, album1, album2, offset 4, limit 5.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("select * from TransItem where ownerId = ");
    _sb.append("?");
    _sb.append(" and taskType = 3 and status < 4 and album in (");
    final int _inputSize = albums.size();
    // An empty album set gives "in ()", which matches nothing, so the list comes back empty. Rows
    // whose album is NULL never match, even if the set holds a null.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") order by status desc limit ");
    _sb.append("?");
    _sb.append(", ");
    _sb.append("?");
    final String _sql = _sb.toString();
    // The count of one fixed leading slot, the albums, and two trailing slots must equal the
    // placeholders appended above.
    final int _argCount = 1 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    for (String _item : albums) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The offset and limit slots are computed from the set size, so they follow the albums however
    // many there are. With three albums, offset goes in slot 5 and limit in slot 6.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfIsChunck = CursorUtil.getColumnIndexOrThrow(_cursor, "isChunck");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfChunkArray = CursorUtil.getColumnIndexOrThrow(_cursor, "chunkArray");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIsUploadSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadSecret");
      final int _cursorIndexOfSsdSn = CursorUtil.getColumnIndexOrThrow(_cursor, "ssdSn");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfIsNeighbor = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeighbor");
      final int _cursorIndexOfIsSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "isSecret");
      final int _cursorIndexOfAppOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "appOpId");
      final int _cursorIndexOfIsUploadFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadFile");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      // Rows map to TransItems by column name, as in getAllBackup.
      final List<TransItem> _result = new ArrayList<TransItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransItem _item_1;
        _item_1 = new TransItem();
        final int _tmpTaskType;
        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
        _item_1.setTaskType(_tmpTaskType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.fileName = null;
        } else {
          _item_1.fileName = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _item_1.album = null;
        } else {
          _item_1.album = _cursor.getString(_cursorIndexOfAlbum);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item_1.url = null;
        } else {
          _item_1.url = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setLocalPath(_tmpLocalPath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.fileSize = _tmpFileSize;
        final long _tmpTransferredBytes;
        _tmpTransferredBytes = _cursor.getLong(_cursorIndexOfTransferSize);
        _item_1.setTransferredBytes(_tmpTransferredBytes);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        _item_1.speed = _tmpSpeed;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.setStatus(_tmpStatus);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item_1.fileType = _tmpFileType;
        final boolean _tmpIsChunck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChunck);
        _tmpIsChunck = _tmp != 0;
        _item_1.chunked = _tmpIsChunck;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item_1.addTime = _tmpAddTime;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfChunkArray)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfChunkArray);
        }
        _item_1.chunks = __chunckConveter.fromJson(_tmp_1);
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _item_1.modifyTime = _tmpLastModify;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.duration = _tmpDuration;
        final int _tmpIsShared;
        _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
        _item_1.shared = _tmpIsShared;
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item_1.reservedTime = _tmpParentId;
        final boolean _tmpIsUploadSecret;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUploadSecret);
        _tmpIsUploadSecret = _tmp_2 != 0;
        _item_1.reservedFlag = _tmpIsUploadSecret;
        if (_cursor.isNull(_cursorIndexOfSsdSn)) {
          _item_1.ssdSn = null;
        } else {
          _item_1.ssdSn = _cursor.getString(_cursorIndexOfSsdSn);
        }
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        _item_1.setRemotePath(_tmpRemotePath);
        final long _tmpFid;
        _tmpFid = _cursor.getLong(_cursorIndexOfFid);
        _item_1.fid = _tmpFid;
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        _item_1.setOwnerId(_tmpOwnerId);
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _item_1.reservedText = null;
        } else {
          _item_1.reservedText = _cursor.getString(_cursorIndexOfErrorReason);
        }
        final boolean _tmpIsNeighbor;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNeighbor);
        _tmpIsNeighbor = _tmp_3 != 0;
        _item_1.neighbor = _tmpIsNeighbor;
        final int _tmpIsSecret;
        _tmpIsSecret = _cursor.getInt(_cursorIndexOfIsSecret);
        _item_1.secret = _tmpIsSecret;
        final String _tmpAppOpId;
        if (_cursor.isNull(_cursorIndexOfAppOpId)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = _cursor.getString(_cursorIndexOfAppOpId);
        }
        _item_1.setAppOpId(_tmpAppOpId);
        final boolean _tmpIsUploadFile;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadFile);
        _tmpIsUploadFile = _tmp_4 != 0;
        _item_1.setUploadFile(_tmpIsUploadFile);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item_1.setProgress(_tmpProgress);
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item_1.setMediaId(_tmpMediaId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getBackupTaskCountByAlbum(final int ownerId, final Set<String> albums) {
    // Uses the same owner, type, status and album filter as getBackupByAlbum, without paging, to
    // give its total.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("select count(*) from TransItem where ownerId = ");
    _sb.append("?");
    _sb.append(" and taskType = 3 and status < 4 and album in (");
    final int _inputSize = albums.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // ownerId plus one slot per album. An empty set matches nothing and returns 0.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    for (String _item : albums) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public List<String> getAllLocalPath(final int ownerId, final int offset, final int limit) {
    // Only the localPath column is read, for rows whose status is not 5. The query has no ORDER
    // BY, so the query text does not fix the row order across pages.
    final String _sql = "select localPath from transitem where ownerId = ? and status != 5 limit ?, ?";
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
      // Each row gives one string, and rows with a NULL localPath add null to the list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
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

  @Override
  public int getAllLocalPathCount(final int ownerId) {
    // Same filter as getAllLocalPath, so it gives the total across its pages.
    final String _sql = "select count(*) from transitem where ownerId = ? and status != 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public int getAllUploadAndDownloadItemCount(final int ownerId) {
    // Counts the owner's rows of taskType 1 or 2 with status below 4.
    final String _sql = "select count(*) from TransItem where status < 4 and (taskType = 1 or taskType = 2 )and ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public List<TransItem> getByLocalPathList(final List<String> parentPaths, final int taskType,
      final int ownerId, final int offset, final int limit) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // The outer SELECT lists all 30 columns in a fixed order because the loop below reads them by
    // position, 0 to 29. Only BackupFolderEntity rows whose originPath is in parentPaths join, so
    // a listed path missing from that table contributes no rows.
    _sb.append("SELECT `taskType`, `name`, `album`, `url`, `localPath`, `fileSize`, `transferSize`, `speed`, `status`, `fileType`, `isChunck`, `id`, `addTime`, `chunkArray`, `lastModify`, `duration`, `isShared`, `parentId`, `isUploadSecret`, `ssdSn`, `remotePath`, `fid`, `ownerId`, `errorReason`, `isNeighbor`, `isSecret`, `appOpId`, `isUploadFile`, `progress`, `mediaId` FROM (select * from TransItem trans inner join (select originPath from BackupFolderEntity where originPath in( ");
    final int _inputSize = parentPaths.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // The join matches by folder: a localPath qualifies when it is an originPath or lies under
    // it, with a path separator after the origin. So origin "/a/b" matches "/a/b/x" but not
    // "/a/bc/x". A row whose path lies under two listed origins, such as "/a" and "/a/b", comes
    // back once for each origin. SQLite's LIKE ignores ASCII case, and any '%' or '_' inside an origin path acts as a
    // wildcard rather than a literal.
    _sb.append(")) tmp1 on trans.localPath || '/' like tmp1.originPath || '/%' and taskType = ");
    // This placeholder is taskType. It follows the path placeholders, so its slot is one more than
    // the number of paths.
    _sb.append("?");
    _sb.append(" and status != 4 and ownerId = ");
    _sb.append("?");
    _sb.append(" limit ");
    _sb.append("?");
    _sb.append(", ");
    _sb.append("?");
    // The closing parenthesis ends the subquery, so LIMIT and OFFSET apply to the joined rows, and
    // the outer SELECT only picks the columns.
    _sb.append(")");
    final String _sql = _sb.toString();
    // The slots are the paths plus taskType, ownerId, offset and limit. Three paths give 7: paths
    // in slots 1 to 3, taskType 4, ownerId 5, offset 6 and limit 7.
    final int _argCount = 2 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Path values take slots 1 to n in list order. A null path binds NULL, and the IN filter never
    // matches it.
    for (String _item : parentPaths) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Trailing slots are computed from the list size, not from the loop counter, so they follow
    // the paths however many there are.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, taskType);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 1 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 1 + _inputSize + 1 + 1 + 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are read by position, not by name, so reordering the SELECT list above would
      // silently put values in the wrong fields.
      final List<TransItem> _result = new ArrayList<TransItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransItem _item_1;
        _item_1 = new TransItem();
        final int _tmpTaskType;
        // Position 0 is taskType. Each later position follows the same order as the insert
        // adapter's column list, ending with mediaId at 29.
        _tmpTaskType = _cursor.getInt(0);
        _item_1.setTaskType(_tmpTaskType);
        if (_cursor.isNull(1)) {
          _item_1.fileName = null;
        } else {
          _item_1.fileName = _cursor.getString(1);
        }
        if (_cursor.isNull(2)) {
          _item_1.album = null;
        } else {
          _item_1.album = _cursor.getString(2);
        }
        if (_cursor.isNull(3)) {
          _item_1.url = null;
        } else {
          _item_1.url = _cursor.getString(3);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(4)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(4);
        }
        _item_1.setLocalPath(_tmpLocalPath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(5);
        _item_1.fileSize = _tmpFileSize;
        final long _tmpTransferredBytes;
        _tmpTransferredBytes = _cursor.getLong(6);
        _item_1.setTransferredBytes(_tmpTransferredBytes);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(7);
        _item_1.speed = _tmpSpeed;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(8);
        _item_1.setStatus(_tmpStatus);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(9);
        _item_1.fileType = _tmpFileType;
        final boolean _tmpIsChunck;
        final int _tmp;
        _tmp = _cursor.getInt(10);
        _tmpIsChunck = _tmp != 0;
        _item_1.chunked = _tmpIsChunck;
        final String _tmpId;
        if (_cursor.isNull(11)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(11);
        }
        _item_1.setId(_tmpId);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(12);
        _item_1.addTime = _tmpAddTime;
        final String _tmp_1;
        if (_cursor.isNull(13)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(13);
        }
        _item_1.chunks = __chunckConveter.fromJson(_tmp_1);
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(14);
        _item_1.modifyTime = _tmpLastModify;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(15);
        _item_1.duration = _tmpDuration;
        final int _tmpIsShared;
        _tmpIsShared = _cursor.getInt(16);
        _item_1.shared = _tmpIsShared;
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(17);
        // Position 17 is parentId, which fills reservedTime, just as in the name-based readers.
        _item_1.reservedTime = _tmpParentId;
        final boolean _tmpIsUploadSecret;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(18);
        _tmpIsUploadSecret = _tmp_2 != 0;
        _item_1.reservedFlag = _tmpIsUploadSecret;
        if (_cursor.isNull(19)) {
          _item_1.ssdSn = null;
        } else {
          _item_1.ssdSn = _cursor.getString(19);
        }
        final String _tmpRemotePath;
        if (_cursor.isNull(20)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(20);
        }
        _item_1.setRemotePath(_tmpRemotePath);
        final long _tmpFid;
        _tmpFid = _cursor.getLong(21);
        _item_1.fid = _tmpFid;
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(22);
        _item_1.setOwnerId(_tmpOwnerId);
        if (_cursor.isNull(23)) {
          _item_1.reservedText = null;
        } else {
          _item_1.reservedText = _cursor.getString(23);
        }
        final boolean _tmpIsNeighbor;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(24);
        _tmpIsNeighbor = _tmp_3 != 0;
        _item_1.neighbor = _tmpIsNeighbor;
        final int _tmpIsSecret;
        _tmpIsSecret = _cursor.getInt(25);
        _item_1.secret = _tmpIsSecret;
        final String _tmpAppOpId;
        if (_cursor.isNull(26)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = _cursor.getString(26);
        }
        _item_1.setAppOpId(_tmpAppOpId);
        final boolean _tmpIsUploadFile;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(27);
        _tmpIsUploadFile = _tmp_4 != 0;
        _item_1.setUploadFile(_tmpIsUploadFile);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(28);
        _item_1.setProgress(_tmpProgress);
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(29);
        _item_1.setMediaId(_tmpMediaId);
        _result.add(_item_1);
      }
      // The list has one entry per joined row, so the same task can appear more than once.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getByLocalPathListCount(final List<String> parentPaths, final int taskType,
      final int ownerId) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // Uses the same join and filters as getByLocalPathList without LIMIT, so it counts joined
    // rows, the same rows that list pages through.
    _sb.append("select count(*) from TransItem trans inner join (select originPath from BackupFolderEntity where originPath in( ");
    final int _inputSize = parentPaths.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")) tmp1 on trans.localPath || '/' like tmp1.originPath || '/%' and taskType = ");
    _sb.append("?");
    _sb.append(" and status != 4 and ownerId = ");
    _sb.append("?");
    final String _sql = _sb.toString();
    // The slots are the paths plus taskType and ownerId, bound in that order after the path loop.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : parentPaths) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, taskType);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public LiveData<Integer> getAllBackupCountByType(final int ownerId, final List<Integer> typeList,
      final int currentStatus) {
    // Slot 1 is ownerId, then one slot per type, then the status bound. With types [3, 4] and
    // currentStatus 4, the slots are owner, 3, 4, 4, counting rows at status 0 to 3.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("select count(*) from transitem where ownerId = ");
    _sb.append("?");
    _sb.append(" and taskType in (");
    final int _inputSize = typeList.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // The comparison is strictly less than, so rows at currentStatus itself are not counted.
    _sb.append(") and status < ");
    _sb.append("?");
    final String _sql = _sb.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    for (Integer _item : typeList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The status slot follows the type list, so its position is 2 plus the number of types.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, currentStatus);
    return __db.getInvalidationTracker().createLiveData(new String[] {"transitem"}, false, new Callable<Integer>() {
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

  /**
   * Returns an empty list, so the database need not be given converter instances for this DAO.
   * ChunckConveter is created by this class's own field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
