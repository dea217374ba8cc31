/*
 * Keeps the text views and action buttons of one history row, found once, so the adapter can fill
 * and wire them on each bind without searching the view tree.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitra.multistopwatch.R;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
   private final TextView dateView, nameView;
   private final View itemView, createFromHistoryButton, deleteButton, renameButton, shareButton;

   /**
    * Each view is looked up once by id. Intrinsics.checkNotNull throws if the inflated layout
    * lacks any of them, so a missing id fails when the holder is created rather than when a row is
    * bound.
    */
   public HistoryViewHolder(View view) {
      super(view);
      // The row's root view. getItemView returns it so the adapter can attach the row click and
      // find the favourite check.
      this.itemView = view;
      View date = view.findViewById(R.id.historyItemDate);
      Intrinsics.checkNotNull(date);
      dateView = (TextView) date;
      View name = view.findViewById(R.id.historyItemName);
      Intrinsics.checkNotNull(name);
      nameView = (TextView) name;
      View createFromHistory = view.findViewById(R.id.createFromHistoryButton);
      Intrinsics.checkNotNull(createFromHistory);
      createFromHistoryButton = createFromHistory;
      View delete = view.findViewById(R.id.deleteButton);
      Intrinsics.checkNotNull(delete);
      deleteButton = delete;
      View rename = view.findViewById(R.id.renameButton);
      Intrinsics.checkNotNull(rename);
      renameButton = rename;
      View share = view.findViewById(R.id.shareButton);
      Intrinsics.checkNotNull(share);
      shareButton = share;
   }

   public final View getCreateFromHistoryButton() {
      return createFromHistoryButton;
   }

   public final View getDeleteButton() {
      return deleteButton;
   }

   public final View getRenameButton() {
      return renameButton;
   }

   public final View getShareButton() {
      return shareButton;
   }

   public final TextView getDateView() {
      return dateView;
   }

   public final TextView getNameView() {
      return nameView;
   }

   public final View getItemView() {
      return itemView;
   }
}
