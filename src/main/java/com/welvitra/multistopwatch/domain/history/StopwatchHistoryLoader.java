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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StopwatchHistoryLoader {
  private final StopwatchHistoryDataSource stopwatchHistoryRepository;

  private final HistoryLapSource stopwatchLapHistoryRepository;

  private final StopwatchHistoryEntityMapper stopwatchHistoryEntityMapper;

  public StopwatchHistoryLoader(StopwatchHistoryDataSource stopwatchHistoryRepository, HistoryLapSource stopwatchLapHistoryRepository, StopwatchHistoryEntityMapper stopwatchHistoryEntityMapper) {
    Intrinsics.checkNotNullParameter(stopwatchHistoryRepository, "stopwatchHistoryRepository");
    Intrinsics.checkNotNullParameter(stopwatchLapHistoryRepository, "stopwatchLapHistoryRepository");
    Intrinsics.checkNotNullParameter(stopwatchHistoryEntityMapper, "stopwatchHistoryEntityMapper");
    this.stopwatchHistoryRepository = stopwatchHistoryRepository;
    this.stopwatchLapHistoryRepository = stopwatchLapHistoryRepository;
    this.stopwatchHistoryEntityMapper = stopwatchHistoryEntityMapper;
  }

  /**
   * Loads the stopwatches for one history id. It then fetches the laps for all of them in a single
   * call, and the mapper groups them. This avoids one lap query per stopwatch.
   */
  public final Object invoke(long id, Continuation $completion) {
    // mask 6: the two trailing parameters take their defaults
    Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Loading data for " + id, null, null, 6, null);
    List stopwatches = stopwatchHistoryRepository.getData(id);
    HistoryLapSource historyLapSource = this.stopwatchLapHistoryRepository;
    Iterable $this$map$iv = stopwatches;
    // The initial capacity is the list's size when it is a collection, otherwise 10.
    Collection destination$iv$iv = (Collection)new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
    Iterator it$iv$iv = $this$map$iv.iterator();
    while (it$iv$iv.hasNext()) {
      Object item$iv$iv = it$iv$iv.next();
      StopwatchHistoryItemDbModel stopwatch = (StopwatchHistoryItemDbModel)item$iv$iv;
      // Ids are boxed because the list holds objects. Their order follows the stopwatch list.
      destination$iv$iv.add(Boxing.boxLong(stopwatch.getId()));
    }
    // An empty stopwatch list still makes this call, with an empty id list.
    List stopwatchLaps = historyLapSource.getLapsForStopwatches((List)destination$iv$iv);
    return this.stopwatchHistoryEntityMapper.mapStopwatches(stopwatches, stopwatchLaps);
  }
}
