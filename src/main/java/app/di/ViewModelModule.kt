package app.di

import app.history.HistoryViewModel
import app.history.HistoryViewModel2
import app.history.HistoryViewModel3
import app.history.RenameViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ui.home.HomeViewModel
import viewmodel.SettingsViewModel
import app.board.StopwatchViewModel as StopwatchListViewModel
import ui.stopwatch.StopwatchViewModel as StopwatchInfoViewModel

/**
 * The view models that the screens get from Koin, each a factory definition (what Koin 3.2's
 * viewModel DSL registers). Their use cases and mappers come from the store and feature modules.
 */
fun createViewModelModule(): Module = module {
    factory {
        StopwatchListViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    factory { StopwatchInfoViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { HomeViewModel(get(), get(), get()) }
    factory { HistoryViewModel(get(), get(), get(), get()) }
    factory {
        HistoryViewModel2(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    factory { RenameViewModel(get()) }
    factory { HistoryViewModel3() }
    factory { SettingsViewModel(get(), get()) }
}
