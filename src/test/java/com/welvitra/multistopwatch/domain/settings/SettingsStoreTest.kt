/*
 * Runs the settings use cases over a PreferencesStore on the Robolectric application context. Each
 * check reads through load(), invoke, getSettings and the first value of flow, from the store
 * under test and from a new store over the same file. A value kept only in one object's memory
 * would therefore fail. The flow test collects on an unconfined scope and idles the main looper
 * after each write before reading what arrived.
 */
package com.welvitra.multistopwatch.domain.settings

import android.app.Application
import android.content.Context
import android.os.Looper
import app.repository.PreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A setting saved through UpdateSettingsUseCase is what every form of
 * LoadSettingsUseCase returns, also through a new PreferencesStore over the same file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {

    private lateinit var context: Context
    private lateinit var store: PreferencesStore
    private lateinit var load: LoadSettingsUseCase
    private lateinit var update: UpdateSettingsUseCase

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        store = PreferencesStore(context)
        // Load and update share one store here; the fresh reads build their own.
        load = LoadSettingsUseCase(store)
        update = UpdateSettingsUseCase(store)
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /** Every form of the read gives [expected], from this store and from a new one. */
    private fun assertEveryFormReads(expected: UserSettingsEntity) {
        assertEquals(expected, load.load())
        assertEquals(expected, load())
        assertEquals(expected, load.getSettings())
        // first() waits for the flow's first value, so the flow must emit the current settings on
        // collection, not only on a change.
        assertEquals(expected, runBlocking { load.flow().first() })
        val fresh = LoadSettingsUseCase(PreferencesStore(context))
        assertEquals(expected, fresh.load())
        assertEquals(expected, fresh())
        assertEquals(expected, fresh.getSettings())
        assertEquals(expected, runBlocking { fresh.flow().first() })
    }

    @Test
    fun defaultsBeforeAnythingIsSaved() {
        val settings = load.load()
        // Defaults: millis shown and notifications on, screen lock off.
        assertTrue(settings.showMillis)
        assertTrue(settings.isNotificationsEnabled)
        assertFalse(settings.screenLocked)
        assertEveryFormReads(settings)
    }

    @Test
    fun updateUseCaseIsReadByEveryForm() {
        // Starts from the loaded settings so fields not named here keep their current values.
        val saved = load.load().copy(showMillis = false, screenLocked = true, isNotificationsEnabled = false)
        update.update(saved)
        assertEveryFormReads(saved)
        // The stored model holds the same values under its own names.
        val model = PreferencesStore(context).load()
        // screenLocked is stored as isLockScreen, isNotificationsEnabled as isShowBarNotifications
        // and showMillis as isShowMillis.
        assertTrue(model.isLockScreen)
        assertFalse(model.isShowBarNotifications)
        assertFalse(model.isShowMillis)
    }

    @Test
    fun flowEmitsEachChange() {
        val received = mutableListOf<UserSettingsEntity>()
        // Unconfined starts the collector inside launch on this thread; idleMain then runs
        // whatever the flow posts to the main looper.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { load.flow().collect { received.add(it) } }
        idleMain()
        val first = load.load()
        // On collection the flow emits the current settings exactly once.
        assertEquals(listOf(first), received)

        val locked = first.copy(screenLocked = true)
        update.update(locked)
        idleMain()
        // Each update through this store arrives once, in order.
        assertEquals(listOf(first, locked), received)

        // A write through another store over the same file reaches this flow too.
        UpdateSettingsUseCase(PreferencesStore(context)).update(locked.copy(showMillis = false))
        idleMain()
        // The new value has showMillis false and keeps the lock from the earlier write.
        assertEquals(locked.copy(showMillis = false), received.last())
        // Stops the collection so it does not outlive the test.
        scope.cancel()
    }
}
