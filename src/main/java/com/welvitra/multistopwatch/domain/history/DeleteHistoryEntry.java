/*
 * Deletes one history record by id through the repository in a suspend-style call: the
 * continuation is unused, and Unit returns once deleteHistory returns.
 */
package com.welvitra.multistopwatch.domain.history;
import kotlin.jvm.internal.Intrinsics;

import app.repository.HistoryRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class DeleteHistoryEntry {
  private final HistoryRepository historyRepository;

  public DeleteHistoryEntry(HistoryRepository historyRepository) {
    Intrinsics.checkNotNullParameter(historyRepository, "historyRepository");
    this.historyRepository = historyRepository;
  }

  public final Object invoke(long historyId, Continuation $completion) {
    historyRepository.deleteHistory(historyId);
    return Unit.INSTANCE;
  }
}
