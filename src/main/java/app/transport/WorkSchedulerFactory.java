/*
 * Dependency-injection factory for the transport runtime's WorkScheduler. get resolves a Context,
 * EventStore, SchedulerConfig and Clock from their providers and passes them through the static
 * provideWorkScheduler to WorkSchedulerModule. A null result from the module becomes a
 * NullPointerException. The SchedulerConfig it needs is the type SchedulerConfigFactory builds,
 * and the WorkScheduler is the type TransportScheduler calls after storing an event.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class WorkSchedulerFactory implements Factory<WorkScheduler> {
    private final Provider<Context> contextProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<SchedulerConfig> configProvider;
    private final Provider<Clock> clockProvider;

    public WorkSchedulerFactory(Provider<Context> contextProvider,
                                Provider<EventStore> eventStoreProvider,
                                Provider<SchedulerConfig> configProvider,
                                Provider<Clock> clockProvider){
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Captures the providers only; nothing is resolved until get.
     */
    public static WorkSchedulerFactory create(Provider<Context> contextProvider,
                                              Provider<EventStore> eventStoreProvider,
                                              Provider<SchedulerConfig> configProvider,
                                              Provider<Clock> clockProvider) {
        return new WorkSchedulerFactory(contextProvider, eventStoreProvider,
                configProvider, clockProvider);
    }

    public static WorkScheduler provideWorkScheduler(Context context, EventStore eventStore,
                                                     SchedulerConfig config, Clock clock) {
        return Preconditions.checkNotNull(
                WorkSchedulerModule.provideWorkScheduler(context, eventStore, config, clock),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // Each call resolves all four providers again and asks the module again, so nothing is
        // cached here.
        return provideWorkScheduler(contextProvider.get(), eventStoreProvider.get(),
                configProvider.get(), clockProvider.get());
    }
}
