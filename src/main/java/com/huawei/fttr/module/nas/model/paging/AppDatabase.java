/*
 * Declares the Room database for the NAS module at schema version 19, with twelve entity tables
 * and twelve abstract DAO getters whose bodies Room generates. The static Migration constants
 * carry an existing database forward one version at a time from 1 to 19, mostly through ALTER
 * TABLE and CREATE statements issued on SupportSQLiteDatabase. Several of them branch on the AP
 * mode reported by ApModeChecker, so the same version can be reached through different DDL paths.
 * Three private helpers are shared by those migrations: a column probe, a MigrationTransItem table
 * builder, and a rebuild of NasFile and FileInfo that gives recycleCount a column default.
 */
package com.huawei.fttr.module.nas.model.paging;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.dao.AI.AIAlbumEntityDao;
import com.huawei.fttr.module.nas.model.database.dao.AI.AIAssociationEntityDao;
import com.huawei.fttr.module.nas.model.database.dao.AssociateCacheTableDao;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.dao.MigrationTansItemDao;
import com.huawei.fttr.module.nas.model.database.entity.AI.AIAlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.AI.AIAssociationEntity;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.AssociationEntity;
import com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.database.entity.UserEntity;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.entity.OperateLogEntity;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

import unnamed.AlbumDao;
import unnamed.AssociationDao;
import unnamed.BackupFolderDao;
import androidx.room.Database;
import unnamed.MigrationTransItem;
import unnamed.NasFileDao;
import androidx.annotation.NonNull;
import unnamed.OperateLogEntityDao;
import unnamed.PreferenceStore;
import unnamed.ApModeChecker;
import unnamed.UserDao;

/**
 * Version 19 must equal the end version of the last migration below. After migrating, Room
 * compares the resulting tables with these entity classes, so column names, types, nullability and
 * declared defaults in the migration SQL have to match the entities or opening the database fails.
 * With exportSchema false, no schema file is written at build time.
 */
@Database(entities = {NasFile.class, AssociationEntity.class, TransItem.class, AlbumEntity.class,
        FileInfo.class, AssociateCacheTable.class, UserEntity.class, AIAlbumEntity.class,
        AIAssociationEntity.class, MigrationTransItem.class, OperateLogEntity.class, BackupFolderEntity.class},
        exportSchema = false, version = 19)
public abstract class AppDatabase extends RoomDatabase {
    private static boolean checkColumnExists(@NonNull SupportSQLiteDatabase database, String tableName, String columnName) {
        boolean columnExists = false;
        try (Cursor cursor = database.query("PRAGMA table_info(" + tableName + ")")) {
            int columnIndex;
            while (cursor.moveToNext()) {
                // A -1 index means the result has no "name" field; such rows are skipped rather
                // than read.
                columnIndex = cursor.getColumnIndex("name");
                if (columnIndex != -1 && columnName.equals(cursor.getString(columnIndex))) {
                    columnExists = true;
                    // Stops at the first match, since column names within one table are unique.
                    break;
                }
            }
        }
        return columnExists;
    }

    // IF NOT EXISTS turns a second call into a no-op, which lets both MIGRATION_2_TO_3 and
    // MIGRATION_13_TO_14 call this. The table is created without isSecret, which is added later by
    // whichever migration matches the mode: non-coffer runs 2->3 create and 6->7 adds isSecret,
    // while coffer runs skip both and 13->14 creates it and then adds the column.
    private static void createMigrationTransItemTable(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS MigrationTransItem ("
                + "id TEXT PRIMARY KEY NOT NULL,"
                + "fid INTEGER NOT NULL, "
                + "ownerId INTEGER NOT NULL, "
                + "name TEXT NOT NULL, "
                + "album TEXT, "
                + "url TEXT, "
                + "localPath TEXT NOT NULL, "
                + "fileType INTEGER NOT NULL, "
                + "fileSize INTEGER NOT NULL,"
                + "transferSize INTEGER NOT NULL, "
                + "speed INTEGER NOT NULL, "
                + "status INTEGER NOT NULL,"
                + "ssdSn TEXT, "
                + "isShared INTEGER NOT NULL, "
                + "addTime INTEGER NOT NULL,"
                + "errorReason INTEGER NOT NULL"
                + ")");
    }

