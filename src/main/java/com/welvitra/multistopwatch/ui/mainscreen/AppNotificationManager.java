/*
 * Posts an ongoing low-priority notification that counts the running stopwatches while the
 * observed lifecycle is stopped, and removes it when the lifecycle starts again. The owner pushes
 * the count through setRunningCount. onStop checks the settings and, when notifications are
 * enabled, builds the notification through runWithContext. onStart cancels it by the shared id
 * 100. The notification opens the main screen and offers a stop-all action broadcast to
 * StopAllStopwatchesReceiver.
 */
package com.welvitra.multistopwatch.ui.mainscreen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welvitra.multistopwatch.ui.stopwatch.StopAllStopwatchesReceiver;

import extensions.ContextExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import logging.LogFacade;
import logging.Logger;

import com.welvitra.multistopwatch.R;

import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase;

public final class AppNotificationManager implements DefaultLifecycleObserver {
   private final Context context;
   private final LoadSettingsUseCase loadSettingsUseCase;
   private final NotificationManagerCompat notificationManagerCompat;
   /**
    * Holds the last count pushed by setRunningCount and is read only when the notification is
    * built, so it must be set before onStop for the text to be current.
    */
   private int runningCount;

   public AppNotificationManager(Context context, LoadSettingsUseCase loadSettingsUseCase) {
      super();
      this.context = context;
      this.loadSettingsUseCase = loadSettingsUseCase;
      this.notificationManagerCompat = NotificationManagerCompat.from(this.context);
   }

   /**
    * On Android 8 and later a notification needs an existing channel. Calling this again with the
    * same id does not create a second channel.
    */
   private final void createNotificationChannel() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         String channelName = this.context.getString(R.string.defaultNotificationChannelName);
         NotificationChannel channel = new NotificationChannel("Default channel", channelName, NotificationManager.IMPORTANCE_LOW);
         channel.setDescription(this.context.getString(R.string.defaultNotificationChannelDescription));
         this.context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
      }

   }

   private final void showNotification() {
      // Request codes 1 and 2 keep the broadcast and activity PendingIntents distinct.
      // FLAG_UPDATE_CURRENT updates an existing matching one instead of creating another.
      PendingIntent stopAllStopwatchesPendingIntent = PendingIntent.getBroadcast(this.context, 1, StopAllStopwatchesReceiver.Companion.createIntent(this.context), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      // NEW_TASK lets the intent start an activity from outside one, and CLEAR_TASK replaces any
      // existing task with a fresh main screen.
      Intent intentToOpenApp = MainScreenActivity.Companion.createIntent(this.context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      PendingIntent pendingOpenAppIntent = PendingIntent.getActivity(this.context, 2, intentToOpenApp, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      this.createNotificationChannel();
      LogFacade logger = LogFacade.INSTANCE;
      Logger.LoggerDefaults.debug(logger, this.runningCount + " stopwatches running", null, null, 6, null);
      // When the count is zero or less nothing is posted, so no notification appears once all
      // stopwatches are stopped.
      if (this.runningCount > 0) {
         Logger.LoggerDefaults.debug(logger, "Showing notification", null, null, 6, null);
         // Ongoing keeps the user from swiping the notification away, and tapping it opens the app
         // through the content intent.
         NotificationCompat.Builder builder = (new NotificationCompat.Builder(this.context, "Default channel")).setSmallIcon(R.drawable.ic_notification).setContentTitle(this.context.getString(R.string.notificationTitle)).setContentText(this.context.getString(R.string.notificationRunningStopwatches, this.runningCount)).setAutoCancel(true).setOngoing(true).setContentIntent(pendingOpenAppIntent).addAction(new NotificationCompat.Action(R.drawable.ic_stop, this.context.getString(R.string.stopAll), stopAllStopwatchesPendingIntent)).setPriority(NotificationCompat.PRIORITY_LOW);
         // This id must match the id cancelled in onStart.
         int notificationId = 100;
         this.notificationManagerCompat.notify(notificationId, builder.build());
      }

   }

   /**
    * Static entry point that the local lambda in onStop uses to reach the private
    * showNotification.
    */
   public static final void refreshNotification(AppNotificationManager manager) {
      manager.showNotification();
   }

   @Override
   public void onStop(LifecycleOwner owner) {
      // Settings are loaded on every stop, so a change to the notification setting takes effect
      // the next time the lifecycle stops.
      if (this.loadSettingsUseCase.invoke().isNotificationsEnabled()) {
         final class RefreshNotificationAction extends Lambda implements Function0 {
            public final void rebuildNotification() {
               AppNotificationManager.refreshNotification(AppNotificationManager.this);
            }

            @Override
            public Object invoke() {
               this.rebuildNotification();
               return Unit.INSTANCE;
            }

            RefreshNotificationAction() {
               super(0);
            }
         }

         ContextExtensionsKt.runWithContext(this.context, new RefreshNotificationAction());
      }

   }

   @Override
   public void onStart(LifecycleOwner owner) {
      // Coming back to the foreground removes the notification posted at stop; cancelling an id
      // that is not shown does nothing.
      int notificationId = 100;
      this.notificationManagerCompat.cancel(notificationId);
   }

   public final void setRunningCount(int value) {
      this.runningCount = value;
   }
}
