/*
 * Dependency-injection factory that assembles a TransportScheduler from five providers: executor,
 * backend registry, work scheduler, event store and synchronization guard. create only captures
 * the providers. Each get call reads every provider and passes the values to createScheduler,
 * which builds a new TransportScheduler, so no scheduler is cached here. Whether the dependencies
 * inside are shared depends on what the providers return.
 */
package app.transport;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class TransportSchedulerFactory implements Factory<TransportScheduler> {
    private final Provider<Executor> executorProvider;

    private final Provider<BackendRegistry> backendRegistryProvider;

    private final Provider<WorkScheduler> workSchedulerProvider;

    private final Provider<EventStore> eventStoreProvider;

    private final Provider<SynchronizationGuard> guardProvider;

    public TransportSchedulerFactory(Provider<Executor> executorProvider,
                                     Provider<BackendRegistry> backendRegistryProvider,
                                     Provider<WorkScheduler> workSchedulerProvider,
                                     Provider<EventStore> eventStoreProvider,
                                     Provider<SynchronizationGuard> guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    /**
     * Same as calling the constructor; no provider is read yet.
     */
    public static TransportSchedulerFactory create(Provider<Executor> executor,
                                                   Provider<BackendRegistry> backendRegistryProvider,
                                                   Provider<WorkScheduler> workSchedulerProvider,
                                                   Provider<EventStore> eventStoreProvider,
                                                   Provider<SynchronizationGuard> guardProvider) {
        return new TransportSchedulerFactory(executor, backendRegistryProvider, workSchedulerProvider,
                eventStoreProvider, guardProvider);
    }

    @Override
    public TransportScheduler get() {
        // Providers are read in the constructor's parameter order, which matches the order
        // createScheduler and TransportScheduler expect.
        return createScheduler(executorProvider.get(), backendRegistryProvider.get(),
                workSchedulerProvider.get(), eventStoreProvider.get(), guardProvider.get());
    }

    /**
     * Usable without providers by callers that already hold the five dependencies.
     */
    public static TransportScheduler createScheduler(
            Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler,
            EventStore eventStore, SynchronizationGuard guard) {
        return new TransportScheduler(executor, backendRegistry, workScheduler, eventStore, guard);
    }
}
