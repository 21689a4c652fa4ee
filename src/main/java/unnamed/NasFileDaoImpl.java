package unnamed;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of NasFileDao over the NasFile table, where rows are matched by fid
 * throughout. Every statement is built from the same 26 column names, so adding a column means
 * changing the insert, the update and every row-reading block together.
 */
public final class NasFileDaoImpl implements NasFileDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NasFile> __insertionAdapterOfNasFile;

  public final EntityDeletionOrUpdateAdapter<NasFile> __deletionAdapterOfNasFile;

  public final EntityDeletionOrUpdateAdapter<NasFile> __updateAdapterOfNasFile;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFid;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public final SharedSQLiteStatement __preparedStmtOfDeleteNotUploaded;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFavor;

  public final SharedSQLiteStatement __preparedStmtOfUpdateOriginPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateNameAndPath;

  /**
   * All statements are only built here. Each SharedSQLiteStatement is compiled when first used and
   * then reused, so these fields are created once per database.
   */
  public NasFileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNasFile = new EntityInsertionAdapter<NasFile>(__db) {
      @Override
      public String createQuery() {
        // The 26 placeholders follow the column list in order, and bind() below must fill them
        // with the same indices. A row that conflicts on a unique constraint is deleted and
        // replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `NasFile` (`fid`,`ownerId`,`fileName`,`originPath`,`uploadState`,`remotePath`,`createTime`,`modifyTime`,`uploadTime`,`fileSize`,`fileType`,`isFavor`,`isShared`,`duration`,`isDeleted`,`deleteTime`,`ssdSn`,`backSsdSn`,`mediaId`,`realName`,`appOpId`,`recycleCount`,`cloudStatus`,`isLocal`,`bucketName`,`copySrcId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasFile value) {
        stmt.bindLong(1, value.fid);
        stmt.bindLong(2, value.ownerId);
        // Nullable strings go to bindNull, because bindString needs a non-null value. Read paths
        // turn SQL NULL back into null.
        if (value.fileName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fileName);
        }
        if (value.originPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.originPath);
        }
        stmt.bindLong(5, value.uploadState);
        if (value.remotePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.remotePath);
        }
        stmt.bindLong(7, value.createTime);
        stmt.bindLong(8, value.modifyTime);
        stmt.bindLong(9, value.uploadTime);
        stmt.bindLong(10, value.fileSize);
        stmt.bindLong(11, value.fileType);
        // Booleans are stored as 1 or 0. Reads treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isFavor ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindLong(13, value.isShared);
        stmt.bindLong(14, value.duration);
        stmt.bindLong(15, value.isDeleted);
        stmt.bindLong(16, value.deleteTime);
        if (value.ssdSn == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.ssdSn);
        }
        if (value.backSsdSn == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.backSsdSn);
        }
        stmt.bindLong(19, value.mediaId);
        if (value.getRealName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRealName());
        }
        if (value.getAppOpId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAppOpId());
        }
        stmt.bindLong(22, value.getRecycleCount());
        stmt.bindLong(23, value.getCloudStatus());
        final int _tmp_1;
        _tmp_1 = value.isLocal() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
        if (value.getBucketName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBucketName());
        }
        stmt.bindLong(26, value.getCopySrcId());
      }
    };
    this.__deletionAdapterOfNasFile = new EntityDeletionOrUpdateAdapter<NasFile>(__db) {
      @Override
      public String createQuery() {
        // Only the fid of the passed object matters. All other fields are ignored.
        return "DELETE FROM `NasFile` WHERE `fid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasFile value) {
        stmt.bindLong(1, value.fid);
      }
    };
    this.__updateAdapterOfNasFile = new EntityDeletionOrUpdateAdapter<NasFile>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites fid with the same value it is matched on, so this cannot move a
        // row to a new fid. updateFid does that. A constraint violation aborts the statement and
        // throws.
        return "UPDATE OR ABORT `NasFile` SET `fid` = ?,`ownerId` = ?,`fileName` = ?,`originPath` = ?,`uploadState` = ?,`remotePath` = ?,`createTime` = ?,`modifyTime` = ?,`uploadTime` = ?,`fileSize` = ?,`fileType` = ?,`isFavor` = ?,`isShared` = ?,`duration` = ?,`isDeleted` = ?,`deleteTime` = ?,`ssdSn` = ?,`backSsdSn` = ?,`mediaId` = ?,`realName` = ?,`appOpId` = ?,`recycleCount` = ?,`cloudStatus` = ?,`isLocal` = ?,`bucketName` = ?,`copySrcId` = ? WHERE `fid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasFile value) {
        stmt.bindLong(1, value.fid);
        stmt.bindLong(2, value.ownerId);
        if (value.fileName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fileName);
        }
        if (value.originPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.originPath);
        }
        stmt.bindLong(5, value.uploadState);
        if (value.remotePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.remotePath);
        }
        stmt.bindLong(7, value.createTime);
        stmt.bindLong(8, value.modifyTime);
        stmt.bindLong(9, value.uploadTime);
        stmt.bindLong(10, value.fileSize);
        stmt.bindLong(11, value.fileType);
        final int _tmp;
        _tmp = value.isFavor ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindLong(13, value.isShared);
        stmt.bindLong(14, value.duration);
        stmt.bindLong(15, value.isDeleted);
        stmt.bindLong(16, value.deleteTime);
        if (value.ssdSn == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.ssdSn);
        }
        if (value.backSsdSn == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.backSsdSn);
        }
        stmt.bindLong(19, value.mediaId);
        if (value.getRealName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRealName());
        }
        if (value.getAppOpId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAppOpId());
        }
        stmt.bindLong(22, value.getRecycleCount());
        stmt.bindLong(23, value.getCloudStatus());
        final int _tmp_1;
        _tmp_1 = value.isLocal() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
        if (value.getBucketName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBucketName());
        }
        stmt.bindLong(26, value.getCopySrcId());
        // Index 27 is the WHERE fid, one past the 26 SET values.
        stmt.bindLong(27, value.fid);
      }
    };
    this.__preparedStmtOfUpdateFid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes the key and also resets uploadState and isLocal to 0. After this the row is
        // again matched by listUnuploadedFiles (given the other filters) and is removed by
        // deleteNotUploaded.
        final String _query = "UPDATE NasFile SET fid = ?, uploadState = 0, isLocal = 0 where fid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No filter: this removes every row for every ownerId.
        final String _query = "DELETE FROM NasFile";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Not limited by ownerId, so rows with uploadState 0 are removed for every owner.
        final String _query = "DELETE FROM NasFile where uploadState = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isFavor is read back as nonzero = true, so callers should bind 1 or 0 to keep the column
        // consistent with insert and update.
        final String _query = "update NasFile set isFavor = ? where fid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOriginPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update NasFile set originPath = ? where fid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNameAndPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update NasFile set fileName = ?, originPath = ? where fid = ?";
        return _query;
      }
    };
  }

  // Static access to the database for code outside this instance.
  public static RoomDatabase getDatabase(NasFileDaoImpl dao) {
    return dao.__db;
  }

  /**
   * No type converters are needed because every column maps to a primitive, a boolean stored as an
   * int, or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  /**
   * Returns one page of this owner's rows that are not shared, not deleted, uploadState 0, have
   * the given cloudStatus and have fileType other than 0, newest modifyTime first.
   */
  @Override
  public List<NasFile> listUnuploadedFiles(final int offset, final int limit, final int ownerId,
      final int cloudStatus) {
    // In SQLite "limit ?, ?" takes the offset first and the count second. With offset 20 and limit
    // 10 this returns the 21st to 30th matching rows. A negative limit means no upper bound. Rows
    // with equal modifyTime have no fixed order between them, so such rows can shift between
    // pages.
    final String _sql = "select * from nasfile where isShared = 0 and isDeleted = 0 and ownerId = ? and uploadState = 0 and cloudStatus = ? and fileType != 0 order by modifyTime desc limit ?, ?";
    // The 4 given to acquire must equal the number of placeholders. Bind order follows the SQL,
    // not the parameter list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, ownerId);
    _statement.bindLong(2, cloudStatus);
    _statement.bindLong(3, offset);
    _statement.bindLong(4, limit);
    // Throws if this thread is inside a suspending Room transaction, since this blocking call
    // would bypass it.
    __db.assertNotSuspendingTransaction();
    // The false and null mean the cursor is not copied into memory first and the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, outside the row loop. A missing column throws
      // before any row is read.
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
      // Sized from the row count so the list does not grow while filling. An empty result gives an
      // empty list, never null.
      final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasFile _item;
        _item = new NasFile();
        // fid and the time, size and duration columns are read as long. ownerId, uploadState,
        // fileType, isShared, isDeleted, mediaId, recycleCount and cloudStatus are read as int, so
        // stored values outside the int range would not round-trip.
        _item.fid = _cursor.getLong(_cursorIndexOfFid);
        _item.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
        // Strings are checked for NULL before getString, so an absent value stays null. Numeric
        // columns have no such check, and a NULL there reads as 0.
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
        // realName, appOpId, recycleCount, cloudStatus, isLocal, bucketName and copySrcId are set
        // through setters, while the other columns are assigned to fields directly. Both paths
        // must stay in step with the insert and update bindings.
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _item.setLocal(_tmp_1 != 0);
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
      // Runs on every path, including exceptions while mapping. The cursor is closed and the
      // statement goes back to Room's pool, so neither may be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null when no row has this fid. If several rows matched, only the first would be
   * mapped.
   */
  @Override
  public NasFile getFileById(final long fid) {
    final String _sql = "SELECT * FROM NasFile WHERE fid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, fid);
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
      // moveToFirst is false on an empty result, which leads to the null return.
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
        _result.setRecycleCount(_cursor.getInt(_cursorIndexOfRecycleCount));
        _result.setCloudStatus(_cursor.getInt(_cursorIndexOfCloudStatus));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _result.setLocal(_tmp_1 != 0);
        final String _tmpBucketName;
        if (_cursor.isNull(_cursorIndexOfBucketName)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
        }
        _result.setBucketName(_tmpBucketName);
        _result.setCopySrcId(_cursor.getLong(_cursorIndexOfCopySrcId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the full-row update in its own transaction. If no row has nasFile's fid, nothing changes
   * and no error is raised, because the affected-row count from handle is discarded.
   */
  @Override
  public void updateFile(final NasFile nasFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNasFile.handle(nasFile);
      // Without this mark, endTransaction rolls the update back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike listUnuploadedFiles, this does not filter on isShared, uploadState or cloudStatus. Only
   * rows with fileType 0 are left out.
   */
  @Override
  public List<NasFile> listFilesByDeletedState(final int ownerId, final int isDeleted, final int offset,
      final int limit) {
    // Offset comes before count, as in listUnuploadedFiles.
    final String _sql = "SELECT * FROM NasFile where isDeleted = ? and ownerId = ? and fileType != 0 order by modifyTime desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The SQL puts isDeleted before ownerId, the reverse of the parameter order, and the bind
    // indices follow the SQL. Swapping them would silently query the wrong owner.
    _statement.bindLong(1, isDeleted);
    _statement.bindLong(2, ownerId);
    _statement.bindLong(3, offset);
    _statement.bindLong(4, limit);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _item.setLocal(_tmp_1 != 0);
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
