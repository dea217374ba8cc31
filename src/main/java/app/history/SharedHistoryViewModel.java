package app.history;

import androidx.lifecycle.ViewModel;

import common.SingleLiveEvent;

/**
 * Holds the id of the history record whose deletion the delete dialog confirmed, for as long as
 * this ViewModel lives.
 */
public final class SharedHistoryViewModel extends ViewModel {
   private final SingleLiveEvent deleteRequest = new SingleLiveEvent();

   public final SingleLiveEvent getDeleteRequest() {
      return this.deleteRequest;
   }
}
