package app.di

import app.history.HistoryRecordDetailsViewModel
import app.history.HistoryListViewModel
import app.history.SharedHistoryViewModel
import app.history.RenameViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ui.home.HomeViewModel
import viewmodel.SettingsViewModel
import app.board.StopwatchListViewModel
import ui.stopwatch.StopwatchInfoViewModel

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
    factory { HistoryRecordDetailsViewModel(get(), get(), get(), get()) }
    factory {
        HistoryListViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    factory { RenameViewModel(get()) }
    factory { SharedHistoryViewModel() }
    factory { SettingsViewModel(get(), get()) }
}
