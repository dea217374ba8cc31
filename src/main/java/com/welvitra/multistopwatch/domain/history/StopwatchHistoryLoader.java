/*
 * Loads every stopwatch of one history record together with its laps. It fetches the stopwatch
 * rows for the record id, collects their ids, fetches the laps for all of those ids in one call,
 * and passes both lists to the mapper, which joins them. The continuation is unused, and the
 * mapped list is the result.
 */
package com.welvitra.multistopwatch.domain.history;
import kotlin.jvm.internal.Intrinsics;

import app.repository.HistoryLapSource;
import app.repository.StopwatchHistoryDataSource;

import com.welvitra.multistopwatch.data.StopwatchHistoryItemDbModel;

import logging.LogFacade;
import logging.Logger;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.Boxing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StopwatchHistoryLoader {
  private final StopwatchHistoryDataSource stopwatchHistoryDataSource;

  private final HistoryLapSource historyLapSource;

  private final StopwatchHistoryEntityMapper stopwatchHistoryEntityMapper;

  public StopwatchHistoryLoader(StopwatchHistoryDataSource stopwatchHistoryDataSource, HistoryLapSource historyLapSource, StopwatchHistoryEntityMapper stopwatchHistoryEntityMapper) {
    Intrinsics.checkNotNullParameter(stopwatchHistoryDataSource, "stopwatchHistoryDataSource");
    Intrinsics.checkNotNullParameter(historyLapSource, "historyLapSource");
    Intrinsics.checkNotNullParameter(stopwatchHistoryEntityMapper, "stopwatchHistoryEntityMapper");
    this.stopwatchHistoryDataSource = stopwatchHistoryDataSource;
    this.historyLapSource = historyLapSource;
    this.stopwatchHistoryEntityMapper = stopwatchHistoryEntityMapper;
  }

  public final Object invoke(long id, Continuation $completion) {
    // mask 6: the two trailing parameters take their defaults
    Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Loading data for " + id, null, null, 6, null);
    // Here id is the history record's id; the per-stopwatch ids come from the returned rows.
    List stopwatches = stopwatchHistoryDataSource.getStopwatches(id);
    // Collects the ids in row order, boxed because the list holds objects.
    List stopwatchIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(stopwatches, 10));
    Iterator iterator = stopwatches.iterator();
    while (iterator.hasNext()) {
      Object item = iterator.next();
      StopwatchHistoryItemDbModel stopwatch = (StopwatchHistoryItemDbModel)item;
      stopwatchIds.add(Boxing.boxLong(stopwatch.getId()));
    }
    // One query covers all stopwatches instead of one per stopwatch; when there are no rows, an
    // empty id list is still passed.
    List stopwatchLaps = historyLapSource.getLapsForStopwatches(stopwatchIds);
    // The mapper matches laps to stopwatches by stopwatch id, so lap order across stopwatches does
    // not matter.
    return this.stopwatchHistoryEntityMapper.mapStopwatches(stopwatches, stopwatchLaps);
  }
}
