/*
 * Closed set of actions a stopwatch card can request. The private constructor keeps every subclass
 * nested here. Actions without data are single instances with no equals override, so they only
 * match themselves. Lap and Click carry the click time and compare by that value. Rename carries
 * the view entity it applies to.
 */
package app.board;
import kotlin.jvm.internal.Intrinsics;

public abstract class StopwatchAction {

	/**
	 * Only the nested classes can call this, so no other subclass can exist.
	 */
	private StopwatchAction() {}

	public static final class Unlock extends StopwatchAction {

		/**
		 * There is no equals override, so this single instance is the only value that matches
		 * Unlock.
		 */
		public static final Unlock INSTANCE = new Unlock();

		private Unlock() {
			super();
		}
	}

	public static final class Delete extends StopwatchAction {

		public static final Delete INSTANCE = new Delete();

		private Delete() {
			super();
		}
	}

	public static final class SetTime extends StopwatchAction {

		public static final SetTime INSTANCE = new SetTime();

		private SetTime() {
			super();
		}
	}

	public static final class Lap extends StopwatchAction {

		/**
		 * The time recorded when the lap was requested; it is the only field, so equals and
		 * hashCode depend on it alone.
		 */
		private final long timeClicked;

		public Lap(long timeClicked) {
			super();
			this.timeClicked = timeClicked;
		}

		public final long getTimeClicked() {
			return timeClicked;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			// A Click with the same time is not equal, because the type check comes before the
			// time comparison.
			if (!(o instanceof Lap)) return false;
			Lap that = (Lap) o;
			if (this.timeClicked != that.timeClicked) return false;
			return true;
		}

		@Override
		public int hashCode() {
			return Long.hashCode(this.timeClicked);
		}

		@Override
		public String toString() {
			return "Lap(timeClicked=" + this.timeClicked + ")";
		}
	}

	public static final class Click extends StopwatchAction {

		/**
		 * The only field of Click, so two Clicks with the same time are equal.
		 */
		private final long timeClicked;

		public Click(long timeClicked) {
			super();
			this.timeClicked = timeClicked;
		}

		public final long getTimeClicked() {
			return timeClicked;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof Click)) return false;
			Click that = (Click) o;
			if (this.timeClicked != that.timeClicked) return false;
			return true;
		}

		@Override
		public int hashCode() {
			return Long.hashCode(this.timeClicked);
		}

		@Override
		public String toString() {
			return "Click(timeClicked=" + this.timeClicked + ")";
		}
	}

	public static final class Rename extends StopwatchAction {

		private final StopwatchViewEntity item;

		public Rename(StopwatchViewEntity item) {
			super();
			// A null item throws here, so getItem and hashCode never see null.
			Intrinsics.checkNotNullParameter(item, "item");
			this.item = item;
		}

		public final StopwatchViewEntity getItem() {
			return item;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof Rename)) return false;
			Rename that = (Rename) o;
			if (!Intrinsics.areEqual(this.item, that.item)) return false;
			return true;
		}

		@Override
		public int hashCode() {
			// Uses the item's own hash, which matches equals comparing items with areEqual.
			return item.hashCode();
		}

		@Override
		public String toString() {
			return "Rename(item=" + this.item + ")";
		}
	}

	public static final class OpenInfo extends StopwatchAction {

		public static final OpenInfo INSTANCE = new OpenInfo();

		private OpenInfo() {
			super();
		}
	}

	public static final class Reset extends StopwatchAction {

		public static final Reset INSTANCE = new Reset();

		private Reset() {
			super();
		}
	}
}
