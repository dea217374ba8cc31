/*
 * Parcelable view states for a stopwatch card: InProgress and Stopped. Each holds one long plus an
 * optional last-lap time point and duration. The mapper builds them, and updateGradient reads the
 * lap pair to place the ring. Both variants compare by value across all three fields. Both use the
 * same parcel layout, in which each optional Long is written as an int presence flag followed by
 * the value only when present.
 */
package app.board;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public abstract class StopwatchState implements Parcelable {

	/**
	 * Private, so InProgress and Stopped are the only variants.
	 */
	private StopwatchState() {}

	public static final class InProgress extends StopwatchState {

		/**
		 * The static CREATOR field is what Android reads back through; it must read fields in the
		 * same order writeToParcel writes them.
		 */
		public static final Parcelable.Creator<InProgress> CREATOR = new InProgressCreator();

		private final long startedTime;

		/**
		 * Null when the stopwatch has no laps; updateGradient needs both lap fields non-null
		 * before it computes progress.
		 */
		private final Long lastLapTimePoint;

		private final Long lastLapDuration;

		public InProgress(long startedTime, Long lastLapTimePoint, Long lastLapDuration) {
			this.startedTime = startedTime;
			this.lastLapTimePoint = lastLapTimePoint;
			this.lastLapDuration = lastLapDuration;
		}

		public final Long getLastLapDuration() {
			return lastLapDuration;
		}

		public final Long getLastLapTimePoint() {
			return lastLapTimePoint;
		}

		public final long getStartedTime() {
			return startedTime;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof InProgress)) return false;
			InProgress that = (InProgress) o;
			if (this.startedTime != that.startedTime) return false;
			if (!Intrinsics.areEqual(this.lastLapTimePoint, that.lastLapTimePoint)) return false;
			if (!Intrinsics.areEqual(this.lastLapDuration, that.lastLapDuration)) return false;
			return true;
		}

		@Override
		public int hashCode() {
			int hashCode = Long.hashCode(this.startedTime);
			// Each null field adds 0 before the next multiply by 31, keeping hashCode consistent
			// with equals, which treats two nulls as equal.
			hashCode = hashCode * 31 + (lastLapTimePoint == null ? 0 : (Long.hashCode(lastLapTimePoint)));
			hashCode = hashCode * 31 + (lastLapDuration == null ? 0 : (Long.hashCode(lastLapDuration)));
			return hashCode;
		}

		@Override
		public String toString() {
			return "InProgress(startedTime=" + this.startedTime + ", lastLapTimePoint=" + this.lastLapTimePoint + ", lastLapDuration=" + this.lastLapDuration + ")";
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			Intrinsics.checkNotNullParameter(out, "out");
			// Layout is the long, then a flag and optional long for each lap field. For example,
			// (3000, null, 400) writes 3000, 0, 1, 400.
			out.writeLong(this.startedTime);
			if (this.lastLapTimePoint == null) {
				out.writeInt(0);
			} else {
				out.writeInt(1);
				out.writeLong(this.lastLapTimePoint);
			}
			if (this.lastLapDuration == null) {
				out.writeInt(0);
			} else {
				out.writeInt(1);
				out.writeLong(this.lastLapDuration);
			}
		}

		public static final class InProgressCreator implements Parcelable.Creator {

			public final InProgress createFromParcel(Parcel parcel) {
				Intrinsics.checkNotNullParameter(parcel, "parcel");
				// Java evaluates arguments left to right, so the reads follow the written order:
				// the long, then each flag with its value only when the flag is non-zero.
				return new InProgress(parcel.readLong(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
			}

			public final InProgress[] newArray(int size) {
				return new InProgress[size];
			}
		}
	}

	public static final class Stopped extends StopwatchState {

		public static final Parcelable.Creator<Stopped> CREATOR = new StoppedCreator();

		/**
		 * Filled by the mapper with stoppedTime minus startedTime, or with 0 for an idle
		 * stopwatch.
		 */
		private final long timeLeft;

		private final Long lastLapTimePoint;

		private final Long lastLapDuration;

		public Stopped(long timeLeft, Long lastLapTimePoint, Long lastLapDuration) {
			this.timeLeft = timeLeft;
			this.lastLapTimePoint = lastLapTimePoint;
			this.lastLapDuration = lastLapDuration;
		}

		public final Long getLastLapDuration() {
			return lastLapDuration;
		}

		public final Long getLastLapTimePoint() {
			return lastLapTimePoint;
		}

		public final long getTimeLeft() {
			return timeLeft;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof Stopped)) return false;
			Stopped that = (Stopped) o;
			if (this.timeLeft != that.timeLeft) return false;
			if (!Intrinsics.areEqual(this.lastLapTimePoint, that.lastLapTimePoint)) return false;
			if (!Intrinsics.areEqual(this.lastLapDuration, that.lastLapDuration)) return false;
			return true;
		}

		@Override
		public int hashCode() {
			int hashCode = Long.hashCode(this.timeLeft);
			hashCode = hashCode * 31 + (lastLapTimePoint == null ? 0 : (Long.hashCode(lastLapTimePoint)));
			hashCode = hashCode * 31 + (lastLapDuration == null ? 0 : (Long.hashCode(lastLapDuration)));
			return hashCode;
		}

		@Override
		public String toString() {
			return "Stopped(timeLeft=" + this.timeLeft + ", lastLapTimePoint=" + this.lastLapTimePoint + ", lastLapDuration=" + this.lastLapDuration + ")";
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			Intrinsics.checkNotNullParameter(out, "out");
			// Same layout as InProgress, with timeLeft in first place.
			out.writeLong(this.timeLeft);
			if (this.lastLapTimePoint == null) {
				out.writeInt(0);
			} else {
				out.writeInt(1);
				out.writeLong(this.lastLapTimePoint);
			}
			if (this.lastLapDuration == null) {
				out.writeInt(0);
			} else {
				out.writeInt(1);
				out.writeLong(this.lastLapDuration);
			}
		}

		public static final class StoppedCreator implements Parcelable.Creator {

			public final Stopped createFromParcel(Parcel parcel) {
				Intrinsics.checkNotNullParameter(parcel, "parcel");
				// Reads in write order, so a flag of 0 skips the long that would otherwise follow.
				return new Stopped(parcel.readLong(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
			}

			public final Stopped[] newArray(int size) {
				return new Stopped[size];
			}
		}
	}
}
