package res;

/**
 * Menus the code inflates, by the names it reads them under.
 */
public final class MenuIds {
    private MenuIds() {
    }

    public static final int historyRecordDetails = R.menu.history_record_details;
    public static final int main = R.menu.main;
    public static final int menu_stopwatch_info = R.menu.menu_stopwatch_info;
}
