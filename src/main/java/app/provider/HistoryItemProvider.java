/*
 * Declares one method, getSource, that returns a HistoryItem.
 */
package app.provider;

import app.historyitem.HistoryItem;

public interface HistoryItemProvider {
    HistoryItem getSource();
}
