/*
 * Implements the Room database for this module. It creates, checks and clears twelve SQLite
 * tables, and hands out one lazily built DAO per DAO type. When the framework calls
 * createOpenHelper, a RoomOpenHelper delegate at schema version 19 does four jobs: it builds the
 * tables on a new file, drops them on a destructive migration, turns on foreign keys and change
 * tracking on open, and compares every table with an expected TableInfo. createInvalidationTracker
 * lists the same twelve tables so observers learn of writes to them. The table list is repeated in
 * clearAllTables, the tracker, createAllTables, dropAllTables and onValidateSchema, and all five
 * must change together.
 */
package com.huawei.fttr.module.nas.model.paging;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.huawei.fttr.module.nas.model.database.dao.AI.AIAlbumEntityDao;
import com.huawei.fttr.module.nas.model.database.dao.AI.AIAlbumEntityDao_Impl;
import com.huawei.fttr.module.nas.model.database.dao.AI.AIAssociationEntityDao;
import com.huawei.fttr.module.nas.model.database.dao.AI.AIAssociationEntityDao_Impl;
import com.huawei.fttr.module.nas.model.database.dao.AssociateCacheTableDao;
import com.huawei.fttr.module.nas.model.database.dao.AssociateCacheTableDao_Impl;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao_Impl;
import com.huawei.fttr.module.nas.model.database.dao.MigrationTansItemDao;
import com.huawei.fttr.module.nas.model.database.dao.MigrationTansItemDao_Impl;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AlbumDao;
import unnamed.AlbumDaoImpl;
import unnamed.AssociationDao;
import unnamed.AssociationDaoImpl;
import unnamed.BackupFolderDao;
import unnamed.BackupFolderDaoImpl;
import unnamed.NasFileDao;
import unnamed.NasFileDaoImpl;
import unnamed.OperateLogDao;
import unnamed.OperateLogEntityDao;
import unnamed.UserDao;
import unnamed.UserDaoImpl;

