package res;

/**
 * Layouts the code inflates, by the names it reads them under.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int bottomSpace = R.layout.bottom_space;
    public static final int dialogRenameStopwatch = R.layout.dialog_rename_stopwatch;
    public static final int dialogSaveStopwatches = R.layout.dialog_save_stopwatches;
    public static final int editTimeDialog = R.layout.edit_time_dialog;
    public static final int footerItem = R.layout.footer_item;
    public static final int historyListItem = R.layout.history_list_item;
    public static final int historyRecordItem = R.layout.history_record_item;
    public static final int placeholderItem = R.layout.placeholder_item;
    public static final int popup_single_stopwatch = R.layout.popup_single_stopwatch;
    public static final int popup_stopwatch_list = R.layout.popup_stopwatch_list;
    public static final int singleStopwatchItem = R.layout.single_stopwatch_item;
    public static final int stopwatchItem = R.layout.stopwatch_item;
    public static final int fragment_stopwatch_info = R.layout.fragment_stopwatch_info;
    public static final int historyListFragment = R.layout.fragment_history_list;
    public static final int historyRecordDetails = R.layout.fragment_history_record_details;
    public static final int item_lap = R.layout.item_lap;
    public static final int mainFragment = R.layout.fragment_main;
    public static final int renameHistoryRecord = R.layout.dialog_rename_history_record;
    public static final int fragment_stopwatch_list = R.layout.fragment_stopwatch_list;
    public static final int fragmentMainMenu = R.layout.fragment_main_menu;
    public static final int fragmentSettings = R.layout.fragment_settings;
    public static final int usage_agreement = R.layout.usage_agreement;
}
