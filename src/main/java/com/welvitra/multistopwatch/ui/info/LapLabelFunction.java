/*
 * Builds a lap row's label from a Context when it is displayed. Index 0 gets the latest-lap
 * string; any other index gets a lap number counted down from the list size, so with 5 laps index
 * 2 shows lap 3.
 */
package com.welvitra.multistopwatch.ui.info;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.welvitra.multistopwatch.R;

final class LapLabelFunction extends Lambda implements Function1 {
   final int index;
   final List laps;

   public final String buildLabel(Context context) {
      String label;
      if (this.index == 0) {
         label = context.getString(R.string.latestLap);
      } else {
         label = context.getString(R.string.lapNumber, this.laps.size() - this.index);
      }

      return label;
   }

   @Override
   public Object invoke(Object context) {
      return this.buildLabel((Context)context);
   }

   LapLabelFunction(int index, List laps) {
      super(1);
      this.index = index;
      this.laps = laps;
   }
}
