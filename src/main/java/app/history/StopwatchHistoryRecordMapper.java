/*
 * Converts a stored stopwatch history record into its view entity. The total duration and each
 * lap's length and time point go through TimeLengthMapper, and each lap also gets a label that is
 * resolved with a Context later.
 */
package app.history;

import android.content.Context;

import common.TimeLengthMapper;

import com.welvitra.multistopwatch.domain.history.StopwatchHistoryEntity;

import com.welvitra.multistopwatch.R;

import app.stopwatch.Lap;

import text.MessageText;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class StopwatchHistoryRecordMapper {
   private final TimeLengthMapper timeLengthMapper;

   public StopwatchHistoryRecordMapper(TimeLengthMapper timeLengthMapper) {
      Intrinsics.checkNotNullParameter(timeLengthMapper, "timeLengthMapper");
      this.timeLengthMapper = timeLengthMapper;
   }

   public final StopwatchHistoryRecordViewEntity mapToViewEntity(StopwatchHistoryEntity entity) {
      Intrinsics.checkNotNullParameter(entity, "entity");
      long id = entity.getId();
      String name = entity.getName();
      MessageText duration = this.timeLengthMapper.map(entity.getDuration());
      Iterable sourceLaps = entity.getLaps();
      // collectionSizeOrDefault sizes the new list to the lap count when laps is a Collection, and
      // to 10 otherwise.
      ArrayList laps = new ArrayList(CollectionsKt.collectionSizeOrDefault(sourceLaps, 10));
      int nextIndex = 0;

      for (Object item : sourceLaps) {
         int index = nextIndex++;
         // The running index turns negative only after Integer.MAX_VALUE laps, and at that point
         // the Kotlin helper throws rather than giving a lap a negative number.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         Lap lap = (Lap) item;
         MessageText lapLength = this.timeLengthMapper.map(lap.getLapTime());
         // the last lap gets its own label, the others are numbered from 1
         MessageText ordinalNumber = new MessageText((Context context) -> {
            // For 3 laps, indexes 0 and 1 resolve to lapNumber with 1 and 2, and index 2 resolves
            // to lastLap. A single lap is labelled lastLap. The lap count is read from the entity
            // when the label is resolved.
            return index == entity.getLaps().size() - 1 ? context.getString(R.string.lastLap) : context.getString(R.string.lapNumber, index + 1);
         });
         laps.add(new HistoryLapViewEntity(ordinalNumber, lapLength, this.timeLengthMapper.map(lap.getTimePoint())));
      }

      return new StopwatchHistoryRecordViewEntity(id, name, duration, laps);
   }
}
