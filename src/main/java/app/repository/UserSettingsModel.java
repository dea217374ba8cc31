/*
 * Holds three boolean settings as an immutable value that is compared and hashed by all three
 * flags.
 */
package app.repository;
public final class UserSettingsModel {
    private final boolean lockScreen;
    private final boolean showBarNotifications;
    private final boolean showMillis;

    /**
     * Takes showMillis first and lockScreen last, the reverse of the field declarations, so
     * callers must pass arguments in this order and not in field order.
     */
    public UserSettingsModel(final boolean showMillis, final boolean showBarNotifications, final boolean lockScreen) {
        this.showMillis = showMillis;
        this.showBarNotifications = showBarNotifications;
        this.lockScreen = lockScreen;
    }

    public final boolean isLockScreen() {
        return this.lockScreen;
    }

    public final boolean isShowBarNotifications() {
        return this.showBarNotifications;
    }

    public final boolean isShowMillis() {
        return this.showMillis;
    }

    @Override
    public int hashCode() {
        // Weights the flags 961, 31 and 1, so each of the eight combinations gets its own hash.
        // For example, true, false, true gives (31 + 0) * 31 + 1 = 962.
        int result=(this.showMillis ? 1 : 0) * 31;
        result=(result + (this.showBarNotifications ? 1 : 0)) * 31;
        return result + (this.lockScreen ? 1 : 0);
    }

    @Override
    public String toString() {
        return "UserSettingsModel(showMillis="+this.showMillis+", showBarNotifications="+this.showBarNotifications+", lockScreen="+this.lockScreen+")";
    }

    @Override
    public boolean equals(final Object obj) {
        if (this==obj){
            return true;
        }
        if (!(obj instanceof UserSettingsModel)){
            return false;
        }
        final UserSettingsModel model=(UserSettingsModel)obj;
        return this.showMillis==model.showMillis&&this.showBarNotifications==model.showBarNotifications&&this.lockScreen==model.lockScreen;
    }
}
