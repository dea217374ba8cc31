/*
 * Turns a stored StopwatchEntity into a StopwatchViewEntity for the board. The domain state is
 * mapped onto the view state InProgress or Stopped, with one long taken as a difference of two
 * domain times. The last lap's time point and duration are attached to that view state. The lap
 * count is added, plus a last-lap label built through TimeLengthMapper and left unresolved until a
 * Context is supplied.
 */
package app.board;
import android.content.Context;

import com.welvitra.multistopwatch.R;
import app.stopwatch.Lap;
import app.stopwatch.StopwatchEntity;
import text.MessageText;
import common.TimeLengthMapper;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

public final class StopwatchItemMapper {

	private final TimeLengthMapper timeLengthMapper;

	public StopwatchItemMapper(TimeLengthMapper timeLengthMapper) {
		Intrinsics.checkNotNullParameter(timeLengthMapper, "timeLengthMapper");
		this.timeLengthMapper = timeLengthMapper;
	}

	public final StopwatchViewEntity toItem(StopwatchEntity stopwatchEntity) {
		// There are two types named StopwatchState: the domain one from app.stopwatch and the view
		// one in this package, which is why the domain one is written in full.
		app.stopwatch.StopwatchState state = stopwatchEntity.getStopwatchState();
		// Null when there are no laps, which leaves both lap fields of the view state null.
		Lap lap = CollectionsKt.lastOrNull(stopwatchEntity.getLaps());

		StopwatchState viewState;
		// Idle maps to Stopped with 0 and no lap data, so updateGradient draws a full ring for it.
		if (Intrinsics.areEqual(state, app.stopwatch.StopwatchState.Idle.INSTANCE)) {
			viewState = new StopwatchState.Stopped(0, null, null);
		} else if (state instanceof app.stopwatch.StopwatchState.Started) {
			// The first value is startedTime minus initialTime; for example, 5000 and 2000 give
			// 3000.
			viewState = new StopwatchState.InProgress(((app.stopwatch.StopwatchState.Started) state).getStartedTime() - ((app.stopwatch.StopwatchState.Started) state).getInitialTime(), lap != null ? lap.getTimePoint() : null, lap != null ? lap.getLapTime() : null);
		} else if (state instanceof app.stopwatch.StopwatchState.Stopped) {
			// The first value is stoppedTime minus startedTime; for example, 9000 and 4000 give
			// 5000.
			viewState = new StopwatchState.Stopped(((app.stopwatch.StopwatchState.Stopped) state).getStoppedTime() - ((app.stopwatch.StopwatchState.Stopped) state).getStartedTime(), lap != null ? lap.getTimePoint() : null, lap != null ? lap.getLapTime() : null);
		} else {
			throw new NoWhenBranchMatchedException();
		}

		MessageText lastLapText;
		// The `^ true` negates the check. The label is built only when there is at least one lap,
		// so last is never given an empty list.
		if (stopwatchEntity.getLaps().isEmpty() ^ true) {
			MessageText lapTimeText = timeLengthMapper.map(CollectionsKt.last(stopwatchEntity.getLaps()).getLapTime());
			// The duration text is resolved later by LastLapLabel, when a Context is available.
			lastLapText = new MessageText(0, new LastLapLabel(lapTimeText));
		} else {
			lastLapText = null;
		}

		return new StopwatchViewEntity(stopwatchEntity.getId(), stopwatchEntity.getName(), viewState, stopwatchEntity.getLaps().size(), lastLapText);
	}

	/**
	 * Function of a Context that resolves the wrapped duration text and then puts it into the
	 * lastLapPattern string.
	 */
	static final class LastLapLabel extends Lambda implements Function1 {
		private final MessageText messageText;

		LastLapLabel(MessageText messageText) {
			super(1);
			this.messageText = messageText;
		}

		public final String invoke(Context context) {
			Intrinsics.checkNotNullParameter(context, "context");
			String text = this.messageText.resolve(context);
			String string = context.getString(R.string.lastLapPattern, text);
			Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026atchLastLimePattern, arg)");
			return string;
		}

		@Override
		public Object invoke(Object o) {
			return invoke((Context) o);
		}
	}
}
