package app.stopwatch;

import app.repository.StopwatchRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ClearStopwatchHistoryUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    public ClearStopwatchHistoryUseCase(StopwatchRepository stopwatchCacheRepository) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
    }

    /**
     * Reset is delegated entirely to the repository for this id, and nothing is logged.
     */
    public final Object clearStopwatchHistory(long id, Continuation<? super Unit> continuation) {
        stopwatchCacheRepository.resetStopwatch(id);
        return Unit.INSTANCE;
    }
}
