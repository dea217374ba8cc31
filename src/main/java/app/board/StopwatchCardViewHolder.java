/*
 * Keeps references to the views of one stopwatch grid card and reports fixed movement flags for
 * dragging. The one-argument constructor looks up every view by id. The masked constructor looks
 * up only the views whose bit is set and forwards everything to the main constructor, which stores
 * the references and computes movementFlags once. The getters hand the stored views back
 * unchanged, while getItemView and getMovementFlags serve GridItemContract so a drag callback can
 * work with the card without knowing this class.
 */
package app.board;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.ui.BaseViewHolder;

import com.welvitra.multistopwatch.ui.utils.GradientRing;
import com.welvitra.multistopwatch.ui.utils.MonospacedTimeTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.welvitra.multistopwatch.R;

/**
 * Holds the views of one stopwatch grid cell. The movement flags are fixed when the holder is
 * built, and getItemView returns the same view that was passed to super.
 */
final class StopwatchCardViewHolder
   extends BaseViewHolder
   implements GridItemContract {

  // never assigned, so it stays 0
  private int swipeFlags;

  /**
   * With ItemTouchHelper's UP=1, DOWN=2, LEFT=4 and RIGHT=8 this is 15, which allows drags in all
   * four directions.
   */
  private final int dragFlags;

  /**
   * Set once and never changed, so every getMovementFlags call returns the same value.
   * makeMovementFlags puts the drag directions in both the idle byte and the drag byte: 15 | 15 <<
   * 16 gives 0x000F000F, and the swipe byte stays 0.
   */
  private final int movementFlags;

//---------------------------------------------------------------------------
  private final View rootView;
  /**
   * The card's views, each set once in the main constructor. Any of them is null if it was passed
   * as null, or if its id was looked up but is absent from the layout.
   */
  private final TextView stopwatchNameView;
  private final ViewGroup gridStopAction;
  private final ViewGroup gridStartAction;
  private final MonospacedTimeTextView stopwatchInfoTimeText;
  private final FrameLayout gridStartStopControl;
  private final ViewGroup stopwatchMenu;
  private final View closeStopwatchMenuAction;
  private final View menuStopwatchSetTime;
  private final View menuStopwatchReset;
  private final View menuStopwatchDelete;
  private final View menuStopwatchRename;
  private final View menuButton;
  private final TextView gridLapsCount;
  private final ViewGroup gridLapsContainer;
  private final GradientRing progressRing;
//---------------------------------------------------------------------------

  public TextView getLapsCountView() { return gridLapsCount; }
  /**
   * Returns the gridLapsContainer field under a different name.
   */
  public ViewGroup getLapAction() { return gridLapsContainer; }
  /**
   * Each getter returns its field exactly as stored, so a null from a failed lookup reaches the
   * caller unchanged.
   */
  public TextView getStopwatchNameView() { return stopwatchNameView; }
  public MonospacedTimeTextView getStopwatchInfoTimeText() { return stopwatchInfoTimeText; }
  public ViewGroup getGridStartAction() { return gridStartAction; }
  public ViewGroup getGridStopAction() { return gridStopAction; }
  public FrameLayout getGridStartStopControl() { return gridStartStopControl; }
  public ViewGroup getStopwatchMenu() { return stopwatchMenu; }
  public View getCloseMenuAction() { return closeStopwatchMenuAction; }
  public View getMenuStopwatchDelete() { return menuStopwatchDelete; }
  public View getMenuStopwatchReset() { return menuStopwatchReset; }
  public View getMenuStopwatchRename() { return menuStopwatchRename; }
  public View getMenuStopwatchSetTime() { return menuStopwatchSetTime; }
  public View getMenuButton() { return menuButton; }
  public GradientRing getProgressRing() { return progressRing; }

//---------------------------------------------------------------------------
@Override public int getMovementFlags() { return movementFlags; }
/**
 * Lets a drag callback reach the card's root view through GridItemContract alone.
 */
@Override public View getItemView() { return rootView; }

//---------------------------------------------------------------------------
// region MAIN CONSTRUCTOR
//---------------------------------------------------------------------------

public StopwatchCardViewHolder(
   View view,
   GradientRing progressRing,
   TextView stopwatchName,
   ViewGroup gridStopAction,
   ViewGroup gridStartAction,
   MonospacedTimeTextView stopwatchInfoTimeText,
   FrameLayout gridStartStopControl,
   ViewGroup stopwatchMenu,
   View closeStopwatchMenuAction,
   View menuStopwatchSetTime,
   View menuStopwatchReset,
   View menuStopwatchDelete,
   View menuStopwatchRename,
   View menuButton,
   TextView gridLapsCount,
   ViewGroup gridLapsContainer)
{
  super(view);
  // Assigned before movementFlags because the next line reads it.
  this.dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
  // swipeFlags is still 0 here, so an item is dragged in any direction and never swiped.
  this.movementFlags = ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);

//---------------------------------------------------------------------------
  this.rootView = view;
  // Parameter order differs from field order: progressRing comes second, right after view, which
  // matches its bit 0x2 in the masked constructor.
  this.progressRing = progressRing;
  this.stopwatchNameView = stopwatchName;
  this.gridStopAction = gridStopAction;

  this.gridStartAction = gridStartAction;
  this.stopwatchInfoTimeText = stopwatchInfoTimeText;
  this.gridStartStopControl = gridStartStopControl;

  this.stopwatchMenu = stopwatchMenu;
  this.closeStopwatchMenuAction = closeStopwatchMenuAction;
  this.menuStopwatchSetTime = menuStopwatchSetTime;
  this.menuStopwatchReset = menuStopwatchReset;
  this.menuStopwatchDelete = menuStopwatchDelete;
  this.menuStopwatchRename = menuStopwatchRename;
  this.menuButton = menuButton;
  this.gridLapsCount = gridLapsCount;
  this.gridLapsContainer = gridLapsContainer;
//---------------------------------------------------------------------------

}