    // Recreates FileInfo so that recycleCount carries a column default
    private static void updateFileInfoColumn(SupportSQLiteDatabase database) {
        // SQLite's ALTER TABLE can add a column but cannot change an existing column's definition,
        // hence the copy, drop and rename sequence below; current recycleCount values are first
        // staged in newRecycleCount.
        database.execSQL("ALTER TABLE FileInfo ADD COLUMN newRecycleCount INTEGER NOT NULL DEFAULT 0;");
        database.execSQL("UPDATE FileInfo SET newRecycleCount = recycleCount");

        // The staging column newRecycleCount is left out of NewFileInfo, so it disappears together
        // with the old table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `NewFileInfo` (`parentId` INTEGER NOT NULL, `subFileCount` INTEGER NOT NULL, `isBackup` INTEGER NOT NULL, `isCoffer` INTEGER NOT NULL, `lastOpUser` INTEGER NOT NULL, `lastOpTime` INTEGER NOT NULL, `lastOpeType` INTEGER NOT NULL, `fid` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `originPath` TEXT, `uploadState` INTEGER NOT NULL, `remotePath` TEXT, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `uploadTime` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `bucketName` TEXT, `isFavor` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `deleteTime` INTEGER NOT NULL, `ssdSn` TEXT, `realName` TEXT, `appOpId` TEXT, `recycleCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`fid`))");

        // The lists match by position, so the source newRecycleCount fills recycleCount while
        // every other column keeps its name; for example, a row with recycleCount 3 gets
        // newRecycleCount 3 and then lands in NewFileInfo with recycleCount 3. This copy must
        // finish before the DROP below.
        database.execSQL("INSERT INTO NewFileInfo (`fid`, `ownerId`, `isLocal`, `fileName`, `originPath`, `uploadState`, `remotePath`, `createTime`, `modifyTime`, `uploadTime`, `fileSize`, `fileType`, `bucketName`, `isFavor`, `isShared`, `duration`, `isDeleted`, `deleteTime`, `ssdSn`, `realName`, `appOpId`, `recycleCount`, `parentId`,`subFileCount`, `isBackup`, `isCoffer`, `lastOpUser`, `lastOpTime`, `lastOpeType`) SELECT `fid`, `ownerId`, `isLocal`, `fileName`, `originPath`, `uploadState`, `remotePath`, `createTime`, `modifyTime`, `uploadTime`, `fileSize`, `fileType`, `bucketName`, `isFavor`, `isShared`, `duration`, `isDeleted`, `deleteTime`, `ssdSn`, `realName`, `appOpId`, `newRecycleCount`, `parentId`, `subFileCount`, `isBackup`, `isCoffer`, `lastOpUser`, `lastOpTime`, `lastOpeType` FROM FileInfo");

        // Dropping the table also drops its indexes, which is why they are recreated after the
        // rename.
        database.execSQL("DROP TABLE FileInfo");
        // The rename can only happen once the old FileInfo is gone and its name is free.
        database.execSQL("ALTER TABLE NewFileInfo RENAME TO FileInfo");
        // Same index names that MIGRATION_8_TO_9 created, so later IF NOT EXISTS statements treat
        // them as already present.
        database.execSQL("CREATE INDEX IF NOT EXISTS `idx_fileinfo_modifyTime` ON `FileInfo` (`modifyTime`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `idx_fileinfo_fileName` ON `FileInfo` (`fileName`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `idx_fileinfo_fileSize` ON `FileInfo` (`fileSize`)");
    }

