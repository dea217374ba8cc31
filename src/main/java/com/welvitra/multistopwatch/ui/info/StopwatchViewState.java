/*
 * Models what the stopwatch info screen displays as one of three immutable states that share a
 * name: started, stopped or idle. A started state carries raw times so the screen can keep
 * computing elapsed and lap time from the clock. A stopped state carries times that are already
 * split into FormattedTime parts. Each state compares and hashes by all its own fields, so two
 * states built from the same values are equal, and toString lists every field.
 */
package com.welvitra.multistopwatch.ui.info;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.board.FormattedTime;

import java.util.List;

/**
 * Base of the three states; each subclass implements getName() from its own field.
 */
public abstract class StopwatchViewState {
    private final String name;

    public abstract String getName();

    private StopwatchViewState(String name) {
        this.name = name;
    }

    /**
     * Subclasses pass null as the marker, which only selects this public overload. It delegates to
     * the private constructor.
     */
    public StopwatchViewState(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    /**
     * State of a running stopwatch, from which TimeUpdater derives the live displays.
     */
    public static final class StartedState extends StopwatchViewState {
        /**
         * Nullable; takes part in equality and hashing.
         */
        private final Integer bestLapIndex;
        private final List laps;
        private final Long lastLapTimePoint;
        private final String name;
        /**
         * Wall-clock start in milliseconds. TimeUpdater subtracts it from
         * System.currentTimeMillis().
         */
        private final long startTime;

        /**
         * lastLapTimePoint is null when no lap has been taken. laps must be non-null, and an empty list
         * hides the laps group.
         */
        public StartedState(String name, long startTime, Long lastLapTimePoint, Integer bestLapIndex, List laps) {
            super(name, null);
            // A null name or laps throws here, after the base constructor has run but before any
            // field of this class is assigned.
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(laps, "laps");
            this.name = name;
            this.startTime = startTime;
            this.lastLapTimePoint = lastLapTimePoint;
            this.bestLapIndex = bestLapIndex;
            this.laps = laps;
        }

        @Override
        public String getName() {
            return this.name;
        }

        /**
         * Returns the list given to the constructor; the fragment casts its items to
         * LapViewEntity.
         */
        public final List getLaps() {
            return this.laps;
        }

        public final Long getLastLapTimePoint() {
            return this.lastLapTimePoint;
        }

        public final long getStartTime() {
            return this.startTime;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StartedState)) {
                return false;
            }
            StartedState startedState = (StartedState) other;
            // startTime compares by value. The nullable fields and the list use areEqual, so two
            // nulls count as equal and lists compare by content.
            if (!Intrinsics.areEqual(this.name, startedState.name) || this.startTime != startedState.startTime || !Intrinsics.areEqual(this.lastLapTimePoint, startedState.lastLapTimePoint) || !Intrinsics.areEqual(this.bestLapIndex, startedState.bestLapIndex) || !Intrinsics.areEqual(this.laps, startedState.laps)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination. Null lastLapTimePoint and bestLapIndex contribute 0.
            int result = ((this.name.hashCode() * 31) + Long.hashCode(this.startTime)) * 31;
            Long lastLap = this.lastLapTimePoint;
            int bestLapHash = 0;
            int hashCode = (result + (lastLap != null ? lastLap.hashCode() : 0)) * 31;
            Integer bestLap = this.bestLapIndex;
            if (bestLap != null) {
                bestLapHash = bestLap.hashCode();
            }
            return ((hashCode + bestLapHash) * 31) + this.laps.hashCode();
        }

        @Override
        public String toString() {
            String str = this.name;
            long start = this.startTime;
            Long lastLap = this.lastLapTimePoint;
            Integer bestLap = this.bestLapIndex;
            List list = this.laps;
            return "StartedViewEntity(name=" + str + ", startTime=" + start + ", lastLapTimePoint=" + lastLap + ", bestLapIndex=" + bestLap + ", laps=" + list + ")";
        }
    }

    /**
     * State of a stopped stopwatch, with the total and the current lap already split into parts.
     */
    public static final class StoppedState extends StopwatchViewState {
        private final Integer bestLapIndex;
        private final FormattedTime currentLap;
        private final List laps;
        private final String name;
        private final FormattedTime time;

        /**
         * Only bestLapIndex may be null; the other four parameters are checked.
         */
        public StoppedState(String name, FormattedTime time, FormattedTime currentLap, Integer bestLapIndex, List laps) {
            super(name, null);
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(time, "time");
            Intrinsics.checkNotNullParameter(currentLap, "currentLap");
            Intrinsics.checkNotNullParameter(laps, "laps");
            this.name = name;
            this.time = time;
            this.currentLap = currentLap;
            this.bestLapIndex = bestLapIndex;
            this.laps = laps;
        }

        @Override
        public String getName() {
            return this.name;
        }

        public final FormattedTime getCurrentLap() {
            return this.currentLap;
        }

        public final List getLaps() {
            return this.laps;
        }

        public final FormattedTime getTime() {
            return this.time;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StoppedState)) {
                return false;
            }
            StoppedState stoppedState = (StoppedState) other;
            // Every field takes part, so a change in any one of them makes the states unequal.
            if (!Intrinsics.areEqual(this.name, stoppedState.name) || !Intrinsics.areEqual(this.time, stoppedState.time) || !Intrinsics.areEqual(this.currentLap, stoppedState.currentLap) || !Intrinsics.areEqual(this.bestLapIndex, stoppedState.bestLapIndex) || !Intrinsics.areEqual(this.laps, stoppedState.laps)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same 31-multiplier scheme as StartedState: name, time, currentLap, then
            // bestLapIndex (0 when null), then laps.
            int result = ((((this.name.hashCode() * 31) + this.time.hashCode()) * 31) + this.currentLap.hashCode()) * 31;
            Integer bestLap = this.bestLapIndex;
            return ((result + (bestLap == null ? 0 : bestLap.hashCode())) * 31) + this.laps.hashCode();
        }

        @Override
        public String toString() {
            String str = this.name;
            FormattedTime totalTime = this.time;
            FormattedTime lapTime = this.currentLap;
            Integer bestLap = this.bestLapIndex;
            List list = this.laps;
            return "StoppedViewEntity(name=" + str + ", time=" + totalTime + ", currentLap=" + lapTime + ", bestLapIndex=" + bestLap + ", laps=" + list + ")";
        }
    }

    /**
     * State with only a name; the fragment hides the time, current lap and laps groups for it.
     */
    public static final class IdleState extends StopwatchViewState {
        private final String name;

        @Override
        public String getName() {
            return this.name;
        }

        public IdleState(String name) {
            super(name, null);
            Intrinsics.checkNotNullParameter(name, "name");
            this.name = name;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof IdleState)) {
                return false;
            }
            IdleState idleState = (IdleState) other;
            if (!Intrinsics.areEqual(this.name, idleState.name)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Equal names give equal hashes, which matches equals.
            return this.name.hashCode();
        }

        @Override
        public String toString() {
            return "IdleViewEntity(name=" + this.name + ")";
        }
    }
}