// endregion

//---------------------------------------------------------------------------
// every view is looked up in the item view
//---------------------------------------------------------------------------

public StopwatchCardViewHolder(View view)
{
  // 0xFFFE sets the fifteen bits 0x2 through 0x8000, one for each view argument, so all fifteen
  // views are looked up. Bit 0x1 stays clear because view is always required.
  this(view, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0xFFFE, null);
}

//---------------------------------------------------------------------------
// every view whose bit is set in defaultsMask is looked up in the item view
//---------------------------------------------------------------------------

public StopwatchCardViewHolder(
   View view,
   GradientRing progressRing,
   TextView stopwatchName,
   ViewGroup gridStopAction,
   ViewGroup gridStartAction,
   MonospacedTimeTextView stopwatchInfoTimeText,
   FrameLayout gridStartStopControl,
   ViewGroup stopwatchMenu,
   View closeStopwatchMenuAction,
   View menuStopwatchSetTime,
   View menuStopwatchReset,
   View menuStopwatchDelete,
   View menuStopwatchRename,
   View menuButton,
   TextView gridLapsCount,
   ViewGroup gridLapsContainer,
   int defaultsMask,
   DefaultConstructorMarker marker)
{
  // Each bit follows the parameter order, from 0x2 for progressRing and 0x4 for stopwatchName up
  // to 0x8000 for gridLapsContainer. For example, a mask of 0x8002 looks up only the ring and the
  // laps container and keeps the other thirteen arguments as passed. The casts only change the
  // static type, so a view of another class at one of these ids throws ClassCastException.
  this(view,
       (defaultsMask & 0x2) != 0 ? (GradientRing) view.findViewById(R.id.progressRing) : progressRing,
       (defaultsMask & 0x4) != 0 ? (TextView) view.findViewById(R.id.stopwatchName) : stopwatchName,
       (defaultsMask & 0x8) != 0 ? (ViewGroup) view.findViewById(R.id.gridStopAction) : gridStopAction,
       (defaultsMask & 0x10) != 0 ? (ViewGroup) view.findViewById(R.id.gridStartAction) : gridStartAction,
       (defaultsMask & 0x20) != 0
          ? (MonospacedTimeTextView) view.findViewById(R.id.stopwatchInfoTimeText)
          : stopwatchInfoTimeText,
       (defaultsMask & 0x40) != 0
          ? (FrameLayout) view.findViewById(R.id.gridStartStopControl)
          : gridStartStopControl,
       (defaultsMask & 0x80) != 0 ? (ViewGroup) view.findViewById(R.id.stopwatchMenu) : stopwatchMenu,
       (defaultsMask & 0x100) != 0
          ? view.findViewById(R.id.closeStopwatchMenuAction)
          : closeStopwatchMenuAction,
       (defaultsMask & 0x200) != 0 ? view.findViewById(R.id.menuStopwatchSetTime) : menuStopwatchSetTime,
       (defaultsMask & 0x400) != 0 ? view.findViewById(R.id.menuStopwatchReset) : menuStopwatchReset,
       (defaultsMask & 0x800) != 0 ? view.findViewById(R.id.menuStopwatchDelete) : menuStopwatchDelete,
       (defaultsMask & 0x1000) != 0 ? view.findViewById(R.id.menuStopwatchRename) : menuStopwatchRename,
       (defaultsMask & 0x2000) != 0 ? view.findViewById(R.id.menuButton) : menuButton,
       (defaultsMask & 0x4000) != 0 ? (TextView) view.findViewById(R.id.gridLapsCount) : gridLapsCount,
       (defaultsMask & 0x8000) != 0 ? (ViewGroup) view.findViewById(R.id.gridLapsContainer) : gridLapsContainer);
}

}
