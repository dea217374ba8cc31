package app.stopwatch2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import collectionutils.m_2;

/**
 * This class provides custom recyclerview item drag and drop logic.
 *
 */
public final class DragCallback extends ItemTouchHelper.Callback {

	private final DragListener listener;

	public DragCallback(DragListener listener) {
		super();
		m_2.f(listener, "adapter");
		this.listener = listener;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		// Long press never starts a drag. A drag must be started explicitly through the
		// ItemTouchHelper.
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		m_2.f(recyclerView, "recyclerView");
		m_2.f(viewHolder, "viewHolder");
		// Holders that do not implement GridItemContract get no flags, so they can be neither
		// dragged nor swiped.
		return viewHolder instanceof GridItemContract ? ((GridItemContract) viewHolder).getMovementFlags() : 0;
	}

	@Override
	// calls on every dragging position change, e.g. item is passing over
	// another item. Does not call on drop event
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		m_2.f(recyclerView, "recyclerView");
		m_2.f(source, "source");
		m_2.f(target, "target");
		// Items only swap with items of the same view type. Returning false leaves both in place.
		if (source.getItemViewType() != target.getItemViewType()) return false;
		// onMove reports true whatever the listener returns.
		listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		m_2.f(viewHolder, "viewHolder");
	}

	@Override
	// calls only when drop event has happened
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		m_2.f(recyclerView, "recyclerView");
		m_2.f(viewHolder, "viewHolder");
		super.clearView(recyclerView, viewHolder);
		// Runs once per drop, after the base class resets the view. The listener learns the final
		// order here rather than on each move.
		listener.onOrderChanged();
	}
}
