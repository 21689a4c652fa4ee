package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.SubAlbumEntity;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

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
  public List<NasFile> listPendingFilesPaged(final int ownerId, final int cloudStatus, final int offset,
      final int limit) {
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
  public void deleteFile(final NasFile nasFile) {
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
  public List<NasFile> listFilesByDeletedState(final int isDeleted, final int ownerId, final int offset,
      final int limit) {
    // Offset comes before count, as in listUnuploadedFiles.
    final String _sql = "SELECT * FROM NasFile where isDeleted = ? and ownerId = ? and fileType != 0 order by modifyTime desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
        return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<List<NasFile>>() {
            @Override
            public List<NasFile> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop. The mapping
                    // therefore does not depend on the column order that SELECT * returns.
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, albumId);
        // Both tables are listed because the query reads AssociationEntity in its subquery. Adding
        // a file to or removing it from the album then invalidates the paging source, just as a
        // NasFile change does.
        return new LimitOffsetPagingSource<NasFile>(_statement, __db, new String[] {"NasFile", "AssociationEntity"}) {
            @Override
            public List<NasFile> convertRows(Cursor cursor) {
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
    public List<NasFile> listFavoriteFilesPaged(final int ownerId, final int offset, final int limit) {
        // In SQLite "limit a, b" means offset a, then count b. offset is therefore bound before
        // limit: offset 20 with limit 10 returns rows 21 to 30.
        final String _sql = "select * from NasFile where ownerId = ? and isFavor = 1 and isDeleted = 0 order by modifyTime desc limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        // Guards this blocking read against running inside a suspending transaction, where Room
        // throws rather than let it run on the wrong thread.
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
     * Applies __deletionAdapterOfNasFile to every file in the list as one unit. Either all of them take effect
     * or none do.
     */
    @Override
    public void insertFiles(final List<? extends NasFile> fileList) {
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole list. This also keeps observers from seeing a half-applied
        // batch, since invalidation fires once at the end.
        __db.beginTransaction();
        try {
            __deletionAdapterOfNasFile.handleMultiple(fileList);
            // Marked successful only after handleMultiple returns. If it throws, this line is
            // skipped and endTransaction rolls the batch back.
            __db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing only if it was marked successful above, so
            // the __db is never left inside an open transaction.
            __db.endTransaction();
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<List<NasFile>>() {
            @Override
            public List<NasFile> call() throws Exception {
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Same guard as the other blocking reads: it must not run inside a suspending transaction.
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


    @Override
    public LiveData<List<NasFile>> searchOwnerFilesByName(final String input, final int limit,final  int offset, final int ownerId) {
        // The wildcards are joined to the argument inside SQL, so input is matched as a substring
        // anywhere in fileName. Any % or _ inside input still acts as a LIKE wildcard, because
        // there is no ESCAPE clause. If a NULL ends up bound here, the concatenation is NULL and
        // no row matches.
        final String _sql = "SELECT * FROM NasFile WHERE fileName LIKE '%' || ? || '%' AND ownerId = ?  AND isDeleted = 0 ORDER BY modifyTime DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Indexes are 1-based and must follow placeholder order: fileName pattern, ownerId, limit,
        // offset. For example, limit 20 with offset 40 returns the 41st to 60th rows by modifyTime
        // descending. Rows that share a modifyTime have no fixed relative order.
        int _argIndex = 1;
        if (input == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, input);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 4;
        _statement.bindLong(_argIndex, offset);
        // The callable reruns each time the NasFile table is invalidated, and it reuses the same
        // _statement. The bound arguments are therefore fixed when this method is called, and a
        // different search needs a new LiveData. The false flag tells Room not to wrap each run in
        // a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<List<NasFile>>() {
            @Override
            public List<NasFile> call() throws Exception {
                final Cursor _cursor = DBUtil.query(NasFileDaoImpl.getDatabase(NasFileDaoImpl.this), _statement, false, null);
                try {
                    // Columns are looked up by name once per run rather than by position, so the
                    // mapping does not depend on the column order that SELECT * returns.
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
                _statement.release();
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
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT COUNT(*) FROM NasFile where fid in (");
        final int _inputSize = fidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and isDeleted = 0");
        final String _sql = _stringBuilder.toString();
        // One argument per list element and no fixed ones, so three ids give three arguments at
        // indexes 1 to 3 in list order.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : fidList) {
            // A null element takes the separate branch, and it can never equal a row's fid under
            // IN.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // As with the search, the ids are bound once and the count is recomputed on every change
        // to NasFile.
        return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(NasFileDaoImpl.getDatabase(NasFileDaoImpl.this), _statement, false, null);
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
                _statement.release();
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
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteNotUploaded.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // This line is reached only if the write returned normally. If the write throws,
            // endTransaction rolls back and nothing is committed.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction so the statement is not reused while its
            // transaction is still open.
            this.__preparedStmtOfDeleteNotUploaded.release(_stmt);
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<List<NasFile>>() {
            @Override
            public List<NasFile> call() throws Exception {
                // Each rerun maps rows exactly as searchFilesByOwner does, including the
                // nonzero-is-true rule for isFavor and isLocal.
                final Cursor _cursor = DBUtil.query(NasFileDaoImpl.getDatabase(NasFileDaoImpl.this), _statement, false, null);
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
                _statement.release();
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
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM NasFile WHERE ownerId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and originPath in (");
        final int _inputSize = originPaths.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and isDeleted = 0");
        final String _sql = _stringBuilder.toString();
        // ownerId takes index 1 and the paths follow. For example, two paths give 3 arguments:
        // ownerId at 1 and the paths at 2 and 3.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // ownerId has to be bound before the loop, because the loop starts writing paths at index
        // 2.
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        for (String _item : originPaths) {
            // A null path uses the other branch and can never match a row under IN.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // This runs on the calling thread, so it must come after all bindings and before the query
        // is issued.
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
            _statement.release();
        }
    }

    /**
     * Returns the row with this fid only while its isDeleted is 0. Otherwise it returns null, so
     * callers must handle null for both a missing row and a deleted one.
     */
    @Override
    public NasFile getActiveFileById(final long fid) {
        final String _sql = "SELECT * FROM NasFile WHERE fid = ? and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The fid is bound as a long, matching the getLong read of the fid column below.
        _statement.bindLong(_argIndex, fid);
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
            _statement.release();
        }
    }

  @Override
  public List<NasFile> listFilesByRealName(final String realName) {
    final String sql = "select * from NasFile where realName = ?";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A null realName binds SQL NULL, and "= NULL" matches no row, so null always gives an empty
    // list. Rows are returned whatever their isDeleted value.
    if (realName == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, realName);
    }

    // This guards against running this blocking query inside a suspending Room transaction.
    this.__db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      // Columns are looked up by name once, before the loop. Rows then map correctly whatever the
      // column order of "select *" is.
      final int fidIndex = CursorUtil.getColumnIndex(cursor, "fid");
      final int ownerIdIndex = CursorUtil.getColumnIndex(cursor, "ownerId");
      final int fileNameIndex = CursorUtil.getColumnIndex(cursor, "fileName");
      final int originPathIndex = CursorUtil.getColumnIndex(cursor, "originPath");
      final int uploadStateIndex = CursorUtil.getColumnIndex(cursor, "uploadState");
      final int remotePathIndex = CursorUtil.getColumnIndex(cursor, "remotePath");
      final int createTimeIndex = CursorUtil.getColumnIndex(cursor, "createTime");
      final int modifyTimeIndex = CursorUtil.getColumnIndex(cursor, "modifyTime");
      final int uploadTimeIndex = CursorUtil.getColumnIndex(cursor, "uploadTime");
      final int fileSizeIndex = CursorUtil.getColumnIndex(cursor, "fileSize");
      final int fileTypeIndex = CursorUtil.getColumnIndex(cursor, "fileType");
      final int isFavorIndex = CursorUtil.getColumnIndex(cursor, "isFavor");
      final int isSharedIndex = CursorUtil.getColumnIndex(cursor, "isShared");
      final int durationIndex = CursorUtil.getColumnIndex(cursor, "duration");
      final int isDeletedIndex = CursorUtil.getColumnIndex(cursor, "isDeleted");
      final int deleteTimeIndex = CursorUtil.getColumnIndex(cursor, "deleteTime");
      final int ssdSnIndex = CursorUtil.getColumnIndex(cursor, "ssdSn");
      final int backSsdSnIndex = CursorUtil.getColumnIndex(cursor, "backSsdSn");
      final int mediaIdIndex = CursorUtil.getColumnIndex(cursor, "mediaId");
      final int realNameIndex = CursorUtil.getColumnIndex(cursor, "realName");
      final int appOpIdIndex = CursorUtil.getColumnIndex(cursor, "appOpId");
      final int recycleCountIndex = CursorUtil.getColumnIndex(cursor, "recycleCount");
      final int cloudStatusIndex = CursorUtil.getColumnIndex(cursor, "cloudStatus");
      final int isLocalIndex = CursorUtil.getColumnIndex(cursor, "isLocal");
      final int bucketNameIndex = CursorUtil.getColumnIndex(cursor, "bucketName");
      final int copySrcIdIndex = CursorUtil.getColumnIndex(cursor, "copySrcId");
      // The list is sized to the row count up front. An empty result gives an empty list, never
      // null.
      final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
      while (cursor.moveToNext()) {
        final NasFile _item;
        _item = new NasFile();
        _item.fid = cursor.getLong(fidIndex);
        _item.ownerId = cursor.getInt(ownerIdIndex);
        // Text columns are checked for NULL so that SQL NULL stays a Java null. Primitive columns
        // have no such check.
        if (cursor.isNull(fileNameIndex)) {
          _item.fileName = null;
        } else {
          _item.fileName = cursor.getString(fileNameIndex);
        }
        if (cursor.isNull(originPathIndex)) {
          _item.originPath = null;
        } else {
          _item.originPath = cursor.getString(originPathIndex);
        }
        _item.uploadState = cursor.getInt(uploadStateIndex);
        if (cursor.isNull(remotePathIndex)) {
          _item.remotePath = null;
        } else {
          _item.remotePath = cursor.getString(remotePathIndex);
        }
        _item.createTime = cursor.getLong(createTimeIndex);
        _item.modifyTime = cursor.getLong(modifyTimeIndex);
        _item.uploadTime = cursor.getLong(uploadTimeIndex);
        _item.fileSize = cursor.getLong(fileSizeIndex);
        _item.fileType = cursor.getInt(fileTypeIndex);
        // Any non-zero stored value maps to true, e.g. 2 reads as favourite. isShared and
        // isDeleted stay as raw ints.
        final int _tmp;
        _tmp = cursor.getInt(isFavorIndex);
        _item.isFavor = _tmp != 0;
        _item.isShared = cursor.getInt(isSharedIndex);
        _item.duration = cursor.getLong(durationIndex);
        _item.isDeleted = cursor.getInt(isDeletedIndex);
        _item.deleteTime = cursor.getLong(deleteTimeIndex);
        if (cursor.isNull(ssdSnIndex)) {
          _item.ssdSn = null;
        } else {
          _item.ssdSn = cursor.getString(ssdSnIndex);
        }
        if (cursor.isNull(backSsdSnIndex)) {
          _item.backSsdSn = null;
        } else {
          _item.backSsdSn = cursor.getString(backSsdSnIndex);
        }
        _item.mediaId = cursor.getInt(mediaIdIndex);
        final String _tmpRealName;
        if (cursor.isNull(realNameIndex)) {
          _tmpRealName = null;
        } else {
          _tmpRealName = cursor.getString(realNameIndex);
        }
        _item.setRealName(_tmpRealName);
        final String _tmpAppOpId;
        if (cursor.isNull(appOpIdIndex)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = cursor.getString(appOpIdIndex);
        }
        _item.setAppOpId(_tmpAppOpId);
        _item.setRecycleCount(cursor.getInt(recycleCountIndex));
        _item.setCloudStatus(cursor.getInt(cloudStatusIndex));
        final boolean _tmpIsLocal;
        // As with isFavor, any non-zero value reads as true.
        _tmpIsLocal = cursor.getInt(isLocalIndex) != 0;
        _item.setLocal(_tmpIsLocal);
        final String _tmpBucketName;
        if (cursor.isNull(bucketNameIndex)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = cursor.getString(bucketNameIndex);
        }
        _item.setBucketName(_tmpBucketName);
        _item.setCopySrcId(cursor.getLong(copySrcIdIndex));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the normal and the exception
      // path.
      cursor.close();
      query.release();
    }
  }

  @Override
  public List<String> listOriginPaths(final int ownerId) {
    // SQLite table names are case-insensitive, so "nasfile" is the same table as NasFile. Rows
    // with a NULL originPath come back as null entries in the list.
    final String sql = "select originPath from nasfile where ownerId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(cursor.getCount());
      while (cursor.moveToNext()) {
        final String _item;
        // Only column 0 exists, since the query selects originPath alone.
        if (cursor.isNull(0)) {
          _item = null;
        } else {
          _item = cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countActiveFilesByName(final int ownerId, final String fileName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT COUNT(*) FROM NasFile where ownerId = ? and fileName = ? and isDeleted = 0", 2);
    _statement.bindLong(1, ownerId);
    _statement.bindString(2, fileName);
    this.__db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countActiveFiles(final int ownerId) {
    final String sql = "SELECT COUNT(*) FROM NasFile where ownerId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row. The 0 branch only covers a cursor with no rows.
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateFileNameAndPath(final long fid, final String fileName, final String originPath) {
    this.__db.assertNotSuspendingTransaction();
    // The binding order fileName, originPath, fid must match the placeholder order of the SQL held
    // by __preparedStmtOfUpdateNameAndPath. A null name or path is written as SQL NULL.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateNameAndPath.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (originPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originPath);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fid);
    // The update runs in its own transaction. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released back. Both run even when the
      // update fails, so the shared statement is never held after this call.
      __db.endTransaction();
      this.__preparedStmtOfUpdateNameAndPath.release(_stmt);
    }
  }

  @Override
  public List<NasFile> listFilesByIdsPaged(final List<Long> fidList, final int offset, final int limit) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM NasFile where fid in (");
    // fidList must not be null, because its size sets the placeholder count. Its order has no
    // effect on the order of the result.
    final int _inputSize = fidList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // SQLite reads "limit ?, ?" as offset first, then row count. That is why the offset is bound
    // before the limit below; swapping them swaps their meaning.
    _stringBuilder.append(") and isDeleted = 0 limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(", ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // one argument per id, followed by offset and limit
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : fidList) {
      // A null id is bound as SQL NULL. In an IN list it never equals any fid, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // After the loop the next free index is 1 + the id count, which holds the offset. It is set
    // again here rather than taken from the loop counter.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, limit);
    this.__db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int fidIndex = CursorUtil.getColumnIndex(cursor, "fid");
      final int ownerIdIndex = CursorUtil.getColumnIndex(cursor, "ownerId");
      final int fileNameIndex = CursorUtil.getColumnIndex(cursor, "fileName");
      final int originPathIndex = CursorUtil.getColumnIndex(cursor, "originPath");
      final int uploadStateIndex = CursorUtil.getColumnIndex(cursor, "uploadState");
      final int remotePathIndex = CursorUtil.getColumnIndex(cursor, "remotePath");
      final int createTimeIndex = CursorUtil.getColumnIndex(cursor, "createTime");
      final int modifyTimeIndex = CursorUtil.getColumnIndex(cursor, "modifyTime");
      final int uploadTimeIndex = CursorUtil.getColumnIndex(cursor, "uploadTime");
      final int fileSizeIndex = CursorUtil.getColumnIndex(cursor, "fileSize");
      final int fileTypeIndex = CursorUtil.getColumnIndex(cursor, "fileType");
      final int isFavorIndex = CursorUtil.getColumnIndex(cursor, "isFavor");
      final int isSharedIndex = CursorUtil.getColumnIndex(cursor, "isShared");
      final int durationIndex = CursorUtil.getColumnIndex(cursor, "duration");
      final int isDeletedIndex = CursorUtil.getColumnIndex(cursor, "isDeleted");
      final int deleteTimeIndex = CursorUtil.getColumnIndex(cursor, "deleteTime");
      final int ssdSnIndex = CursorUtil.getColumnIndex(cursor, "ssdSn");
      final int backSsdSnIndex = CursorUtil.getColumnIndex(cursor, "backSsdSn");
      final int mediaIdIndex = CursorUtil.getColumnIndex(cursor, "mediaId");
      final int realNameIndex = CursorUtil.getColumnIndex(cursor, "realName");
      final int appOpIdIndex = CursorUtil.getColumnIndex(cursor, "appOpId");
      final int recycleCountIndex = CursorUtil.getColumnIndex(cursor, "recycleCount");
      final int cloudStatusIndex = CursorUtil.getColumnIndex(cursor, "cloudStatus");
      final int isLocalIndex = CursorUtil.getColumnIndex(cursor, "isLocal");
      final int bucketNameIndex = CursorUtil.getColumnIndex(cursor, "bucketName");
      final int copySrcIdIndex = CursorUtil.getColumnIndex(cursor, "copySrcId");
      // The mapping is the same column-by-name mapping as in listFilesByRealName.
      final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
      while (cursor.moveToNext()) {
        final NasFile _item_1;
        _item_1 = new NasFile();
        _item_1.fid = cursor.getLong(fidIndex);
        _item_1.ownerId = cursor.getInt(ownerIdIndex);
        if (cursor.isNull(fileNameIndex)) {
          _item_1.fileName = null;
        } else {
          _item_1.fileName = cursor.getString(fileNameIndex);
        }
        if (cursor.isNull(originPathIndex)) {
          _item_1.originPath = null;
        } else {
          _item_1.originPath = cursor.getString(originPathIndex);
        }
        _item_1.uploadState = cursor.getInt(uploadStateIndex);
        if (cursor.isNull(remotePathIndex)) {
          _item_1.remotePath = null;
        } else {
          _item_1.remotePath = cursor.getString(remotePathIndex);
        }
        _item_1.createTime = cursor.getLong(createTimeIndex);
        _item_1.modifyTime = cursor.getLong(modifyTimeIndex);
        _item_1.uploadTime = cursor.getLong(uploadTimeIndex);
        _item_1.fileSize = cursor.getLong(fileSizeIndex);
        _item_1.fileType = cursor.getInt(fileTypeIndex);
        final int _tmp;
        _tmp = cursor.getInt(isFavorIndex);
        _item_1.isFavor = _tmp != 0;
        _item_1.isShared = cursor.getInt(isSharedIndex);
        _item_1.duration = cursor.getLong(durationIndex);
        _item_1.isDeleted = cursor.getInt(isDeletedIndex);
        _item_1.deleteTime = cursor.getLong(deleteTimeIndex);
        if (cursor.isNull(ssdSnIndex)) {
          _item_1.ssdSn = null;
        } else {
          _item_1.ssdSn = cursor.getString(ssdSnIndex);
        }
        if (cursor.isNull(backSsdSnIndex)) {
          _item_1.backSsdSn = null;
        } else {
          _item_1.backSsdSn = cursor.getString(backSsdSnIndex);
        }
        _item_1.mediaId = cursor.getInt(mediaIdIndex);
        final String _tmpRealName;
        if (cursor.isNull(realNameIndex)) {
          _tmpRealName = null;
        } else {
          _tmpRealName = cursor.getString(realNameIndex);
        }
        _item_1.setRealName(_tmpRealName);
        final String _tmpAppOpId;
        if (cursor.isNull(appOpIdIndex)) {
          _tmpAppOpId = null;
        } else {
          _tmpAppOpId = cursor.getString(appOpIdIndex);
        }
        _item_1.setAppOpId(_tmpAppOpId);
        _item_1.setRecycleCount(cursor.getInt(recycleCountIndex));
        _item_1.setCloudStatus(cursor.getInt(cloudStatusIndex));
        final boolean _tmpIsLocal;
        _tmpIsLocal = cursor.getInt(isLocalIndex) != 0;
        _item_1.setLocal(_tmpIsLocal);
        final String _tmpBucketName;
        if (cursor.isNull(bucketNameIndex)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = cursor.getString(bucketNameIndex);
        }
        _item_1.setBucketName(_tmpBucketName);
        _item_1.setCopySrcId(cursor.getLong(copySrcIdIndex));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, NasFile> pageFavoriteFiles(final int ownerId) {
    // Only rows with isFavor exactly 1 and isDeleted 0 match. A favour flag stored as any other
    // non-zero value reads back as true but is left out here.
    final String sql = "select * from NasFile where ownerId = ? and isFavor = 1 and isDeleted = 0 order by uploadTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // The bound query goes to the paging source, which adds its own limit and offset for each
    // page. Listing "NasFile" makes any write to that table invalidate the source. The query is
    // not released in this method.
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, new String[]{"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        final int fidIndex = CursorUtil.getColumnIndex(cursor, "fid");
        final int ownerIdIndex = CursorUtil.getColumnIndex(cursor, "ownerId");
        final int fileNameIndex = CursorUtil.getColumnIndex(cursor, "fileName");
        final int originPathIndex = CursorUtil.getColumnIndex(cursor, "originPath");
        final int uploadStateIndex = CursorUtil.getColumnIndex(cursor, "uploadState");
        final int remotePathIndex = CursorUtil.getColumnIndex(cursor, "remotePath");
        final int createTimeIndex = CursorUtil.getColumnIndex(cursor, "createTime");
        final int modifyTimeIndex = CursorUtil.getColumnIndex(cursor, "modifyTime");
        final int uploadTimeIndex = CursorUtil.getColumnIndex(cursor, "uploadTime");
        final int fileSizeIndex = CursorUtil.getColumnIndex(cursor, "fileSize");
        final int fileTypeIndex = CursorUtil.getColumnIndex(cursor, "fileType");
        final int isFavorIndex = CursorUtil.getColumnIndex(cursor, "isFavor");
        final int isSharedIndex = CursorUtil.getColumnIndex(cursor, "isShared");
        final int durationIndex = CursorUtil.getColumnIndex(cursor, "duration");
        final int isDeletedIndex = CursorUtil.getColumnIndex(cursor, "isDeleted");
        final int deleteTimeIndex = CursorUtil.getColumnIndex(cursor, "deleteTime");
        final int ssdSnIndex = CursorUtil.getColumnIndex(cursor, "ssdSn");
        final int backSsdSnIndex = CursorUtil.getColumnIndex(cursor, "backSsdSn");
        final int mediaIdIndex = CursorUtil.getColumnIndex(cursor, "mediaId");
        final int realNameIndex = CursorUtil.getColumnIndex(cursor, "realName");
        final int appOpIdIndex = CursorUtil.getColumnIndex(cursor, "appOpId");
        final int recycleCountIndex = CursorUtil.getColumnIndex(cursor, "recycleCount");
        final int cloudStatusIndex = CursorUtil.getColumnIndex(cursor, "cloudStatus");
        final int isLocalIndex = CursorUtil.getColumnIndex(cursor, "isLocal");
        final int bucketNameIndex = CursorUtil.getColumnIndex(cursor, "bucketName");
        final int copySrcIdIndex = CursorUtil.getColumnIndex(cursor, "copySrcId");
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while (cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          _item.fid = cursor.getLong(fidIndex);
          _item.ownerId = cursor.getInt(ownerIdIndex);
          if (cursor.isNull(fileNameIndex)) {
            _item.fileName = null;
          } else {
            _item.fileName = cursor.getString(fileNameIndex);
          }
          if (cursor.isNull(originPathIndex)) {
            _item.originPath = null;
          } else {
            _item.originPath = cursor.getString(originPathIndex);
          }
          _item.uploadState = cursor.getInt(uploadStateIndex);
          if (cursor.isNull(remotePathIndex)) {
            _item.remotePath = null;
          } else {
            _item.remotePath = cursor.getString(remotePathIndex);
          }
          _item.createTime = cursor.getLong(createTimeIndex);
          _item.modifyTime = cursor.getLong(modifyTimeIndex);
          _item.uploadTime = cursor.getLong(uploadTimeIndex);
          _item.fileSize = cursor.getLong(fileSizeIndex);
          _item.fileType = cursor.getInt(fileTypeIndex);
          final int _tmp;
          _tmp = cursor.getInt(isFavorIndex);
          _item.isFavor = _tmp != 0;
          _item.isShared = cursor.getInt(isSharedIndex);
          _item.duration = cursor.getLong(durationIndex);
          _item.isDeleted = cursor.getInt(isDeletedIndex);
          _item.deleteTime = cursor.getLong(deleteTimeIndex);
          if (cursor.isNull(ssdSnIndex)) {
            _item.ssdSn = null;
          } else {
            _item.ssdSn = cursor.getString(ssdSnIndex);
          }
          if (cursor.isNull(backSsdSnIndex)) {
            _item.backSsdSn = null;
          } else {
            _item.backSsdSn = cursor.getString(backSsdSnIndex);
          }
          _item.mediaId = cursor.getInt(mediaIdIndex);
          final String _tmpRealName;
          if (cursor.isNull(realNameIndex)) {
            _tmpRealName = null;
          } else {
            _tmpRealName = cursor.getString(realNameIndex);
          }
          _item.setRealName(_tmpRealName);
          final String _tmpAppOpId;
          if (cursor.isNull(appOpIdIndex)) {
            _tmpAppOpId = null;
          } else {
            _tmpAppOpId = cursor.getString(appOpIdIndex);
          }
          _item.setAppOpId(_tmpAppOpId);
          _item.setRecycleCount(cursor.getInt(recycleCountIndex));
          _item.setCloudStatus(cursor.getInt(cloudStatusIndex));
          final boolean _tmpIsLocal;
          _tmpIsLocal = cursor.getInt(isLocalIndex) != 0;
          _item.setLocal(_tmpIsLocal);
          final String _tmpBucketName;
          if (cursor.isNull(bucketNameIndex)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = cursor.getString(bucketNameIndex);
          }
          _item.setBucketName(_tmpBucketName);
          _item.setCopySrcId(cursor.getLong(copySrcIdIndex));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public PagingSource<Integer, NasFile> pageDeletedFiles(final int ownerId) {
    // length(fid) compares the id written out as text, so only ids of at most 10 characters are
    // listed: 9999999999 is kept, 10000000000 (11 characters) is not, and a minus sign counts, so
    // -123 has length 4.
    final String sql = "SELECT * FROM NasFile where ownerId = ? and isDeleted = 1 and length(fid) <= 10 order by deleteTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // This paging source works like pageFavoriteFiles, but pages are ordered by deleteTime, newest
    // first.
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, new String[]{"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        final int fidIndex = CursorUtil.getColumnIndex(cursor, "fid");
        final int ownerIdIndex = CursorUtil.getColumnIndex(cursor, "ownerId");
        final int fileNameIndex = CursorUtil.getColumnIndex(cursor, "fileName");
        final int originPathIndex = CursorUtil.getColumnIndex(cursor, "originPath");
        final int uploadStateIndex = CursorUtil.getColumnIndex(cursor, "uploadState");
        final int remotePathIndex = CursorUtil.getColumnIndex(cursor, "remotePath");
        final int createTimeIndex = CursorUtil.getColumnIndex(cursor, "createTime");
        final int modifyTimeIndex = CursorUtil.getColumnIndex(cursor, "modifyTime");
        final int uploadTimeIndex = CursorUtil.getColumnIndex(cursor, "uploadTime");
        final int fileSizeIndex = CursorUtil.getColumnIndex(cursor, "fileSize");
        final int fileTypeIndex = CursorUtil.getColumnIndex(cursor, "fileType");
        final int isFavorIndex = CursorUtil.getColumnIndex(cursor, "isFavor");
        final int isSharedIndex = CursorUtil.getColumnIndex(cursor, "isShared");
        final int durationIndex = CursorUtil.getColumnIndex(cursor, "duration");
        final int isDeletedIndex = CursorUtil.getColumnIndex(cursor, "isDeleted");
        final int deleteTimeIndex = CursorUtil.getColumnIndex(cursor, "deleteTime");
        final int ssdSnIndex = CursorUtil.getColumnIndex(cursor, "ssdSn");
        final int backSsdSnIndex = CursorUtil.getColumnIndex(cursor, "backSsdSn");
        final int mediaIdIndex = CursorUtil.getColumnIndex(cursor, "mediaId");
        final int realNameIndex = CursorUtil.getColumnIndex(cursor, "realName");
        final int appOpIdIndex = CursorUtil.getColumnIndex(cursor, "appOpId");
        final int recycleCountIndex = CursorUtil.getColumnIndex(cursor, "recycleCount");
        final int cloudStatusIndex = CursorUtil.getColumnIndex(cursor, "cloudStatus");
        final int isLocalIndex = CursorUtil.getColumnIndex(cursor, "isLocal");
        final int bucketNameIndex = CursorUtil.getColumnIndex(cursor, "bucketName");
        final int copySrcIdIndex = CursorUtil.getColumnIndex(cursor, "copySrcId");
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while (cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          _item.fid = cursor.getLong(fidIndex);
          _item.ownerId = cursor.getInt(ownerIdIndex);
          if (cursor.isNull(fileNameIndex)) {
            _item.fileName = null;
          } else {
            _item.fileName = cursor.getString(fileNameIndex);
          }
          if (cursor.isNull(originPathIndex)) {
            _item.originPath = null;
          } else {
            _item.originPath = cursor.getString(originPathIndex);
          }
          _item.uploadState = cursor.getInt(uploadStateIndex);
          if (cursor.isNull(remotePathIndex)) {
            _item.remotePath = null;
          } else {
            _item.remotePath = cursor.getString(remotePathIndex);
          }
          _item.createTime = cursor.getLong(createTimeIndex);
          _item.modifyTime = cursor.getLong(modifyTimeIndex);
          _item.uploadTime = cursor.getLong(uploadTimeIndex);
          _item.fileSize = cursor.getLong(fileSizeIndex);
          _item.fileType = cursor.getInt(fileTypeIndex);
          final int _tmp;
          _tmp = cursor.getInt(isFavorIndex);
          _item.isFavor = _tmp != 0;
          _item.isShared = cursor.getInt(isSharedIndex);
          _item.duration = cursor.getLong(durationIndex);
          _item.isDeleted = cursor.getInt(isDeletedIndex);
          _item.deleteTime = cursor.getLong(deleteTimeIndex);
          if (cursor.isNull(ssdSnIndex)) {
            _item.ssdSn = null;
          } else {
            _item.ssdSn = cursor.getString(ssdSnIndex);
          }
          if (cursor.isNull(backSsdSnIndex)) {
            _item.backSsdSn = null;
          } else {
            _item.backSsdSn = cursor.getString(backSsdSnIndex);
          }
          _item.mediaId = cursor.getInt(mediaIdIndex);
          final String _tmpRealName;
          if (cursor.isNull(realNameIndex)) {
            _tmpRealName = null;
          } else {
            _tmpRealName = cursor.getString(realNameIndex);
          }
          _item.setRealName(_tmpRealName);
          final String _tmpAppOpId;
          if (cursor.isNull(appOpIdIndex)) {
            _tmpAppOpId = null;
          } else {
            _tmpAppOpId = cursor.getString(appOpIdIndex);
          }
          _item.setAppOpId(_tmpAppOpId);
          _item.setRecycleCount(cursor.getInt(recycleCountIndex));
          _item.setCloudStatus(cursor.getInt(cloudStatusIndex));
          final boolean _tmpIsLocal;
          _tmpIsLocal = cursor.getInt(isLocalIndex) != 0;
          _item.setLocal(_tmpIsLocal);
          final String _tmpBucketName;
          if (cursor.isNull(bucketNameIndex)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = cursor.getString(bucketNameIndex);
          }
          _item.setBucketName(_tmpBucketName);
          _item.setCopySrcId(cursor.getLong(copySrcIdIndex));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public LiveData<Integer> observeCountByType(final int ownerId, final int fileType) {
    final String sql = "SELECT count(*) FROM NasFile where ownerId = ? and isDeleted = 0 and fileType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    // The callable runs again whenever the NasFile table is invalidated. It reuses the same bound
    // _statement every time, which is why it is not released after each run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The __db is fetched on each run, since the callable runs later on a background
        // thread, not in this method.
        final RoomDatabase _db = NasFileDaoImpl.getDatabase(NasFileDaoImpl.this);
        final Cursor cursor = DBUtil.query(_db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always returns one non-null row. A missing row or a NULL still maps to a null
          // Integer instead of throwing.
          if (cursor.moveToFirst()) {
            if (cursor.isNull(0)) {
              _result = null;
            } else {
              _result = cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          cursor.close();
        }
      }

      // the bound query is released only once the callable itself is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the undeleted files whose fid is in fids. Duplicate ids give one row each, and the
   * result comes back in no defined order.
   */
  @Override
  public List<NasFile> listFilesByIds(final List<Long> fids) {
    // The SQL gets one "?" per id, so the number of bound arguments equals fids.size(). As a
    // result, the statement text differs for each list length.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM NasFile WHERE fid IN (");
    final int _inputSize = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Soft-deleted rows are left out even when their id is asked for.
    _stringBuilder.append(") AND isDeleted = 0");
    final String _sql = _stringBuilder.toString();
    // Argument slots are the ids alone, with no other parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (Long _item : fids) {
      // A null id is bound as SQL NULL. Since NULL never equals a fid, null entries add no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Room throws here if the call is made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per cursor, not once per row.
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
      // The list is sized to the cursor's row count, so it does not grow while it is filled.
      final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NasFile _item_1;
        _item_1 = new NasFile();
        _item_1.fid = _cursor.getLong(_cursorIndexOfFid);
        _item_1.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
        // Text columns are checked for NULL first, so a missing value stays null. Numeric columns
        // are read directly, and an Android cursor returns 0 for a NULL there.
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
        // isFavor is stored as an integer, and any nonzero value maps to true.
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
        final int _tmp_1;
        // isLocal follows the same rule: nonzero maps to true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _item_1.setLocal(_tmp_1 != 0);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages the undeleted files linked to albumId, newest uploadTime first.
   */
  @Override
  public PagingSource<Integer, NasFile> pageAlbumFilesDistinct(final long albumId) {
    // The left join acts as an inner join here. For a file with no association, a.albumId is NULL,
    // so the WHERE test drops it. DISTINCT folds a file linked to the same album several times
    // into a single row.
    final String _sql = "select distinct n.* from nasfile n left join aiassociationentity a on n.fid = a.fid where n.isDeleted = 0 and a.albumId = ? order by n.uploadTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    // Both table names are passed so that a change to either table invalidates this source and
    // reloads its pages. The paging source adds its own limit and offset around this query.
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, "nasfile","aiassociationentity") {
      @Override
      public List<NasFile> convertRows(final Cursor _cursor) {
        // Columns are found by name. This works because "n.*" selects only nasfile columns.
        // Selecting columns from the joined table too could produce a second column named fid.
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
        // Capacity matches the rows in this page only, not the whole album.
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
          // A stored 0 is false and any other value is true, the same as in the other mappings.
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
      }
    };
  }

  /**
   * Returns one page of shared, undeleted files whose uploadState is 0, newest modifyTime first.
   */
  @Override
  public List<NasFile> listSharedFiles(final int offset, final int limit) {
    // In SQLite, "limit ?, ?" takes the offset first and the row count second, which matches the
    // binding order below. For example, offset 20 and limit 10 return the 21st to 30th matching
    // rows. isShared is an int, and any value above 0 counts as shared.
    final String _sql = "select * from nasfile where isShared > 0 and isDeleted = 0 and uploadState = 0 order by modifyTime desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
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
      // An empty page yields an empty list, never null.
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

  /**
   * Returns one page of shared, undeleted files, newest modifyTime first.
   */
  @Override
  public List<NasFile> queryShared(final int offset, final int limit) {
    final String _sql = "select * from nasfile where isShared = 1 and isDeleted = 0 order by modifyTime desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, offset);
    _statement.bindLong(2, limit);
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
      // An empty page yields an empty list, never null.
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

  /**
   * Returns one page of this owner's undeleted files with the given cloudStatus, newest modifyTime first.
   */
  @Override
  public List<NasFile> queryByCloudStatus(final int offset, final int limit, final int ownerId, final int cloudStatus) {
    final String _sql = "select * from nasfile where isDeleted = 0 and ownerId = ? and cloudStatus = ? order by modifyTime desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, ownerId);
    _statement.bindLong(2, cloudStatus);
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
      // An empty page yields an empty list, never null.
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

  /**
   * Returns one page of this owner's undeleted files, newest modifyTime first.
   */
  @Override
  public List<NasFile> queryAll(final int offset, final int limit, final int ownerId) {
    final String _sql = "select * from nasfile where isDeleted = 0 and ownerId = ? order by modifyTime desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, ownerId);
    _statement.bindLong(2, offset);
    _statement.bindLong(3, limit);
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
      // An empty page yields an empty list, never null.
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

  /**
   * Returns one page of the undeleted files linked to albumId, newest modifyTime first.
   */
  @Override
  public List<NasFile> listAlbumFilesPaged(final long albumId, final int offset, final int limit) {
    // The IN subquery yields each file at most once, even when it is linked to the album several
    // times, so no DISTINCT is needed. This list sorts by modifyTime, while pageAlbumFilesDistinct
    // sorts by uploadTime.
    final String _sql = "select * from NasFile where isDeleted = 0 and fid in (select fid from AssociationEntity where albumId = ?) order by modifyTime desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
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
      // When limit is negative, SQLite applies no row cap, so every matching row after offset is
      // returned.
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

  /**
   * Observes how many files of ownerId carry the given isDeleted value, not counting fileType 0.
   */
  @Override
  public LiveData<Integer> observeCountByDeletedState(final int isDeleted, final int ownerId) {
    // Parameters are bound in the order they appear in this SQL, not in the order of the method
    // signature. Slot 1 therefore takes isDeleted and slot 2 takes ownerId. Rows with fileType 0
    // are never counted.
    final String _sql = "select COUNT(*) FROM NasFile where isDeleted = ? and ownerId = ? and fileType != 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isDeleted);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final RoomDatabase _database = NasFileDaoImpl.getDatabase(NasFileDaoImpl.this);
        final Cursor _cursor = DBUtil.query(_database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one non-null row. For this query the null branches
          // therefore do not occur; they exist to fit the Integer result type.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // This branch is reached only if the cursor holds no row at all.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is bound once and reused by every run of call(). It is released only here,
      // when the callable itself is collected, never after a single query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns fid, originPath and fileName for one page of the owner's undeleted files whose
   * uploadState is 0.
   */
  @Override
  public List<FileSummary> listFileSummaries(final int ownerId, final int offset, final int limit) {
    // This query has no ORDER BY. The row order, and so which rows land in a given offset window,
    // is left to SQLite.
    final String _sql = "select fid, originPath, fileName from NasFile where ownerId = ? and uploadState = 0 and isDeleted = 0 limit ?, ?";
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
      // Columns are read by position: 0 is fid, 1 is originPath and 2 is fileName, following the
      // select list above. Reordering that list means changing these indexes as well.
      final List<FileSummary> _result = new ArrayList<FileSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileSummary _item;
        _item = new FileSummary();
        final long _tmpFid;
        _tmpFid = _cursor.getLong(0);
        _item.setFid(_tmpFid);
        final String _tmpOriginPath;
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
      // The cursor is closed before the statement is released, matching the other queries.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes how many undeleted favorites of the given fileType ownerId has.
   */
  @Override
  public LiveData<Integer> observeFavoriteCountByType(final int ownerId, final int fileType) {
    // A row is counted only when isFavor is stored as exactly 1. Row mapping, by contrast, treats
    // any nonzero isFavor as a favorite.
    final String _sql = "SELECT count(*) FROM NasFile where ownerId = ? and isDeleted = 0 and isFavor = 1 and fileType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final RoomDatabase _database = NasFileDaoImpl.getDatabase(NasFileDaoImpl.this);
        final Cursor _cursor = DBUtil.query(_database, _statement, false, null);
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
 * Pages through the live files of one owner and one type, newest modifyTime first. The parameter
 * name owneId is kept as it stands.
 */
@Override
  public PagingSource<Integer, NasFile> pageFilesByTypeModified(int owneId, int fileType) {
    final String _sql = "select * from NasFile where ownerId = ? and fileType = ? and isDeleted = 0 order by modifyTime desc";
    final RoomSQLiteQuery _statement =     RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, owneId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    // Only NasFile is watched. Any write to it invalidates this source, and the pager then
    // reloads.
    return new LimitOffsetPagingSource<NasFile>(_statement,__db,new String[] {"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        // Columns are looked up by name once per page, so the column order of "select *" does not
        // matter. Each name must still match a NasFile column.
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
        // The list is sized to this page's row count, so adding rows never grows it.
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while(cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          _item.fid = cursor.getLong(_cursorIndexOfFid);
          _item.ownerId = cursor.getInt(_cursorIndexOfOwnerId);
          // Text columns turn SQL NULL into null. Integer columns below are read without a null
          // check.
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
          // isFavor is stored as an integer, and any nonzero value reads as true.
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsFavor);
          _item.isFavor = _tmp != 0;
          // isShared and isDeleted stay ints, so values other than 0 and 1 reach the entity
          // unchanged.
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
          // From here on, values go through setters instead of direct field writes, one column at
          // a time.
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
          // isLocal is stored as an integer, and any nonzero value becomes true.
          final boolean _tmpIsLocal;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsLocal);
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

  /**
   * Runs the shared clear statement in its own transaction.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts. It is released only after
    // endTransaction, in finally, so it goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Same filter as pageFilesByTypeModified, but ordered by uploadTime descending instead of
   * modifyTime.
   */
  @Override
  public PagingSource<Integer, NasFile> pageFilesByType(int owneId, int fileType) {
    final String _sql = "select * from NasFile where ownerId = ? and fileType = ? and isDeleted = 0 order by uploadTime desc";
    final RoomSQLiteQuery _statement =     RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, owneId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    // Only NasFile is watched. A write to it invalidates this source so its pages reload.
    return new LimitOffsetPagingSource<NasFile>(_statement,__db,new String[] {"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        // Columns are looked up by name per page, so the selected column order does not matter.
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
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while(cursor.moveToNext()) {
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
          // isFavor reads as true for any nonzero stored value.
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
          final int _tmpRecycleCount;
          _tmpRecycleCount = cursor.getInt(_cursorIndexOfRecycleCount);
          _item.setRecycleCount(_tmpRecycleCount);
          final int _tmpCloudStatus;
          _tmpCloudStatus = cursor.getInt(_cursorIndexOfCloudStatus);
          _item.setCloudStatus(_tmpCloudStatus);
          // isLocal reads as true for any nonzero stored value.
          final boolean _tmpIsLocal;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsLocal);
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

  /**
   * Pages through all live files of one owner except those with fileType 0, newest uploadTime
   * first.
   */
  @Override
  public PagingSource<Integer, NasFile> pageFiles(int ownerId) {
    final String _sql = "SELECT * FROM NasFile where isDeleted = 0 and ownerId = ? and fileType != 0 order by uploadTime desc";
    final RoomSQLiteQuery _statement =     RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Only NasFile is watched, so a write there invalidates the loaded pages.
    return new LimitOffsetPagingSource<NasFile>(_statement,__db,new String[] {"NasFile"}) {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
        // Columns are looked up by name per page, so the selected column order does not matter.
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
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while(cursor.moveToNext()) {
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
          // isFavor reads as true for any nonzero stored value.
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
          final int _tmpRecycleCount;
          _tmpRecycleCount = cursor.getInt(_cursorIndexOfRecycleCount);
          _item.setRecycleCount(_tmpRecycleCount);
          final int _tmpCloudStatus;
          _tmpCloudStatus = cursor.getInt(_cursorIndexOfCloudStatus);
          _item.setCloudStatus(_tmpCloudStatus);
          // isLocal reads as true for any nonzero stored value.
          final boolean _tmpIsLocal;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsLocal);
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

  /**
   * Live count of non-deleted files of one type that are linked to an album through
   * aiassociationentity.
   */
  @Override
  public LiveData<Integer> observeAiAlbumCountByFileType(int albumId, int fileType) {
    // fileType binds at index 1 and albumId at index 2 because placeholders are numbered by where
    // they appear in the SQL, not by the order of the method's parameters. Swapping the two binds
    // would still run, but it would count the wrong album or type without any error.
    final String _sql = "select count(*) from NasFile where isDeleted = 0 and fileType = ? and fid in (select fid from aiassociationentity where albumId = ?) order by modifyTime desc";
    final RoomSQLiteQuery _statement =     RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, albumId);
    // Both tables are watched, so a change to the files or to the album links re-runs the count.
    // If either table is left out, the LiveData keeps an old count after writes to that table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile","aiassociationentity"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Each re-run queries with the same bound statement. Its arguments are fixed when the
        // LiveData is made.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A count normally yields one row. null comes back only when the cursor is empty or the
          // value is NULL.
          if(_cursor.moveToFirst()) {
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

      // The bound statement is freed here rather than after call(). call() runs again on every
      // invalidation and reuses the same statement for as long as the LiveData lives.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes the listed rows outright, whatever their isDeleted value. A fid listed twice still
   * removes its row only once.
   */
  @Override
  public int deleteByFid(List<Long> fidList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The statement is built per call because its shape depends on the list. For example, three
    // fids give "in (?,?,?)".
    _stringBuilder.append("DELETE FROM NasFile where fid in (");
    final int _inputSize = fidList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : fidList) {
      // A null element is bound as SQL NULL. NULL never compares equal under IN, so it removes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens outside the transaction and only the delete runs inside it. The count of
    // removed rows is returned, and endTransaction still runs in finally afterwards.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Live count of non-deleted files of any type that are linked to the album through
   * AiAssociationEntity.
   */
  @Override
  public LiveData<Integer> observeAiAlbumCount(int albumId) {
    final String _sql = "select count(*) from NasFile where isDeleted = 0 and fid in (select fid from AiAssociationEntity where albumId = ?) order by modifyTime desc";
    final RoomSQLiteQuery _statement =     RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    // Both tables are watched, so adding or removing an album link also refreshes the count.
    return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile","AiAssociationEntity"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // null is returned only when the cursor has no row or the value is NULL.
          if(_cursor.moveToFirst()) {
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

      // Freed only when the callable is collected, because each invalidation reuses this
      // statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of one page of an album's live files, newest modifyTime first. The album links
   * come from AiAssociationEntity.
   */
  @Override
  public List<NasFile> listAiAlbumFilesPaged(long albumId, int offset, int limit) {
    // In SQLite, "limit a, b" skips a rows and returns at most b, so offset must bind before
    // limit. With offset 20 and limit 10, this returns the 21st to 30th newest live files by
    // modifyTime.
    final String _sql = "select * from NasFile where isDeleted = 0 and fid in (select fid from aiassociationentity where albumId = ?) order by modifyTime desc limit ?, ?";
    final RoomSQLiteQuery _statement =     RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // This check comes after binding but before the blocking query. A thread that only inherited a
    // suspending transaction's context fails here, before any read is issued.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the selected column order does not matter.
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
        // isFavor reads as true for any nonzero stored value.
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
        // isLocal reads as true for any nonzero stored value.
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
   * Counts only rows with isFavor = 1. A row holding another nonzero value reads as favourite once
   * mapped, but it is not counted here.
   */
  @Override
  public LiveData<Integer> observeFavoriteCount(int ownerId) {
    final String _sql = "select COUNT(*) FROM NasFile where ownerId = ? and isFavor = 1 and isDeleted = 0";
    final RoomSQLiteQuery _statement =     RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Only NasFile is watched. Any write to that table recounts.
    return __db.getInvalidationTracker().createLiveData(new String[] {"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // null is returned only when the cursor has no row or the value is NULL.
          if(_cursor.moveToFirst()) {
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

      // Freed when the callable is collected, not after each run, because every recount reuses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of the isDeleted flag for one fid. It does not filter on owner.
   */
  @Override
  public boolean isFileDeleted(long fid) {
    final String _sql = "select isDeleted from NasFile where fid = ?";
    final RoomSQLiteQuery _statement =     RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fid);
    // This check comes before the blocking read, so a call from an inherited
    // suspending-transaction context fails first.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // If no row matches fid, the result is false, so a missing file looks the same as a live
      // one. Any nonzero isDeleted counts as deleted.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<NasFile>> observeUploadedFiles(final int ownerId) {
    // Only rows for this owner that are not deleted and have uploadState 0 are returned, newest
    // uploadTime first and capped at 100. In SQLite, "==" and "=" are the same comparison.
    final String _sql = "select * from NasFile where ownerId = ? and isDeleted = 0 and uploadState == 0 order by uploadTime desc limit 100";
    // This statement is reused on every re-run of the query below, so it is not released when this
    // method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Any write to the NasFile table invalidates the LiveData and re-runs call(). The false flag
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<List<NasFile>>() {
      @Override
      public List<NasFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(NasFileDaoImpl.getDatabase(NasFileDaoImpl.this), _statement, false, null);
        try {
          // With SELECT *, column positions are looked up by name once before the loop. A missing
          // column throws instead of reading the wrong data.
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
          final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
          final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
          // The list is sized from the row count, so a result of 100 rows needs no regrowth. An
          // empty result gives an empty list, never null.
          final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NasFile _item;
            _item = new NasFile();
            _item.fid = _cursor.getLong(_cursorIndexOfFid);
            _item.ownerId = _cursor.getInt(_cursorIndexOfOwnerId);
            // Only TEXT columns are null-checked. Numeric columns are read directly, and a NULL
            // there reads as 0.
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
            // isFavor is stored as an integer. Any non-zero value maps to true.
            _item.isFavor = _tmp != 0;
            // isShared and isDeleted stay as ints, unlike isFavor and isLocal, which become
            // booleans.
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
            // These columns are set through setters rather than direct field writes. Whatever
            // those setters do also runs on load.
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
            final boolean _tmpLocal;
            _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
            _item.setLocal(_tmpLocal);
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
          // The cursor is closed even if a column lookup or read throws, so a failed mapping does
          // not leak it.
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
  public PagingSource<Integer, NasFile> getAll(final int ownerId) {
    // Soft-deleted rows and rows with fileType 0 are excluded. Rows with equal modifyTime have no
    // defined relative order, so they can move between pages across reloads.
    final String _sql = "SELECT * FROM NasFile where isDeleted = 0 and ownerId = ? and fileType != 0 order by modifyTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // The paging source takes the statement and pages it itself, so it is not released here. It
    // also watches the NasFile table to invalidate loaded pages.
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, "NasFile") {
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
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
        final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(cursor, "isLocal");
        final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(cursor, "bucketName");
        final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(cursor, "copySrcId");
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
          final boolean _tmpLocal;
          _tmpLocal = cursor.getInt(_cursorIndexOfLocal) != 0;
          _item.setLocal(_tmpLocal);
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

  @Override
  public List<String> getAllOriginPath(final int ownerId, final int offset, final int limit) {
    // In SQLite, "limit a, b" means offset a and count b. The offset is therefore bound second and
    // the limit third. For example, offset 20 and limit 10 return at most rows 21 to 30.
    final String _sql = "select originPath from nasfile where ownerId = ? limit ?, ?";
    // No filter on isDeleted, so soft-deleted rows are included. This matches
    // getAllOriginPathCount, which counts the same rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // Throws if this blocking query is called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A row whose originPath is NULL adds a null element, so the list size always equals the
        // number of rows read.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllOriginPathCount(final int ownerId) {
    // Counts the same rows that getAllOriginPath pages through, deleted ones included. The total
    // can be used to stop paging.
    final String _sql = "select count(*) from nasfile where ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row. The 0 fallback only applies if the cursor is unexpectedly
      // empty.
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
  public int getCount() {
    // No ownerId filter here, so this counts unshared, non-deleted files across all owners. It
    // differs from listUnsharedFiles, which also filters on owner, uploadState and fileType.
    final String _sql = "SELECT COUNT(*) FROM NasFile where isShared = 0 and isDeleted = 0";
    // There are no arguments, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
  public List<NasFile> listFilesByFids(final List<Long> fids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built with one placeholder per element of fids. A null list throws at
    // fids.size() before any query runs.
    _stringBuilder.append("SELECT * FROM NasFile where fid in (");
    final int _inputSize = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, or binding below fails. For
    // example, three fids give "in (?,?,?)" and an argument count of 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : fids) {
      // A null element binds NULL. "fid in (NULL)" never matches, so that element adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Rows come back in the __db's order, not in the order of fids. A duplicate fid matches
    // its row only once, so the result can be shorter than the input.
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
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
      final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
      // Only fids that exist are returned. Unknown ids are silently absent rather than mapped to
      // null entries.
      while (_cursor.moveToNext()) {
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
        final boolean _tmpLocal;
        _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
        _item_1.setLocal(_tmpLocal);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NasFile> listUnuploadedFiles(final int ownerId, final int offset, final int limit) {
    // The parameter order differs from the binding order. ownerId is bound first, then offset,
    // then limit, because SQLite reads "limit ?, ?" as offset, then count. For example, offset 0
    // and limit 50 return the 50 most recently modified matching files.
    final String _sql = "select * from nasfile where isShared = 0 and isDeleted = 0 and ownerId = ? and uploadState = 0 and fileType != 0 order by modifyTime desc limit ?, ?";
    // This filter is narrower than getCount. It is limited to one owner, uploadState 0 and
    // non-zero fileType, so getCount is not a valid total for paging this list.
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
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
      // A page past the end of the data returns an empty list rather than throwing.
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
        final boolean _tmpLocal;
        _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
        _item.setLocal(_tmpLocal);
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
                final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(cursor, "isLocal");
                final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(cursor, "bucketName");
                final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(cursor, "copySrcId");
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
            __insertionAdapterOfNasFile.insert(nasList);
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
            final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
            final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
            final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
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
            __deletionAdapterOfNasFile.handleMultiple(nasFileList);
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
            final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
            final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
            final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "copySrcId");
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
    public PagingSource<Integer, NasFile> pageFilesByFids(final List<Long> fidList) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM NasFile where fid in (");
        // A null list throws NullPointerException here, before any statement is acquired.
        final int _inputSize = fidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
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
                final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(cursor, "isLocal");
                final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(cursor, "bucketName");
                final int _cursorIndexOfCopySrcId = CursorUtil.getColumnIndexOrThrow(cursor, "copySrcId");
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
    public PagingSource<Integer, NasFile> pageAiAlbumFiles(final long albumId) {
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
    public LiveData<Integer> observeAlbumCount(final long aiAlbumId) {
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
    public List<NasFile> listUnsharedFiles(final int ownerId, final int limit, final int offset) {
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

  /**
   * Pages the live files linked to one album, newest modifyTime first. A file linked to the album
   * more than once still shows up once, because the match is an IN over the fid subquery, not a
   * join.
   */
  @Override
  public PagingSource<Integer, NasFile> pageAlbumFilesUnique(final long albumId) {
    final String _sql = "select * from NasFile where isDeleted = 0 and fid in (select distinct fid from AssociationEntity where albumId = ?) order by modifyTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    // Both table names are passed so the paging source is invalidated when either NasFile or
    // AssociationEntity changes. With only "NasFile", adding a file to the album would not refresh
    // the pages.
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, "NasFile", "AssociationEntity") {
      // Maps one page of rows. Column indexes are looked up by name once per page, so the column
      // order in the table does not matter, but a renamed or dropped column throws here instead of
      // returning partial objects.
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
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
        // Sized from the cursor so the list does not grow while it fills. An empty page gives an
        // empty list, not null.
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while(cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          final long _tmpFid;
          _tmpFid = cursor.getLong(_cursorIndexOfFid);
          _item.fid = _tmpFid;
          final int _tmpOwnerId;
          _tmpOwnerId = cursor.getInt(_cursorIndexOfOwnerId);
          _item.ownerId = _tmpOwnerId;
          final String _tmpFileName;
          // Text columns are null-checked and stay null in the object. Numeric columns are read
          // without a check.
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.fileName = _tmpFileName;
          final String _tmpOriginPath;
          if (cursor.isNull(_cursorIndexOfOriginPath)) {
            _tmpOriginPath = null;
          } else {
            _tmpOriginPath = cursor.getString(_cursorIndexOfOriginPath);
          }
          _item.originPath = _tmpOriginPath;
          final int _tmpUploadState;
          _tmpUploadState = cursor.getInt(_cursorIndexOfUploadState);
          _item.uploadState = _tmpUploadState;
          final String _tmpRemotePath;
          if (cursor.isNull(_cursorIndexOfRemotePath)) {
            _tmpRemotePath = null;
          } else {
            _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
          }
          _item.remotePath = _tmpRemotePath;
          final long _tmpCreateTime;
          _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
          _item.createTime = _tmpCreateTime;
          final long _tmpModifyTime;
          _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
          _item.modifyTime = _tmpModifyTime;
          final long _tmpUploadTime;
          _tmpUploadTime = cursor.getLong(_cursorIndexOfUploadTime);
          _item.uploadTime = _tmpUploadTime;
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.fileSize = _tmpFileSize;
          final int _tmpFileType;
          _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
          _item.fileType = _tmpFileType;
          final boolean _tmpIsFavor;
          // isFavor is stored as an integer. Any nonzero value reads as true, so 1 and 2 both
          // become true.
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsFavor);
          _tmpIsFavor = _tmp != 0;
          _item.isFavor = _tmpIsFavor;
          // isShared and isDeleted are kept as the raw int, not turned into booleans, so values
          // other than 0 and 1 survive the mapping.
          final int _tmpIsShared;
          _tmpIsShared = cursor.getInt(_cursorIndexOfIsShared);
          _item.isShared = _tmpIsShared;
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
          _item.duration = _tmpDuration;
          final int _tmpIsDeleted;
          _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
          _item.isDeleted = _tmpIsDeleted;
          final long _tmpDeleteTime;
          _tmpDeleteTime = cursor.getLong(_cursorIndexOfDeleteTime);
          _item.deleteTime = _tmpDeleteTime;
          final String _tmpSsdSn;
          if (cursor.isNull(_cursorIndexOfSsdSn)) {
            _tmpSsdSn = null;
          } else {
            _tmpSsdSn = cursor.getString(_cursorIndexOfSsdSn);
          }
          _item.ssdSn = _tmpSsdSn;
          final String _tmpBackSsdSn;
          if (cursor.isNull(_cursorIndexOfBackSsdSn)) {
            _tmpBackSsdSn = null;
          } else {
            _tmpBackSsdSn = cursor.getString(_cursorIndexOfBackSsdSn);
          }
          _item.backSsdSn = _tmpBackSsdSn;
          final int _tmpMediaId;
          _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
          _item.mediaId = _tmpMediaId;
          final String _tmpRealName;
          if (cursor.isNull(_cursorIndexOfRealName)) {
            _tmpRealName = null;
          } else {
            _tmpRealName = cursor.getString(_cursorIndexOfRealName);
          }
          // From realName on, fields are set through setters rather than assigned directly.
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
          // isLocal follows the same nonzero-is-true rule as isFavor.
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsLocal);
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

  /**
   * Counts live rows for one owner whose uploadState is 0.
   */
  @Override
  public int countPendingFiles(final int ownerId) {
    // The lowercase table name works because SQLite table names are case-insensitive.
    final String _sql = "select count(*) from nasfile where isDeleted = 0 and ownerId = ? and uploadState = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Throws if this blocking call is made from inside a coroutine-based transaction on this
    // __db.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the 0 fallback is only a guard.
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
   * Returns how many live rows have this fid. A deleted row with the same fid counts as 0.
   */
  @Override
  public int countActiveFileById(final long fid) {
    final String _sql = "SELECT COUNT(*) FROM NasFile where fid = ? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fid);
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

  /**
   * LiveData of the live row count for one owner with fileType 2. It re-queries on every NasFile
   * change.
   */
  @Override
  public LiveData<Integer> observePhotoCount(final int ownerId) {
    final String _sql = "select COUNT(*) FROM NasFile where ownerId = ? and fileType = 2 and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // false means the query is not wrapped in a transaction. Only NasFile is observed, so changes
    // to other tables do not trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasFile"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The Integer is null only if the cursor has no row or the count column is NULL. For
            // count(*) neither happens, so observers normally see a number.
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

      // The statement goes back to the pool only when this callable is finalized by the garbage
      // collector. Until then it stays bound to ownerId.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Sets originPath for one fid inside its own transaction. A null path is written as SQL NULL
   * rather than skipped.
   */
  @Override
  public void updateOriginPath(final long fid, final String originPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOriginPath.acquire();
    // Placeholder 1 takes the path and placeholder 2 the fid. Swapping them would write the fid as
    // the path.
    int _argIndex = 1;
    if (originPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originPath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fid);
    // The transaction commits only if setTransactionSuccessful is reached. If the update throws,
    // endTransaction rolls it back and the exception propagates.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released in the finally block, so it is returned to the pool even
      // after a failed update.
      __preparedStmtOfUpdateOriginPath.release(_stmt);
    }
  }

  /**
   * Emits the originPath of every live row for one owner, and emits again on each NasFile change.
   * The list may hold null entries and duplicates, and its order is whatever SQLite returns.
   */
  @Override
  public Observable<List<String>> observeOriginPaths(final int ownerId) {
    final String _sql = "select originPath from NasFile where ownerId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // false means no transaction around the query. The callable and its bound statement are reused
    // for every emission.
    return RxRoom.createObservable(__db, false, new String[]{"NasFile"},new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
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
        }
      }

      // As with the LiveData query, the statement is released only when the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists soft-deleted rows for one owner, newest modifyTime first, one page at a time.
   */
  @Override
  public List<NasFile> listDeletedFilesPaged(final int ownerId, final int offset, final int limit) {
    // length(fid) measures fid as text, so only fids of at most 10 characters pass, counting a
    // minus sign. For example, 1234567890 passes and 12345678901 is dropped. "limit ?, ?" is
    // SQLite's offset-first form.
    final String _sql = "SELECT * FROM NasFile where isDeleted = 1 and length(fid) <= 10 and ownerId = ? order by modifyTime desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Placeholder 2 is the offset and placeholder 3 the row count. Offset 40 with limit 20 returns
    // rows 41 to 60. In SQLite a negative limit means no upper bound, and an offset past the end
    // gives an empty list.
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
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
   * Returns at most one live row per copySrcId among the given ids, for one owner. The inner query
   * orders candidates by fid descending before the outer GROUP BY.
   */
  @Override
  public List<NasFile> listLatestCopiesBySrc(final int ownerId, final List<Long> copySrcId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // "ownerid" matches the ownerId column because SQLite column names are case-insensitive.
    _stringBuilder.append("SELECT * FROM (SELECT * FROM NasFile WHERE ownerid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted = 0 AND copySrcId IN (");
    // Calling size() on a null list throws before any SQL runs. An empty list produces "IN ()",
    // which SQLite accepts and which matches nothing, so the result is an empty list.
    final int _inputSize = copySrcId.size();
    // Writes one "?" per id, so the SQL text, and with it the pooled statement, differs with the
    // list size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY fid DESC) GROUP BY copySrcId");
    final String _sql = _stringBuilder.toString();
    // One slot for ownerId plus one per id. Three ids give 4 arguments: slot 1 is the owner, slots
    // 2 to 4 are the ids.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    for (Long _item : copySrcId) {
      // A null id is bound as NULL. A NULL inside IN never equals anything, so it matches no row
      // and adds no result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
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
      // Same 26-column mapping as the other readers. The loop variable is _item_1 because _item is
      // already used by the binding loop above.
      final List<NasFile> _result = new ArrayList<NasFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasFile _item_1;
        _item_1 = new NasFile();
        final long _tmpFid;
        _tmpFid = _cursor.getLong(_cursorIndexOfFid);
        _item_1.fid = _tmpFid;
        final int _tmpOwnerId;
        _tmpOwnerId = _cursor.getInt(_cursorIndexOfOwnerId);
        _item_1.ownerId = _tmpOwnerId;
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item_1.fileName = _tmpFileName;
        final String _tmpOriginPath;
        if (_cursor.isNull(_cursorIndexOfOriginPath)) {
          _tmpOriginPath = null;
        } else {
          _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
        }
        _item_1.originPath = _tmpOriginPath;
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item_1.uploadState = _tmpUploadState;
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        _item_1.remotePath = _tmpRemotePath;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.createTime = _tmpCreateTime;
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item_1.modifyTime = _tmpModifyTime;
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item_1.uploadTime = _tmpUploadTime;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.fileSize = _tmpFileSize;
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item_1.fileType = _tmpFileType;
        final boolean _tmpIsFavor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavor);
        _tmpIsFavor = _tmp != 0;
        _item_1.isFavor = _tmpIsFavor;
        final int _tmpIsShared;
        _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
        _item_1.isShared = _tmpIsShared;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.duration = _tmpDuration;
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item_1.isDeleted = _tmpIsDeleted;
        final long _tmpDeleteTime;
        _tmpDeleteTime = _cursor.getLong(_cursorIndexOfDeleteTime);
        _item_1.deleteTime = _tmpDeleteTime;
        final String _tmpSsdSn;
        if (_cursor.isNull(_cursorIndexOfSsdSn)) {
          _tmpSsdSn = null;
        } else {
          _tmpSsdSn = _cursor.getString(_cursorIndexOfSsdSn);
        }
        _item_1.ssdSn = _tmpSsdSn;
        final String _tmpBackSsdSn;
        if (_cursor.isNull(_cursorIndexOfBackSsdSn)) {
          _tmpBackSsdSn = null;
        } else {
          _tmpBackSsdSn = _cursor.getString(_cursorIndexOfBackSsdSn);
        }
        _item_1.backSsdSn = _tmpBackSsdSn;
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item_1.mediaId = _tmpMediaId;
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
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
   * Pages the owner's live favourite rows, newest modifyTime first. Only NasFile is observed, so
   * toggling isFavor invalidates the pages.
   */
  @Override
  public PagingSource<Integer, NasFile> pageFavoriteFilesByModify(final int ownerId) {
    final String _sql = "select * from NasFile where ownerId = ? and isFavor = 1 and isDeleted = 0 order by modifyTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return new LimitOffsetPagingSource<NasFile>(_statement, __db, "NasFile") {
      // Same column-by-name mapping as pageAlbumFilesUnique, applied to each page.
      @Override
      public List<NasFile> convertRows(Cursor cursor) {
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
        final List<NasFile> _result = new ArrayList<NasFile>(cursor.getCount());
        while(cursor.moveToNext()) {
          final NasFile _item;
          _item = new NasFile();
          final long _tmpFid;
          _tmpFid = cursor.getLong(_cursorIndexOfFid);
          _item.fid = _tmpFid;
          final int _tmpOwnerId;
          _tmpOwnerId = cursor.getInt(_cursorIndexOfOwnerId);
          _item.ownerId = _tmpOwnerId;
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.fileName = _tmpFileName;
          final String _tmpOriginPath;
          if (cursor.isNull(_cursorIndexOfOriginPath)) {
            _tmpOriginPath = null;
          } else {
            _tmpOriginPath = cursor.getString(_cursorIndexOfOriginPath);
          }
          _item.originPath = _tmpOriginPath;
          final int _tmpUploadState;
          _tmpUploadState = cursor.getInt(_cursorIndexOfUploadState);
          _item.uploadState = _tmpUploadState;
          final String _tmpRemotePath;
          if (cursor.isNull(_cursorIndexOfRemotePath)) {
            _tmpRemotePath = null;
          } else {
            _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
          }
          _item.remotePath = _tmpRemotePath;
          final long _tmpCreateTime;
          _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
          _item.createTime = _tmpCreateTime;
          final long _tmpModifyTime;
          _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
          _item.modifyTime = _tmpModifyTime;
          final long _tmpUploadTime;
          _tmpUploadTime = cursor.getLong(_cursorIndexOfUploadTime);
          _item.uploadTime = _tmpUploadTime;
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.fileSize = _tmpFileSize;
          final int _tmpFileType;
          _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
          _item.fileType = _tmpFileType;
          final boolean _tmpIsFavor;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsFavor);
          _tmpIsFavor = _tmp != 0;
          _item.isFavor = _tmpIsFavor;
          final int _tmpIsShared;
          _tmpIsShared = cursor.getInt(_cursorIndexOfIsShared);
          _item.isShared = _tmpIsShared;
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
          _item.duration = _tmpDuration;
          final int _tmpIsDeleted;
          _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
          _item.isDeleted = _tmpIsDeleted;
          final long _tmpDeleteTime;
          _tmpDeleteTime = cursor.getLong(_cursorIndexOfDeleteTime);
          _item.deleteTime = _tmpDeleteTime;
          final String _tmpSsdSn;
          if (cursor.isNull(_cursorIndexOfSsdSn)) {
            _tmpSsdSn = null;
          } else {
            _tmpSsdSn = cursor.getString(_cursorIndexOfSsdSn);
          }
          _item.ssdSn = _tmpSsdSn;
          final String _tmpBackSsdSn;
          if (cursor.isNull(_cursorIndexOfBackSsdSn)) {
            _tmpBackSsdSn = null;
          } else {
            _tmpBackSsdSn = cursor.getString(_cursorIndexOfBackSsdSn);
          }
          _item.backSsdSn = _tmpBackSsdSn;
          final int _tmpMediaId;
          _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
          _item.mediaId = _tmpMediaId;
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
          final int _tmpRecycleCount;
          _tmpRecycleCount = cursor.getInt(_cursorIndexOfRecycleCount);
          _item.setRecycleCount(_tmpRecycleCount);
          final int _tmpCloudStatus;
          _tmpCloudStatus = cursor.getInt(_cursorIndexOfCloudStatus);
          _item.setCloudStatus(_tmpCloudStatus);
          final boolean _tmpIsLocal;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsLocal);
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

  /**
   * Binds fid to placeholder 1 and randomUUID to placeholder 2 of the shared statement and runs it
   * once in its own transaction. The binding order has to match that statement's placeholders.
   */
  @Override
  public void replaceFileId(final long randomUUID, final long fid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomUUID);
    // Commit and rollback work as in updateOriginPath. The statement is always released in the
    // finally block.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFid.release(_stmt);
    }
  }

  /**
   * Counts the owner's live rows that have uploadState 0 and isShared 0. This is a subset of
   * countPendingFiles, so its result is never larger for the same owner.
   */
  @Override
  public int countPendingNonShared(final int ownerId) {
    final String _sql = "select count(*) from NasFile where ownerId = ? and isDeleted = 0 and uploadState = 0 and isShared = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row, so the 0 branch only runs if that ever changes.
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
}
