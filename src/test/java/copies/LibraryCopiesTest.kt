/*
 * Calls classes from the dispatch, transport, datastore, collection, Material widget, platform,
 * package and billing packages under Robolectric, one test per group, and asserts only on what
 * each call returns or changes. The tests need no call order among themselves. They share the
 * application context and a Material-themed wrapper of it. The datastore test reads and writes
 * preferences held by a private store class in a flow in memory, not in a file.
 */
package copies

import android.os.Process
import android.view.ContextThemeWrapper
import androidx.core.widget.CompoundButtonCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import app.compat.AndroidThrowableStrategy
import app.packages.InstantAppDetector
import app.packages.PackageHelper
import app.transport.SchedulerConfigFactory
import app.transport.TransportSchedulerFactory
import app.transport.WorkSchedulerFactory
import app.ui.textstyle.LineHeightTextView
import app.ui.textstyle.TextDrawableHelper
import app.ui.tint.MaterialCheckBox
import billing.BillingMessages
import billing.CancelOnTimeoutTask
import com.android.billingclient.api.BillingResult
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.material.R
import com.google.android.datatransport.runtime.backends.BackendRegistry
import dispatch.LooperDispatcherFactory
import androidx.datastore.preferences.core.PreferenceDataStore
import androidx.datastore.preferences.core.edit
import collect.collectionToArray
import dispatch.AndroidExceptionPreHandler
import flow.ReactiveSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import kotlin.coroutines.EmptyCoroutineContext

