/*
 * Turns a domain HistoryEntity into a HistoryViewEntity. It copies the id, name and favourite flag
 * and wraps the creation timestamp in a date text.
 */
package app.history;

import android.content.Context;

import com.welvitra.multistopwatch.domain.history.HistoryEntity;

import text.MessageText;

import app.ui.DateFormatUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryViewEntityMapper {
   private final MessageText createDateLabel(long creationTimestamp) {
      // Formatting is deferred: the lambda runs DateFormatUtils.formatDate each time the label is
      // resolved with a Context.
      return new MessageText((Context context) -> DateFormatUtils.formatDate(context, creationTimestamp));
   }

   public final HistoryViewEntity map(HistoryEntity entity) {
      Intrinsics.checkNotNullParameter(entity, "it");
      return new HistoryViewEntity(entity.getId(), entity.getName(), this.createDateLabel(entity.getCreationDate()), entity.isFavourite());
   }
}