    // Recreates NasFile (and then FileInfo) so that recycleCount carries a column default
    private static void updateMediaAndFileColumn(SupportSQLiteDatabase database) {
        // Same definition as in MIGRATION_7_TO_8; IF NOT EXISTS leaves an existing
        // BackupFolderEntity untouched.
        database.execSQL("CREATE TABLE IF NOT EXISTS BackupFolderEntity(backupFolderId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,folderName TEXT, backupFolderName TEXT, modifyTime INTEGER NOT NULL, originPath TEXT, fid INTEGER NOT NULL, mac TEXT,ownerId INTEGER NOT NULL)");

        // Stages recycleCount exactly as updateFileInfoColumn does for FileInfo; this UPDATE reads
        // an existing recycleCount column on NasFile.
        database.execSQL("ALTER TABLE NasFile ADD COLUMN newRecycleCount INTEGER NOT NULL DEFAULT 0;");
        database.execSQL("UPDATE NasFile SET newRecycleCount = recycleCount");

        database.execSQL("CREATE TABLE IF NOT EXISTS `NewNasFile` (`fid` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `originPath` TEXT, `uploadState` INTEGER NOT NULL, `remotePath` TEXT, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `uploadTime` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `bucketName` TEXT, `isFavor` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL,`deleteTime` INTEGER NOT NULL, `ssdSn` TEXT, `realName` TEXT, `appOpId` TEXT, `recycleCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`fid`))");

        // Positional copy as in FileInfo: the source newRecycleCount becomes recycleCount and the
        // staging column is dropped with the old table.
        database.execSQL("INSERT INTO NewNasFile (`fid`, `ownerId`, `isLocal`, `fileName`, `originPath`,`uploadState`, `remotePath`, `createTime`,`modifyTime`, `uploadTime`, `fileSize`, `fileType`,`bucketName`, `isFavor`, `isShared`, `duration`, `isDeleted`, `deleteTime`, `ssdSn`, `realName`, `appOpId`, `recycleCount`) SELECT `fid`, `ownerId`, `isLocal`, `fileName`, `originPath`, `uploadState`, `remotePath`,`createTime`, `modifyTime`, `uploadTime`, `fileSize`, `fileType`, `bucketName`, `isFavor`,`isShared`, `duration`, `isDeleted`, `deleteTime`, `ssdSn`, `realName`, `appOpId`, `newRecycleCount` FROM NasFile");

        // Drops idx_nasfile_uploadTime and idx_nasfile_modifyTime together with the table; the two
        // statements after the rename restore them with the same DESC ordering.
        database.execSQL("DROP TABLE NasFile");
        database.execSQL("ALTER TABLE NewNasFile RENAME TO NasFile");
        database.execSQL("CREATE INDEX IF NOT EXISTS `idx_nasfile_uploadTime` ON `NasFile` (`uploadTime` DESC)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `idx_nasfile_modifyTime` ON `NasFile` (`modifyTime` DESC)");
        // FileInfo is rebuilt last, so one call updates both tables.
        updateFileInfoColumn(database);
    }

    // Room generates the implementations; callers reach them through the instance that NasModule
    // builds.
    public abstract NasFileDao getNasFileDao();

    public abstract AssociationDao getAssociationEntityDao();

    public abstract UserDao getUserEntityDao();

    public abstract FileInfoDao fileInfoDao();

    public abstract TransDao getTransDao();

    public abstract AlbumDao getAlbumEntityDao();

    public abstract AssociateCacheTableDao getAssociateCacheTableDao();

    public abstract AIAlbumEntityDao getAIAlbumEntityDao();

    public abstract AIAssociationEntityDao getAIAssociationEntityDao();

    public abstract MigrationTansItemDao getMigrationTransDao();

    public abstract OperateLogEntityDao getOperateLogDao();

    public abstract BackupFolderDao getBackupFolderDao();

