/*
 * Carries one stopwatch's stored state as an immutable value: a key, a required name, a creation
 * date, nullable start and stop times, an initial time and a sort position. copy builds a new
 * instance from all seven values. copy$default and the masked constructor let callers supply only
 * some of them, with each mask bit standing for one parameter in declaration order. equals and
 * hashCode cover all seven fields, so two instances with the same contents match in sets and maps.
 */
package com.welvitra.multistopwatch.data;
public final class StopwatchCacheDbModel {
    private final long id;
    private final String name;
    private final long creationDate;
    /**
     * startTime and stopTime are boxed so they can be null, while every other field is primitive
     * or the non-null name.
     */
    private final Long startTime;
    private final Long stopTime;
    private final long initialTime;
    private final int stopwatchOrder;

    public StopwatchCacheDbModel(long id, String name, long creationDate, Long startTime, Long stopTime, long initialTime, int stopwatchOrder) {
        // Rejects a null name by throwing, which lets hashCode and toString use name without a
        // null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.creationDate = creationDate;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.initialTime = initialTime;
        this.stopwatchOrder = stopwatchOrder;
    }

    // Each set bit of mask keeps the matching value of the given model instead of the argument.
    public static StopwatchCacheDbModel copy$default(StopwatchCacheDbModel stopwatchCacheDbModel, long id, String name, long creationDate, Long startTime, Long stopTime, long initialTime, int stopwatchOrder, int mask, Object obj) {
        // Bits run from 1 for id to 64 for stopwatchOrder. For example, mask 20 (4 + 16) takes
        // creationDate and stopTime from the model and the other five values from the arguments.
        return stopwatchCacheDbModel.copy((mask & 1) != 0 ? stopwatchCacheDbModel.id : id, (mask & 2) != 0 ? stopwatchCacheDbModel.name : name, (mask & 4) != 0 ? stopwatchCacheDbModel.creationDate : creationDate, (mask & 8) != 0 ? stopwatchCacheDbModel.startTime : startTime, (mask & 16) != 0 ? stopwatchCacheDbModel.stopTime : stopTime, (mask & 32) != 0 ? stopwatchCacheDbModel.initialTime : initialTime, (mask & 64) != 0 ? stopwatchCacheDbModel.stopwatchOrder : stopwatchOrder);
    }

    public final StopwatchCacheDbModel copy(long id, String name, long creationDate, Long startTime, Long stopTime, long initialTime, int stopwatchOrder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        // Returns a new instance every time, and the receiver is never changed.
        return new StopwatchCacheDbModel(id, name, creationDate, startTime, stopTime, initialTime, stopwatchOrder);
    }

    public final long getCreationDate() {
        return this.creationDate;
    }

    public final long getId() {
        return this.id;
    }

    public final long getInitialTime() {
        return this.initialTime;
    }

    public final String getName() {
        return this.name;
    }

    public final Long getStartTime() {
        return this.startTime;
    }

    public final Long getStopTime() {
        return this.stopTime;
    }

    public final int getStopwatchOrder() {
        return this.stopwatchOrder;
    }

    @Override
    public int hashCode() {
        int idHash=Long.hashCode(this.id);
        int hashCode=(idHash * 31) + this.name.hashCode();
        int creationDateHash=Long.hashCode(this.creationDate);
        int withCreationDate=(hashCode * 31) + creationDateHash;
        Long start=this.startTime;
        // A null startTime or stopTime adds 0, the same as a Long of 0, so those two cases share a
        // hash even though equals tells them apart.
        int hashCode2=(withCreationDate * 31) + (start == null ? 0 : start.hashCode());
        Long stop=this.stopTime;
        return (((((hashCode2 * 31) + (stop != null ? stop.hashCode() : 0)) * 31) + Long.hashCode(this.initialTime)) * 31) + this.stopwatchOrder;
    }

    @Override
    public String toString() {
        long id=this.id;
        String name=this.name;
        long creationDate=this.creationDate;
        Long startTime=this.startTime;
        Long stopTime=this.stopTime;
        long initialTime=this.initialTime;
        int stopwatchOrder=this.stopwatchOrder;
        return "StopwatchCacheDbModel(id="+id+", name="+name+", creationDate="+creationDate+", startTime="+startTime+", stopTime="+stopTime+", initialTime="+initialTime+", stopwatchOrder="+stopwatchOrder+")";
    }

    // Bit 1 of mask defaults the id, bit 32 the initial time, to zero.
    public StopwatchCacheDbModel(long id, String name, long creationDate, Long startTime, Long stopTime, long initialTime, int stopwatchOrder, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits other than 1 and 32 are ignored, so mask 33 gives id 0 and initialTime 0 while the
        // other five values pass through unchanged.
        this((mask & 1) != 0 ? 0 : id, name, creationDate, startTime, stopTime, (mask & 32) != 0 ? 0 : initialTime, stopwatchOrder);
    }

    @Override
    public boolean equals(Object obj) {
        if (this==obj){
            return true;
        }
        if (!(obj instanceof StopwatchCacheDbModel)){
            return false;
        }
        StopwatchCacheDbModel model=(StopwatchCacheDbModel)obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.id!=model.id){
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, model.name)){
            return false;
        }
        if (this.creationDate!=model.creationDate){
            return false;
        }
        // areEqual compares the boxed times by value and treats two nulls as equal, so distinct
        // Long objects holding the same time still match, while null never matches a number.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.startTime, model.startTime)){
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.stopTime, model.stopTime)){
            return false;
        }
        if (this.initialTime!=model.initialTime){
            return false;
        }
        return this.stopwatchOrder==model.stopwatchOrder;
    }
}
