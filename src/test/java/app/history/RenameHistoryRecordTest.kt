package app.history

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.room.Room
import app.history2.HistoryDbModel
import app.history2.TimerType
import app.history3.HistoryRenamer
import app.repository.HistoryRepository
import com.google.android.material.textfield.TextInputLayout
import com.welvitra.multistopwatch.data.ApplicationDatabase
import com.welvitra.multistopwatch.ui.history.RenameHistoryRecordDialog
import database.DatabaseGateway
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import res.R
import res.StringIds
import res.ViewIds

/**
 * The rename dialog of a history record: a blank name is refused with an error, a new name is stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RenameHistoryRecordTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var db: ApplicationDatabase

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).allowMainThreadQueries().build()
        val historyRepository = HistoryRepository(DatabaseGateway(db), db.historyDao, db.stopwatchLapDao, db.stopwatchHistoryDao)
        startKoin { modules(module { factory { RenameViewModel(HistoryRenamer(historyRepository)) } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
    }

    @Test
    fun aBlankNameIsRefusedAndANewNameIsStored() {
        val id = db.historyDao.insert(HistoryDbModel(0L, "Mon", 1L, TimerType.STOPWATCH, false, false))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()

        val layout = rename(activity, id, "   ")
        assertEquals(context.getString(StringIds.nameRequired), layout.error.toString())
        Thread.sleep(200L)
        assertEquals("Mon", nameOf(id))

        rename(activity, id, "Monday run")
        val end = System.currentTimeMillis() + 5_000L
        while (nameOf(id) != "Monday run" && System.currentTimeMillis() < end) {
            Thread.sleep(10L)
        }
        assertEquals("Monday run", nameOf(id))
    }

    /** Opens the dialog, types the name and taps Save; returns the name's input layout. */
    private fun rename(activity: AppCompatActivity, id: Long, name: String): TextInputLayout {
        val dialog = with(RenameHistoryRecordDialog.Companion) { newInstance("Mon", id) }
        dialog.show(activity.supportFragmentManager, "rename")
        shadowOf(Looper.getMainLooper()).idle()
        val alert = dialog.dialog as AlertDialog
        val layout = alert.findViewById<TextInputLayout>(ViewIds.nameLayout)!!
        alert.findViewById<EditText>(ViewIds.nameInput)!!.setText(name)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return layout
    }

    private fun nameOf(id: Long): String =
        db.query("SELECT name FROM History WHERE id=?", arrayOf<Any>(id)).use { it.moveToFirst(); it.getString(0) }
}
