/*
 * Shows a given view in a popup placed just above and to the right of an anchor view. One
 * focusable PopupWindow is built up front and reused: each showAnchored call swaps in new content
 * and positions it from the anchor's on-screen bounds, and dismiss closes it.
 */
package app.board;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welvitra.multistopwatch.R;

public final class StopwatchPopup {
private final Context context;
private final PopupWindow popup;

//------------------------------------------------------------------------------
public StopwatchPopup(Context context) {
  this.context = context;

  // No content yet because showAnchored sets it on each call. The last argument makes the popup
  // focusable.
  popup = new PopupWindow(null,
                          ViewGroup.LayoutParams.WRAP_CONTENT,
                          ViewGroup.LayoutParams.WRAP_CONTENT,
                          true);
}

//------------------------------------------------------------------------------
public void dismiss() {
  popup.dismiss();
}

//------------------------------------------------------------------------------
public void showAnchored(View anchor, View parentView, View content) {
  final int margin = (int) context.getResources().getDimension(R.dimen.popupOffset);
  final Rect loc = new Rect();

  anchor.getGlobalVisibleRect(loc);
  // The content has to be measured before showing because its height sets the vertical position
  // below.
  content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

  popup.setContentView(content);
  // x is the anchor's right edge. y lifts the popup by its own height so it sits above the anchor,
  // then moves down by the margin. Anchor top 400, content height 120, margin 16 gives y = 296.
  popup.showAtLocation(parentView,
                       Gravity.NO_GRAVITY,
                       loc.right,
                       loc.top - content.getMeasuredHeight() + margin);
}
}
