/*
 * Returns the repository's count of history records after writing a debug log line, in a
 * suspend-style call whose continuation is unused.
 */
package com.welvitra.multistopwatch.domain.history;
import kotlin.jvm.internal.Intrinsics;

import app.repository.HistoryRepository;

import logging.LogFacade;
import logging.Logger;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.Boxing;

public final class LoadHistoryCount {
  private final HistoryRepository historyRepository;

  public LoadHistoryCount(HistoryRepository historyRepository) {
    Intrinsics.checkNotNullParameter(historyRepository, "historyRepository");
    this.historyRepository = historyRepository;
  }

  public final Object invoke(Continuation $completion) {
    // mask 6: the two trailing parameters take their defaults
    Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Loading history count", null, null, 6, null);
    // Boxed to an Integer because the suspend-style signature returns Object.
    return Boxing.boxInt(historyRepository.getCount());
  }
}
