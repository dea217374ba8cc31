/*
 * Holds the child views of one stopwatch item so that callers can reach them without repeated
 * lookups. The one-argument constructor has every child found in the item view by id. The mask
 * constructor looks up only the children whose bit is set and takes the rest from its arguments.
 * It then passes all of them to the full constructor, which only stores them, and the getters
 * return those references unchanged.
 */
package app.board;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitra.multistopwatch.ui.utils.DottedRing;
import com.welvitra.multistopwatch.ui.utils.MonospacedTimeTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.welvitra.multistopwatch.R;

import app.ui.BaseViewHolder;

/**
 * Extends BaseViewHolder but does not implement GridItemContract, unlike the grid card holder, so
 * it offers no movement flags to a drag callback.
 */
final class SingleStopwatchViewHolder extends BaseViewHolder {
   /**
    * The item's root view, which is also handed to the base holder and returned by getView.
    */
   private final View view;

   private final View stopAction;

   private final View startAction;

   private final DottedRing dots;

   private final TextView lastLap;

   private final View singleStartStopControl;

   private final MonospacedTimeTextView stopwatchInfoTimeText;

   private final MonospacedTimeTextView currentLap;

   private final TextView singleLapsCount;

   private final ViewGroup lapsContainer;

   @Override
   public View getView() {
      return this.view;
   }

   public final View getStopAction() {
      return this.stopAction;
   }

   public final View getStartAction() {
      return this.startAction;
   }

   public final DottedRing getDots() {
      return this.dots;
   }

   public final TextView getLastLap() {
      return this.lastLap;
   }

   public final View getSingleStartStopControl() {
      return this.singleStartStopControl;
   }

   public final MonospacedTimeTextView getStopwatchInfoTimeText() {
      return this.stopwatchInfoTimeText;
   }

   public final MonospacedTimeTextView getCurrentLap() {
      return this.currentLap;
   }

   public final TextView getSingleLapsCount() {
      return this.singleLapsCount;
   }

   public final ViewGroup getLapsContainer() {
      return this.lapsContainer;
   }

   /**
    * Stores each argument as given and does no lookups, so a null argument leaves its getter
    * returning null.
    */
   public SingleStopwatchViewHolder(View view, View stopAction, View startAction, DottedRing dots, TextView lastLap, View singleStartStopControl, MonospacedTimeTextView stopwatchInfoTimeText, MonospacedTimeTextView currentLap, TextView singleLapsCount, ViewGroup lapsContainer) {
      super(view);
      this.view = view;
      this.stopAction = stopAction;
      this.startAction = startAction;
      this.dots = dots;
      this.lastLap = lastLap;
      this.singleStartStopControl = singleStartStopControl;
      this.stopwatchInfoTimeText = stopwatchInfoTimeText;
      this.currentLap = currentLap;
      this.singleLapsCount = singleLapsCount;
      this.lapsContainer = lapsContainer;
   }

   // Every child view is looked up in view by its id.
   public SingleStopwatchViewHolder(View view) {
      // 0x3FE sets the nine bits 0x2 through 0x200, one for each child view. It leaves 0x1 clear
      // because view itself has no default.
      this(view, null, null, null, null, null, null, null, null, null, 0x3FE, null);
   }

   // Default-argument constructor: every bit set in mask looks the matching child view up in view by its id.
   public SingleStopwatchViewHolder(View view, View stopAction, View startAction, DottedRing dots, TextView lastLap, View singleStartStopControl, MonospacedTimeTextView stopwatchInfoTimeText, MonospacedTimeTextView currentLap, TextView singleLapsCount, ViewGroup lapsContainer, int mask, DefaultConstructorMarker marker) {
      // Bit 0x2 is the first child because 0x1 stands for view. For example, mask 0x6 looks up
      // only stopAction and startAction, and the other seven children come from the arguments. A
      // looked-up id that is absent from the layout gives null.
      this(view,
            (mask & 0x2) != 0 ? view.findViewById(R.id.stopAction) : stopAction,
            (mask & 0x4) != 0 ? view.findViewById(R.id.startAction) : startAction,
            (mask & 0x8) != 0 ? (DottedRing) view.findViewById(R.id.dots) : dots,
            (mask & 0x10) != 0 ? (TextView) view.findViewById(R.id.lastLap) : lastLap,
            (mask & 0x20) != 0 ? view.findViewById(R.id.singleStartStopControl) : singleStartStopControl,
            (mask & 0x40) != 0 ? (MonospacedTimeTextView) view.findViewById(R.id.stopwatchInfoTimeText) : stopwatchInfoTimeText,
            (mask & 0x80) != 0 ? (MonospacedTimeTextView) view.findViewById(R.id.currentLap) : currentLap,
            (mask & 0x100) != 0 ? (TextView) view.findViewById(R.id.singleLapsCount) : singleLapsCount,
            (mask & 0x200) != 0 ? (ViewGroup) view.findViewById(R.id.lapsContainer) : lapsContainer);
   }
}
