package unnamed;

import androidx.annotation.RestrictTo;
import androidx.room.RoomDatabase;

/**
 * An abstract class that binds each item of a collection to a shared statement, runs it and sums up the affected
 * row counts.
 *
 * @param <T> The type of the items in the collection.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class BulkStatementRunner<T> extends SharedSqlStatement
{
    protected abstract void bind(SqlStatementWrapper statement, T model);

    @Override
    protected abstract String createQuery();

    public BulkStatementRunner(RoomDatabase database)
    {
        super(database);
    }

    /**
     * Binds one item, runs it and returns the affected row count. The statement is released even
     * if bind or execution throws.
     */
    public final int handle(T entity)
    {
        final SqlStatementWrapper stmt = acquire();
        try
        {
            bind(stmt, entity);
            return stmt.executeUpdateDelete();
        }
        finally
        {
            release(stmt);
        }
    }

    /**
     * One acquired statement is rebound and run for each item in turn. Empty input returns 0. If
     * an item fails, earlier updates stay applied and the exception propagates without a total.
     */
    public final int handleMultiple(Iterable<? extends T> entities)
    {
        int total = 0;
        final SqlStatementWrapper stmt = acquire();
        try
        {
            for (T entity : entities)
            {
                bind(stmt, entity);
                total += stmt.executeUpdateDelete();
            }
        }
        finally
        {
            release(stmt);
        }
        return total;
    }

    public final int handleMultiple(T[] entities)
    {
        int total = 0;
        final SqlStatementWrapper stmt = acquire();
        try
        {
            for (T entity : entities)
            {
                bind(stmt, entity);
                total += stmt.executeUpdateDelete();
            }
        }
        finally
        {
            release(stmt);
        }
        return total;
    }
}
