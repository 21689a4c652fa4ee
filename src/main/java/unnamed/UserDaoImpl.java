package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.fttr.module.nas.model.database.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room implementation of UserDao over the UserEntity table: seven columns, uid the key. Each
 * write runs in its own transaction; the LiveData reads run again when the table changes.
 */
public final class UserDaoImpl implements UserDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UserEntity` (`uid`,`ID`,`nickname`,`username`,`userType`,`valid`,`isDataExist`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserEntity value) {
                stmt.bindLong(1, value.getUid());
                bindText(stmt, 2, value.getID());
                bindText(stmt, 3, value.getNickname());
                bindText(stmt, 4, value.getUsername());
                stmt.bindLong(5, value.getUserType());
                stmt.bindLong(6, value.getValid());
                stmt.bindLong(7, value.getIsDataExist());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserEntity";
            }
        };
        this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserEntity where uid =?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<UserEntity> userEntityList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserEntity.insert(userEntityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<UserEntity>> getAll() {
        return observeUsers("select * from UserEntity");
    }

    @Override
    public LiveData<List<UserEntity>> getSortedUsers() {
        return observeUsers("select * from UserEntity Order By userType");
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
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

    @Override
    public void deleteByUid(final Long uid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
        if (uid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, uid);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUid.release(_stmt);
        }
    }

    /**
     * 0 when no row has the id.
     */
    @Override
    public int getUserTypeById(final String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select userType from UserEntity where id = ?", 1);
        bindText(_statement, 1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByUserId(final String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from UserEntity where id = ?", 1);
        bindText(_statement, 1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getNickNameById(final String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select nickname from UserEntity where id = ?", 1);
        bindText(_statement, 1, id);
        return queryString(_statement);
    }

    @Override
    public String getNickNameByUid(final long uid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select nickName from UserEntity where uid = ?", 1);
        _statement.bindLong(1, uid);
        return queryString(_statement);
    }

    @Override
    public List<String> getNickNames(final Set<Long> uids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select nickName from UserEntity where uid in (");
        StringUtil.appendPlaceholders(_stringBuilder, uids.size());
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), uids.size());
        int _argIndex = 1;
        for (Long _item : uids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private LiveData<List<UserEntity>> observeUsers(String sql) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[] {"UserEntity"}, false,
                new Callable<List<UserEntity>>() {
                    @Override
                    public List<UserEntity> call() {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _uid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                            final int _nickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
                            final int _username = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                            final int _userType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
                            final int _valid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
                            final int _isDataExist = CursorUtil.getColumnIndexOrThrow(_cursor, "isDataExist");
                            final List<UserEntity> _result = new ArrayList<>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final UserEntity _item = new UserEntity();
                                _item.setUid(_cursor.getLong(_uid));
                                _item.setID(_cursor.isNull(_id) ? null : _cursor.getString(_id));
                                _item.setNickname(_cursor.isNull(_nickname) ? null : _cursor.getString(_nickname));
                                _item.setUsername(_cursor.isNull(_username) ? null : _cursor.getString(_username));
                                _item.setUserType(_cursor.getInt(_userType));
                                _item.setValid(_cursor.getInt(_valid));
                                _item.setIsDataExist(_cursor.getInt(_isDataExist));
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    private String queryString(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    private static void bindText(androidx.sqlite.db.SupportSQLiteProgram program, int index, String value) {
        if (value == null) {
            program.bindNull(index);
        } else {
            program.bindString(index, value);
        }
    }
}
