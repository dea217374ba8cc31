/*
 * Dependency-injection factory for the transport runtime's SchedulerConfig. get pulls a Clock from
 * the injected provider and passes it to SchedulerConfigModule.provideConfig. provideConfig turns
 * a null result into a NullPointerException carrying the given message.
 */
package app.transport;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class SchedulerConfigFactory implements Factory<SchedulerConfig> {

    private final Provider<Clock> clockProvider;

    public SchedulerConfigFactory(Provider<Clock> clockProvider){
        this.clockProvider = clockProvider;
    }

    public static SchedulerConfig provideConfig(Clock clock){
        return Preconditions.checkNotNull(SchedulerConfigModule.provideConfig(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SchedulerConfigFactory create(Provider<Clock> clockProvider){
        return new SchedulerConfigFactory(clockProvider);
    }

    @Override
    public SchedulerConfig get() {
        // Each get calls the module again; nothing is cached here.
        return provideConfig(clockProvider.get());
    }
}
