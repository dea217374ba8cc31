package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Provides the upload scheduling settings: the library's defaults on the given clock.
 */
final class SchedulerConfigModule {
    private SchedulerConfigModule() {
    }

    static SchedulerConfig provideConfig(Clock clock) {
        return SchedulerConfig.getDefault(clock);
    }
}
