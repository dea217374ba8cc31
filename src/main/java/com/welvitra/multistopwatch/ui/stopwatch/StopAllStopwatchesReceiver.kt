/*
 * Handles a broadcast, built by createIntent, by stopping all running stopwatches at the current
 * time and cancelling the notification with id 100.
 */
package com.welvitra.multistopwatch.ui.stopwatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.stopwatch.StopRunningStopwatchesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StopAllStopwatchesReceiver : BroadcastReceiver(), KoinComponent {

    private val stopAll: StopRunningStopwatchesUseCase by inject()

    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = NotificationManagerCompat.from(context)
        // The stop runs on the IO dispatcher so onReceive returns at once, which means the
        // notification is cancelled before the stop has finished.
        GlobalScope.launch(Dispatchers.IO) {
            stopAll.stopRunningStopwatches(System.currentTimeMillis())
        }
        notificationManager.cancel(100)
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, StopAllStopwatchesReceiver::class.java)
    }

}
