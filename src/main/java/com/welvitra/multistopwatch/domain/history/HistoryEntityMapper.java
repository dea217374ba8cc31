/*
 * Copies id, name, creation date and favourite flag one to one from a database model into a
 * HistoryEntity, rejecting a null model.
 */
package com.welvitra.multistopwatch.domain.history;
import com.welvitra.multistopwatch.data.HistoryDbModel;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryEntityMapper {
  public final HistoryEntity map(HistoryDbModel dbModel) {
    Intrinsics.checkNotNullParameter(dbModel, "dbModel");
    return new HistoryEntity(dbModel.getId(), dbModel.getName(), dbModel.getCreationDate(), dbModel.isFavourite());
  }
}
