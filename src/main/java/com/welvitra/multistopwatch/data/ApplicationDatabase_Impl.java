package com.welvitra.multistopwatch.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import r0.q_2;
import r0.y_2;

import app.history2.HistoryDao;
import app.history2.HistoryDaoImpl;
import app.history2.StopwatchDao;
import app.history2.StopwatchDaoImpl;
import app.history2.StopwatchHistoryItemDao;
import app.history2.StopwatchHistoryItemDaoImpl;
import app.history2.StopwatchHistoryLapDao;
import app.history2.StopwatchHistoryLapDaoImpl;
import app.history2.StopwatchLapDao;
import app.history2.StopwatchLapDaoImpl;

import v0.g_2;
import v0.h_2;

public final class ApplicationDatabase_Impl extends ApplicationDatabase {
   /**
    * Volatile so the unlocked read in each getter never sees a partly built DAO. The lock makes
    * creation happen once per database.
    */
   private volatile StopwatchDao _stopwatchDao;
   private volatile StopwatchLapDao _stopwatchHistoryLapDao;
   private volatile StopwatchHistoryItemDao _stopwatchLapDao;
   private volatile StopwatchHistoryLapDao _stopwatchHistoryDao;
   private volatile HistoryDao _historyDao;

   @Override
   public HistoryDao getHistoryDao() {
      // The fast path skips the lock once the DAO exists. The second check inside stops two
      // threads from each creating one.
      if (this._historyDao != null) {
         return this._historyDao;
      } else {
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
   public StopwatchHistoryItemDao getStopwatchLapDao() {
      if (this._stopwatchLapDao != null) {
         return this._stopwatchLapDao;
      } else {
         synchronized(this) {
            if (this._stopwatchLapDao == null) {
               this._stopwatchLapDao = new StopwatchHistoryItemDaoImpl(this);
            }

            return this._stopwatchLapDao;
         }
      }
   }

   @Override
   public StopwatchHistoryLapDao getStopwatchHistoryDao() {
      if (this._stopwatchHistoryDao != null) {
         return this._stopwatchHistoryDao;
      } else {
         synchronized(this) {
            if (this._stopwatchHistoryDao == null) {
               this._stopwatchHistoryDao = new StopwatchHistoryLapDaoImpl(this);
            }

            return this._stopwatchHistoryDao;
         }
      }
   }

   @Override
   public StopwatchLapDao getStopwatchHistoryLapDao() {
      if (this._stopwatchHistoryLapDao != null) {
         return this._stopwatchHistoryLapDao;
      } else {
         synchronized(this) {
            if (this._stopwatchHistoryLapDao == null) {
               this._stopwatchHistoryLapDao = new StopwatchLapDaoImpl(this);
            }

            return this._stopwatchHistoryLapDao;
         }
      }
   }

   @Override
   protected q_2 g() {
      // Both maps are empty. The array names the same five tables the open helper creates.
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new q_2(this, shadowTables, viewTables,
                     new String[]{"Stopwatch", "StopwatchLap", "History", "StopwatchHistoryItems",
                                  "StopwatchHistoryLap"});
   }

   @Override
   protected h_2 h(r0.h_2 configuration) {
      // The first hash string here must equal the one written into room_master_table below. The
      // second string is a different value.
      y_2 openHelper = new y_2(configuration, new y_2.b_2(3) {
         @Override
         public void a(g_2 db) {
            // IF NOT EXISTS lets this run on a file that already holds some of the tables.
            db.q("CREATE TABLE IF NOT EXISTS `Stopwatch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `startTime` INTEGER, `stopTime` INTEGER, `initialTime` INTEGER NOT NULL, `stopwatchOrder` INTEGER NOT NULL)");
            // StopwatchLap and StopwatchHistoryLap get identical columns, but each table is
            // created and checked on its own.
            db.q("CREATE TABLE IF NOT EXISTS `StopwatchLap` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stopwatchId` INTEGER NOT NULL, `lapTimePoint` INTEGER NOT NULL, `lapTimeLeft` INTEGER NOT NULL)");
            db.q("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `type` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `deleted` INTEGER NOT NULL)");
            db.q("CREATE TABLE IF NOT EXISTS `StopwatchHistoryItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `timeLeft` INTEGER NOT NULL)");
            db.q("CREATE TABLE IF NOT EXISTS `StopwatchHistoryLap` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stopwatchId` INTEGER NOT NULL, `lapTimePoint` INTEGER NOT NULL, `lapTimeLeft` INTEGER NOT NULL)");
            db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE on a fixed id keeps a single row. Reopening overwrites the hash
            // instead of adding a second row.
            db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '791cd9454c9e049bdef8c3ed299f78f5')");
         }

         @Override
         public void b(g_2 db) {
            // Drops all five tables. room_master_table is left in place.
            db.q("DROP TABLE IF EXISTS `Stopwatch`");
            db.q("DROP TABLE IF EXISTS `StopwatchLap`");
            db.q("DROP TABLE IF EXISTS `History`");
            db.q("DROP TABLE IF EXISTS `StopwatchHistoryItems`");
            db.q("DROP TABLE IF EXISTS `StopwatchHistoryLap`");
            if (ApplicationDatabase_Impl.this.h != null && ApplicationDatabase_Impl.this.h.size() > 0) {
               androidx.activity.result.d_2.a(ApplicationDatabase_Impl.this.h.get(0));
               throw null;
            }

         }

         @Override
         public void c(g_2 db) {
            if (ApplicationDatabase_Impl.this.h != null && ApplicationDatabase_Impl.this.h.size() > 0) {
               androidx.activity.result.d_2.a(ApplicationDatabase_Impl.this.h.get(0));
               throw null;
            }

         }

         @Override
         public void d(g_2 db) {
            ApplicationDatabase_Impl.this.a = db;
            ApplicationDatabase_Impl.this.w(db);
            if (ApplicationDatabase_Impl.this.h != null && ApplicationDatabase_Impl.this.h.size() > 0) {
               androidx.activity.result.d_2.a(ApplicationDatabase_Impl.this.h.get(0));
               throw null;
            }

         }

         @Override
         public void e(g_2 db) {
         }

         @Override
         public void f(g_2 db) {
            t0.b_2.a(db);
         }

         // Checks every table against the schema this database expects.
         @Override
         public y_2.c_2 g(g_2 db) {
            // Tables are checked in creation order and the first mismatch is returned. Tables
            // after it are not examined. Capacity 7 matches the seven Stopwatch columns. It is
            // only a sizing hint, so a wrong value changes no result.
            HashMap stopwatchColumns = new HashMap(7);
            stopwatchColumns.put("id", new t0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
            stopwatchColumns.put("name", new t0.e_2.a_2("name", "TEXT", true, 0, null, 1));
            stopwatchColumns.put("creationDate", new t0.e_2.a_2("creationDate", "INTEGER", true, 0, null, 1));
            // startTime and stopTime are the only columns passed false, matching the only columns
            // created without NOT NULL. Keep the two in step.
            stopwatchColumns.put("startTime", new t0.e_2.a_2("startTime", "INTEGER", false, 0, null, 1));
            stopwatchColumns.put("stopTime", new t0.e_2.a_2("stopTime", "INTEGER", false, 0, null, 1));
            stopwatchColumns.put("initialTime", new t0.e_2.a_2("initialTime", "INTEGER", true, 0, null, 1));
            stopwatchColumns.put("stopwatchOrder", new t0.e_2.a_2("stopwatchOrder", "INTEGER", true, 0, null, 1));
            HashSet stopwatchForeignKeys = new HashSet(0);
            HashSet stopwatchIndices = new HashSet(0);
            t0.e_2 stopwatchExpected = new t0.e_2("Stopwatch", stopwatchColumns, stopwatchForeignKeys, stopwatchIndices);
            t0.e_2 stopwatchExisting = t0.e_2.a(db, "Stopwatch");
            // The failure message names the table, its entity class, and both the expected and
            // found layouts.
            if (!stopwatchExpected.equals(stopwatchExisting)) {
               return new y_2.c_2(false,
                       "Stopwatch(com.welvitra.multistopwatch.data.entity.StopwatchCacheDbModel).\n Expected:\n" + stopwatchExpected
                       + "\n Found:\n" + stopwatchExisting);
            }

            HashMap lapColumns = new HashMap(4);
            lapColumns.put("id", new t0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
            lapColumns.put("stopwatchId", new t0.e_2.a_2("stopwatchId", "INTEGER", true, 0, null, 1));
            lapColumns.put("lapTimePoint", new t0.e_2.a_2("lapTimePoint", "INTEGER", true, 0, null, 1));
            lapColumns.put("lapTimeLeft", new t0.e_2.a_2("lapTimeLeft", "INTEGER", true, 0, null, 1));
            HashSet lapForeignKeys = new HashSet(0);
            HashSet lapIndices = new HashSet(0);
            t0.e_2 lapExpected = new t0.e_2("StopwatchLap", lapColumns, lapForeignKeys, lapIndices);
            t0.e_2 lapExisting = t0.e_2.a(db, "StopwatchLap");
            if (!lapExpected.equals(lapExisting)) {
               return new y_2.c_2(false,
                       "StopwatchLap(com.welvitra.multistopwatch.data.entity.StopwatchLapDbModel).\n Expected:\n"
                       + lapExpected + "\n Found:\n" + lapExisting);
            }

            HashMap historyColumns = new HashMap(6);
            historyColumns.put("id", new t0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
            historyColumns.put("name", new t0.e_2.a_2("name", "TEXT", true, 0, null, 1));
            historyColumns.put("creationDate", new t0.e_2.a_2("creationDate", "INTEGER", true, 0, null, 1));
            historyColumns.put("type", new t0.e_2.a_2("type", "INTEGER", true, 0, null, 1));
            historyColumns.put("favourite", new t0.e_2.a_2("favourite", "INTEGER", true, 0, null, 1));
            historyColumns.put("deleted", new t0.e_2.a_2("deleted", "INTEGER", true, 0, null, 1));
            HashSet historyForeignKeys = new HashSet(0);
            HashSet historyIndices = new HashSet(0);
            t0.e_2 historyExpected = new t0.e_2("History", historyColumns, historyForeignKeys, historyIndices);
            t0.e_2 historyExisting = t0.e_2.a(db, "History");
            if (!historyExpected.equals(historyExisting)) {
               return new y_2.c_2(false,
                       "History(com.welvitra.multistopwatch.data.entity.HistoryDbModel).\n Expected:\n" + historyExpected
                       + "\n Found:\n" + historyExisting);
            }

            HashMap historyItemColumns = new HashMap(5);
            historyItemColumns.put("id", new t0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
            historyItemColumns.put("historyId", new t0.e_2.a_2("historyId", "INTEGER", true, 0, null, 1));
            historyItemColumns.put("name", new t0.e_2.a_2("name", "TEXT", true, 0, null, 1));
            historyItemColumns.put("creationDate", new t0.e_2.a_2("creationDate", "INTEGER", true, 0, null, 1));
            historyItemColumns.put("timeLeft", new t0.e_2.a_2("timeLeft", "INTEGER", true, 0, null, 1));
            HashSet historyItemForeignKeys = new HashSet(0);
            HashSet historyItemIndices = new HashSet(0);
            t0.e_2 historyItemExpected = new t0.e_2("StopwatchHistoryItems", historyItemColumns, historyItemForeignKeys, historyItemIndices);
            t0.e_2 historyItemExisting = t0.e_2.a(db, "StopwatchHistoryItems");
            if (!historyItemExpected.equals(historyItemExisting)) {
               return new y_2.c_2(false,
                       "StopwatchHistoryItems(com.welvitra.multistopwatch.data.entity.StopwatchHistoryDbModel).\n Expected:\n"
                       + historyItemExpected + "\n Found:\n" + historyItemExisting);
            }

            // Same column layout as StopwatchLap, but checked against its own table.
            HashMap historyLapColumns = new HashMap(4);
            historyLapColumns.put("id", new t0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
            historyLapColumns.put("stopwatchId", new t0.e_2.a_2("stopwatchId", "INTEGER", true, 0, null, 1));
            historyLapColumns.put("lapTimePoint", new t0.e_2.a_2("lapTimePoint", "INTEGER", true, 0, null, 1));
            historyLapColumns.put("lapTimeLeft", new t0.e_2.a_2("lapTimeLeft", "INTEGER", true, 0, null, 1));
            HashSet historyLapForeignKeys = new HashSet(0);
            HashSet historyLapIndices = new HashSet(0);
            t0.e_2 historyLapExpected = new t0.e_2("StopwatchHistoryLap", historyLapColumns, historyLapForeignKeys, historyLapIndices);
            t0.e_2 historyLapExisting = t0.e_2.a(db, "StopwatchHistoryLap");
            if (!historyLapExpected.equals(historyLapExisting)) {
               return new y_2.c_2(false,
                       "StopwatchHistoryLap(com.welvitra.multistopwatch.data.entity.StopwatchHistoryLapDbModel).\n Expected:\n"
                       + historyLapExpected + "\n Found:\n" + historyLapExisting);
            }

            // Reached only when all five tables match.
            return new y_2.c_2(true, null);
         }
      }, "791cd9454c9e049bdef8c3ed299f78f5", "d4ca98bdd8568ca35cc67bb46e594ba0");
      // Only configuration.a and configuration.b are copied in, alongside openHelper.
      h_2.b_2 helperConfiguration = h_2.b_2.a(configuration.a).c(configuration.b).b(openHelper).a();
      return configuration.c.a(helperConfiguration);
   }

   @Override
   public List j(Map migrations) {
      // Ignores the map and always returns an empty list.
      return Arrays.asList();
   }

   @Override
   public Set p() {
      // Returns a new empty set on every call.
      return new HashSet();
   }

   @Override
   protected Map q() {
      // One entry per DAO interface, each mapped to the emptyList() of its Impl. A repeated key
      // would overwrite the earlier entry.
      HashMap converters = new HashMap();
      converters.put(StopwatchDao.class, StopwatchDaoImpl.emptyList());
      converters.put(StopwatchLapDao.class, StopwatchLapDaoImpl.emptyList());
      converters.put(StopwatchHistoryItemDao.class, StopwatchHistoryItemDaoImpl.emptyList());
      converters.put(StopwatchHistoryLapDao.class, StopwatchHistoryLapDaoImpl.emptyList());
      converters.put(HistoryDao.class, HistoryDaoImpl.emptyList());
      return converters;
   }
}
