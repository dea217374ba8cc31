/*
 * Records a lap for a started stopwatch. It turns a wall-clock moment into elapsed stopwatch time
 * and stores the lap through the lap repository. Any other state returns FAILURE and writes
 * nothing.
 */
package app.stopwatch;

import com.welvitra.multistopwatch.data.StopwatchLapDbModel;
import app.repository.StopwatchLapRepository;
import logging.LogFacade;
import logging.Logger;
import kotlin.coroutines.Continuation;

/**
 * Adds a lap to given stopwatch at specified moment
 */
public final class AddLapUseCase {

    public enum AddLapResult {
        SUCCESS,
        FAILURE
    }

    private final StopwatchLapRepository lapRepository;

    public AddLapUseCase(StopwatchLapRepository lapRepository) {
        this.lapRepository = lapRepository;
    }

    public final Object addLap(StopwatchEntity stopwatch, long time, Continuation<? super AddLapResult> continuation) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Adding a lap for stopwatch " + stopwatch.getId(), null, null, 6, null);
        StopwatchState stopwatchState = stopwatch.getStopwatchState();
        // Any state that is not Started becomes null here, so only a running stopwatch reaches the
        // lap calculation.
        StopwatchState.Started state = stopwatchState instanceof StopwatchState.Started ? (StopwatchState.Started) stopwatchState : null;
        AddLapResult result;
        if (state != null) {
            // Elapsed time at the lap is the time since start plus the time already accumulated:
            // started 10000, initial 2000 and time 15000 give 7000.
            long stopwatchTimeAtLap = time - state.getStartedTime() + state.getInitialTime();
            // The last element of the laps list is taken as the previous lap, and with no laps the
            // lap is measured from zero; a previous point of 4000 makes the example lap 3000 long.
            long previousLapTime = stopwatch.getLaps().isEmpty() ? 0L : ((Lap) kotlin.collections.CollectionsKt.last(stopwatch.getLaps())).getTimePoint();
            long lapTime = stopwatchTimeAtLap - previousLapTime;
            // The new lap is written only to the repository; the laps list on the given entity is
            // not changed.
            lapRepository.addLap(new StopwatchLapDbModel(0L, stopwatch.getId(), stopwatchTimeAtLap, lapTime, 1, null));
            result = AddLapResult.SUCCESS;
        } else {
            // A non-started state is logged at info level wrapped in an exception, which is not
            // thrown.
            Logger.LoggerDefaults.info(LogFacade.INSTANCE, new IllegalStateException("Can't add lap when state is: " + stopwatchState), null, null, 6, null);
            result = AddLapResult.FAILURE;
        }
        return result;
    }
}
