package com.welvitra.multistopwatch.ui.info

import android.app.Application
import android.content.Context
import app.stopwatch.Lap
import app.stopwatch.StopwatchEntity
import app.stopwatch.StopwatchState
import app.stopwatch2.FormattedTime
import app.stopwatch2.LapViewEntity
import app.stopwatch2.TimeSplitter
import common.TimeLengthMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The details screen's states as StopwatchInfoMapper builds them from a stopwatch whose laps load
 * oldest first: a 4 s lap, then a 1 s lap (time points 4 s and 5 s).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopwatchInfoMapperTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val mapper = StopwatchInfoMapper(TimeSplitter(), TimeLengthMapper(TimeSplitter()))
    private val laps = listOf(Lap(4_000L, 4_000L), Lap(1_000L, 5_000L))

    private fun stopwatch(state: StopwatchState, laps: List<Lap> = this.laps) =
        StopwatchEntity(7L, "Run", state, 0L, 1, laps)

    /** Label, lap length and time point of each row, as the screen shows them. */
    private fun rows(laps: List<*>) = laps.map {
        val lap = it as LapViewEntity
        listOf(lap.ordinalNumber.resolve(context), lap.lapLength.resolve(context), lap.timePoint.resolve(context))
    }

    @Test
    fun idleShowsOnlyTheName() {
        assertEquals(StopwatchViewState.IdleState("Run"), mapper.map(stopwatch(StopwatchState.Idle.INSTANCE)))
    }

    @Test
    fun stoppedHasTotalCurrentLapAndNewestLapFirst() {
        val state = mapper.map(stopwatch(StopwatchState.Stopped(1_000L, 9_000L))) as StopwatchViewState.StoppedState

        assertEquals("Run", state.name)
        assertEquals(FormattedTime(0, 0, 0, 8, 0), state.time)
        // 8 s in total, the newest lap ended at 5 s.
        assertEquals(FormattedTime(0, 0, 0, 3, 0), state.currentLap)
        assertEquals(
            listOf(listOf("Latest lap", "00:00:01.0", "00:00:05.0"), listOf("Lap 1", "00:00:04.0", "00:00:04.0")),
            rows(state.laps),
        )
    }

    @Test
    fun runningCarriesStartAndNewestLapTimePoint() {
        val state = mapper.map(stopwatch(StopwatchState.Started(2_000L, 10_000L))) as StopwatchViewState.StartedState

        // The clock counts from startedTime - initialTime.
        assertEquals(8_000L, state.startTime)
        assertEquals(5_000L, state.lastLapTime)
        assertEquals(listOf("Latest lap", "Lap 1"), rows(state.laps).map { it[0] })
    }

    @Test
    fun withoutLapsTheCurrentLapIsTheWholeRun() {
        val stopped = mapper.map(stopwatch(StopwatchState.Stopped(0L, 61_500L), emptyList())) as StopwatchViewState.StoppedState
        assertEquals(FormattedTime(0, 0, 1, 1, 500), stopped.currentLap)
        assertEquals(emptyList<Any>(), stopped.laps)

        val started = mapper.map(stopwatch(StopwatchState.Started(0L, 1_000L), emptyList())) as StopwatchViewState.StartedState
        assertNull(started.lastLapTime)
    }

    @Test
    fun labelsCountFromTheOldestLap() {
        val threeLaps = listOf(Lap(1_000L, 1_000L), Lap(2_000L, 3_000L), Lap(3_000L, 6_000L))
        val state = mapper.map(stopwatch(StopwatchState.Stopped(0L, 7_000L), threeLaps)) as StopwatchViewState.StoppedState
        assertEquals(listOf("Latest lap", "Lap 2", "Lap 1"), rows(state.laps).map { it[0] })
        assertEquals(listOf("00:00:06.0", "00:00:03.0", "00:00:01.0"), rows(state.laps).map { it[2] })
    }
}
