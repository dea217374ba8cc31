/*
 * Hands out color gradients by position, wrapping any non-negative index around a fixed list so
 * callers can keep counting past its end. The list comes either straight from the caller or,
 * through the context-only constructor, from six start/end color pairs resolved from resources
 * with UiHelpers.
 */
package app.board;
import android.content.Context;

import app.ui.UiHelpers;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.welvitra.multistopwatch.R;

import kotlin.collections.CollectionsKt;

public final class GradientCycler {

private final List<Gradient> gradients;

public GradientCycler(
   Context context,
   List<Gradient> gradients)
{
  //---------------------------------------------------------------------------
  this.gradients = gradients;
}

//------------------------------------------------------------------------------
// bit 2 of defaultsMask selects the built-in gradients
public GradientCycler(
   Context context,
   List<Gradient> gradients,
   int defaultsMask,
   DefaultConstructorMarker marker)
{
  // When bit 2 is set, the six resource gradients replace whatever list was passed. Otherwise the
  // passed list is used as given, so it must be non-empty for getGradientAt to work.
  this(context,
       (defaultsMask & 2) != 0
          ? CollectionsKt.listOf(new Gradient[] {
               new Gradient(UiHelpers.resolveColor(context, R.color.gradient1Start),
                            UiHelpers.resolveColor(context, R.color.gradient1End)),
               new Gradient(UiHelpers.resolveColor(context, R.color.gradient2Start),
                            UiHelpers.resolveColor(context, R.color.gradient2End)),
               new Gradient(UiHelpers.resolveColor(context, R.color.gradient3Start),
                            UiHelpers.resolveColor(context, R.color.gradient3End)),
               new Gradient(UiHelpers.resolveColor(context, R.color.gradient4Start),
                            UiHelpers.resolveColor(context, R.color.gradient4End)),
               new Gradient(UiHelpers.resolveColor(context, R.color.gradient5Start),
                            UiHelpers.resolveColor(context, R.color.gradient5End)),
               new Gradient(UiHelpers.resolveColor(context, R.color.gradient6Start),
                            UiHelpers.resolveColor(context, R.color.gradient6End))})
          : gradients);
}

// the built-in gradients
public GradientCycler(Context context)
{
  // Passing null with mask 2 is enough because the null list is never read once bit 2 selects the
  // defaults.
  this(context, null, 2, null);
}

//------------------------------------------------------------------------------
public Gradient getGradientAt(int index) 
{
  // This is index minus its whole multiples of the list size, i.e. the remainder. With six
  // gradients, index 8 gives 8 - 1*6 = 2, and index 6 gives 0. Index must be at least 0, since -1
  // would stay -1 and fail in get, and an empty list divides by zero.
  final int wrappedIndex = index - ((int) ( index / gradients.size())) * gradients.size();
  return gradients.get(wrappedIndex);
}
}
