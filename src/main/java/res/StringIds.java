package res;

/**
 * String resources the code reads, by the names it reads them under.
 */
public final class StringIds {
    private StringIds() {
    }

    public static final int cancel = R.string.cancel;
    public static final int defaultStopwatchNamePattern = R.string.defaultStopwatchNamePattern;
    public static final int editTimeTitle = R.string.editTimeTitle;
    public static final int lapNumber = R.string.lapNumber;
    public static final int lastLap = R.string.lastLap;
    public static final int lastLapPattern = R.string.lastLapPattern;
    public static final int noLaps = R.string.noLaps;
    public static final int renameAction = R.string.renameAction;
    public static final int save = R.string.save;
    public static final int saveAction = R.string.saveAction;
    public static final int saveStopwatchesHint = R.string.saveStopwatchesHint;
    public static final int saveStopwatchesTitle = R.string.saveStopwatchesTitle;
    public static final int delete = R.string.delete;
    public static final int deleteHistoryRecordMessage = R.string.deleteHistoryRecordMessage;
    public static final int deleteHistoryRecordTitle = R.string.deleteHistoryRecordTitle;
    public static final int historyRecordDeleted = R.string.historyRecordDeleted;
    public static final int historyTitle = R.string.historyTitle;
    public static final int mainTitle = R.string.mainTitle;
    public static final int nameRequired = R.string.nameRequired;
    public static final int open_link_error = R.string.shareFailed;
    public static final int renameHistoryRecord = R.string.renameHistoryRecord;
    public static final int screenLockedMessage = R.string.screenLockedMessage;
    public static final int shareFailed = R.string.shareFailed;
    public static final int share_running_action = R.string.share_running_action;
    public static final int share_running_message = R.string.share_running_message;
    public static final int stopwatchesTitle = R.string.stopwatchesTitle;
    public static final int undo = R.string.undo;
    public static final int historyPurchaseError = R.string.historyPurchaseError;
    public static final int share_error = R.string.shareFailed;
    public static final int stopwatch_limit_reached = R.string.stopwatch_limit_reached;
    public static final int buy = R.string.buy;
    public static final int stopwatches_reset = R.string.stopwatches_reset;
    public static final int share_running_stopwatches = R.string.share_running_stopwatches;
    public static final int share_anyway = R.string.share_anyway;
    public static final int stopwatches_cleared = R.string.stopwatches_cleared;
    public static final int purchase_error = R.string.historyPurchaseError;
    public static final int stopwatch_deleted = R.string.stopwatch_deleted;
    public static final int stopwatch_reset = R.string.stopwatch_reset;
    public static final int stopwatch_time_changed = R.string.stopwatch_time_changed;
    public static final int add_stopwatch_error = R.string.stopwatches_saved;
    public static final int stop_stopwatches_to_save = R.string.stop_stopwatches_to_save;
    public static final int stop_and_save = R.string.stop_and_save;
    public static final int noEmailApp = R.string.noEmailApp;
    public static final int settingsTitle = R.string.settingsTitle;
}
