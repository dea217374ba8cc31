package com.welvitra.multistopwatch.domain.history;
import kotlin.jvm.internal.Intrinsics;

import com.welvitra.multistopwatch.data.StopwatchHistoryItemDbModel;
import com.welvitra.multistopwatch.data.StopwatchHistoryLapDbModel;

import app.stopwatch.Lap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class StopwatchHistoryEntityMapper {
  /**
   * The entity's duration is taken from the model's time-left value.
   */
  private final StopwatchHistoryEntity mapStopwatch(StopwatchHistoryItemDbModel stopwatch, List laps) {
    long id = stopwatch.getId();
    String name = stopwatch.getName();
    long duration = stopwatch.getTimeLeft();
    List $this$map$iv = laps;
    Iterable $this$mapTo$iv$iv = $this$map$iv;
    Collection destination$iv$iv = (Collection)new ArrayList(CollectionsKt.collectionSizeOrDefault($this$mapTo$iv$iv, 10));
    Iterator lapIterator = $this$mapTo$iv$iv.iterator();
    while (lapIterator.hasNext()) {
      Object item$iv$iv = lapIterator.next();
      StopwatchHistoryLapDbModel lap = (StopwatchHistoryLapDbModel)item$iv$iv;
      // Each lap keeps its time left and time point, in input order.
      destination$iv$iv.add(new Lap(lap.getLapTimeLeft(), lap.getLapTimePoint()));
    }
    return new StopwatchHistoryEntity(id, name, duration, (List)destination$iv$iv);
  }

  /**
   * Groups laps by stopwatch id in one pass, then maps the stopwatches in input order. Laps whose
   * id matches no stopwatch are dropped.
   */
  public final List mapStopwatches(List stopwatches, List laps) {
    Intrinsics.checkNotNullParameter(stopwatches, "stopwatches");
    Intrinsics.checkNotNullParameter(laps, "laps");
    // A LinkedHashMap keeps keys in first-seen order. Within each id, laps keep their input order.
    Map<Long, List<StopwatchHistoryLapDbModel>> lapsBystopwatch = new LinkedHashMap<>();
    for (StopwatchHistoryLapDbModel lap : (List<StopwatchHistoryLapDbModel>) laps) {
      StopwatchHistoryLapDbModel stopwatchHistoryLapDbModel = lap;
      Long l = stopwatchHistoryLapDbModel.getStopwatchId();
      List<StopwatchHistoryLapDbModel> stopwatchLaps = lapsBystopwatch.get(l);
      if (stopwatchLaps == null) {
        stopwatchLaps = new ArrayList<>();
        lapsBystopwatch.put(l, stopwatchLaps);
      }
      stopwatchLaps.add(stopwatchHistoryLapDbModel);
    }
    List $this$map$iv = stopwatches;
    Iterable $this$mapTo$iv$iv = $this$map$iv;
    Collection destination$iv$iv = (Collection)new ArrayList(CollectionsKt.collectionSizeOrDefault($this$mapTo$iv$iv, 10));
    Iterator stopwatchIterator = $this$mapTo$iv$iv.iterator();
    while (stopwatchIterator.hasNext()) {
      Object item$iv$iv = stopwatchIterator.next();
      StopwatchHistoryItemDbModel stopwatch = (StopwatchHistoryItemDbModel)item$iv$iv;
      Long l = stopwatch.getId();
      // The boxed id is looked up with equals, so it matches the boxed lap keys.
      List list2 = lapsBystopwatch.get(l);
      if (list2 == null) {
        // A stopwatch with no laps gets an empty list, never null.
        list2 = CollectionsKt.emptyList();
      }
      destination$iv$iv.add(mapStopwatch(stopwatch, list2));
    }
    return (List)destination$iv$iv;
  }
}
