package app.board;
public interface DragListener {

	/**
	 * fromPosition and toPosition are adapter positions passed from DragCallback.onMove. The
	 * returned boolean is ignored there.
	 */
	boolean onItemMoved(int fromPosition, int toPosition);

	void onOrderChanged();
}
