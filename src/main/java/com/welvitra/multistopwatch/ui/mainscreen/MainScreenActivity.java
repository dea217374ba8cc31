/*
 * Hosts the main screen. It attaches a notification manager to its own lifecycle, feeds that
 * manager the running-stopwatch count from the home view model, and switches keep-screen-on from
 * user settings. The view model is resolved lazily through Koin with this activity as owner. On
 * each resume, on Android 13 and later, it may ask once for the notification permission and
 * records the request in private preferences.
 */
package com.welvitra.multistopwatch.ui.mainscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import ui.home.HomeViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import logging.LogFacade;
import logging.Logger;

import com.welvitra.multistopwatch.R;

import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase;
import com.welvitra.multistopwatch.domain.settings.UserSettingsEntity;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class MainScreenActivity extends AppCompatActivity {
   public static final Companion Companion = new Companion(null);
   /**
    * Created in onCreate before the count observer is registered, because that observer writes the
    * count into it.
    */
   private AppNotificationManager appNotificationManager;
   private final Lazy homeViewModel;

   public MainScreenActivity() {
      ActivityOwnerSupplier ownerProvider = new ActivityOwnerSupplier(this);
      HomeViewModelSupplier viewModelProvider = new HomeViewModelSupplier(this, null, ownerProvider, null);
      // NONE mode skips synchronization, so the view model must only be read from one thread.
      this.homeViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, viewModelProvider);
   }

   private final HomeViewModel getHomeViewModel() {
      return (HomeViewModel)this.homeViewModel.getValue();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      LogFacade logger = LogFacade.INSTANCE;
      Logger.LoggerDefaults.debug(logger, "Starting MainScreenActivity onCreate saved state? " + (savedInstanceState != null), null, null, 6, null);
      super.onCreate(savedInstanceState);
      // The settings use case comes from this activity's Koin scope and is handed to the manager,
      // which reads it on every stop.
      LoadSettingsUseCase loadSettingsUseCase = AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(LoadSettingsUseCase.class), null, null);
      this.appNotificationManager = new AppNotificationManager(this, loadSettingsUseCase);
      // As a lifecycle observer, the manager posts the notification when this activity stops and
      // cancels it when the activity starts.
      this.getLifecycle().addObserver(this.appNotificationManager);
      this.setContentView(R.layout.activity_main_screen);
      LiveData runningCountData = this.getHomeViewModel().getRunningCount();
      final class RunningCountObserver extends Lambda implements Function1 {
         public final void onRunningCountChanged(Integer count) {
            LogFacade logger = LogFacade.INSTANCE;
            Logger.LoggerDefaults.debug(logger, "Running stopwatches count = " + count, null, null, 6, null);
            // A null count leaves the previously set value in place.
            if (count != null) {
               MainScreenActivity.this.appNotificationManager.setRunningCount(count.intValue());
            }

         }

         @Override
         public Object invoke(Object value) {
            this.onRunningCountChanged((Integer)value);
            return Unit.INSTANCE;
         }

         RunningCountObserver() {
            super(1);
         }
      }

      // With this activity as the LifecycleOwner, updates arrive only while it is active and stop
      // when it is destroyed.
      runningCountData.observe(this, new FunctionObserver(new RunningCountObserver()));
      LiveData settingsData = this.getHomeViewModel().getSettings();
      final class KeepScreenOnObserver extends Lambda implements Function1 {
         public final void onKeepScreenChanged(UserSettingsEntity settings) {
            // Null settings leave the window flags unchanged.
            if (settings != null) {
               Activity activity = MainScreenActivity.this;
               // When screenLocked is true the display stays awake while this window is visible;
               // when false the flag is cleared.
               if (settings.getScreenLocked()) {
                  activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
               } else {
                  activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
               }
            }

         }

         @Override
         public Object invoke(Object value) {
            this.onKeepScreenChanged((UserSettingsEntity)value);
            return Unit.INSTANCE;
         }

         KeepScreenOnObserver() {
            super(1);
         }
      }

      // Same wrapper pattern as the count observer, tied to this activity's lifecycle.
      settingsData.observe(this, new FunctionObserver(new KeepScreenOnObserver()));
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Checked on every resume, but the stored flag limits the system prompt to a single request.
      this.requestNotificationPermission();
   }

   // Asks for the notification permission once, on Android 13 and later.
   private final void requestNotificationPermission() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         SharedPreferences prefs = this.getSharedPreferences("MainActivitySharedPreferences", Context.MODE_PRIVATE);
         boolean permissionGranted = false;
         // Any result other than PERMISSION_DENIED counts as granted.
         if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_DENIED) {
            permissionGranted = true;
         }

         // Both conditions must hold, not asked before and not granted, so a user who denies once
         // is never prompted again by this code.
         if (!prefs.getBoolean("keyNotificationPermissionRequested", false) && !permissionGranted) {
            // The flag is saved before the prompt is shown, so even an unanswered request counts
            // as done.
            prefs.edit().putBoolean("keyNotificationPermissionRequested", true).apply();
            this.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
         }
      }

   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Used by the notification to build the intent that reopens this screen.
       */
      public final Intent createIntent(Context context) {
         return new Intent(context, MainScreenActivity.class);
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
