/*
 * Declares the queries over the Stopwatch table: reads ordered by stopwatchOrder, either as plain
 * lists or as Flows that follow changes, plus inserts, updates, deletes and counts.
 */
package com.welvitra.multistopwatch.data;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class StopwatchDao {
    @WorkerThread
    @NonNull
    @Query("SELECT * FROM Stopwatch ORDER BY stopwatchOrder")
    public abstract List<StopwatchCacheDbModel> getAll();

    @WorkerThread
    @Nullable
    @Query("SELECT * FROM Stopwatch WHERE id=:id")
    public abstract StopwatchCacheDbModel getById(long id);

    @WorkerThread
    @Query("DELETE FROM Stopwatch WHERE id = :id")
    public abstract void deleteById(long id);

    @NonNull
    @Query("SELECT * FROM Stopwatch ORDER BY stopwatchOrder")
    public abstract kotlinx.coroutines.flow.Flow<List<StopwatchCacheDbModel>> observeAll();

    /**
     * With REPLACE, a row whose id already exists is overwritten instead of failing, and the
     * returned value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(StopwatchCacheDbModel stopwatch);

    /**
     * Writes the given stopwatches over the stored rows with the same id
     */
    @Update
    public abstract void update(StopwatchCacheDbModel... stopwatches);

    /**
     * Returns one row id per stopwatch passed in, in the same order, and replaces any row whose id
     * already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract List<Long> insertAll(StopwatchCacheDbModel... stopwatches);

    @WorkerThread
    @Query("DELETE FROM Stopwatch")
    public abstract void clear();

    @WorkerThread
    @Query("SELECT COUNT(id) FROM Stopwatch")
    public abstract int count();

    @WorkerThread
    @Query("SELECT MAX(stopwatchOrder) FROM Stopwatch")
    public abstract int getMaxOrder();

    /**
     * A stopwatch counts as running when it has a start time and no stop time, and the Flow emits
     * the new count as rows change.
     */
    @NonNull
    @Query("SELECT COUNT(id) FROM Stopwatch " +
            "WHERE startTime IS NOT NULL AND stopTime IS NULL")
    public abstract kotlinx.coroutines.flow.Flow<Integer> observeRunningCount();
}
