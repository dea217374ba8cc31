package app.stopwatch2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitra.multistopwatch.ui.utils.GradientRing;
import com.welvitra.multistopwatch.ui.utils.MonospacedTimeTextView;

import collectionutils.m_2;

import java.util.ArrayList;
import java.util.List;

import o6.j0_2;
import o6.k0_2;
import o6.w0_2;

import s5.l_2;

/**
 * Contains stopwatch rendering logic.
 */
public abstract class BaseStopwatchAdapter extends RecyclerView.Adapter {

	private final List items = new ArrayList();
	private boolean showMillis = true;
	/**
	 * This scope is replaced on every attach and detach, so callers should fetch it through
	 * getScope each time rather than keep a reference.
	 */
	private j0_2 scope = k0_2.a(w0_2.c());

	// Default-argument entry point: mask bit 4 drops the lap view, bit 8 drops the current lap.
	public static void renderTimeTextView$default(BaseStopwatchAdapter adapter, MonospacedTimeTextView counterView, FormattedTime time, MonospacedTimeTextView lapView, FormattedTime currentLap, int mask, Object marker) {
		// A non-null marker means a super call with default arguments, which is rejected here.
		if (marker != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: renderTimeTextView");
		}
		adapter.renderTimeTextView(counterView, time, (mask & 4) != 0 ? null : lapView, (mask & 8) != 0 ? null : currentLap);
	}

	public final void updateGradient(GradientRing gradient, long now, StopwatchState viewState) {
		float drawingProgress = 1;
		if (viewState instanceof StopwatchState.InProgress) {
			StopwatchState.InProgress inProgress = (StopwatchState.InProgress) viewState;
			if (inProgress.getLastLapDuration() != null && inProgress.getLastLapTimePoint() != null) {
				// Fraction of the last lap's duration elapsed since the last lap time point. For
				// example, point 10000, duration 4000 and now 12000 give 0.5. The value is not
				// clamped, so it can exceed 1 or go below 0.
				drawingProgress = (now - inProgress.getLastLapTimePoint())/ (float) inProgress.getLastLapDuration();
			}
		} else if (viewState instanceof StopwatchState.Stopped) {
			StopwatchState.Stopped stopped = (StopwatchState.Stopped) viewState;
			if (stopped.getLastLapDuration() != null && stopped.getLastLapTimePoint() != null) {
				drawingProgress = (now - stopped.getLastLapTimePoint())/ (float) stopped.getLastLapDuration();
			}
		} else {
			// Only InProgress and Stopped can exist, so this branch is not expected to run.
			throw new l_2();
		}
		gradient.setDrawingProgress(drawingProgress);
	}

	public final void renderTimeTextView(MonospacedTimeTextView counterView, FormattedTime time, MonospacedTimeTextView lapView, FormattedTime currentLap) {
		// Days are folded into hours, so 1 day 2 hours shows as "26". The count can exceed two
		// digits.
		long hours = time.getDays() * 24 + time.getHours();
		String v = TimeFormats.getTwoDigitFormat().format(hours);
		m_2.e(v, "STOPWATCH_NUMBER_FORMAT.format(hours)");
		counterView.setHours(v);
		String v1 = TimeFormats.getTwoDigitFormat().format(time.getMinutes());
		m_2.e(v1, "STOPWATCH_NUMBER_FORMAT.format(time.minutes)");
		counterView.setMinutes(v1);
		String v2 = TimeFormats.getTwoDigitFormat().format(time.getSeconds());
		m_2.e(v2, "STOPWATCH_NUMBER_FORMAT.format(time.seconds)");
		counterView.setSeconds(v2);
		// Only tenths of a second are shown: 678 ms gives "6". Null is passed when millis are
		// turned off.
		counterView.setMillis(showMillis ? String.valueOf(time.getMillis() / 100) : null);
		// The lap row is shown only when a current lap is given. A null lapView is tolerated in
		// both branches.
		if (currentLap != null) {
			long lapHours = currentLap.getDays() * 24 + currentLap.getHours();
			if (lapView != null) {
				String v3 = TimeFormats.getTwoDigitFormat().format(lapHours);
				m_2.e(v3, "STOPWATCH_NUMBER_FORMAT.format(lapHours)");
				lapView.setHours(v3);
			}
			if (lapView != null) {
				String v4 = TimeFormats.getTwoDigitFormat().format(currentLap.getMinutes());
				m_2.e(v4, "STOPWATCH_NUMBER_FORMAT.format(currentLap.minutes)");
				lapView.setMinutes(v4);
			}
			if (lapView != null) {
				String v5 = TimeFormats.getTwoDigitFormat().format(currentLap.getSeconds());
				m_2.e(v5, "STOPWATCH_NUMBER_FORMAT.format(currentLap.seconds)");
				lapView.setSeconds(v5);
			}
			if (lapView != null)
				lapView.setMillis(showMillis ? String.valueOf(currentLap.getMillis() / 100) : null);
			if (lapView != null) lapView.setVisibility(View.VISIBLE);
		} else {
			if (lapView != null) lapView.setVisibility(View.GONE);
		}
	}

	public final void setShowMillis(boolean showMillis) {
		this.showMillis = showMillis;
		// Every row is rebound so the new millis setting applies to views already on screen.
		notifyDataSetChanged();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// The previous scope is passed to k0_2.c and a new one is built, so work started before
		// this attach does not carry over.
		k0_2.c(this.scope, null, 1, null);
		this.scope = k0_2.a(w0_2.c());
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		k0_2.c(this.scope, null, 1, null);
		this.scope = k0_2.a(w0_2.c());
	}

	public final j0_2 getScope() {
		return scope;
	}

	public final List getItems() {
		return items;
	}
}
