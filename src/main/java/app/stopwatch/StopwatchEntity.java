/*
 * Holds one stopwatch as an immutable value: id, name, state, creation date, order and lap list.
 * Name, state and laps must be non-null both at construction and in copy. equals and hashCode
 * cover all six fields, so two entities are equal only when every field matches, with laps
 * compared in list order. copy builds a new entity from explicit values, and copy$default fills
 * chosen fields from an existing entity.
 */
package app.stopwatch;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StopwatchEntity {
    private final long creationDate;
    private final long id;
    private final List<Lap> laps;
    private final String name;
    private final int order;
    private final StopwatchState stopwatchState;

    /**
     * Each set bit in mask takes that field from stopwatchEntity instead of the argument: 1 id, 2
     * name, 4 state, 8 creationDate, 16 order, 32 laps. For example, mask 6 keeps the original
     * name and state and uses the passed id, creationDate, order and laps. marker is not read.
     */
    public static StopwatchEntity copy$default(StopwatchEntity stopwatchEntity, long id, String name, StopwatchState stopwatchState, long creationDate, int order, List laps, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = stopwatchEntity.id;
        }
        if ((mask & 2) != 0) {
            name = stopwatchEntity.name;
        }
        if ((mask & 4) != 0) {
            stopwatchState = stopwatchEntity.stopwatchState;
        }
        if ((mask & 8) != 0) {
            creationDate = stopwatchEntity.creationDate;
        }
        if ((mask & 16) != 0) {
            order = stopwatchEntity.order;
        }
        if ((mask & 32) != 0) {
            laps = stopwatchEntity.laps;
        }
        return stopwatchEntity.copy(id, name, stopwatchState, creationDate, order, laps);
    }

    public final StopwatchEntity copy(long id, String name, StopwatchState stopwatchState, long creationDate, int order, List<Lap> laps) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(stopwatchState, "stopwatchState");
        Intrinsics.checkNotNullParameter(laps, "laps");
        return new StopwatchEntity(id, name, stopwatchState, creationDate, order, laps);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StopwatchEntity)) {
            return false;
        }
        StopwatchEntity stopwatchEntity = (StopwatchEntity) obj;
        if (this.id != stopwatchEntity.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, stopwatchEntity.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stopwatchState, stopwatchEntity.stopwatchState)) {
            return false;
        }
        if (this.creationDate != stopwatchEntity.creationDate) {
            return false;
        }
        if (this.order != stopwatchEntity.order) {
            return false;
        }
        // Lists compare element by element in order, so the same laps in another order make the
        // entities unequal.
        if (!Intrinsics.areEqual(this.laps, stopwatchEntity.laps)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the six field hashes in the same order equals checks them, with multiplier 31, so
        // entities equal under equals hash alike.
        return (((((((((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + this.stopwatchState.hashCode()) * 31) + Long.hashCode(this.creationDate)) * 31) + Integer.hashCode(this.order)) * 31) + this.laps.hashCode();
    }

    public String toString() {
        long id = this.id;
        String name = this.name;
        StopwatchState stopwatchState = this.stopwatchState;
        long creationDate = this.creationDate;
        int order = this.order;
        List<Lap> laps = this.laps;
        return "StopwatchEntity(id=" + id + ", name=" + name + ", stopwatchState=" + stopwatchState + ", creationDate=" + creationDate + ", order=" + order + ", laps=" + laps + ")";
    }

    /**
     * The laps reference is stored as passed, so later changes to that list show in getLaps,
     * equals and hashCode.
     */
    public StopwatchEntity(long id, String name, StopwatchState stopwatchState, long creationDate, int order, List<Lap> laps) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(stopwatchState, "stopwatchState");
        Intrinsics.checkNotNullParameter(laps, "laps");
        this.id = id;
        this.name = name;
        this.stopwatchState = stopwatchState;
        this.creationDate = creationDate;
        this.order = order;
        this.laps = laps;
    }

    public final String getName() {
        return this.name;
    }

    public final List<Lap> getLaps() {
        return this.laps;
    }

    public final long getCreationDate() {
        return this.creationDate;
    }

    public final long getId() {
        return this.id;
    }

    public final int getOrder() {
        return this.order;
    }

    public final StopwatchState getStopwatchState() {
        return this.stopwatchState;
    }
}
