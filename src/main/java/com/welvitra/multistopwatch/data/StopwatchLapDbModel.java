/*
 * Represents one lap of a current stopwatch as an immutable value of four longs: its key, the
 * owning stopwatch id, the lap time point and the time left at that lap. equals compares all four
 * values and hashCode folds all four, so two laps match only when every value is the same.
 */
package com.welvitra.multistopwatch.data;
public final class StopwatchLapDbModel {
    private final long id;
    private final long lapTimeLeft;
    private final long lapTimePoint;
    private final long stopwatchId;

    /**
     * Argument order is id, stopwatchId, lapTimePoint, lapTimeLeft, which the lap DAO follows when
     * mapping rows, unlike the field declaration order.
     */
    public StopwatchLapDbModel(final long id, final long stopwatchId, final long lapTimePoint, final long lapTimeLeft) {
        this.id = id;
        this.stopwatchId = stopwatchId;
        this.lapTimePoint = lapTimePoint;
        this.lapTimeLeft = lapTimeLeft;
    }

    public final long getId() {
        return this.id;
    }

    public final long getLapTimeLeft() {
        return this.lapTimeLeft;
    }

    public final long getLapTimePoint() {
        return this.lapTimePoint;
    }

    public final long getStopwatchId() {
        return this.stopwatchId;
    }

    @Override
    public int hashCode() {
        return (((((Long.hashCode(this.id) * 31) + Long.hashCode(this.stopwatchId)) * 31) + Long.hashCode(this.lapTimePoint)) * 31) + Long.hashCode(this.lapTimeLeft);
    }

    @Override
    public String toString() {
        return "StopwatchLapDbModel(id=" + this.id + ", stopwatchId=" + this.stopwatchId + ", lapTimePoint=" + this.lapTimePoint + ", lapTimeLeft=" + this.lapTimeLeft + ")";
    }

    // Bit 1 of mask defaults the id to zero.
    public StopwatchLapDbModel(long id, long stopwatchId, long lapTimePoint, long lapTimeLeft, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Any mask with bit 1 set zeroes the id, and the lap insert statement then sends an id of
        // 0 as NULL.
        this((mask & 1) != 0 ? 0L : id, stopwatchId, lapTimePoint, lapTimeLeft);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StopwatchLapDbModel)) {
            return false;
        }
        StopwatchLapDbModel stopwatchLapDbModel = (StopwatchLapDbModel) obj;
        return this.id == stopwatchLapDbModel.id && this.stopwatchId == stopwatchLapDbModel.stopwatchId && this.lapTimePoint == stopwatchLapDbModel.lapTimePoint && this.lapTimeLeft == stopwatchLapDbModel.lapTimeLeft;
    }
}
