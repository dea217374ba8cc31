package app.stopwatch;

import app.repository.StopwatchRepository;
import s5.w_2;
import v5.d_2;

public final class ClearStopwatchHistoryUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    public ClearStopwatchHistoryUseCase(StopwatchRepository stopwatchCacheRepository) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
    }

    /**
     * Reset is delegated entirely to the repository for this id, and nothing is logged.
     */
    public final Object clearStopwatchHistory(long id, d_2 continuation) {
        stopwatchCacheRepository.resetStopwatch(id);
        return w_2.a;
    }
}
