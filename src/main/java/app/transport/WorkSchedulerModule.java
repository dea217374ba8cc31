/*
 * Builds the WorkScheduler that uploads stored events as a JobInfoScheduler over the given
 * context, event store and scheduling config. The class holds only this static provider, and its
 * private constructor keeps it from being instantiated.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Provides the WorkScheduler that uploads stored events: one backed by JobScheduler.
 */
final class WorkSchedulerModule {
    private WorkSchedulerModule() {
    }

    static WorkScheduler provideWorkScheduler(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        return new JobInfoScheduler(context, eventStore, config);
    }
}
