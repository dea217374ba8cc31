/*
 * Shows history records in a RecyclerView, followed by one bottom spacer row, and passes each
 * row's taps to callbacks given at construction. Callers fill the list returned by getItems.
 * getItemCount and getItemViewType then give every record a type 1 row and give the position just
 * past the records a type 0 spacer. onCreateViewHolder inflates the layout for each type.
 * onBindViewHolder fills a record row with its texts and click handlers and, in selection mode, a
 * favourite check.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitra.multistopwatch.ui.utils.CheckedFrameLayout;

import com.welvitra.multistopwatch.R;

import app.ui.BaseViewHolder;
import ui.OnCheckedChangeListener;
import app.ui.ViewHolderUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter {
   private final Function1 createFromHistoryListener;
   /**
    * Read only when a row is bound. setSelectionMode does not refresh anything, so rows already on
    * screen keep their old check state until they are bound again.
    */
   private boolean selectionMode;
   private final LayoutInflater inflater;
   private final Function1 onItemClickListener;
   private final Function1 onItemDeleteListener;
   private final Function2 onAddItemToFavourites;
   private final Function2 onRenameItemListener;
   private final Function2 onShareItemListener;
   /**
    * ArrayList of HistoryViewEntity that getItems hands out as is. Adapter positions 0 to size-1
    * map straight onto it, so whoever edits it must follow with the matching RecyclerView notify
    * call.
    */
   private final List items;

   public HistoryAdapter(
           boolean selectionMode,
           LayoutInflater inflater,
           Function1 onItemClickListener,
           Function1 createFromHistoryListener,
           Function1 onItemDeleteListener,
           Function2 onAddItemToFavourites,
           Function2 onRenameItemListener,
           Function2 onShareItemListener) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
      Intrinsics.checkNotNullParameter(createFromHistoryListener, "createFromHistoryListener");
      Intrinsics.checkNotNullParameter(onItemDeleteListener, "onItemDeleteListener");
      Intrinsics.checkNotNullParameter(onAddItemToFavourites, "onAddItemToFavourites");
      Intrinsics.checkNotNullParameter(onRenameItemListener, "onRenameItemListener");
      Intrinsics.checkNotNullParameter(onShareItemListener, "onShareItemListener");
      this.selectionMode = selectionMode;
      this.inflater = inflater;
      this.onItemClickListener = onItemClickListener;
      this.createFromHistoryListener = createFromHistoryListener;
      this.onItemDeleteListener = onItemDeleteListener;
      this.onAddItemToFavourites = onAddItemToFavourites;
      this.onRenameItemListener = onRenameItemListener;
      this.onShareItemListener = onShareItemListener;
      this.items = new ArrayList();
   }

   public final List getItems() {
      return this.items;
   }

   public final void setSelectionMode(boolean value) {
      this.selectionMode = value;
   }

   /**
    * One row per record plus the spacer. For example, 3 records give 4 rows, and an empty list
    * still gives 1 row, the spacer alone.
    */
   public int getItemCount() {
      return this.items.size() + 1;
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
      // Spacer rows carry no data and return early. Any other row is cast to HistoryViewHolder,
      // which holds because onCreateViewHolder builds that holder for type 1.
      if (holder.getItemViewType() == 0) {
         return;
      }

      HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
      HistoryViewEntity item = (HistoryViewEntity) this.items.get(position);
      // The date is a MessageText, turned into a string against the row's context at bind time.
      historyViewHolder.getDateView().setText(item.getDate().resolve(ViewHolderUtils.contextOf(holder)));
      historyViewHolder.getNameView().setText(item.getName());
      // Each handler captures this bind's item, so rebinding a recycled row replaces the previous
      // item's handlers. The row click passes the whole entity, the buttons pass its id, and
      // rename and share also pass its name.
      historyViewHolder.getItemView().setOnClickListener(v -> this.onItemClickListener.invoke(item));
      historyViewHolder.getCreateFromHistoryButton().setOnClickListener(v -> this.createFromHistoryListener.invoke(item.getId()));
      historyViewHolder.getDeleteButton().setOnClickListener(v -> this.onItemDeleteListener.invoke(item.getId()));
      historyViewHolder.getRenameButton().setOnClickListener(v -> this.onRenameItemListener.invoke(item.getId(), item.getName()));
      historyViewHolder.getShareButton().setOnClickListener(v -> this.onShareItemListener.invoke(item.getId(), item.getName()));
      // The check view is looked up in the row on every bind rather than held in the view holder.
      CheckedFrameLayout favouriteCheck = (CheckedFrameLayout) historyViewHolder.getItemView().findViewById(R.id.favouriteCheck);
      int visibility;
      // In selection mode the check shows the item's favourite state and reports toggles together
      // with the item id. Otherwise it is hidden.
      if (this.selectionMode) {
         favouriteCheck.setChecked(item.getAddedToFavourites());
         favouriteCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(boolean checked) {
               HistoryAdapter.this.onAddItemToFavourites.invoke(item.getId(), checked);
            }
         });
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      favouriteCheck.setVisibility(visibility);
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      RecyclerView.ViewHolder holder;
      // Type 1 gets a record row. Every other value, including the spacer's 0, gets the bottom
      // space layout in a plain BaseViewHolder.
      if (viewType == 1) {
         View view = this.inflater.inflate(R.layout.history_list_item, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…list_item, parent, false)");
         holder = new HistoryViewHolder(view);
      } else {
         View view = this.inflater.inflate(R.layout.bottom_space, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…tom_space, parent, false)");
         holder = new BaseViewHolder(view);
      }

      return holder;
   }
}
