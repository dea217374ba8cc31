package app.board;
public interface DragListener {

	/**
	 * f and t are adapter positions passed from DragCallback.onMove. The returned boolean is
	 * ignored there.
	 */
	boolean onItemMoved(int f, int t);

	void onOrderChanged();
}
