/*
 * Models a stopwatch's state as a value. Started holds an initial time and a start time, Stopped
 * holds start and stop times, and Idle is a single shared instance with no data. Started and
 * Stopped compare and hash by both of their fields, so two states with the same numbers are equal.
 */
package app.stopwatch;

/**
 * Three states: Idle, Started and Stopped. The mapper branches on instanceof. A new subtype would
 * be stored as Idle by toCacheModel and rejected by toHistoryItemModel.
 */
public abstract sealed class StopwatchState {

    /**
     * Holds no elapsed value of its own; toHistoryItemModel derives it as stoppedTime minus
     * startedTime, so 250 - 100 gives 150.
     */
    public static final class Stopped extends StopwatchState {
        private final long startedTime;
        private final long stoppedTime;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Stopped)) {
                return false;
            }
            Stopped stopped = (Stopped) obj;
            if (this.startedTime != stopped.startedTime) {
                return false;
            }
            if (this.stoppedTime != stopped.stoppedTime) {
                return false;
            }
            return true;
        }

        /**
         * Combines startedTime and then stoppedTime with multiplier 31, matching the two fields
         * that equals compares.
         */
        public int hashCode() {
            return (Long.hashCode(this.startedTime) * 31) + Long.hashCode(this.stoppedTime);
        }

        public String toString() {
            long startedTime = this.startedTime;
            long stoppedTime = this.stoppedTime;
            return "Stopped(startedTime=" + startedTime + ", stoppedTime=" + stoppedTime + ")";
        }

        public Stopped(long startedTime, long stoppedTime) {
            super(null);
            this.startedTime = startedTime;
            this.stoppedTime = stoppedTime;
        }

        public final long getStartedTime() {
            return this.startedTime;
        }

        public final long getStoppedTime() {
            return this.stoppedTime;
        }
    }

    /**
     * The only state whose initialTime is written to the cache; Stopped carries no such value.
     */
    public static final class Started extends StopwatchState {
        private final long initialTime;
        private final long startedTime;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Started)) {
                return false;
            }
            Started started = (Started) obj;
            if (this.initialTime != started.initialTime) {
                return false;
            }
            if (this.startedTime != started.startedTime) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (Long.hashCode(this.initialTime) * 31) + Long.hashCode(this.startedTime);
        }

        public String toString() {
            long initialTime = this.initialTime;
            long startedTime = this.startedTime;
            return "Started(initialTime=" + initialTime + ", startedTime=" + startedTime + ")";
        }

        public Started(long initialTime, long startedTime) {
            super(null);
            this.initialTime = initialTime;
            this.startedTime = startedTime;
        }

        public final long getInitialTime() {
            return this.initialTime;
        }

        public final long getStartedTime() {
            return this.startedTime;
        }
    }

    /**
     * Has a private constructor and no equals override, so comparisons rely on INSTANCE being the
     * only object; the mapper's instanceof checks work either way.
     */
    public static final class Idle extends StopwatchState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super(null);
        }
    }

    /**
     * Every subclass passes null here; the marker argument is ignored and only serves to reach the
     * private no-argument constructor.
     */
    public StopwatchState(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private StopwatchState() {
    }
}
