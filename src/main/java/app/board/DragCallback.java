package app.board;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class provides custom recyclerview item drag and drop logic.
 *
 */
public final class DragCallback extends ItemTouchHelper.Callback {

	private final DragListener listener;

	public DragCallback(DragListener listener) {
		super();
		Intrinsics.checkNotNullParameter(listener, "adapter");
		this.listener = listener;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		// A long press on a card starts a drag; getMovementFlags decides which holders can move.
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		// Holders that do not implement GridItemContract get no flags, so they can be neither
		// dragged nor swiped.
		return viewHolder instanceof GridItemContract ? ((GridItemContract) viewHolder).getMovementFlags() : 0;
	}

	@Override
	// calls on every dragging position change, e.g. item is passing over
	// another item. Does not call on drop event
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(source, "source");
		Intrinsics.checkNotNullParameter(target, "target");
		// Items only swap with items of the same view type. Returning false leaves both in place.
		if (source.getItemViewType() != target.getItemViewType()) return false;
		// onMove reports true whatever the listener returns.
		listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
	}

	@Override
	// calls only when drop event has happened
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		super.clearView(recyclerView, viewHolder);
		// Runs once per drop, after the base class resets the view. The listener learns the final
		// order here rather than on each move.
		listener.onOrderChanged();
	}
}
