package app.history;

import androidx.lifecycle.ViewModel;

import common.SingleLiveEvent;

/**
 * Holds a single SingleLiveEvent that is kept for as long as this ViewModel lives.
 */
public final class HistoryViewModel3 extends ViewModel {
   private final SingleLiveEvent store = new SingleLiveEvent();

   public final SingleLiveEvent getStore() {
      return this.store;
   }
}
