package com.welvitra.multistopwatch.domain.history;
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
   * Writes the given flag through setRecordDeleted, not setFavourite. The continuation is unused
   * and Unit returns once the write completes.
   */
  public final Object invoke(long historyId, boolean deleted, Continuation $completion) {
    historyRepository.setRecordDeleted(historyId, deleted);
    return Unit.INSTANCE;
  }
}
