package app.board;
import android.view.View;

/**
 * A grid holder that can be dragged: DragCallback asks it for its movement flags.
 */
interface GridItemContract {
   int getMovementFlags();

   View getItemView();
}
