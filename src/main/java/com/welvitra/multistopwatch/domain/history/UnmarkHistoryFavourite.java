/*
 * Sets the favourite flag of one history record to false through the repository. The continuation
 * is unused, Unit returns after the write, and unmarking a record that is not a favourite writes
 * false again.
 */
package com.welvitra.multistopwatch.domain.history;
import kotlin.jvm.internal.Intrinsics;

import app.repository.HistoryRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class UnmarkHistoryFavourite {
  private final HistoryRepository historyRepository;

  public UnmarkHistoryFavourite(HistoryRepository historyRepository) {
    Intrinsics.checkNotNullParameter(historyRepository, "historyRepository");
    this.historyRepository = historyRepository;
  }

  public final Object invoke(long historyId, Continuation $completion) {
    historyRepository.setFavourite(historyId, false);
    return Unit.INSTANCE;
  }
}
