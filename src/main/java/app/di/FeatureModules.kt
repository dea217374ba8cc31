/*
 * Gathers the Koin modules for the app's stopwatch, history, presentation, settings and unlock
 * features, and puts the data module from DataModules first in the returned list. Every definition
 * here uses single, so Koin builds each object the first time it is requested and gives the same
 * instance to later requests from that container. Each get() takes its type from the constructor
 * parameter in that position. A definition can therefore depend on types registered in any module
 * of the list, as long as one of the loaded modules provides them.
 */
package app.di

import com.welvitra.multistopwatch.domain.history.DeleteHistoryEntry
import com.welvitra.multistopwatch.domain.history.HistoryEntityMapper
import com.welvitra.multistopwatch.domain.history.HistoryRenamer
import com.welvitra.multistopwatch.domain.history.HistoryLoader
import com.welvitra.multistopwatch.domain.history.LoadHistoryCount
import com.welvitra.multistopwatch.domain.history.MarkHistoryFavourite
import com.welvitra.multistopwatch.domain.history.StopwatchHistoryEntityMapper
import com.welvitra.multistopwatch.domain.history.StopwatchHistoryLoader
import com.welvitra.multistopwatch.domain.history.UnmarkHistoryFavourite
import com.welvitra.multistopwatch.domain.history.UpdateHistoryFlag
import app.presentation.HistoryRecordLoader
import app.presentation.StopwatchLoader
import app.presentation.StopwatchRecordMapper
import app.stopwatch.AddLapUseCase
import app.stopwatch.CleanupStopwatchesUseCase
import app.stopwatch.ResetStopwatchUseCase
import app.stopwatch.CreateStopwatchUseCase
import app.stopwatch.DeleteStopwatchUseCase
import app.stopwatch.LoadStopwatchUseCase
import app.stopwatch.RenameStopwatchUseCase
import app.stopwatch.SaveStopwatchBundleUseCase
import app.stopwatch.StopRunningStopwatchesUseCase
import app.stopwatch.RunningStopwatchCountLoader
import app.stopwatch.StopwatchCacheSynchronizer
import app.stopwatch.StopwatchEntityMapper
import app.stopwatch.StopwatchHistorySync
import app.stopwatch.StopwatchListLoader
import app.stopwatch.StopwatchStateTransitions
import app.stopwatch.StopwatchTimeUpdater
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import com.welvitra.multistopwatch.domain.settings.UpdateSettingsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module
import usecase.CheckAppRestrictedUseCase
import usecase.UpdateUnlockAppPaymentIdUseCase
import app.presentation.HistoryRecordMapper
import app.presentation.StopwatchRecordListLoader

/**
 * The data module and the use cases, loaders and mappers built on it, one module per feature.
 */
fun createFeatureModules(): List<Module> = listOf(
    DataModules.createDataModule(),
    createStopwatchModule(),
    createHistoryModule(),
    createPresentationModule(),
    createSettingsModule(),
    createUnlockModule(),
)

/**
 * Stopwatch use cases and helpers. The number of get() calls equals each constructor's parameter
 * count, so a new constructor parameter needs one more get() here and a definition for its type in
 * a loaded module, or Koin fails when the object is first built.
 */
private fun createStopwatchModule() = module {
    single { StopwatchEntityMapper() }
    single { StopwatchStateTransitions() }
    single { StopwatchListLoader(get(), get(), get()) }
    single { LoadStopwatchUseCase(get(), get(), get()) }
    single { CreateStopwatchUseCase(get(), get()) }
    single { DeleteStopwatchUseCase(get()) }
    single { RenameStopwatchUseCase(get(), get()) }
    single { ResetStopwatchUseCase(get()) }
    single { CleanupStopwatchesUseCase(get()) }
    single { AddLapUseCase(get()) }
    single { SaveStopwatchBundleUseCase(get(), get()) }
    single { StopRunningStopwatchesUseCase(get()) }
    single { StopwatchCacheSynchronizer(get(), get()) }
    single { RunningStopwatchCountLoader(get()) }
    single { StopwatchTimeUpdater(get(), get(), get()) }
    single { StopwatchHistorySync(get(), get(), get()) }
}

/**
 * The two history entity mappers need nothing. The loaders and history actions resolve their
 * collaborators only when they are first built, so the order of lines within this block does not
 * matter.
 */
private fun createHistoryModule() = module {
    single { HistoryEntityMapper() }
    single { StopwatchHistoryEntityMapper() }
    single { HistoryLoader(get(), get()) }
    single { StopwatchHistoryLoader(get(), get(), get()) }
    single { LoadHistoryCount(get()) }
    single { HistoryRenamer(get()) }
    single { UpdateHistoryFlag(get()) }
    single { DeleteHistoryEntry(get()) }
    single { MarkHistoryFavourite(get()) }
    single { UnmarkHistoryFavourite(get()) }
}

/**
 * StopwatchRecordMapper and HistoryRecordMapper take no arguments, and the three loaders each take
 * two resolved collaborators.
 */
private fun createPresentationModule() = module {
    single { StopwatchRecordMapper() }
    single { HistoryRecordMapper() }
    single { StopwatchLoader(get(), get()) }
    single { StopwatchRecordListLoader(get(), get()) }
    single { HistoryRecordLoader(get(), get()) }
}

/**
 * Both settings use cases are built from one resolved dependency each.
 */
private fun createSettingsModule() = module {
    single { LoadSettingsUseCase(get()) }
    single { UpdateSettingsUseCase(get()) }
}

/**
 * Both unlock use cases are built from one resolved dependency each.
 */
private fun createUnlockModule() = module {
    single { CheckAppRestrictedUseCase(get()) }
    single { UpdateUnlockAppPaymentIdUseCase(get()) }
}
