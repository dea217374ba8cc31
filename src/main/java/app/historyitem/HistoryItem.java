package app.historyitem;

/**
 * A history entry, as a HistoryItemProvider hands it out.
 */
public interface HistoryItem {
}
