/*
 * Builds StopwatchHistoryEntity objects from stopwatch rows and lap rows that were fetched
 * separately. mapStopwatches first groups the laps by stopwatch id in one pass. It then maps each
 * stopwatch in input order, attaching its group or an empty list, and mapStopwatch turns each lap
 * row into a Lap.
 */
package com.welvitra.multistopwatch.domain.history;
import kotlin.jvm.internal.Intrinsics;

import com.welvitra.multistopwatch.data.StopwatchHistoryItemDbModel;
import com.welvitra.multistopwatch.data.StopwatchHistoryLapDbModel;

import app.stopwatch.Lap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class StopwatchHistoryEntityMapper {
  private final StopwatchHistoryEntity mapStopwatch(StopwatchHistoryItemDbModel stopwatch, List laps) {
    long id = stopwatch.getId();
    String name = stopwatch.getName();
    // The entity's duration is taken from the row's time-left value.
    long duration = stopwatch.getTimeLeft();
    // collectionSizeOrDefault returns the exact size for a Collection, so the list is presized to
    // the lap count.
    List entityLaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(laps, 10));
    Iterator lapIterator = laps.iterator();
    while (lapIterator.hasNext()) {
      Object item = lapIterator.next();
      StopwatchHistoryLapDbModel lap = (StopwatchHistoryLapDbModel)item;
      // Each Lap takes the lap's time-left and time point; laps keep the order they had in the
      // input.
      entityLaps.add(new Lap(lap.getLapTimeLeft(), lap.getLapTimePoint()));
    }
    return new StopwatchHistoryEntity(id, name, duration, entityLaps);
  }

  public final List mapStopwatches(List stopwatches, List laps) {
    Intrinsics.checkNotNullParameter(stopwatches, "stopwatches");
    Intrinsics.checkNotNullParameter(laps, "laps");
    // Keys are boxed Longs, which compare by value. Example: laps with stopwatch ids 5, 7, 5 group
    // to {5: [first, third], 7: [second]}.
    Map<Long, List<StopwatchHistoryLapDbModel>> lapsByStopwatch = new LinkedHashMap<>();
    for (StopwatchHistoryLapDbModel lap : (List<StopwatchHistoryLapDbModel>) laps) {
      Long stopwatchId = lap.getStopwatchId();
      List<StopwatchHistoryLapDbModel> stopwatchLaps = lapsByStopwatch.get(stopwatchId);
      if (stopwatchLaps == null) {
        stopwatchLaps = new ArrayList<>();
        lapsByStopwatch.put(stopwatchId, stopwatchLaps);
      }
      stopwatchLaps.add(lap);
    }
    List entities = new ArrayList(CollectionsKt.collectionSizeOrDefault(stopwatches, 10));
    Iterator stopwatchIterator = stopwatches.iterator();
    while (stopwatchIterator.hasNext()) {
      Object item = stopwatchIterator.next();
      StopwatchHistoryItemDbModel stopwatch = (StopwatchHistoryItemDbModel)item;
      Long stopwatchId = stopwatch.getId();
      // Laps whose stopwatch id matches no stopwatch row are dropped here. A stopwatch without
      // laps gets an empty list, and two rows with the same id both get the same group.
      List stopwatchLaps = lapsByStopwatch.get(stopwatchId);
      if (stopwatchLaps == null) {
        stopwatchLaps = CollectionsKt.emptyList();
      }
      entities.add(mapStopwatch(stopwatch, stopwatchLaps));
    }
    return entities;
  }
}
