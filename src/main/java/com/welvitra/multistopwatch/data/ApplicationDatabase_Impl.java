/*
 * Backs the abstract database with concrete DAO getters plus schema creation, validation and
 * wiping for five SQLite tables: Stopwatch, StopwatchLap, History, StopwatchHistoryItems and
 * StopwatchHistoryLap. Room calls createOpenHelper, which hands a RoomOpenHelper delegate to the
 * configured SQLite factory; the delegate creates, drops, checks and opens the schema. On open it
 * stores the database and starts the invalidation tracker, which watches the same five tables.
 * Each DAO getter builds its Impl once, passing this database, and reuses it; all five getters
 * lock on this same object.
 */
package com.welvitra.multistopwatch.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ApplicationDatabase_Impl extends ApplicationDatabase {
   /**
    * Each DAO field stays null until its getter first runs. volatile lets the unlocked first read
    * in the getter see a fully built instance written by another thread.
    */
   private volatile StopwatchDao _stopwatchDao;
   private volatile StopwatchLapDao _stopwatchLapDao;
   private volatile StopwatchHistoryItemDao _stopwatchHistoryItemDao;
   private volatile StopwatchHistoryLapDao _stopwatchHistoryLapDao;
   private volatile HistoryDao _historyDao;

   @Override
   public HistoryDao getHistoryDao() {
      // Fast path with no lock: these fields are only ever written while null, so a non-null value
      // is final.
      if (this._historyDao != null) {
         return this._historyDao;
      } else {
         // Two threads can both see null above. Re-checking under the lock means only the first
         // creates the instance, and both return that same one.
         synchronized(this) {
            if (this._historyDao == null) {
               this._historyDao = new HistoryDaoImpl(this);
            }

            return this._historyDao;
         }
      }
   }

   @Override
   public StopwatchDao getStopwatchDao() {
      // Same double-checked pattern as getHistoryDao. The lock on this is shared with the other
      // getters, so first-time creations run one at a time.
      if (this._stopwatchDao != null) {
         return this._stopwatchDao;
      } else {
         synchronized(this) {
            if (this._stopwatchDao == null) {
               this._stopwatchDao = new StopwatchDaoImpl(this);
            }

            return this._stopwatchDao;
         }
      }
   }

   @Override
   public StopwatchHistoryItemDao getStopwatchHistoryItemDao() {
      // Lazy, once-only creation, as in the getters above.
      if (this._stopwatchHistoryItemDao != null) {
         return this._stopwatchHistoryItemDao;
      } else {
         synchronized(this) {
            if (this._stopwatchHistoryItemDao == null) {
               this._stopwatchHistoryItemDao = new StopwatchHistoryItemDaoImpl(this);
            }

            return this._stopwatchHistoryItemDao;
         }
      }
   }

   @Override
   public StopwatchHistoryLapDao getStopwatchHistoryLapDao() {
      // Lazy, once-only creation, as in the getters above.
      if (this._stopwatchHistoryLapDao != null) {
         return this._stopwatchHistoryLapDao;
      } else {
         synchronized(this) {
            if (this._stopwatchHistoryLapDao == null) {
               this._stopwatchHistoryLapDao = new StopwatchHistoryLapDaoImpl(this);
            }

            return this._stopwatchHistoryLapDao;
         }
      }
   }

   @Override
   public StopwatchLapDao getStopwatchLapDao() {
      // Lazy, once-only creation, as in the getters above.
      if (this._stopwatchLapDao != null) {
         return this._stopwatchLapDao;
      } else {
         synchronized(this) {
            if (this._stopwatchLapDao == null) {
               this._stopwatchLapDao = new StopwatchLapDaoImpl(this);
            }

            return this._stopwatchLapDao;
         }
      }
   }

   @Override
   public void clearAllTables() {
      // Refuses to run on the main thread, because the deletes and the VACUUM below block on disk
      // work.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // All five deletes share one transaction, so if any delete throws, endTransaction rolls
         // back and no table is left half cleared.
         super.beginTransaction();
         // The tables have no foreign keys, so the delete order does not matter; rows in
         // StopwatchLap are not removed by deleting Stopwatch rows but only by their own
         // statement.
         _db.execSQL("DELETE FROM `Stopwatch`");
         _db.execSQL("DELETE FROM `StopwatchLap`");
         _db.execSQL("DELETE FROM `History`");
         _db.execSQL("DELETE FROM `StopwatchHistoryItems`");
         _db.execSQL("DELETE FROM `StopwatchHistoryLap`");
         // Without this mark, endTransaction in the finally block would roll the deletes back.
         super.setTransactionSuccessful();
      } finally {
         // Commits or rolls back. The steps after it still run even when a delete failed.
         super.endTransaction();
         // Forces the write-ahead log to be written into the main file; the returned cursor is
         // closed at once because only the side effect matters.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite cannot VACUUM inside a transaction, so the file is only compacted when no outer
         // transaction is still open on this connection.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // No shadow tables or views are mapped, so the tracker watches only the five listed tables
      // directly.
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new InvalidationTracker(this, shadowTables, viewTables,
                     new String[]{"Stopwatch", "StopwatchLap", "History", "StopwatchHistoryItems",
                                  "StopwatchHistoryLap"});
   }

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
      // The argument 3 is the schema version; opening a file stored at another version goes
      // through migration or the destructive path.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // startTime and stopTime are the only nullable columns here; every other column in
            // every table is NOT NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Stopwatch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `startTime` INTEGER, `stopTime` INTEGER, `initialTime` INTEGER NOT NULL, `stopwatchOrder` INTEGER NOT NULL)");
            // StopwatchLap and StopwatchHistoryLap share one column layout and both link to a
            // parent through a plain stopwatchId integer, with no foreign key constraint.
            db.execSQL("CREATE TABLE IF NOT EXISTS `StopwatchLap` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stopwatchId` INTEGER NOT NULL, `lapTimePoint` INTEGER NOT NULL, `lapTimeLeft` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `type` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `deleted` INTEGER NOT NULL)");
            // historyId links each row to a History row only by value; nothing in the schema
            // enforces that the parent exists.
            db.execSQL("CREATE TABLE IF NOT EXISTS `StopwatchHistoryItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `timeLeft` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `StopwatchHistoryLap` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stopwatchId` INTEGER NOT NULL, `lapTimePoint` INTEGER NOT NULL, `lapTimeLeft` INTEGER NOT NULL)");
            // Room keeps its schema identity in this table. The hash written below is the same
            // first string passed to RoomOpenHelper, which compares the two when the database
            // opens.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE on the fixed id 42 keeps exactly one row even if this runs again.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '791cd9454c9e049bdef8c3ed299f78f5')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // IF EXISTS lets this run on a partly built file without failing.
            db.execSQL("DROP TABLE IF EXISTS `Stopwatch`");
            db.execSQL("DROP TABLE IF EXISTS `StopwatchLap`");
            db.execSQL("DROP TABLE IF EXISTS `History`");
            db.execSQL("DROP TABLE IF EXISTS `StopwatchHistoryItems`");
            db.execSQL("DROP TABLE IF EXISTS `StopwatchHistoryLap`");
            // Callbacks are told about destructive migration only after all five tables are gone.
            // The list size is read once before the loop.
            if (ApplicationDatabase_Impl.this.mCallbacks != null) {
               for (int _i = 0, _size = ApplicationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                  ApplicationDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            // Runs after the tables are first created, letting registered callbacks seed or adjust
            // the new file.
            if (ApplicationDatabase_Impl.this.mCallbacks != null) {
               for (int _i = 0, _size = ApplicationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                  ApplicationDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // The database must be stored before the tracker starts, because the tracker and any
            // callback query through it.
            ApplicationDatabase_Impl.this.mDatabase = db;
            // Sets up change tracking on this connection before callbacks run, so their writes are
            // already observed.
            ApplicationDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (ApplicationDatabase_Impl.this.mCallbacks != null) {
               for (int _i = 0, _size = ApplicationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                  ApplicationDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
               }
            }

         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Clears Room's full-text sync triggers before any migration, so the migration's
            // schema changes do not conflict with them.
            androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
         }

         // Checks every table against the schema this database expects.
         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Expected columns of Stopwatch. The Column arguments are name, SQL type, not-null
            // flag, primary key position (1 for id, 0 otherwise) and default value (none).
            HashMap stopwatchColumns = new HashMap(7);
            stopwatchColumns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            stopwatchColumns.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            stopwatchColumns.put("creationDate", new androidx.room.util.TableInfo.Column("creationDate", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            // false here matches the nullable startTime in CREATE TABLE. A file where startTime
            // was NOT NULL would fail the comparison below.
            stopwatchColumns.put("startTime", new androidx.room.util.TableInfo.Column("startTime", "INTEGER", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            stopwatchColumns.put("stopTime", new androidx.room.util.TableInfo.Column("stopTime", "INTEGER", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            stopwatchColumns.put("initialTime", new androidx.room.util.TableInfo.Column("initialTime", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            stopwatchColumns.put("stopwatchOrder", new androidx.room.util.TableInfo.Column("stopwatchOrder", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            // The expected table has no foreign keys or indices, so a file that gained any would
            // also fail validation.
            HashSet stopwatchForeignKeys = new HashSet(0);
            HashSet stopwatchIndices = new HashSet(0);
            androidx.room.util.TableInfo stopwatchExpected = new androidx.room.util.TableInfo("Stopwatch", stopwatchColumns, stopwatchForeignKeys, stopwatchIndices);
            // Reads the columns, keys and indices the file actually has, for comparison with the
            // expected description.
            androidx.room.util.TableInfo stopwatchExisting = androidx.room.util.TableInfo.read(db, "Stopwatch");
            // The first mismatch stops the check. The message names the table and entity and
            // prints both versions, so later tables are not examined.
            if (!stopwatchExpected.equals(stopwatchExisting)) {
               return new RoomOpenHelper.ValidationResult(false,
                       "Stopwatch(com.welvitra.multistopwatch.data.entity.StopwatchCacheDbModel).\n Expected:\n" + stopwatchExpected
                       + "\n Found:\n" + stopwatchExisting);
            }

            // Same check for StopwatchLap: four NOT NULL integer columns, with id as the primary
            // key.
            HashMap lapColumns = new HashMap(4);
            lapColumns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            lapColumns.put("stopwatchId", new androidx.room.util.TableInfo.Column("stopwatchId", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            lapColumns.put("lapTimePoint", new androidx.room.util.TableInfo.Column("lapTimePoint", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            lapColumns.put("lapTimeLeft", new androidx.room.util.TableInfo.Column("lapTimeLeft", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            HashSet lapForeignKeys = new HashSet(0);
            HashSet lapIndices = new HashSet(0);
            androidx.room.util.TableInfo lapExpected = new androidx.room.util.TableInfo("StopwatchLap", lapColumns, lapForeignKeys, lapIndices);
            androidx.room.util.TableInfo lapExisting = androidx.room.util.TableInfo.read(db, "StopwatchLap");
            if (!lapExpected.equals(lapExisting)) {
               return new RoomOpenHelper.ValidationResult(false,
                       "StopwatchLap(com.welvitra.multistopwatch.data.entity.StopwatchLapDbModel).\n Expected:\n"
                       + lapExpected + "\n Found:\n" + lapExisting);
            }

            // Same check for History. type, favourite and deleted are all stored as NOT NULL
            // integers.
            HashMap historyColumns = new HashMap(6);
            historyColumns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyColumns.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyColumns.put("creationDate", new androidx.room.util.TableInfo.Column("creationDate", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyColumns.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyColumns.put("favourite", new androidx.room.util.TableInfo.Column("favourite", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyColumns.put("deleted", new androidx.room.util.TableInfo.Column("deleted", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            HashSet historyForeignKeys = new HashSet(0);
            HashSet historyIndices = new HashSet(0);
            androidx.room.util.TableInfo historyExpected = new androidx.room.util.TableInfo("History", historyColumns, historyForeignKeys, historyIndices);
            androidx.room.util.TableInfo historyExisting = androidx.room.util.TableInfo.read(db, "History");
            if (!historyExpected.equals(historyExisting)) {
               return new RoomOpenHelper.ValidationResult(false,
                       "History(com.welvitra.multistopwatch.data.entity.HistoryDbModel).\n Expected:\n" + historyExpected
                       + "\n Found:\n" + historyExisting);
            }

            // Same check for StopwatchHistoryItems. Its entity name in the message differs from
            // the table name.
            HashMap historyItemColumns = new HashMap(5);
            historyItemColumns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyItemColumns.put("historyId", new androidx.room.util.TableInfo.Column("historyId", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyItemColumns.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyItemColumns.put("creationDate", new androidx.room.util.TableInfo.Column("creationDate", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyItemColumns.put("timeLeft", new androidx.room.util.TableInfo.Column("timeLeft", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            HashSet historyItemForeignKeys = new HashSet(0);
            HashSet historyItemIndices = new HashSet(0);
            androidx.room.util.TableInfo historyItemExpected = new androidx.room.util.TableInfo("StopwatchHistoryItems", historyItemColumns, historyItemForeignKeys, historyItemIndices);
            androidx.room.util.TableInfo historyItemExisting = androidx.room.util.TableInfo.read(db, "StopwatchHistoryItems");
            if (!historyItemExpected.equals(historyItemExisting)) {
               return new RoomOpenHelper.ValidationResult(false,
                       "StopwatchHistoryItems(com.welvitra.multistopwatch.data.entity.StopwatchHistoryDbModel).\n Expected:\n"
                       + historyItemExpected + "\n Found:\n" + historyItemExisting);
            }

            // Same check for StopwatchHistoryLap, whose columns mirror StopwatchLap exactly.
            HashMap historyLapColumns = new HashMap(4);
            historyLapColumns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyLapColumns.put("stopwatchId", new androidx.room.util.TableInfo.Column("stopwatchId", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyLapColumns.put("lapTimePoint", new androidx.room.util.TableInfo.Column("lapTimePoint", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            historyLapColumns.put("lapTimeLeft", new androidx.room.util.TableInfo.Column("lapTimeLeft", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
            HashSet historyLapForeignKeys = new HashSet(0);
            HashSet historyLapIndices = new HashSet(0);
            androidx.room.util.TableInfo historyLapExpected = new androidx.room.util.TableInfo("StopwatchHistoryLap", historyLapColumns, historyLapForeignKeys, historyLapIndices);
            androidx.room.util.TableInfo historyLapExisting = androidx.room.util.TableInfo.read(db, "StopwatchHistoryLap");
            if (!historyLapExpected.equals(historyLapExisting)) {
               return new RoomOpenHelper.ValidationResult(false,
                       "StopwatchHistoryLap(com.welvitra.multistopwatch.data.entity.StopwatchHistoryLapDbModel).\n Expected:\n"
                       + historyLapExpected + "\n Found:\n" + historyLapExisting);
            }

            // Reached only when all five tables matched, so no message is needed.
            return new RoomOpenHelper.ValidationResult(true, null);
         }
      }, "791cd9454c9e049bdef8c3ed299f78f5", "d4ca98bdd8568ca35cc67bb46e594ba0");
      // Only configuration.context and configuration.name are copied in, alongside openHelper.
      SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
      // The factory from the configuration builds the actual SQLite helper, which calls back into
      // openHelper on create, upgrade and open.
      return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
   }

   @Override
   public List getAutoMigrations(Map migrations) {
      // No automatic migrations are declared, so version changes depend on migrations supplied in
      // the configuration, or on the destructive path.
      return Arrays.asList();
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      // Empty, since there are no automatic migrations that could need specs.
      return new HashSet();
   }

   @Override
   protected Map getRequiredTypeConverters() {
      // One entry per DAO interface, each mapped to the getRequiredConverters() of its Impl. A
      // repeated key would overwrite the earlier entry.
      HashMap converters = new HashMap();
      converters.put(StopwatchDao.class, StopwatchDaoImpl.getRequiredConverters());
      converters.put(StopwatchLapDao.class, StopwatchLapDaoImpl.getRequiredConverters());
      converters.put(StopwatchHistoryItemDao.class, StopwatchHistoryItemDaoImpl.getRequiredConverters());
      converters.put(StopwatchHistoryLapDao.class, StopwatchHistoryLapDaoImpl.getRequiredConverters());
      converters.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
      return converters;
   }
}
