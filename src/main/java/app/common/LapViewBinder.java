package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.history.HistoryLapViewEntity;

import java.util.List;

import res.LayoutIds;
import res.ViewIds;

/**
 * Fills a container with one lap row (number, lap length, time point) per lap.
 */
public final class LapViewBinder {
   private final LayoutInflater inflater;

   public LapViewBinder(LayoutInflater inflater) {
      this.inflater = inflater;
   }

   /**
    * Replaces the rows already in the container, so a recycled container shows only these laps.
    */
   public final void bind(ViewGroup container, List<HistoryLapViewEntity> laps) {
      container.removeAllViews();
      for (HistoryLapViewEntity lap : laps) {
         View row = this.inflater.inflate(LayoutIds.item_lap, container, false);
         Context context = row.getContext();
         ((TextView) row.findViewById(ViewIds.lapNumberText)).setText(lap.getOrdinalNumber().resolve(context));
         ((TextView) row.findViewById(ViewIds.lapLengthText)).setText(lap.getLapLength().resolve(context));
         ((TextView) row.findViewById(ViewIds.lapTimePointText)).setText(lap.getTimePoint().resolve(context));
         container.addView(row);
      }
   }
}