/** Calls the public entry of each library copy once and checks what the copy itself computed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryCopiesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Wraps the application in the Material Components light theme, so the widgets in
     * materialCopies can resolve theme attributes and the test style and dimension used there.
     */
    private val themed = ContextThemeWrapper(context, R.style.Theme_MaterialComponents_Light)

    /** A store that keeps its value in memory. */
    private class MemoryStore : DataStore<Preferences> {
        // Starts with empty preferences, and data exposes this same flow, so a read after
        // updateData sees the stored result.
        val state = MutableStateFlow(emptyPreferences())
        override val data: Flow<Preferences> get() = state
        // Runs transform on the current value, stores what it returns and returns it too; edit and
        // PreferenceDataStore get the updated preferences back from this return value.
        override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences =
            transform(state.value).also { state.value = it }
    }

    @Test
    @OptIn(InternalCoroutinesApi::class)
    fun dispatchCopies() {
        val factory = LooperDispatcherFactory()
        // Int.MAX_VALUE / 2 is 2147483647 / 2 = 1073741823, the exact priority the factory must
        // report.
        assertEquals(Int.MAX_VALUE / 2, factory.loadPriority)
        // An empty list of other factories is passed; the test only requires that a dispatcher
        // comes back instead of an exception.
        assertNotNull(factory.createDispatcher(emptyList<MainDispatcherFactory>()))
        val handler = AndroidExceptionPreHandler()
        // The handler must sit under the CoroutineExceptionHandler key, the key a coroutine
        // context finds such handlers by.
        assertSame(CoroutineExceptionHandler, handler.key)
        // Passes only if handleException returns without throwing; nothing else is checked.
        handler.handleException(EmptyCoroutineContext, RuntimeException("ignored below API 26"))
    }

    @Test
    fun transportCopies() {
        // A fixed clock at 42 ms gives the config and the work scheduler the same time on every
        // reading.
        val clock = Clock { 42L }
        val config = SchedulerConfigFactory.create { clock }.get()
        // Every dependency is passed as a provider lambda, and the second yields null; the test
        // only requires that the result is a JobInfoScheduler.
        val work = WorkSchedulerFactory.create({ context }, { null }, { config }, { clock }).get()
        assertTrue(work is JobInfoScheduler)
        // The executor runs each task at once on the calling thread, and the registry answers null
        // for every backend name, so any schedule call meets an unregistered backend.
        val scheduler = TransportSchedulerFactory.create({ Executor { it.run() } }, { BackendRegistry { null } }, { work }, { null }, { null }).get()
        var error: Exception? = null
        // The executor is synchronous, so the callback has set error before the assertion below;
        // with work handed to another thread, error could still be null there.
        scheduler.schedule(TransportContext.builder().setBackendName("missing").build(), null) { error = it }
        assertEquals("Transport backend 'missing' is not registered", error?.message)
    }

    @Test
    fun dataStoreAndCollectionCopies() = runBlocking {
        val key = intPreferencesKey("count")
        // Wraps the in-memory store; the preferences that updateData returns through this wrapper
        // must no longer accept writes.
        val store = PreferenceDataStore(MemoryStore())
        val updated = store.updateData { it.toMutablePreferences().apply { set(key, 1) } }
        assertEquals(1, updated[key])
        // Casts the result back to the mutable type and writes to it; the wrapper must have frozen
        // it, so the write throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { (updated as androidx.datastore.preferences.core.MutablePreferences)[key] = 2 }
        // edit works directly on a new in-memory store and returns the updated preferences, so key
        // reads back as 3.
        assertEquals(3, MemoryStore().edit { it[key] = 3 }[key])
        // With no target, a new array sized to the list, 3 slots, comes back with the items in
        // order.
        assertArrayEquals(arrayOf<Any?>(1, 2, 3), collectionToArray(listOf(1, 2, 3)))
        val target = arrayOfNulls<Any?>(4)
        // The 4-slot target is large enough for the 2 items, so it is filled in place and the same
        // instance is returned; slots 2 and 3 stay null.
        assertSame(target, collectionToArray(listOf("a", "b"), target))
        assertArrayEquals(arrayOf<Any?>("a", "b", null, null), target)
    }

    @Test
    fun materialCopies() {
        val helper = TextDrawableHelper(null)
        // The width must equal the paint's own measurement of "abc".
        val width = helper.getTextWidth("abc")
        assertEquals(helper.textPaint.measureText("abc"), width, 0f)
        // A longer string must still give the first width, so the helper is required to reuse the
        // width from its first call instead of measuring again.
        assertEquals(width, helper.getTextWidth("a much longer text"), 0f)

        val box = MaterialCheckBox(themed, null)
        // Turning Material theme colors on must install a button tint, and turning them off must
        // take it away again, leaving null.
        box.setUseMaterialThemeColors(true)
        assertNotNull(CompoundButtonCompat.getButtonTintList(box))
        box.setUseMaterialThemeColors(false)
        assertNull(CompoundButtonCompat.getButtonTintList(box))

        val text = LineHeightTextView(themed, null)
        // A style that carries a line height must set lineHeight to the test dimension, in pixels.
        text.setTextAppearance(themed, R.style.TestStyleWithLineHeight)
        assertEquals(themed.resources.getDimensionPixelSize(R.dimen.material_text_view_test_line_height), text.lineHeight)
    }

    @Test
    fun platformAndPackageCopies() {
        val cause = RuntimeException("cause")
        val suppressed = IllegalStateException("suppressed")
        AndroidThrowableStrategy().addSuppressed(cause, suppressed)
        // The cause must end up with exactly one suppressed throwable, the one passed.
        assertArrayEquals(arrayOf<Throwable>(suppressed), cause.suppressed)
        // The Robolectric application must not be detected as an instant app.
        assertFalse(InstantAppDetector.isInstantApp(context))
        // The process's own uid must own the app's own package.
        assertTrue(PackageHelper(context).isPackageOwnedByUid(Process.myUid(), context.packageName))
    }

    @Test
    fun billingCopies() {
        // An empty task that has not run, so cancelling it can succeed.
        val future = FutureTask<Unit> {}
        var timedOut = false
        // A synchronous run must both cancel the future and call the timeout callback.
        CancelOnTimeoutTask(future) { timedOut = true }.run()
        assertTrue(future.isCancelled && timedOut)
        val result = BillingResult.newBuilder().setResponseCode(6).setDebugMessage("boom").build()
        // From 23, 2 and the result, the response code 6 and message "boom" must be copied, 23
        // must become reason and 2 must become eventType.
        val failure = BillingMessages.buildPurchaseResponse(23, 2, result)
        assertEquals(listOf<Any>(6, "boom", 23, 2), listOf(failure.result.responseCode, failure.result.debugMessage, failure.result.reason, failure.eventType))
        // The single argument, 7, must end up as eventType.
        assertEquals(7, BillingMessages.buildStatusResponse(7).eventType)
        // initialize must reject null with a NullPointerException.
        assertThrows(NullPointerException::class.java) { ReactiveSource.initialize(null) }
    }
}
