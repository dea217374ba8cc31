package app.stopwatch2

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import app.billing.BillingManager
import app.presentation.StopwatchRecordMapper
import app.repository.AppUnlockStore
import app.repository.HistoryRepository
import app.repository.PreferencesStore
import app.repository.StopwatchLapRepository
import app.repository.StopwatchRepository
import app.stopwatch.AddLapUseCase
import app.stopwatch.CleanupStopwatchesUseCase
import app.stopwatch.ClearStopwatchHistoryUseCase
import app.stopwatch.CreateStopwatchUseCase
import app.stopwatch.DeleteStopwatchUseCase
import app.stopwatch.RenameStopwatchUseCase
import app.stopwatch.SaveStopwatchBundleUseCase
import app.stopwatch.StopRunningStopwatchesUseCase
import app.stopwatch.StopwatchCacheSynchronizer
import app.stopwatch.StopwatchEntityMapper
import app.stopwatch.StopwatchListLoader
import app.stopwatch.StopwatchStateTransitions
import app.stopwatch.StopwatchTimeUpdater
import com.welvitra.multistopwatch.data.ApplicationDatabase
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import common.TimeLengthMapper
import database.DatabaseGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import res.R
import res.ViewIds
import usecase.CheckAppRestrictedUseCase
import usecase.UpdateUnlockAppPaymentIdUseCase

/** A plain themed activity that hosts the dialogs. */
class DialogHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** Koin with the board's view model over an in-memory database, as the app registers it. */
class DialogsTestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val context: Context = this
        startKoin {
            modules(module {
                single { Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).build() }
                single { DatabaseGateway(get()) }
                single { StopwatchRepository(get(), get<ApplicationDatabase>().stopwatchDao, get<ApplicationDatabase>().stopwatchHistoryLapDao) }
                single { StopwatchLapRepository(get<ApplicationDatabase>().stopwatchHistoryLapDao) }
                single { StopRunningStopwatchesUseCase(get()) }
                factory {
                    val db = get<ApplicationDatabase>()
                    val repository = get<StopwatchRepository>()
                    val lapRepository = get<StopwatchLapRepository>()
                    val historyRepository = HistoryRepository(get(), db.historyDao, db.stopwatchLapDao, db.stopwatchHistoryDao)
                    val mapper = StopwatchEntityMapper()
                    val timeLength = TimeLengthMapper(TimeSplitter())
                    val loader = StopwatchListLoader(repository, lapRepository, mapper)
                    val unlock = AppUnlockStore(context)
                    StopwatchViewModel(
                        StopwatchStateTransitions(), StopwatchItemMapper(timeLength), loader,
                        CreateStopwatchUseCase(repository, mapper), DeleteStopwatchUseCase(repository),
                        ClearStopwatchHistoryUseCase(repository), AddLapUseCase(lapRepository),
                        StopwatchCacheSynchronizer(repository, mapper), SaveStopwatchBundleUseCase(historyRepository, mapper),
                        RenameStopwatchUseCase(repository, mapper), StopwatchNameGenerator(context), CleanupStopwatchesUseCase(repository),
                        StopwatchTimeUpdater(repository, mapper, lapRepository),
                        BillingManager(context, CheckAppRestrictedUseCase(unlock), UpdateUnlockAppPaymentIdUseCase(unlock)),
                        LoadSettingsUseCase(PreferencesStore(context)),
                        app.presentation.StopwatchListLoader(loader, StopwatchRecordMapper()),
                        StopwatchTextExporter(context, timeLength),
                    )
                }
            })
        }
    }
}

/**
 * The board's dialogs as a user fills them in: set time, rename, save to history. The board
 * view model that they share with the board shows what they did.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DialogsTestApplication::class)
class StopwatchDialogsTest {

    private lateinit var db: ApplicationDatabase
    private lateinit var activity: DialogHostActivity
    private lateinit var viewModel: StopwatchViewModel

    @Before
    @OptIn(KoinInternalApi::class)
    fun setUp() {
        db = GlobalContext.get().get()
        StopwatchNameGenerator(RuntimeEnvironment.getApplication()).resetCounter()
        activity = Robolectric.buildActivity(DialogHostActivity::class.java).setup().get()
        // The same instance that the dialogs look up: the activity's, made by Koin.
        viewModel = ViewModelProvider(
            activity,
            getViewModelFactory(activity, StopwatchViewModel::class, null, null, null, GlobalContext.get().scopeRegistry.rootScope)
        ).get(StopwatchViewModel::class.java)
        viewModel.items.observeForever { }
        awaitMain("the first stopwatch") { entities().size == 1 }
    }

    @After
    fun tearDown() {
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
        db.close()
        stopKoin()
    }

    private fun awaitMain(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun entities(): List<StopwatchViewEntity> =
        viewModel.items.value.orEmpty().filterIsInstance<ListItem.EntityItem>().map { it.entity }

    private fun show(dialog: DialogFragment): AlertDialog {
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.dialog as AlertDialog
    }

    private fun titleOf(dialog: AlertDialog): String? {
        fun find(view: View): TextView? = when {
            view is TextView && view !is EditText && view.text.isNotEmpty() -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return find(dialog.window!!.decorView)?.text?.toString()
    }

    @Test
    fun setTimeHandsOnTheFieldsWithBlankAsZero() {
        var picked: TimeInput? = null
        val dialog = show(EditTimeDialogFragment { picked = it })
        dialog.findViewById<EditText>(ViewIds.hours)!!.setText("1")
        dialog.findViewById<EditText>(ViewIds.minutes)!!.setText("2")
        dialog.findViewById<EditText>(ViewIds.seconds)!!.setText("")
        dialog.findViewById<EditText>(ViewIds.millis)!!.setText("40")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TimeInput(1, 2, 0, 40), picked)
        assertFalse(dialog.isShowing)

        // Made again without its callback (as after a rotation), it closes itself.
        val orphan = EditTimeDialogFragment()
        orphan.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(orphan.isAdded)
    }

    @Test
    fun renameShowsTheOldNameAndKeepsItWhenBlank() {
        val first = entities()[0]
        val dialog = show(StopwatchRenameDialog.newInstance(StopwatchRenameEntity(first.id, first.name)))
        assertEquals("Stopwatch 1", titleOf(dialog))
        dialog.findViewById<EditText>(ViewIds.renameStopwatchInput)!!.setText("Laps")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain("the new name") { entities()[0].name == "Laps" }

        val again = show(StopwatchRenameDialog.newInstance(StopwatchRenameEntity(first.id, "Laps")))
        again.findViewById<EditText>(ViewIds.renameStopwatchInput)!!.setText("  ")
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Laps", entities()[0].name)
    }

    @Test
    fun saveToHistoryTakesTheTypedNameFromTheKeyboardAction() {
        val dialog = show(StopwatchCreateDialog.newInstance())
        assertEquals("Save stopwatches to history", titleOf(dialog))
        val field = dialog.findViewById<EditText>(ViewIds.stopwatchesNameInput)!!
        assertTrue(field.hint.toString().startsWith("Name (default: "))
        field.setText("Monday")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        val history = HistoryRepository(GlobalContext.get().get(), db.historyDao, db.stopwatchLapDao, db.stopwatchHistoryDao)
        awaitMain("the saved record") { runBlocking(Dispatchers.IO) { history.count } == 1 }
    }
}
