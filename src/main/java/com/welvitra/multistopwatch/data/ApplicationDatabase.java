package com.welvitra.multistopwatch.data;

import androidx.room.RoomDatabase;

/**
 * Each getter returns the DAO its name says. ApplicationDatabase_Impl creates each one lazily
 * and reuses it.
 */
public abstract class ApplicationDatabase extends RoomDatabase {
    public abstract StopwatchDao getStopwatchDao();
    public abstract StopwatchLapDao getStopwatchLapDao();
    public abstract StopwatchHistoryItemDao getStopwatchHistoryItemDao();
    public abstract StopwatchHistoryLapDao getStopwatchHistoryLapDao();
    public abstract HistoryDao getHistoryDao();
}
