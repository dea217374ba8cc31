/*
 * Turns a stopwatch entity into the view state a screen shows, picking an idle, stopped or started
 * shape from the stopwatch's state. The stopped and started paths both call summarizeLaps, which
 * yields the newest lap's time point, the fastest lap's position and one row per lap. A stopped
 * stopwatch gets its total and current-lap times split into display parts here. A started one
 * passes raw numbers instead of split times.
 */
package com.welvitra.multistopwatch.ui.info;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;

import common.TimeLengthMapper;

import text.MessageText;

import app.stopwatch.Lap;
import app.stopwatch.StopwatchEntity;
import app.stopwatch.StopwatchState;

import app.board.FormattedTime;
import app.board.LapViewEntity;
import app.board.TimeSplitter;

public final class StopwatchInfoMapper {
   private final TimeSplitter timeSplitter;
   private final TimeLengthMapper timeLengthMapper;

   public StopwatchInfoMapper(TimeSplitter timeSplitter, TimeLengthMapper timeLengthMapper) {
      super();
      this.timeSplitter = timeSplitter;
      this.timeLengthMapper = timeLengthMapper;
   }

   /**
    * Any state other than the three known kinds throws NoWhenBranchMatchedException, so a new
    * StopwatchState subtype needs its own branch here.
    */
   public final StopwatchViewState map(StopwatchEntity stopwatch) {
      StopwatchState state = stopwatch.getStopwatchState();
      StopwatchViewState viewState;
      if (state instanceof StopwatchState.Idle) {
         viewState = new StopwatchViewState.IdleState(stopwatch.getName());
      } else if (state instanceof StopwatchState.Stopped) {
         viewState = this.mapStoppedState(stopwatch, (StopwatchState.Stopped)state);
      } else {
         if (!(state instanceof StopwatchState.Started)) {
            throw new NoWhenBranchMatchedException();
         }

         viewState = this.mapStartedState(stopwatch, (StopwatchState.Started)state);
      }

      return viewState;
   }

   private final StopwatchViewState mapStoppedState(StopwatchEntity stopwatch, StopwatchState.Stopped stopwatchState) {
      // For example, a stopwatch started at 1000 and stopped at 61000 has a total of 60000.
      long totalTime = stopwatchState.getStoppedTime() - stopwatchState.getStartedTime();
      FormattedTime totalTimeView = this.timeSplitter.split(totalTime);
      Triple lapsSummary = this.summarizeLaps(stopwatch.getLaps());
      Long lastLapTimeMs = (Long)lapsSummary.component1();
      Integer recordLapIndex = (Integer)lapsSummary.component2();
      List lapViewEntities = (List)lapsSummary.component3();
      // With no laps the newest time point is null and counts as 0, so the current lap equals the
      // whole total.
      long lastLapTime = lastLapTimeMs != null ? lastLapTimeMs.longValue() : 0L;
      // The current lap is the total minus the newest lap's time point: a total of 60000 with the
      // newest lap taken at 45000 gives 15000.
      FormattedTime currentLapView = this.timeSplitter.split(totalTime - lastLapTime);
      return new StopwatchViewState.StoppedState(stopwatch.getName(), totalTimeView, currentLapView, recordLapIndex, lapViewEntities);
   }

   private final StopwatchViewState mapStartedState(StopwatchEntity stopwatch, StopwatchState.Started stopwatchState) {
      Triple lapsSummary = this.summarizeLaps(stopwatch.getLaps());
      Long lastLapTimeMs = (Long)lapsSummary.component1();
      Integer recordLapIndex = (Integer)lapsSummary.component2();
      List lapViewEntities = (List)lapsSummary.component3();
      // The started state passes startedTime minus initialTime and the newest lap's time point
      // unformatted; that time point is null when there are no laps.
      return new StopwatchViewState.StartedState(stopwatch.getName(), stopwatchState.getStartedTime() - stopwatchState.getInitialTime(), lastLapTimeMs, recordLapIndex, lapViewEntities);
   }

   // Builds the lap rows and returns the newest lap's total time, the index of the fastest lap and the rows.
   private final Triple summarizeLaps(List laps) {
      // Laps load oldest first; the rows, labels and the newest lap's total below take them newest first.
      laps = CollectionsKt.reversed(laps);
      Collection lapViewEntities = new ArrayList(CollectionsKt.collectionSizeOrDefault(laps, 10));
      Integer recordLapIndex = null;
      Number minTime = null;
      int nextIndex = 0;

      for(Iterator iterator = laps.iterator(); iterator.hasNext(); ) {
         Object item = iterator.next();
         // The index counts from 0 over the reversed list, so 0 is the newest lap; the negative
         // check catches int overflow of the counter.
         int index = nextIndex++;
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         Lap lap = (Lap)item;
         MessageText lapLength = this.timeLengthMapper.map(lap.getLapTime());
         // The label is kept as a function of Context and resolved later; it holds the reversed
         // list so that list's size can give lap numbers.
         MessageText labelMessage = new MessageText(new LapLabelFunction(index, laps));
         // The first lap seeds the minimum, and later laps replace it only when strictly shorter,
         // so on a tie the newer lap (lower index) keeps the record.
         if (minTime == null) {
            minTime = lap.getLapTime();
            recordLapIndex = index;
         } else if (minTime.longValue() > lap.getLapTime()) {
            minTime = lap.getLapTime();
            recordLapIndex = index;
         }

         // Each row carries the label, the lap's own length and its time point, both times mapped
         // to text.
         LapViewEntity lapViewEntity = new LapViewEntity(labelMessage, lapLength, this.timeLengthMapper.map(lap.getTimePoint()));
         lapViewEntities.add(lapViewEntity);
      }

      // After reversal the first element is the newest lap, so its time point is returned; an
      // empty list gives null.
      Long lastLapTimeMs = !laps.isEmpty() ? (long)((Lap)CollectionsKt.first(laps)).getTimePoint() : null;
      return new Triple(lastLapTimeMs, recordLapIndex, lapViewEntities);
   }
}
