package app.history3;

import kotlin.jvm.internal.Intrinsics;

import app.repository.HistoryRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class UpdateHistoryFlag {
  private final HistoryRepository historyRepository;

  public UpdateHistoryFlag(HistoryRepository historyRepository) {
    Intrinsics.checkNotNullParameter(historyRepository, "historyRepository");
    this.historyRepository = historyRepository;
  }

  /**
   * Writes the given flag through setRecordFavourite, not setFavourite. The continuation is unused
   * and Unit returns once the write completes.
   */
  public final Object invoke(long historyId, boolean isFavourite, Continuation $completion) {
    historyRepository.setRecordFavourite(historyId, isFavourite);
    return Unit.INSTANCE;
  }
}
