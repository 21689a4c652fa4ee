/*
 * Stores and queries the links between albums and files in the AssociationEntity table through
 * Room, and builds per-album summaries by joining that table with NasFile. Each write runs inside
 * a begin, mark-successful, end transaction, so an exception before the success mark rolls the
 * change back. Deletes that take a list of ids build their SQL with one placeholder per element on
 * every call. Reads take a pooled RoomSQLiteQuery, map the cursor into entities or ids, and close
 * the cursor and release the query in finally. observeSubAlbums re-runs the summary query whenever
 * either table changes.
 */
package unnamed;

import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;

import com.huawei.fttr.module.nas.model.database.entity.AssociationEntity;
import com.huawei.fttr.module.nas.model.database.entity.SubAlbumEntity;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AssociationDaoImpl implements AssociationDao {
    public final EntityInsertionAdapter<AssociationEntity> insertionAdapter;
    public final RoomDatabase database;

    /**
     * Shared statements are compiled once and reused between calls, so every user must acquire one
     * and then release it when finished, as clear and deleteByAlbumId do in their finally blocks.
     */
    public final SharedSQLiteStatement deleteByAlbumStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public AssociationDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<AssociationEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts with an existing key replaces that
                // row instead of failing the insert.
                return "INSERT OR REPLACE INTO `AssociationEntity` (`associationId`,`fid`,`albumId`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AssociationEntity associationEntity) {
                // Bind indexes 1 to 3 follow the column order in the query above: associationId,
                // fid, albumId.
                statement.bindLong(1, associationEntity.getAssociationId());
                statement.bindLong(2, associationEntity.getFid());
                statement.bindLong(3, associationEntity.getAlbumId());
            }
        };
        this.deleteByAlbumStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM AssociationEntity where albumId = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM AssociationEntity";
            }
        };
    }

    @Override
    public void insert(AssociationEntity associationEntity) {
        // Room check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(associationEntity);
            // If insert throws, this line is skipped, so the endTransaction in finally rolls the
            // insert back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteByIds(List<Long> idList) {
        this.database.assertNotSuspendingTransaction();
        // The number of placeholders depends on the list size, so the statement is compiled fresh
        // here rather than shared. For example, [3, null, 8] gives "in (?,?,?)" with 3, NULL and 8
        // bound at indexes 1 to 3. A NULL inside IN never matches a row.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM AssociationEntity where associationId in (");
        StringUtil.appendPlaceholders(builder, idList.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int i = 1;
        for (Long l : idList) {
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which becomes the method's
            // result.
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int findAssociationId(long albumId, long fid) {
        // The second argument to acquire is the bind count, 2 here, for albumId and fid.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT associationId FROM AssociationEntity where albumId = ? and fid = ? limit 1", 2);
        query.bindLong(1, albumId);
        query.bindLong(2, fid);
        this.database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory, and null passes no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // limit 1 together with moveToFirst reads at most one row. When nothing matches, the
            // method returns 0. The id is read as an int.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released after endTransaction so it stays valid for the whole
            // transaction.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<Long> findFidsByAlbumId(long albumId) {
        // DISTINCT returns each fid once even when the same file is linked to the album more than
        // once.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT fid FROM AssociationEntity where albumId = ?", 1);
        query.bindLong(1, albumId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            List<Long> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL column becomes a null element instead of 0.
                list.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<SubAlbumEntity> findSubAlbums() {
        // The CTE keeps only association rows whose NasFile row has isDeleted = 0, which drops
        // rows with no matching file. The outer query groups by albumId. count(distinct fid) gives
        // the number of files, and the bare modifyTime, fid and originPath columns come from a row
        // of that group.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("with tmp as (select NasFile.modifyTime,NasFile.fid,NasFile.originPath,AssociationEntity.albumId \n from AssociationEntity left outer join NasFile on ASSOCIATIONENTITY.fid = NasFile.fid \nwhere NasFile.isDeleted = 0 order by NasFile.modifyTime desc,NasFile.fid asc) \nselect modifyTime as createTime, fid as lastCreateTimeFid,originPath as lastCreateTimeOriginPath,count(distinct fid) as mediaCount,albumId as albumId from tmp group by albumId", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            List<SubAlbumEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SubAlbumEntity subAlbumEntity = new SubAlbumEntity();
                // Cursor indexes 0 to 4 follow the select aliases createTime, lastCreateTimeFid,
                // lastCreateTimeOriginPath, mediaCount, albumId.
                subAlbumEntity.setCreateTime(cursor.getLong(0));
                subAlbumEntity.setLastCreateTimeFid(cursor.getLong(1));
                subAlbumEntity.setLastCreateTimeOriginPath(cursor.isNull(2) ? null : cursor.getString(2));
                subAlbumEntity.setMediaCount(cursor.getInt(3));
                subAlbumEntity.setAlbumId(cursor.getLong(4));
                list.add(subAlbumEntity);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Long> findAssociationIdsByFids(List<Long> fid, long albumId) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT associationId FROM AssociationEntity where albumId = ");
        builder.append("?");
        builder.append(" and fid IN (");
        // size sets both the number of IN placeholders and, plus one, the query's argument count.
        int size = fid.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        String sql = builder.toString();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, size + 1);
        // albumId takes index 1, so the fids start at index 2. For example, fid [5, 9] binds
        // albumId at 1, 5 at 2 and 9 at 3, against three placeholders in total.
        query.bindLong(1, albumId);
        int i = 2;
        for (Long l : fid) {
            if (l == null) {
                query.bindNull(i);
            } else {
                query.bindLong(i, l.longValue());
            }
            i++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            List<Long> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Observable<List<SubAlbumEntity>> observeSubAlbums() {
        // The query is acquired once, outside the callable, and reused every time the observable
        // re-runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("with tmp as (select NasFile.modifyTime,NasFile.fid,NasFile.originPath,AssociationEntity.albumId \n from AssociationEntity left outer join NasFile on ASSOCIATIONENTITY.fid = NasFile.fid \nwhere NasFile.isDeleted = 0 order by NasFile.modifyTime desc,NasFile.fid asc) \nselect modifyTime as createTime, fid as lastCreateTimeFid,originPath as lastCreateTimeOriginPath,count(distinct fid) as mediaCount,albumId as albumId from tmp group by albumId", 0);
        // Room re-invokes the callable when AssociationEntity or NasFile is invalidated. false
        // means the query does not run inside a transaction.
        return RxRoom.createObservable(this.database, false, new String[]{"AssociationEntity", "NasFile"}, new Callable<List<SubAlbumEntity>>() {
            @Override
            public List<SubAlbumEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(AssociationDaoImpl.this.database, query, false, null);
                try {
                    List<SubAlbumEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        SubAlbumEntity subAlbumEntity = new SubAlbumEntity();
                        subAlbumEntity.setCreateTime(cursor.getLong(0));
                        subAlbumEntity.setLastCreateTimeFid(cursor.getLong(1));
                        subAlbumEntity.setLastCreateTimeOriginPath(cursor.isNull(2) ? null : cursor.getString(2));
                        subAlbumEntity.setMediaCount(cursor.getInt(3));
                        subAlbumEntity.setAlbumId(cursor.getLong(4));
                        list.add(subAlbumEntity);
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The query is released only when the callable is finalized, because each re-run
                // needs it.
                query.release();
            }
        });
    }

    @Override
    public List<Long> findAllAssociationIds() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT associationId FROM AssociationEntity", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            List<Long> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int deleteByAssociationIds(List<Long> associationIdList) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM AssociationEntity where associationId in (");
        StringUtil.appendPlaceholders(builder, associationIdList.size());
        builder.append(")");
        String sql = builder.toString();
        // As in deleteByIds, the placeholder count varies with the list, so a new statement is
        // compiled per call.
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int i = 1;
        for (Long l : associationIdList) {
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<AssociationEntity> associationEntityList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so either every row is written or
            // none is.
            this.insertionAdapter.insert(associationEntityList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteByAlbumId(long albumId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByAlbumStatement.acquire();
        // The single placeholder in deleteByAlbumStatement takes the album id.
        statement.bindLong(1, albumId);
        this.database.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            this.deleteByAlbumStatement.release(statement);
        }
    }

    public static List<Class<?>> emptyClassList() {
        // Returns the shared immutable empty list from Collections.
        return Collections.EMPTY_LIST;
    }
}
