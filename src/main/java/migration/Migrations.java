package migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Steps from older database files to schema version 3 (ApplicationDatabase_Impl). What each step
 * assumes about the older schema is written down in README.md, "Database migrations".
 */
public final class Migrations {
    private Migrations() {
    }

    /**
     * Version 1 to 2: Stopwatch gains initialTime; stored stopwatches get 0.
     */
    public static Migration first() {
        return new Migration(1, 2) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("ALTER TABLE `Stopwatch` ADD COLUMN `initialTime` INTEGER NOT NULL DEFAULT 0");
            }
        };
    }

    /**
     * Version 2 to 3: History gains favourite and deleted; stored records get false for both.
     */
    public static Migration second() {
        return new Migration(2, 3) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("ALTER TABLE `History` ADD COLUMN `favourite` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `History` ADD COLUMN `deleted` INTEGER NOT NULL DEFAULT 0");
            }
        };
    }
}
