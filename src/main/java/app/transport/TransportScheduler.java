/*
 * Schedules transport events off the caller's thread. schedule hands the work to the injected
 * Executor, and scheduleEvent then finds the backend named by the TransportContext and lets it
 * decorate the event. It then stores the event and requests work inside the SynchronizationGuard's
 * critical section. The outcome goes to the callback: null on success, or an exception when the
 * backend is missing or a step throws.
 */
package app.transport;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class TransportScheduler implements Scheduler {

    /**
     * Logs under the TransportRuntime class name, not this class's.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final WorkScheduler workScheduler;
    private final EventStore eventStore;
    private final SynchronizationGuard guard;

    public TransportScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, EventStore eventStore, SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    private Object persistEvent(TransportContext transportContext, EventInternal eventInternal) {
        eventStore.persist(transportContext, eventInternal);
        // Storing and requesting work run in the same critical section, so the work request always
        // follows a stored event.
        workScheduler.schedule(transportContext, 1);
        return null;
    }

    private void scheduleEvent(TransportContext transportContext, TransportScheduleCallback callbackFunction, EventInternal eventInternal) {
        try {
            TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
            // An unknown backend name is reported through the callback as an
            // IllegalArgumentException instead of being thrown, and nothing is stored.
            if (backend == null) {
                String errorMsg = String.format("Transport backend '%s' is not registered",transportContext.getBackendName());
                LOGGER.warning(errorMsg);
                callbackFunction.onSchedule(new IllegalArgumentException(errorMsg));
                return;
            }
            // Decoration happens before the critical section, so what gets stored is the event the
            // backend returns, not the one passed in.
            EventInternal processedEvent = backend.decorate(eventInternal);
            guard.runCriticalSection(() ->{
                return persistEvent(transportContext, processedEvent);
            });
            callbackFunction.onSchedule(null);
        } catch (Exception e) {
            LOGGER.warning("Error scheduling event " + e.getMessage());
            callbackFunction.onSchedule(e);
        }
    }

    @Override
    public void schedule(TransportContext transportContext, EventInternal eventInternal, TransportScheduleCallback callbackFunction) {
        executor.execute(() -> {
            scheduleEvent(transportContext, callbackFunction, eventInternal);
        });
    }
}
