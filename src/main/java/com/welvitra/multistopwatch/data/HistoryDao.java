package com.welvitra.multistopwatch.data;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * DAO class to control history actions
 */
@Dao
public abstract class HistoryDao {
    /**
     * Get history
     *
     * @param limit   limit how much items to pick
     * @param deleted is history deleted
     * @return list of items
     */
    @WorkerThread
    @NonNull
    @Query("SELECT * FROM  History WHERE deleted=:deleted ORDER BY creationDate DESC LIMIT :limit")
    public abstract kotlinx.coroutines.flow.Flow<List<HistoryDbModel>> getHistory(int limit, boolean deleted);

    /**
     * Return all favourites items
     *
     * @param limit   limit number of item to pick
     * @param deleted is item deleted
     * @return list of history
     */
    @WorkerThread
    @NonNull
    @Query("SELECT * FROM  History WHERE deleted=:deleted AND favourite>0 ORDER BY creationDate DESC LIMIT :limit")
    public abstract kotlinx.coroutines.flow.Flow<List<HistoryDbModel>> getHistoryFavourites(@Nullable Integer limit,
                                                                      boolean deleted);

    /**
     * Delete item from history
     *
     * @param id id to delete
     */
    @WorkerThread
    @Query("DELETE FROM History where id=:id")
    public abstract void deleteById(long id);

    /**
     * Count items
     *
     * @param deleted count deleted or not deleted items
     * @return number of rows
     */
    @WorkerThread
    @Query("SELECT COUNT(id) from History WHERE deleted=:deleted")
    public abstract int count(boolean deleted);

    /**
     * Mark record as deleted
     *
     * @param id      record id
     * @param deleted is deleted
     */
    @WorkerThread
    @Query("UPDATE History SET deleted=:deleted WHERE id=:id")
    public abstract void setDeleted(long id, boolean deleted);

    /**
     * Update record item name
     *
     * @param id   record id
     * @param name record name
     */
    @WorkerThread
    @Query("UPDATE History SET name=:name WHERE id=:id")
    public abstract void setName(long id, String name);

    /**
     * Insert history item
     *
     * @param historyDbModel record to save
     * @return id of saved record
     */
    @WorkerThread
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public abstract long insert(HistoryDbModel historyDbModel);

    /**
     * Stores favourite as 1 or 0 and does nothing when no row has this id. getHistoryFavourites
     * returns only rows whose favourite is above zero, so setting false drops the row from that
     * list but keeps it in getHistory.
     */
    @WorkerThread
    @Query("UPDATE History SET favourite=:favourite WHERE id=:id")
    public abstract void setFavourite(long id, boolean favourite);
}
