/*
 * Shows stopwatch records in a RecyclerView, each with its name, total duration and lap rows,
 * followed by a bottom spacer row once there is at least one record. Callers fill the list from
 * getItems. onBindViewHolder resolves the duration text and hands the lap list to a shared
 * LapViewBinder, which fills the row's laps container.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.LapViewBinder;

import com.welvitra.multistopwatch.R;

import app.ui.BaseViewHolder;
import app.ui.ViewHolderUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class HistoryRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private final LayoutInflater inflater;
   private final LapViewBinder lapViewBinder;
   private final List items;

   public HistoryRecordAdapter(LayoutInflater inflater) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.inflater = inflater;
      this.items = (List)(new ArrayList());
      // One binder built from the same inflater serves every row.
      this.lapViewBinder = new LapViewBinder(this.inflater);
   }

   public final List getItems() {
      return this.items;
   }

   public int getItemCount() {
      // Unlike the history list, an empty list shows nothing, not even the spacer. For example, 0
      // records give 0 rows, while 3 records give 4 rows with the spacer at position 3.
      return this.items.size() > 0 ? this.items.size() + 1 : 0;
   }

   public int getItemViewType(int position) {
      // the extra last position is the bottom spacer (type 0)
      byte viewType;
      if (position == this.items.size()) {
         viewType = 0;
      } else {
         viewType = 1;
      }

      return viewType;
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      if (holder.getItemViewType() == 0) {
         return;
      }

      StopwatchHistoryViewHolder viewHolder = (StopwatchHistoryViewHolder) holder;
      StopwatchHistoryRecordViewEntity entity = (StopwatchHistoryRecordViewEntity) this.items.get(position);
      viewHolder.getNameView().setText(entity.getName());
      viewHolder.getDurationView().setText(entity.getDuration().resolve(ViewHolderUtils.contextOf(holder)));
      // The binder builds the lap rows inside the holder's container from the entity's list of
      // HistoryLapViewEntity.
      this.lapViewBinder.bind(viewHolder.getLapsContainer(), entity.getLaps());
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      RecyclerView.ViewHolder holder;
      // Here 0 is tested first, so any type other than the spacer becomes a record row.
      if (viewType == 0) {
         View inflate = this.inflater.inflate(R.layout.bottom_space, parent, false);
         Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…tom_space, parent, false)");
         holder = new BaseViewHolder(inflate);
      } else {
         View inflate = this.inflater.inflate(R.layout.history_record_item, parent, false);
         Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…cord_item, parent, false)");
         holder = new StopwatchHistoryViewHolder(inflate);
      }

      return holder;
   }
}