/**
 * Each DAO getter below passes this instance to its DAO constructor. The getters use
 * synchronized(this), so they share one lock with any other code that synchronizes on this
 * database object.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until getNasFileDao first runs, then holds the only NasFileDaoImpl. It is volatile so a
   * thread that reads it without the lock sees a fully built object.
   */
  public volatile NasFileDao nasFileDao;

  /**
   * Cache for getAlbumEntityDao. It follows the same volatile, set-once pattern as nasFileDao.
   */
  public volatile AlbumDao albumEntityDao;

  /**
   * Cache for getAssociationEntityDao. It is null until the first call.
   */
  public volatile AssociationDao associationEntityDao;

  /**
   * Cache for getTransDao. It is set once under the database lock.
   */
  public volatile TransDao transDao;

  /**
   * Cache for getMigrationTransDao. Its type is MigrationTansItemDao, spelled as the interface is.
   */
  public volatile MigrationTansItemDao migrationTransDao;

  /**
   * Cache for the fileInfoDao() method, which has the same name as this field.
   */
  public volatile FileInfoDao fileInfoDao;

  /**
   * Cache for getAssociateCacheTableDao. It is null until the first call.
   */
  public volatile AssociateCacheTableDao associateCacheTableDao;

  /**
   * Cache for getUserEntityDao. It holds a UserDaoImpl once created.
   */
  public volatile UserDao userEntityDao;

  /**
   * Cache for getAIAlbumEntityDao. It is set once under the database lock.
   */
  public volatile AIAlbumEntityDao aiAlbumEntityDao;

  /**
   * Cache for getAIAssociationEntityDao. It is null until the first call.
   */
  public volatile AIAssociationEntityDao aiAssociationEntityDao;

  /**
   * Cache for getOperateLogDao. The field type is OperateLogEntityDao, while the object stored is
   * an OperateLogDao.
   */
  public volatile OperateLogEntityDao operateLogDao;

  /**
   * Cache for getBackupFolderDao. It holds a BackupFolderDaoImpl once created.
   */
  public volatile BackupFolderDao backupFolderDao;

  /**
   * Deletes every row of all twelve tables in one transaction. It then checkpoints the write-ahead
   * log and, when possible, rebuilds the file to give freed space back. The schema and
   * room_master_table are left in place.
   */
  @Override
  public void clearAllTables() {
    // Room throws IllegalStateException here on the main thread unless main-thread queries were
    // allowed when the database was built. Callers must therefore run this on a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's own transaction methods rather than the connection's. That way the
      // invalidation tracker refreshes when the outermost transaction ends and observers see the
      // tables empty.
      super.beginTransaction();
      // Defers foreign key checks until commit. Deleting NasFile before AIAssociationEntity, whose
      // fid references NasFile, therefore cannot fail halfway through. By commit every table is
      // empty, so no violation remains.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, removing NasFile rows also cascades to AIAssociationEntity rows
      // through ON DELETE CASCADE. The later delete of that table then clears whatever is left.
      _db.execSQL("DELETE FROM `NasFile`");
      _db.execSQL("DELETE FROM `AssociationEntity`");
      _db.execSQL("DELETE FROM `TransItem`");
      _db.execSQL("DELETE FROM `AlbumEntity`");
      _db.execSQL("DELETE FROM `FileInfo`");
      _db.execSQL("DELETE FROM `AssociateCacheTable`");
      _db.execSQL("DELETE FROM `UserEntity`");
      // AIAlbumEntity is also a cascade parent of AIAssociationEntity, through albumId. Either
      // delete alone would empty the child rows that point at it.
      _db.execSQL("DELETE FROM `AIAlbumEntity`");
      _db.execSQL("DELETE FROM `AIAssociationEntity`");
      _db.execSQL("DELETE FROM `MigrationTransItem`");
      _db.execSQL("DELETE FROM `OperateLogEntity`");
      _db.execSQL("DELETE FROM `BackupFolderEntity`");
      // Reached only after all twelve deletes succeed. If any execSQL throws, this line is skipped
      // and endTransaction rolls the whole clear back, so no table is left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, committing or rolling back. On failure the exception
      // still propagates after the checkpoint and VACUUM steps.
      super.endTransaction();
      // A FULL checkpoint copies the deleted pages from the write-ahead log into the main file
      // before VACUUM. The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If clearAllTables was called inside an outer
      // transaction, endTransaction above only closed the nested level, so the rebuild is skipped
      // and the file keeps its size.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the space freed by the deletes is returned to the file
        // system.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that records writes to the twelve tables and tells observers which tables
   * changed after each transaction.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because no table here has a shadow table to map back to an owning table, such as an
    // FTS content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views. A view would be listed here with its base tables
    // so that writes to them notify observers of the view.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE names exactly. A table missing from this list would
    // never notify observers, even though its DAO could still write to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NasFile","AssociationEntity","TransItem","AlbumEntity","FileInfo","AssociateCacheTable","UserEntity","AIAlbumEntity","AIAssociationEntity","MigrationTransItem","OperateLogEntity","BackupFolderEntity");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's version 19 goes to the open helper, which decides between create, migrate and
    // open. The two strings after the delegate are compared with the hash stored in
    // room_master_table when the file opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(19) {
      // Creates every table and index of the current schema.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // fid is the only primary key column. mediaId, recycleCount, cloudStatus and copySrcId
        // carry DEFAULT 0, and onValidateSchema expects the same "0" for each, so changing a
        // default on one side alone makes validation fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NasFile` (`fid` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `originPath` TEXT, `uploadState` INTEGER NOT NULL, `remotePath` TEXT, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `uploadTime` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `isFavor` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `deleteTime` INTEGER NOT NULL, `ssdSn` TEXT, `backSsdSn` TEXT, `mediaId` INTEGER NOT NULL DEFAULT 0, `realName` TEXT, `appOpId` TEXT, `recycleCount` INTEGER NOT NULL DEFAULT 0, `cloudStatus` INTEGER NOT NULL DEFAULT 0, `isLocal` INTEGER NOT NULL, `bucketName` TEXT, `copySrcId` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`fid`))");
        // Both NasFile indexes are descending. The matching TableInfo.Index entries list "DESC",
        // and TableInfo compares index order as well as columns.
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_nasfile_uploadTime` ON `NasFile` (`uploadTime` DESC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_nasfile_modifyTime` ON `NasFile` (`modifyTime` DESC)");
        // This table has no foreign keys or indexes, unlike AIAssociationEntity, so deleting a
        // NasFile row leaves these rows untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AssociationEntity` (`associationId` INTEGER NOT NULL, `fid` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, PRIMARY KEY(`associationId`))");
        // The primary key id is TEXT, so rows are keyed by string. errorReason is nullable TEXT
        // here, whereas MigrationTransItem stores errorReason as INTEGER NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TransItem` (`taskType` INTEGER NOT NULL, `name` TEXT NOT NULL, `album` TEXT, `url` TEXT, `localPath` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `transferSize` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `status` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `isChunck` INTEGER NOT NULL, `id` TEXT NOT NULL, `addTime` INTEGER NOT NULL, `chunkArray` TEXT, `lastModify` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `isUploadSecret` INTEGER NOT NULL, `ssdSn` TEXT, `remotePath` TEXT, `fid` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `errorReason` TEXT, `isNeighbor` INTEGER NOT NULL, `isSecret` INTEGER NOT NULL, `appOpId` TEXT, `isUploadFile` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // These three indexes on status, localPath and addTime give no sort order, so SQLite makes
        // them ascending. Validation lists each of them as "ASC".
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TransItem_status` ON `TransItem` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TransItem_localPath` ON `TransItem` (`localPath`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_transItem_addTime` ON `TransItem` (`addTime`)");
        // Keyed by albumId. It has no indexes or foreign keys; coverFid and lastCreateTimeFid are
        // plain integers with no constraint tying them to NasFile.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumEntity` (`albumId` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `albumName` TEXT, `isShared` INTEGER NOT NULL, `coverFid` INTEGER NOT NULL, `lastCreateTimeFid` INTEGER NOT NULL, `lastCreateTimeOriginPath` TEXT, `mediaCount` INTEGER NOT NULL, `isDefaultAlbum` INTEGER NOT NULL, `albumType` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `birthDay` INTEGER NOT NULL, PRIMARY KEY(`albumId`))");
        // Repeats every NasFile column, with the same four DEFAULT 0 columns, and adds seven
        // leading columns such as parentId and subFileCount. fid is again the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileInfo` (`parentId` INTEGER NOT NULL, `subFileCount` INTEGER NOT NULL, `isBackup` INTEGER NOT NULL, `isCoffer` INTEGER NOT NULL, `lastOpUser` INTEGER NOT NULL, `lastOpTime` INTEGER NOT NULL, `lastOpeType` INTEGER NOT NULL, `fid` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `originPath` TEXT, `uploadState` INTEGER NOT NULL, `remotePath` TEXT, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `uploadTime` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `isFavor` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `deleteTime` INTEGER NOT NULL, `ssdSn` TEXT, `backSsdSn` TEXT, `mediaId` INTEGER NOT NULL DEFAULT 0, `realName` TEXT, `appOpId` TEXT, `recycleCount` INTEGER NOT NULL DEFAULT 0, `cloudStatus` INTEGER NOT NULL DEFAULT 0, `isLocal` INTEGER NOT NULL, `bucketName` TEXT, `copySrcId` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`fid`))");
        // The three FileInfo indexes are ascending, unlike the descending NasFile time indexes,
        // and validation expects "ASC" for each.
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_fileinfo_modifyTime` ON `FileInfo` (`modifyTime`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_fileinfo_fileName` ON `FileInfo` (`fileName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_fileinfo_fileSize` ON `FileInfo` (`fileSize`)");
        // AUTOINCREMENT makes SQLite track the highest associateId in sqlite_sequence. Because
        // DELETE does not reset that table, ids keep growing even after clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AssociateCacheTable` (`associateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `originPath` TEXT, `tableType` TEXT, `ownerId` INTEGER NOT NULL)");
        // uid is the primary key. ID is a separate nullable TEXT column, and validation keys its
        // entry by the exact string "ID".
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`uid` INTEGER NOT NULL, `ID` TEXT, `nickname` TEXT, `username` TEXT, `userType` INTEGER NOT NULL, `valid` INTEGER NOT NULL, `isDataExist` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // id is an AUTOINCREMENT primary key, while albumId is a separate NOT NULL column made
        // unique by the index that follows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AIAlbumEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `albumCNName` TEXT, `albumENName` TEXT, `coverFid` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AIAlbumEntity_id` ON `AIAlbumEntity` (`id`)");
        // AIAssociationEntity's foreign key points at albumId, and SQLite only accepts a parent
        // column that is a primary key or covered by a unique index. Dropping this uniqueness
        // would make writes to the child table fail with a foreign key mismatch.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AIAlbumEntity_albumId` ON `AIAlbumEntity` (`albumId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `AIAssociationEntity` (`associationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fid` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, FOREIGN KEY(`fid`) REFERENCES `NasFile`(`fid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`albumId`) REFERENCES `AIAlbumEntity`(`albumId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes on both child columns let SQLite find the rows to cascade when a parent is
        // deleted, without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AIAssociationEntity_albumId` ON `AIAssociationEntity` (`albumId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AIAssociationEntity_fid` ON `AIAssociationEntity` (`fid`)");
        // Keyed by TEXT id, with no indexes. errorReason is INTEGER NOT NULL here, which differs
        // from TransItem, so the two entity classes are not interchangeable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MigrationTransItem` (`id` TEXT NOT NULL, `fid` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `name` TEXT NOT NULL, `album` TEXT, `url` TEXT, `localPath` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `transferSize` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `status` INTEGER NOT NULL, `ssdSn` TEXT, `isShared` INTEGER NOT NULL, `addTime` INTEGER NOT NULL, `errorReason` INTEGER NOT NULL, `isSecret` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the TEXT appOpId. NasFile and TransItem also have a nullable appOpId column,
        // but no foreign key links them to this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OperateLogEntity` (`appOpId` TEXT NOT NULL, `devName` TEXT, `operTime` INTEGER NOT NULL, `operType` INTEGER NOT NULL, `isCoffer` INTEGER NOT NULL, `tableName` TEXT, `updateAttributes` TEXT, `fileNum` INTEGER NOT NULL, `folderNum` INTEGER NOT NULL, `photoNum` INTEGER NOT NULL, `videoNum` INTEGER NOT NULL, PRIMARY KEY(`appOpId`))");
        // AUTOINCREMENT primary key, so as with AssociateCacheTable, ids are not reused after rows
        // are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BackupFolderEntity` (`backupFolderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folderName` TEXT, `backupFolderName` TEXT, `modifyTime` INTEGER NOT NULL, `originPath` TEXT, `fid` INTEGER NOT NULL, `mac` TEXT, `ownerId` INTEGER NOT NULL)");
        // room_master_table stores the schema identity hash that RoomOpenHelper checks each time
        // the file is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a constant id keeps exactly one row. The hash written here is the
        // same string passed as the identity hash below, so a newly created file passes the check
        // on its next open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '749ea4f85c111e4624d3b414becdc239')");
      }

      // Drops every table and notifies the registered callbacks.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // IF EXISTS lets each drop succeed when a table is already missing, so this works on a
        // schema that lacks some of these tables.
        db.execSQL("DROP TABLE IF EXISTS `NasFile`");
        db.execSQL("DROP TABLE IF EXISTS `AssociationEntity`");
        db.execSQL("DROP TABLE IF EXISTS `TransItem`");
        db.execSQL("DROP TABLE IF EXISTS `AlbumEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FileInfo`");
        db.execSQL("DROP TABLE IF EXISTS `AssociateCacheTable`");
        db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AIAlbumEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AIAssociationEntity`");
        db.execSQL("DROP TABLE IF EXISTS `MigrationTransItem`");
        db.execSQL("DROP TABLE IF EXISTS `OperateLogEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BackupFolderEntity`");
        // Reads mCallbacks once into a local, so the null check and the loop use the same list
        // reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          // The size is read once before looping. Callbacks run in list order, and none run if the
          // list is null or empty.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Runs after all twelve tables are dropped, so each callback sees a database without
            // the app's tables and their data.
            _callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs on a new file after createAllTables and only forwards to the callbacks, which
      // therefore see every table already in place.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Null means no callbacks were registered, in which case nothing runs.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(db);
          }
        }
      }

      // Keeps the opened database, enables foreign keys and starts change tracking.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Keeps the connection in mDatabase, which RoomDatabase uses from then on as the open
        // database.
        mDatabase = db;
        // SQLite starts each connection with foreign key enforcement off. Without this line, the
        // AIAssociationEntity cascades and checks would silently not run.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Callbacks run last, after foreign keys and tracking are active on the connection.
            _callbacks.get(_i).onOpen(db);
          }
        }
      }

      // Left empty: onPreMigrate removes FTS sync triggers, and this schema has no FTS tables
      // whose triggers would need recreating.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migrations run, so schema changes do not trip over
        // them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the schema found on disk with the expected one, table by table.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity of 26 equals the number of NasFile columns added below. Each Column gives
        // the name, SQL type, NOT NULL flag, primary key position (1 for fid, 0 otherwise) and
        // default text.
        final HashMap<String, TableInfo.Column> _columnsNasFile = new HashMap<String, TableInfo.Column>(26);
        _columnsNasFile.put("fid", new TableInfo.Column("fid", "INTEGER", true, 1, null, 1));
        _columnsNasFile.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsNasFile.put("originPath", new TableInfo.Column("originPath", "TEXT", false, 0, null, 1));
        _columnsNasFile.put("uploadState", new TableInfo.Column("uploadState", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("remotePath", new TableInfo.Column("remotePath", "TEXT", false, 0, null, 1));
        _columnsNasFile.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("uploadTime", new TableInfo.Column("uploadTime", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("isFavor", new TableInfo.Column("isFavor", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("deleteTime", new TableInfo.Column("deleteTime", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("ssdSn", new TableInfo.Column("ssdSn", "TEXT", false, 0, null, 1));
        _columnsNasFile.put("backSsdSn", new TableInfo.Column("backSsdSn", "TEXT", false, 0, null, 1));
        // The "0" default must equal the DEFAULT 0 in createAllTables. A null here against a real
        // default, or the reverse, counts as a mismatch.
        _columnsNasFile.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0, "0", 1));
        _columnsNasFile.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, 1));
        _columnsNasFile.put("appOpId", new TableInfo.Column("appOpId", "TEXT", false, 0, null, 1));
        _columnsNasFile.put("recycleCount", new TableInfo.Column("recycleCount", "INTEGER", true, 0, "0", 1));
        _columnsNasFile.put("cloudStatus", new TableInfo.Column("cloudStatus", "INTEGER", true, 0, "0", 1));
        _columnsNasFile.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, 1));
        _columnsNasFile.put("bucketName", new TableInfo.Column("bucketName", "TEXT", false, 0, null, 1));
        _columnsNasFile.put("copySrcId", new TableInfo.Column("copySrcId", "INTEGER", true, 0, "0", 1));
        // NasFile itself declares no foreign keys. The key that references it belongs to
        // AIAssociationEntity and is checked there.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNasFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNasFile = new HashSet<TableInfo.Index>(2);
        // These descending orders match the DESC in the CREATE INDEX statements. If either side
        // changes alone, validation fails.
        _indicesNasFile.add(new TableInfo.Index("idx_nasfile_uploadTime", false, Arrays.asList("uploadTime"), Arrays.asList("DESC")));
        _indicesNasFile.add(new TableInfo.Index("idx_nasfile_modifyTime", false, Arrays.asList("modifyTime"), Arrays.asList("DESC")));
        final TableInfo _infoNasFile = new TableInfo("NasFile", _columnsNasFile, _foreignKeysNasFile, _indicesNasFile);
        // Reads the columns, foreign keys and indexes that actually exist in the open file for
        // this table.
        final TableInfo _existingNasFile = TableInfo.read(db, "NasFile");
        // Any difference, even one default value or index order, returns a failed result at once
        // and skips the later tables. RoomOpenHelper raises an IllegalStateException carrying the
        // expected and found schemas.
        if (!_infoNasFile.equals(_existingNasFile)) {
          return new RoomOpenHelper.ValidationResult(false, "NasFile(com.huawei.fttr.module.nas.model.NasFile).\n"
                  + " Expected:\n" + _infoNasFile + "\n"
                  + " Found:\n" + _existingNasFile);
        }
        // Expects three columns and no keys or indexes. Adding an index to the CREATE statement
        // without adding it here would fail validation.
        final HashMap<String, TableInfo.Column> _columnsAssociationEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsAssociationEntity.put("associationId", new TableInfo.Column("associationId", "INTEGER", true, 1, null, 1));
        _columnsAssociationEntity.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, 1));
        _columnsAssociationEntity.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssociationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssociationEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssociationEntity = new TableInfo("AssociationEntity", _columnsAssociationEntity, _foreignKeysAssociationEntity, _indicesAssociationEntity);
        final TableInfo _existingAssociationEntity = TableInfo.read(db, "AssociationEntity");
        if (!_infoAssociationEntity.equals(_existingAssociationEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AssociationEntity(com.huawei.fttr.module.nas.model.database.entity.AssociationEntity).\n"
                  + " Expected:\n" + _infoAssociationEntity + "\n"
                  + " Found:\n" + _existingAssociationEntity);
        }
        // The capacity of 30 matches the TransItem column count. Map order does not matter because
        // TableInfo compares by column name.
        final HashMap<String, TableInfo.Column> _columnsTransItem = new HashMap<String, TableInfo.Column>(30);
        _columnsTransItem.put("taskType", new TableInfo.Column("taskType", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTransItem.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
        _columnsTransItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsTransItem.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, 1));
        _columnsTransItem.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("transferSize", new TableInfo.Column("transferSize", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("isChunck", new TableInfo.Column("isChunck", "INTEGER", true, 0, null, 1));
        // id is declared twelfth but has primary key position 1, because it is the table's only
        // key column.
        _columnsTransItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTransItem.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("chunkArray", new TableInfo.Column("chunkArray", "TEXT", false, 0, null, 1));
        _columnsTransItem.put("lastModify", new TableInfo.Column("lastModify", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("isUploadSecret", new TableInfo.Column("isUploadSecret", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("ssdSn", new TableInfo.Column("ssdSn", "TEXT", false, 0, null, 1));
        _columnsTransItem.put("remotePath", new TableInfo.Column("remotePath", "TEXT", false, 0, null, 1));
        _columnsTransItem.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
        // Nullable TEXT, matching the TransItem CREATE statement, not the INTEGER type used for
        // MigrationTransItem.
        _columnsTransItem.put("errorReason", new TableInfo.Column("errorReason", "TEXT", false, 0, null, 1));
        _columnsTransItem.put("isNeighbor", new TableInfo.Column("isNeighbor", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("isSecret", new TableInfo.Column("isSecret", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("appOpId", new TableInfo.Column("appOpId", "TEXT", false, 0, null, 1));
        _columnsTransItem.put("isUploadFile", new TableInfo.Column("isUploadFile", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsTransItem.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransItem = new HashSet<TableInfo.Index>(3);
        // The DDL gives no direction, so SQLite records these indexes as ascending, and "ASC" is
        // what TableInfo.read will report.
        _indicesTransItem.add(new TableInfo.Index("index_TransItem_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesTransItem.add(new TableInfo.Index("index_TransItem_localPath", false, Arrays.asList("localPath"), Arrays.asList("ASC")));
        _indicesTransItem.add(new TableInfo.Index("idx_transItem_addTime", false, Arrays.asList("addTime"), Arrays.asList("ASC")));
        final TableInfo _infoTransItem = new TableInfo("TransItem", _columnsTransItem, _foreignKeysTransItem, _indicesTransItem);
        final TableInfo _existingTransItem = TableInfo.read(db, "TransItem");
        if (!_infoTransItem.equals(_existingTransItem)) {
          return new RoomOpenHelper.ValidationResult(false, "TransItem(com.huawei.fttr.module.nas.model.transfer.repo.TransItem).\n"
                  + " Expected:\n" + _infoTransItem + "\n"
                  + " Found:\n" + _existingTransItem);
        }
        // Thirteen columns, keyed by albumId, with no foreign keys or indexes expected.
        final HashMap<String, TableInfo.Column> _columnsAlbumEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsAlbumEntity.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 1, null, 1));
        _columnsAlbumEntity.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
        _columnsAlbumEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsAlbumEntity.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, 1));
        _columnsAlbumEntity.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, 1));
        _columnsAlbumEntity.put("coverFid", new TableInfo.Column("coverFid", "INTEGER", true, 0, null, 1));
        _columnsAlbumEntity.put("lastCreateTimeFid", new TableInfo.Column("lastCreateTimeFid", "INTEGER", true, 0, null, 1));
        _columnsAlbumEntity.put("lastCreateTimeOriginPath", new TableInfo.Column("lastCreateTimeOriginPath", "TEXT", false, 0, null, 1));
        _columnsAlbumEntity.put("mediaCount", new TableInfo.Column("mediaCount", "INTEGER", true, 0, null, 1));
        _columnsAlbumEntity.put("isDefaultAlbum", new TableInfo.Column("isDefaultAlbum", "INTEGER", true, 0, null, 1));
        _columnsAlbumEntity.put("albumType", new TableInfo.Column("albumType", "INTEGER", true, 0, null, 1));
        _columnsAlbumEntity.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsAlbumEntity.put("birthDay", new TableInfo.Column("birthDay", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbumEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumEntity = new TableInfo("AlbumEntity", _columnsAlbumEntity, _foreignKeysAlbumEntity, _indicesAlbumEntity);
        final TableInfo _existingAlbumEntity = TableInfo.read(db, "AlbumEntity");
        if (!_infoAlbumEntity.equals(_existingAlbumEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumEntity(com.huawei.fttr.module.nas.model.database.entity.AlbumEntity).\n"
                  + " Expected:\n" + _infoAlbumEntity + "\n"
                  + " Found:\n" + _existingAlbumEntity);
        }
        // Thirty-three columns: the seven FileInfo-only fields followed by the same file columns
        // as NasFile.
        final HashMap<String, TableInfo.Column> _columnsFileInfo = new HashMap<String, TableInfo.Column>(33);
        _columnsFileInfo.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("subFileCount", new TableInfo.Column("subFileCount", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("isBackup", new TableInfo.Column("isBackup", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("isCoffer", new TableInfo.Column("isCoffer", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("lastOpUser", new TableInfo.Column("lastOpUser", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("lastOpTime", new TableInfo.Column("lastOpTime", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("lastOpeType", new TableInfo.Column("lastOpeType", "INTEGER", true, 0, null, 1));
        // fid is the key even though it is the eighth column, so its primary key position is 1 and
        // every other column's is 0.
        _columnsFileInfo.put("fid", new TableInfo.Column("fid", "INTEGER", true, 1, null, 1));
        _columnsFileInfo.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsFileInfo.put("originPath", new TableInfo.Column("originPath", "TEXT", false, 0, null, 1));
        _columnsFileInfo.put("uploadState", new TableInfo.Column("uploadState", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("remotePath", new TableInfo.Column("remotePath", "TEXT", false, 0, null, 1));
        _columnsFileInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("uploadTime", new TableInfo.Column("uploadTime", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("isFavor", new TableInfo.Column("isFavor", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("deleteTime", new TableInfo.Column("deleteTime", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("ssdSn", new TableInfo.Column("ssdSn", "TEXT", false, 0, null, 1));
        _columnsFileInfo.put("backSsdSn", new TableInfo.Column("backSsdSn", "TEXT", false, 0, null, 1));
        // These DEFAULT 0 entries mirror those of NasFile, so a default changed in one table's DDL
        // must also change here for that table.
        _columnsFileInfo.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0, "0", 1));
        _columnsFileInfo.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, 1));
        _columnsFileInfo.put("appOpId", new TableInfo.Column("appOpId", "TEXT", false, 0, null, 1));
        _columnsFileInfo.put("recycleCount", new TableInfo.Column("recycleCount", "INTEGER", true, 0, "0", 1));
        _columnsFileInfo.put("cloudStatus", new TableInfo.Column("cloudStatus", "INTEGER", true, 0, "0", 1));
        _columnsFileInfo.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, 1));
        _columnsFileInfo.put("bucketName", new TableInfo.Column("bucketName", "TEXT", false, 0, null, 1));
        _columnsFileInfo.put("copySrcId", new TableInfo.Column("copySrcId", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileInfo = new HashSet<TableInfo.Index>(3);
        // Ascending, because the FileInfo CREATE INDEX statements give no direction.
        _indicesFileInfo.add(new TableInfo.Index("idx_fileinfo_modifyTime", false, Arrays.asList("modifyTime"), Arrays.asList("ASC")));
        _indicesFileInfo.add(new TableInfo.Index("idx_fileinfo_fileName", false, Arrays.asList("fileName"), Arrays.asList("ASC")));
        _indicesFileInfo.add(new TableInfo.Index("idx_fileinfo_fileSize", false, Arrays.asList("fileSize"), Arrays.asList("ASC")));
        final TableInfo _infoFileInfo = new TableInfo("FileInfo", _columnsFileInfo, _foreignKeysFileInfo, _indicesFileInfo);
        final TableInfo _existingFileInfo = TableInfo.read(db, "FileInfo");
        if (!_infoFileInfo.equals(_existingFileInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "FileInfo(com.huawei.fttr.module.nas.model.database.entity.FileInfo).\n"
                  + " Expected:\n" + _infoFileInfo + "\n"
                  + " Found:\n" + _existingFileInfo);
        }
        // Six columns, keyed by associateId, with no foreign keys or indexes expected.
        final HashMap<String, TableInfo.Column> _columnsAssociateCacheTable = new HashMap<String, TableInfo.Column>(6);
        _columnsAssociateCacheTable.put("associateId", new TableInfo.Column("associateId", "INTEGER", true, 1, null, 1));
        _columnsAssociateCacheTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsAssociateCacheTable.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, 1));
        _columnsAssociateCacheTable.put("originPath", new TableInfo.Column("originPath", "TEXT", false, 0, null, 1));
        _columnsAssociateCacheTable.put("tableType", new TableInfo.Column("tableType", "TEXT", false, 0, null, 1));
        _columnsAssociateCacheTable.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssociateCacheTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssociateCacheTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssociateCacheTable = new TableInfo("AssociateCacheTable", _columnsAssociateCacheTable, _foreignKeysAssociateCacheTable, _indicesAssociateCacheTable);
        final TableInfo _existingAssociateCacheTable = TableInfo.read(db, "AssociateCacheTable");
        if (!_infoAssociateCacheTable.equals(_existingAssociateCacheTable)) {
          return new RoomOpenHelper.ValidationResult(false, "AssociateCacheTable(com.huawei.fttr.module.nas.model.entity.AssociateCacheTable).\n"
                  + " Expected:\n" + _infoAssociateCacheTable + "\n"
                  + " Found:\n" + _existingAssociateCacheTable);
        }
        // Seven columns, keyed by uid. The map key "ID" is case-sensitive, so it must match the
        // column name exactly.
        final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsUserEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsUserEntity.put("ID", new TableInfo.Column("ID", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, 1));
        _columnsUserEntity.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, 1));
        _columnsUserEntity.put("isDataExist", new TableInfo.Column("isDataExist", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserEntity = new TableInfo("UserEntity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
        final TableInfo _existingUserEntity = TableInfo.read(db, "UserEntity");
        if (!_infoUserEntity.equals(_existingUserEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserEntity(com.huawei.fttr.module.nas.model.database.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserEntity + "\n"
                  + " Found:\n" + _existingUserEntity);
        }
        // Seven columns, keyed by id, with two indexes expected.
        final HashMap<String, TableInfo.Column> _columnsAIAlbumEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsAIAlbumEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAIAlbumEntity.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, 1));
        _columnsAIAlbumEntity.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
        _columnsAIAlbumEntity.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
        _columnsAIAlbumEntity.put("albumCNName", new TableInfo.Column("albumCNName", "TEXT", false, 0, null, 1));
        _columnsAIAlbumEntity.put("albumENName", new TableInfo.Column("albumENName", "TEXT", false, 0, null, 1));
        _columnsAIAlbumEntity.put("coverFid", new TableInfo.Column("coverFid", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAIAlbumEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAIAlbumEntity = new HashSet<TableInfo.Index>(2);
        _indicesAIAlbumEntity.add(new TableInfo.Index("index_AIAlbumEntity_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        // The true flag marks this index unique. It must stay unique for the AIAssociationEntity
        // foreign key to albumId to work.
        _indicesAIAlbumEntity.add(new TableInfo.Index("index_AIAlbumEntity_albumId", true, Arrays.asList("albumId"), Arrays.asList("ASC")));
        final TableInfo _infoAIAlbumEntity = new TableInfo("AIAlbumEntity", _columnsAIAlbumEntity, _foreignKeysAIAlbumEntity, _indicesAIAlbumEntity);
        final TableInfo _existingAIAlbumEntity = TableInfo.read(db, "AIAlbumEntity");
        if (!_infoAIAlbumEntity.equals(_existingAIAlbumEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AIAlbumEntity(com.huawei.fttr.module.nas.model.database.entity.AI.AIAlbumEntity).\n"
                  + " Expected:\n" + _infoAIAlbumEntity + "\n"
                  + " Found:\n" + _existingAIAlbumEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsAIAssociationEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsAIAssociationEntity.put("associationId", new TableInfo.Column("associationId", "INTEGER", true, 1, null, 1));
        _columnsAIAssociationEntity.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, 1));
        _columnsAIAssociationEntity.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, 1));
        // The two expected foreign keys. Each gives the parent table, the delete action, the
        // update action, the child columns and the parent columns.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAIAssociationEntity = new HashSet<TableInfo.ForeignKey>(2);
        // fid references NasFile.fid, deleting with CASCADE and updating with NO ACTION, as in the
        // CREATE statement.
        _foreignKeysAIAssociationEntity.add(new TableInfo.ForeignKey("NasFile", "CASCADE", "NO ACTION", Arrays.asList("fid"), Arrays.asList("fid")));
        _foreignKeysAIAssociationEntity.add(new TableInfo.ForeignKey("AIAlbumEntity", "CASCADE", "NO ACTION", Arrays.asList("albumId"), Arrays.asList("albumId")));
        final HashSet<TableInfo.Index> _indicesAIAssociationEntity = new HashSet<TableInfo.Index>(2);
        // Both child indexes are ascending and not unique, so one file may belong to many AI
        // albums and one album may hold many files.
        _indicesAIAssociationEntity.add(new TableInfo.Index("index_AIAssociationEntity_albumId", false, Arrays.asList("albumId"), Arrays.asList("ASC")));
        _indicesAIAssociationEntity.add(new TableInfo.Index("index_AIAssociationEntity_fid", false, Arrays.asList("fid"), Arrays.asList("ASC")));
        final TableInfo _infoAIAssociationEntity = new TableInfo("AIAssociationEntity", _columnsAIAssociationEntity, _foreignKeysAIAssociationEntity, _indicesAIAssociationEntity);
        final TableInfo _existingAIAssociationEntity = TableInfo.read(db, "AIAssociationEntity");
        if (!_infoAIAssociationEntity.equals(_existingAIAssociationEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AIAssociationEntity(com.huawei.fttr.module.nas.model.database.entity.AI.AIAssociationEntity).\n"
                  + " Expected:\n" + _infoAIAssociationEntity + "\n"
                  + " Found:\n" + _existingAIAssociationEntity);
        }
        // Seventeen columns, keyed by the TEXT id, with no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsMigrationTransItem = new HashMap<String, TableInfo.Column>(17);
        _columnsMigrationTransItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMigrationTransItem.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, 1));
        _columnsMigrationTransItem.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
        _columnsMigrationTransItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsMigrationTransItem.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
        _columnsMigrationTransItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsMigrationTransItem.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, 1));
        _columnsMigrationTransItem.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
        _columnsMigrationTransItem.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsMigrationTransItem.put("transferSize", new TableInfo.Column("transferSize", "INTEGER", true, 0, null, 1));
        _columnsMigrationTransItem.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
        _columnsMigrationTransItem.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsMigrationTransItem.put("ssdSn", new TableInfo.Column("ssdSn", "TEXT", false, 0, null, 1));
        _columnsMigrationTransItem.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, 1));
        _columnsMigrationTransItem.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, 1));
        // INTEGER NOT NULL, which differs from TransItem's nullable TEXT errorReason. Each table
        // is validated against its own declaration.
        _columnsMigrationTransItem.put("errorReason", new TableInfo.Column("errorReason", "INTEGER", true, 0, null, 1));
        _columnsMigrationTransItem.put("isSecret", new TableInfo.Column("isSecret", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMigrationTransItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMigrationTransItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMigrationTransItem = new TableInfo("MigrationTransItem", _columnsMigrationTransItem, _foreignKeysMigrationTransItem, _indicesMigrationTransItem);
        final TableInfo _existingMigrationTransItem = TableInfo.read(db, "MigrationTransItem");
        if (!_infoMigrationTransItem.equals(_existingMigrationTransItem)) {
          return new RoomOpenHelper.ValidationResult(false, "MigrationTransItem(com.huawei.fttr.module.nas.model.task.migrationTask.MigrationTransItem).\n"
                  + " Expected:\n" + _infoMigrationTransItem + "\n"
                  + " Found:\n" + _existingMigrationTransItem);
        }
        // Eleven columns, keyed by the TEXT appOpId.
        final HashMap<String, TableInfo.Column> _columnsOperateLogEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsOperateLogEntity.put("appOpId", new TableInfo.Column("appOpId", "TEXT", true, 1, null, 1));
        _columnsOperateLogEntity.put("devName", new TableInfo.Column("devName", "TEXT", false, 0, null, 1));
        _columnsOperateLogEntity.put("operTime", new TableInfo.Column("operTime", "INTEGER", true, 0, null, 1));
        _columnsOperateLogEntity.put("operType", new TableInfo.Column("operType", "INTEGER", true, 0, null, 1));
        _columnsOperateLogEntity.put("isCoffer", new TableInfo.Column("isCoffer", "INTEGER", true, 0, null, 1));
        _columnsOperateLogEntity.put("tableName", new TableInfo.Column("tableName", "TEXT", false, 0, null, 1));
        _columnsOperateLogEntity.put("updateAttributes", new TableInfo.Column("updateAttributes", "TEXT", false, 0, null, 1));
        _columnsOperateLogEntity.put("fileNum", new TableInfo.Column("fileNum", "INTEGER", true, 0, null, 1));
        _columnsOperateLogEntity.put("folderNum", new TableInfo.Column("folderNum", "INTEGER", true, 0, null, 1));
        _columnsOperateLogEntity.put("photoNum", new TableInfo.Column("photoNum", "INTEGER", true, 0, null, 1));
        _columnsOperateLogEntity.put("videoNum", new TableInfo.Column("videoNum", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperateLogEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOperateLogEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOperateLogEntity = new TableInfo("OperateLogEntity", _columnsOperateLogEntity, _foreignKeysOperateLogEntity, _indicesOperateLogEntity);
        final TableInfo _existingOperateLogEntity = TableInfo.read(db, "OperateLogEntity");
        if (!_infoOperateLogEntity.equals(_existingOperateLogEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OperateLogEntity(com.huawei.fttr.module.nas.model.entity.OperateLogEntity).\n"
                  + " Expected:\n" + _infoOperateLogEntity + "\n"
                  + " Found:\n" + _existingOperateLogEntity);
        }
        // Eight columns, keyed by backupFolderId, with no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsBackupFolderEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsBackupFolderEntity.put("backupFolderId", new TableInfo.Column("backupFolderId", "INTEGER", true, 1, null, 1));
        _columnsBackupFolderEntity.put("folderName", new TableInfo.Column("folderName", "TEXT", false, 0, null, 1));
        _columnsBackupFolderEntity.put("backupFolderName", new TableInfo.Column("backupFolderName", "TEXT", false, 0, null, 1));
        _columnsBackupFolderEntity.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1));
        _columnsBackupFolderEntity.put("originPath", new TableInfo.Column("originPath", "TEXT", false, 0, null, 1));
        _columnsBackupFolderEntity.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, 1));
        _columnsBackupFolderEntity.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, 1));
        _columnsBackupFolderEntity.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackupFolderEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackupFolderEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackupFolderEntity = new TableInfo("BackupFolderEntity", _columnsBackupFolderEntity, _foreignKeysBackupFolderEntity, _indicesBackupFolderEntity);
        final TableInfo _existingBackupFolderEntity = TableInfo.read(db, "BackupFolderEntity");
        if (!_infoBackupFolderEntity.equals(_existingBackupFolderEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BackupFolderEntity(com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity).\n"
                  + " Expected:\n" + _infoBackupFolderEntity + "\n"
                  + " Found:\n" + _existingBackupFolderEntity);
        }
        // Reached only when all twelve tables matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "749ea4f85c111e4624d3b414becdc239", "5d58c79232adea7f27c508ba401ac6dc");
    // The file name is passed through from the configuration as is, and the callback is the
    // RoomOpenHelper built above, which runs the delegate's create, open, migrate and validate
    // steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // Uses the factory from the configuration, so the choice of SQLite implementation is made when
    // the database is built. The callback runs once the helper opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto migrations are declared, so the map of specs is never read and an empty list comes
   * back.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @androidx.annotation.NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList() with no arguments gives an empty, fixed-size list, so callers cannot add to
    // it.
    return Arrays.asList();
  }

  /**
   * Returns a new empty set, since no auto migration here needs a spec class.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room checks these
   * against the converters supplied when the database is built.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NasFileDao.class, NasFileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AlbumDao.class, AlbumDaoImpl.getRequiredConverters());
    // This entry takes its list from AssociationDaoImpl.emptyClassList rather than
    // getRequiredConverters.
    _typeConvertersMap.put(AssociationDao.class, AssociationDaoImpl.emptyClassList());
    _typeConvertersMap.put(TransDao.class, TransDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MigrationTansItemDao.class, MigrationTansItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileInfoDao.class, FileInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssociateCacheTableDao.class, AssociateCacheTableDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AIAlbumEntityDao.class, AIAlbumEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AIAssociationEntityDao.class, AIAssociationEntityDao_Impl.getRequiredConverters());
    // Keyed by the OperateLogEntityDao interface, with the list from OperateLogDao, the class that
    // getOperateLogDao constructs.
    _typeConvertersMap.put(OperateLogEntityDao.class, OperateLogDao.getRequiredConverters());
    _typeConvertersMap.put(BackupFolderDao.class, BackupFolderDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the volatile read serves callers without locking once the DAO exists,
   * and the lock ensures only one NasFileDaoImpl is ever stored.
   */
  @Override
  public NasFileDao getNasFileDao() {
    // Fast path with no locking, taken on every call after the first.
    if (nasFileDao != null) {
      return nasFileDao;
    } else {
      // Locks this database object, so the same lock also serializes creation in every other DAO
      // getter.
      synchronized(this) {
        // Re-checks under the lock, because another thread may have created the DAO while this one
        // waited.
        if(nasFileDao == null) {
          nasFileDao = new NasFileDaoImpl(this);
        }
        return nasFileDao;
      }
    }
  }

  /**
   * Same double-checked pattern. The first caller creates an AlbumDaoImpl and every later caller
   * gets that same instance.
   */
  @Override
  public AlbumDao getAlbumEntityDao() {
    if (albumEntityDao != null) {
      return albumEntityDao;
    } else {
      synchronized(this) {
        if(albumEntityDao == null) {
          albumEntityDao = new AlbumDaoImpl(this);
        }
        return albumEntityDao;
      }
    }
  }

  /**
   * Builds one AssociationDaoImpl under the database lock, then returns it without locking on
   * later calls.
   */
  @Override
  public AssociationDao getAssociationEntityDao() {
    if (associationEntityDao != null) {
      return associationEntityDao;
    } else {
      synchronized(this) {
        if(associationEntityDao == null) {
          associationEntityDao = new AssociationDaoImpl(this);
        }
        return associationEntityDao;
      }
    }
  }

  /**
   * Returns the shared TransDao_Impl, creating it on the first call under the database lock.
   */
  @Override
  public TransDao getTransDao() {
    if (transDao != null) {
      return transDao;
    } else {
      synchronized(this) {
        if(transDao == null) {
          transDao = new TransDao_Impl(this);
        }
        return transDao;
      }
    }
  }

  /**
   * Creates the MigrationTansItemDao_Impl at most once. The re-check inside the lock stops a
   * second thread from building another.
   */
  @Override
  public MigrationTansItemDao getMigrationTransDao() {
    if (migrationTransDao != null) {
      return migrationTransDao;
    } else {
      synchronized(this) {
        if(migrationTransDao == null) {
          migrationTransDao = new MigrationTansItemDao_Impl(this);
        }
        return migrationTransDao;
      }
    }
  }

  /**
   * The method and the field are both named fileInfoDao. The bare name in the body, written
   * without parentheses, always refers to the field.
   */
  @Override
  public FileInfoDao fileInfoDao() {
    if (fileInfoDao != null) {
      return fileInfoDao;
    } else {
      synchronized(this) {
        if(fileInfoDao == null) {
          fileInfoDao = new FileInfoDao_Impl(this);
        }
        return fileInfoDao;
      }
    }
  }

  /**
   * Lazily builds one AssociateCacheTableDao_Impl and caches it in the volatile field.
   */
  @Override
  public AssociateCacheTableDao getAssociateCacheTableDao() {
    if (associateCacheTableDao != null) {
      return associateCacheTableDao;
    } else {
      synchronized(this) {
        if(associateCacheTableDao == null) {
          associateCacheTableDao = new AssociateCacheTableDao_Impl(this);
        }
        return associateCacheTableDao;
      }
    }
  }

  /**
   * Returns the cached UserDaoImpl, creating it under the database lock on the first call.
   */
  @Override
  public UserDao getUserEntityDao() {
    if (userEntityDao != null) {
      return userEntityDao;
    } else {
      synchronized(this) {
        if(userEntityDao == null) {
          userEntityDao = new UserDaoImpl(this);
        }
        return userEntityDao;
      }
    }
  }

  /**
   * Creates the AIAlbumEntityDao_Impl once. Later calls skip the lock because the field is already
   * non-null.
   */
  @Override
  public AIAlbumEntityDao getAIAlbumEntityDao() {
    if (aiAlbumEntityDao != null) {
      return aiAlbumEntityDao;
    } else {
      synchronized(this) {
        if(aiAlbumEntityDao == null) {
          aiAlbumEntityDao = new AIAlbumEntityDao_Impl(this);
        }
        return aiAlbumEntityDao;
      }
    }
  }

  /**
   * Same pattern, for the DAO over the table that has the two cascading foreign keys.
   */
  @Override
  public AIAssociationEntityDao getAIAssociationEntityDao() {
    if (aiAssociationEntityDao != null) {
      return aiAssociationEntityDao;
    } else {
      synchronized(this) {
        if(aiAssociationEntityDao == null) {
          aiAssociationEntityDao = new AIAssociationEntityDao_Impl(this);
        }
        return aiAssociationEntityDao;
      }
    }
  }

  /**
   * The declared return type is OperateLogEntityDao, while the object built and cached is an
   * OperateLogDao.
   */
  @Override
  public OperateLogEntityDao getOperateLogDao() {
    if (operateLogDao != null) {
      return operateLogDao;
    } else {
      synchronized(this) {
        if(operateLogDao == null) {
          // Constructed only while holding the lock, and only when the field is still null after
          // the re-check.
          operateLogDao = new OperateLogDao(this);
        }
        return operateLogDao;
      }
    }
  }

  /**
   * Returns the single BackupFolderDaoImpl, creating it under the database lock on the first call.
   */
  @Override
  public BackupFolderDao getBackupFolderDao() {
    if (backupFolderDao != null) {
      return backupFolderDao;
    } else {
      synchronized(this) {
        if(backupFolderDao == null) {
          backupFolderDao = new BackupFolderDaoImpl(this);
        }
        return backupFolderDao;
      }
    }
  }
}