    // 1 -> 2 add isSecret column
    public static final Migration MIGRATION_1_TO_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            // SQLite accepts ADD without the COLUMN keyword. A NOT NULL column can be added to a
            // table that already holds rows only with a non-null default, so existing transfers
            // get 0.
            supportSQLiteDatabase.execSQL("ALTER TABLE TransItem ADD isSecret INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // 2 -> 3 add MigrationTransItem
    public static final Migration MIGRATION_2_TO_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            // In coffer mode the table is not created here; MIGRATION_13_TO_14 creates it.
            if (!ApModeChecker.isCofferMode()) {
                createMigrationTransItemTable(supportSQLiteDatabase);
            }
        }
    };

    // 3 -> 4 add DeleteDataTask UserEntity field
    public static final Migration MIGRATION_3_TO_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            // DeleteDataTask is not listed among the @Database entities; MIGRATION_18_TO_19 drops
            // it. Existing users get valid 1 and isDataExist 0.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS DeleteDataTask (ownerId INTEGER PRIMARY KEY NOT NULL,taskId INTEGER NOT NULL, taskStatus INTEGER NOT NULL)");
            supportSQLiteDatabase.execSQL("ALTER TABLE UserEntity ADD valid INTEGER NOT NULL DEFAULT 1;");
            supportSQLiteDatabase.execSQL("ALTER TABLE UserEntity ADD isDataExist INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // 4 -> 5 add OperateLogEntity
    public static final Migration MIGRATION_4_TO_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS OperateLogEntity (appOpId TEXT PRIMARY KEY NOT NULL,devName TEXT, operTime INTEGER NOT NULL, operType INTEGER NOT NULL, isCoffer INTEGER NOT NULL, tableName TEXT,updateAttributes TEXT, photoNum INTEGER NOT NULL, videoNum INTEGER NOT NULL, fileNum INTEGER NOT NULL,folderNum INTEGER NOT NULL)");
        }
    };

    // 5 -> 6 change files add appOpId
    public static final Migration MIGRATION_5_TO_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            // With DEFAULT NULL, rows that already exist keep a null appOpId in all three tables.
            supportSQLiteDatabase.execSQL("ALTER TABLE NasFile ADD appOpId TEXT DEFAULT NULL;");
            supportSQLiteDatabase.execSQL("ALTER TABLE FileInfo ADD appOpId TEXT DEFAULT NULL;");
            supportSQLiteDatabase.execSQL("ALTER TABLE TransItem ADD appOpId TEXT DEFAULT NULL;");
        }
    };

    // 6 -> 7 add isSecret to MigrationTransItem, add isUploadFile to TransItem
    public static final Migration MIGRATION_6_TO_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            // Uses the same condition as MIGRATION_2_TO_3, so isSecret is added only on the path
            // where that migration created the table.
            if (!ApModeChecker.isCofferMode()) {
                supportSQLiteDatabase.execSQL("ALTER TABLE MigrationTransItem ADD isSecret INTEGER NOT NULL DEFAULT 0;");
            }
            // Runs in every mode, because TransItem exists regardless of mode.
            supportSQLiteDatabase.execSQL("ALTER TABLE TransItem ADD isUploadFile INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // 7 -> 8 add BackupFolderEntity
    public static final Migration MIGRATION_7_TO_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS BackupFolderEntity (backupFolderId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,folderName TEXT, backupFolderName TEXT, modifyTime INTEGER NOT NULL, originPath TEXT, fid INTEGER NOT NULL, mac TEXT,ownerId INTEGER NOT NULL)");
        }
    };

    // 8 -> 9 add TransItem progress and indexes
    public static final Migration MIGRATION_8_TO_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            String alterTransItemAddProgress = "ALTER TABLE TransItem ADD progress INTEGER NOT NULL DEFAULT 0;";
            supportSQLiteDatabase.execSQL(alterTransItemAddProgress);

            // SQLite table names are case-insensitive, so transitem, nasfile and fileinfo refer to
            // the entity tables. IF NOT EXISTS makes each index statement a no-op when an index of
            // that name is already there.
            String createIdxTransItemAddTime = "CREATE INDEX IF NOT EXISTS idx_transItem_addTime ON transitem(addTime);";
            supportSQLiteDatabase.execSQL(createIdxTransItemAddTime);

            String createIdxNasfileUploadTime = "CREATE INDEX IF NOT EXISTS idx_nasfile_uploadTime ON nasfile(uploadTime DESC) ;";
            supportSQLiteDatabase.execSQL(createIdxNasfileUploadTime);

            String createIdxNasfileModifyTime = "CREATE INDEX IF NOT EXISTS idx_nasfile_modifyTime ON nasfile(modifyTime DESC);";
            supportSQLiteDatabase.execSQL(createIdxNasfileModifyTime);

            String createIdxFileinfoModifyTime = "CREATE INDEX IF NOT EXISTS idx_fileinfo_modifyTime ON fileinfo(modifyTime);";
            supportSQLiteDatabase.execSQL(createIdxFileinfoModifyTime);

            String createIdxFileinfoFileName = "CREATE INDEX IF NOT EXISTS idx_fileinfo_fileName ON fileinfo(fileName);";
            supportSQLiteDatabase.execSQL(createIdxFileinfoFileName);

            String createIdxFileinfoFileSize = "CREATE INDEX IF NOT EXISTS idx_fileinfo_fileSize ON fileinfo(fileSize);";
            supportSQLiteDatabase.execSQL(createIdxFileinfoFileSize);
        }
    };

    // 9 -> 10 添加recycleCount字段
    public static final Migration MIGRATION_9_TO_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            // Bridge mode rebuilds both tables through updateMediaAndFileColumn, which reads an
            // existing recycleCount; other modes simply add the column. Both paths end with
            // recycleCount INTEGER NOT NULL DEFAULT 0 on NasFile and FileInfo.
            if (ApModeChecker.isBridgeMode()) {
                updateMediaAndFileColumn(supportSQLiteDatabase);
            } else {
                supportSQLiteDatabase.execSQL("ALTER TABLE NasFile ADD recycleCount INTEGER NOT NULL DEFAULT 0;");
                supportSQLiteDatabase.execSQL("ALTER TABLE FileInfo ADD recycleCount INTEGER NOT NULL DEFAULT 0;");
            }
        }
    };

    // 10 -> 11 AssociateCacheTable添加albumId
    public static final Migration MIGRATION_10_TO_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("ALTER TABLE AssociateCacheTable ADD albumId INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // 11 -> 12，相关表添加mediaId
    public static final Migration MIGRATION_11_TO_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            // mediaId is added to all three tables with 0 for existing rows.
            supportSQLiteDatabase.execSQL("ALTER TABLE NasFile ADD mediaId INTEGER NOT NULL DEFAULT 0;");
            supportSQLiteDatabase.execSQL("ALTER TABLE FileInfo ADD mediaId INTEGER NOT NULL DEFAULT 0;");
            supportSQLiteDatabase.execSQL("ALTER TABLE TransItem ADD mediaId INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // 12 -> 13，AssociateCacheTable添加ownerId
    public static final Migration MIGRATION_12_TO_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE AssociateCacheTable ADD ownerId INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // 13 -> 14 ,coffer模式增加MigrationTransItem表
    public static final Migration MIGRATION_13_TO_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // Only coffer mode acts here, since non-coffer databases got the table in
            // MIGRATION_2_TO_3 and isSecret in MIGRATION_6_TO_7.
            if (ApModeChecker.isCofferMode()) {
                createMigrationTransItemTable(db);
                // 表可能已存在并已含isSecret列
                if (!checkColumnExists(db, "MigrationTransItem", "isSecret")) {
                    // Reached when the probe finds no isSecret column, which is the case right
                    // after createMigrationTransItemTable builds the table; if the table was
                    // already there with isSecret, nothing is added and no duplicate-column error
                    // occurs.
                    db.execSQL("ALTER TABLE MigrationTransItem ADD isSecret INTEGER NOT NULL DEFAULT 0;");
                }
            }
        }
    };

    // 14 -> 15 文件信息增加上云状态列
    public static final Migration MIGRATION_14_TO_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // Existing files get cloudStatus 0 in both tables.
            db.execSQL("ALTER TABLE NasFile ADD cloudStatus INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE FileInfo ADD cloudStatus INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // 15 -> 16 增加拷贝源id
    public static final Migration MIGRATION_15_TO_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE NasFile ADD copySrcId INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE FileInfo ADD copySrcId INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // 16 -> 17 增加backSsdSn
    public static final Migration MIGRATION_16_TO_17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // No NOT NULL or default, so existing rows hold null backSsdSn.
            db.execSQL("ALTER TABLE NasFile ADD COLUMN backSsdSn TEXT");
            db.execSQL("ALTER TABLE FileInfo ADD COLUMN backSsdSn TEXT");
        }
    };

    // 17 -> 18 增加宝宝相册
    public static final Migration MIGRATION_17_TO_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE AlbumEntity ADD COLUMN albumType INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE AlbumEntity ADD COLUMN gender INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE AlbumEntity ADD COLUMN birthDay INTEGER NOT NULL DEFAULT 0");
            // The preference flag is set only when an existing database passes through this step.
            // A fresh install is created directly at version 19 from the entities, runs no
            // migrations, and so does not get the flag from here.
            PreferenceStore.getInstance().putBoolean("fullUpdateBabyAlbum", true);
        }
    };

    // 18 -> 19 删除DeleteDataTask表
    public static final Migration MIGRATION_18_TO_19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // Removes the table created in MIGRATION_3_TO_4, which has no entity class.
            db.execSQL("DROP TABLE DeleteDataTask");
        }
    };
}
