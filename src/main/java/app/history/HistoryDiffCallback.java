/*
 * Compares an old and a new list of HistoryViewEntity for DiffUtil, treating rows with equal ids
 * as the same record.
 */
package app.history;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HistoryDiffCallback extends DiffUtil.Callback {
   private final List oldList;
   private final List newList;

   public HistoryDiffCallback(List oldList, List newList) {
      Intrinsics.checkNotNullParameter(oldList, "oldList");
      Intrinsics.checkNotNullParameter(newList, "newList");
      this.oldList = oldList;
      this.newList = newList;
   }

   public boolean areContentsTheSame(
      int oldItemPosition,
      int newItemPosition) {
      HistoryViewEntity oldItem = (HistoryViewEntity)this.oldList.get(oldItemPosition);
      HistoryViewEntity newItem = (HistoryViewEntity)this.newList.get(newItemPosition);
      // Only id and name are compared, so a record whose date or favourite flag alone changed is
      // reported as having unchanged content.
      return oldItem.getId() == newItem.getId() && Intrinsics.areEqual(oldItem.getName(), newItem.getName());
   }

   public boolean areItemsTheSame(
      int oldItemPosition,
      int newItemPosition) {
      HistoryViewEntity oldItem = (HistoryViewEntity)this.oldList.get(oldItemPosition);
      HistoryViewEntity newItem = (HistoryViewEntity)this.newList.get(newItemPosition);
      return oldItem.getId() == newItem.getId();
   }

   public int getNewListSize() {
      return this.newList.size();
   }

   public int getOldListSize() {
      return this.oldList.size();
   }
}
