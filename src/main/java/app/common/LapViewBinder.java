package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.history.HistoryLapViewEntity;

import java.util.List;

import com.welvitra.multistopwatch.R;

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
         View row = this.inflater.inflate(R.layout.item_lap, container, false);
         Context context = row.getContext();
         ((TextView) row.findViewById(R.id.lapNumberText)).setText(lap.getOrdinalNumber().resolve(context));
         ((TextView) row.findViewById(R.id.lapLengthText)).setText(lap.getLapLength().resolve(context));
         ((TextView) row.findViewById(R.id.lapTimePointText)).setText(lap.getTimePoint().resolve(context));
         container.addView(row);
      }
   }
}
