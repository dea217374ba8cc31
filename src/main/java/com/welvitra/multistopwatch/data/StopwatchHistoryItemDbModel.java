/*
 * Represents one stored history item as an immutable value: its own id, the id of the history it
 * belongs to, a required name, a creation date and the time left. copy and copy$default produce
 * changed instances, and the masked constructor lets the id default to zero. equals and hashCode
 * both use all five fields.
 */
package com.welvitra.multistopwatch.data;
public final class StopwatchHistoryItemDbModel {
    private final long id;
    private final long historyId;
    private final String name;
    private final long creationDate;
    private final long timeLeft;

    public StopwatchHistoryItemDbModel(final long id, final long historyId, final String name, final long creationDate, final long timeLeft) {
        // A null name throws here, which lets hashCode call name.hashCode() without a check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.historyId = historyId;
        this.name = name;
        this.creationDate = creationDate;
        this.timeLeft = timeLeft;
    }

    // Each set bit of mask keeps the matching value of the given model instead of the argument.
    public static StopwatchHistoryItemDbModel copy$default(StopwatchHistoryItemDbModel stopwatchHistoryItemDbModel, long id, long historyId, String name, long creationDate, long timeLeft, int mask, Object obj) {
        // Bit values run from 1 for id to 16 for timeLeft. Mask 6 (2 + 4) keeps historyId and name
        // from the model and takes id, creationDate and timeLeft from the arguments.
        return stopwatchHistoryItemDbModel.copy((mask & 1) != 0 ? stopwatchHistoryItemDbModel.id : id, (mask & 2) != 0 ? stopwatchHistoryItemDbModel.historyId : historyId, (mask & 4) != 0 ? stopwatchHistoryItemDbModel.name : name, (mask & 8) != 0 ? stopwatchHistoryItemDbModel.creationDate : creationDate, (mask & 16) != 0 ? stopwatchHistoryItemDbModel.timeLeft : timeLeft);
    }

    public final StopwatchHistoryItemDbModel copy(final long id, final long historyId, final String name, final long creationDate, final long timeLeft) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        // Always builds a new instance, and the receiver stays unchanged.
        return new StopwatchHistoryItemDbModel(id, historyId, name, creationDate, timeLeft);
    }

    public final long getCreationDate() {
        return this.creationDate;
    }

    public final long getHistoryId() {
        return this.historyId;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final long getTimeLeft() {
        return this.timeLeft;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with factor 31 in int arithmetic, so large values
        // wrap around and do not fail. Equal models therefore always produce equal hashes.
        return (((((((Long.hashCode(this.id) * 31) + Long.hashCode(this.historyId)) * 31) + this.name.hashCode()) * 31) + Long.hashCode(this.creationDate)) * 31) + Long.hashCode(this.timeLeft);
    }

    @Override
    public String toString() {
        return "StopwatchHistoryItemDbModel(id=" + this.id + ", historyId=" + this.historyId + ", name=" + this.name + ", creationDate=" + this.creationDate + ", timeLeft=" + this.timeLeft + ")";
    }

    // Bit 1 of mask defaults the id to zero.
    public StopwatchHistoryItemDbModel(long id, long historyId, String name, long creationDate, long timeLeft, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Every other bit is ignored here, so mask 1 and mask 3 both only zero the id.
        this((mask & 1) != 0 ? 0L : id, historyId, name, creationDate, timeLeft);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StopwatchHistoryItemDbModel)) {
            return false;
        }
        StopwatchHistoryItemDbModel stopwatchHistoryItemDbModel = (StopwatchHistoryItemDbModel) obj;
        // All five fields must match. name goes through Intrinsics.areEqual, while the primitives use ==.
        return this.id == stopwatchHistoryItemDbModel.id && this.historyId == stopwatchHistoryItemDbModel.historyId && kotlin.jvm.internal.Intrinsics.areEqual(this.name, stopwatchHistoryItemDbModel.name) && this.creationDate == stopwatchHistoryItemDbModel.creationDate && this.timeLeft == stopwatchHistoryItemDbModel.timeLeft;
    }
}
