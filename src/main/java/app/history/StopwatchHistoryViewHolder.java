/*
 * Holds the name and duration text views and the laps container of one stopwatch record row, each
 * found once when the holder is created.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitra.multistopwatch.R;

import kotlin.jvm.internal.Intrinsics;

public final class StopwatchHistoryViewHolder extends RecyclerView.ViewHolder {
   private final TextView nameView;
   private final TextView durationView;
   private final ViewGroup lapsContainer;
   private final View itemView;

   /**
    * Each view must exist in the inflated layout, or checkNotNull throws here. The casts also
    * require a TextView for name and duration and a ViewGroup for the laps container.
    */
   public StopwatchHistoryViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      this.itemView = view;
      View name = view.findViewById(R.id.recordName);
      Intrinsics.checkNotNull(name);
      this.nameView = (TextView) name;
      View duration = view.findViewById(R.id.recordDuration);
      Intrinsics.checkNotNull(duration);
      this.durationView = (TextView) duration;
      View laps = view.findViewById(R.id.lapsContainer);
      Intrinsics.checkNotNull(laps);
      this.lapsContainer = (ViewGroup) laps;
   }

   public final ViewGroup getLapsContainer() {
      return this.lapsContainer;
   }

   public final TextView getDurationView() {
      return this.durationView;
   }

   public final TextView getNameView() {
      return this.nameView;
   }
}
