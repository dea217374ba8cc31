/*
 * Abstract RecyclerView adapter base that draws stopwatch times into MonospacedTimeTextView
 * counters and sets a GradientRing's progress from the last lap. Subclasses share three pieces of
 * state: the item list from getItems, the showMillis flag that renderTime reads, and a main-thread
 * coroutine scope. The scope is thrown away and rebuilt on every attach and detach. Changing
 * showMillis rebinds every row so the tenths digit appears or disappears at once.
 */
package app.board;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitra.multistopwatch.ui.utils.GradientRing;
import com.welvitra.multistopwatch.ui.utils.MonospacedTimeTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.NoWhenBranchMatchedException;

import app.ui.BaseViewHolder;

/**
 * Contains stopwatch rendering logic.
 */
public abstract class BaseStopwatchAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	/**
	 * getItems hands out this same mutable list rather than a copy, so changes made through it are
	 * what the adapter holds.
	 */
	private final List<ListItem> items = new ArrayList<>();
	/**
	 * Starts true; when false, renderTime passes null as the millis text for both the counter and
	 * the lap row.
	 */
	private boolean showMillis = true;
	/**
	 * Replaced on each attach and detach, so callers should fetch it through getScope when
	 * launching work; a reference kept from earlier may already be cancelled.
	 */
	private CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

	// Default-argument entry point: mask bit 4 drops the lap view, bit 8 drops the current lap.
	public static void renderTimeTextView$default(BaseStopwatchAdapter adapter, MonospacedTimeTextView counterView, FormattedTime time, MonospacedTimeTextView lapView, FormattedTime currentLap, int mask, Object marker) {
		// A non-null marker is rejected outright; only the mask chooses which arguments fall back
		// to null.
		if (marker != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: renderTimeTextView");
		}
		adapter.renderTime(counterView, time, (mask & 4) != 0 ? null : lapView, (mask & 8) != 0 ? null : currentLap);
	}

	/**
	 * With no lap data the progress stays 1. Any state other than InProgress or Stopped, null
	 * included, fails every instanceof check and throws.
	 */
	public final void updateGradient(GradientRing ring, long elapsed, StopwatchState viewState) {
		float drawingProgress = 1;
		if (viewState instanceof StopwatchState.InProgress) {
			StopwatchState.InProgress inProgress = (StopwatchState.InProgress) viewState;
			if (inProgress.getLastLapDuration() != null && inProgress.getLastLapTimePoint() != null) {
				// Fraction of the last lap's duration elapsed since the last lap time point. For
				// example, point 10000, duration 4000 and elapsed 12000 give 0.5. The value is not
				// clamped, so it can exceed 1 or go below 0.
				drawingProgress = (elapsed - inProgress.getLastLapTimePoint())/ (float) inProgress.getLastLapDuration();
			}
		} else if (viewState instanceof StopwatchState.Stopped) {
			StopwatchState.Stopped stopped = (StopwatchState.Stopped) viewState;
			if (stopped.getLastLapDuration() != null && stopped.getLastLapTimePoint() != null) {
				// Same formula as the running case. The caller supplies elapsed, so the ring only
				// moves when it is called again.
				drawingProgress = (elapsed - stopped.getLastLapTimePoint())/ (float) stopped.getLastLapDuration();
			}
		} else {
			throw new NoWhenBranchMatchedException();
		}
		ring.setDrawingProgress(drawingProgress);
	}

	public final void renderTime(MonospacedTimeTextView counterView, FormattedTime time, MonospacedTimeTextView lapView, FormattedTime currentLap) {
		// Days are folded into hours, so the counter never shows a day field; for example, 1 day
		// and 3 hours gives 27.
		long hours = time.getDays() * 24 + time.getHours();
		String hoursText = TimeFormats.getTwoDigitFormat().format(hours);
		Intrinsics.checkNotNullExpressionValue(hoursText, "STOPWATCH_NUMBER_FORMAT.format(hours)");
		counterView.setHours(hoursText);
		String minutesText = TimeFormats.getTwoDigitFormat().format(time.getMinutes());
		Intrinsics.checkNotNullExpressionValue(minutesText, "STOPWATCH_NUMBER_FORMAT.format(time.minutes)");
		counterView.setMinutes(minutesText);
		String secondsText = TimeFormats.getTwoDigitFormat().format(time.getSeconds());
		Intrinsics.checkNotNullExpressionValue(secondsText, "STOPWATCH_NUMBER_FORMAT.format(time.seconds)");
		counterView.setSeconds(secondsText);
		// Dividing by 100 keeps only the tenths digit; for example, 456 ms shows as "4".
		counterView.setMillis(showMillis ? String.valueOf(time.getMillis() / 100) : null);
		// A null currentLap hides the lap row instead of leaving stale text in it. A null lapView
		// makes every lap step a no-op.
		if (currentLap != null) {
			long lapHours = currentLap.getDays() * 24 + currentLap.getHours();
			if (lapView != null) {
				String lapHoursText = TimeFormats.getTwoDigitFormat().format(lapHours);
				Intrinsics.checkNotNullExpressionValue(lapHoursText, "STOPWATCH_NUMBER_FORMAT.format(lapHours)");
				lapView.setHours(lapHoursText);
			}
			if (lapView != null) {
				String lapMinutesText = TimeFormats.getTwoDigitFormat().format(currentLap.getMinutes());
				Intrinsics.checkNotNullExpressionValue(lapMinutesText, "STOPWATCH_NUMBER_FORMAT.format(currentLap.minutes)");
				lapView.setMinutes(lapMinutesText);
			}
			if (lapView != null) {
				String lapSecondsText = TimeFormats.getTwoDigitFormat().format(currentLap.getSeconds());
				Intrinsics.checkNotNullExpressionValue(lapSecondsText, "STOPWATCH_NUMBER_FORMAT.format(currentLap.seconds)");
				lapView.setSeconds(lapSecondsText);
			}
			if (lapView != null)
				lapView.setMillis(showMillis ? String.valueOf(currentLap.getMillis() / 100) : null);
			// The row is made visible only after all four fields hold the new lap values.
			if (lapView != null) lapView.setVisibility(View.VISIBLE);
		} else {
			if (lapView != null) lapView.setVisibility(View.GONE);
		}
	}

	// The counter alone, without a lap row.
	public final void renderTime(MonospacedTimeTextView counterView, FormattedTime time) {
		renderTime(counterView, time, null, null);
	}

	public final void setShowMillis(boolean showMillis) {
		this.showMillis = showMillis;
		// A full rebind makes every bound holder render again with the new flag.
		notifyDataSetChanged();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// The previous scope is cancelled and a new one is built, so work started before
		// this attach does not carry over.
		CoroutineScopeKt.cancel(this.scope, null);
		this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		// Cancelling here stops coroutines started through getScope. The fresh scope means a later
		// attach or getScope call never receives a cancelled one.
		CoroutineScopeKt.cancel(this.scope, null);
		this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
	}

	public final CoroutineScope getScope() {
		return scope;
	}

	public final List<ListItem> getItems() {
		return items;
	}
}
