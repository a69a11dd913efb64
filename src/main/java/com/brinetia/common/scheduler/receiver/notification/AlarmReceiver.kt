/*
 * Receives scheduled alarm broadcasts and dispatches on the integer alarm_type extra; type 1 runs
 * an AlarmNotificationTask, and any exception it throws is packed into a bundle and handed to
 * NotificationLogger instead of propagating.
 */
package com.brinetia.common.scheduler.receiver.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import errors.StackTraceFormatter
import telemetry.AlarmNotificationTask
import telemetry.NotificationLogger

@Suppress("deprecation")
open class AlarmReceiver : BroadcastReceiver() {
  companion object {
    /**
     * Read once, when the companion object is first initialised.
     */
    private val sdkVersion: Int = Build.VERSION.SDK_INT
  }

  // #region Methods

  final override fun onReceive(
    context: Context,
    intent: Intent
  ) {
    // Get type from intent
    val type: Int = intent.getIntExtra("alarm_type", -1)

    // Switch on the type
    when (type) {
      // A missing extra yields -1, which, like every value other than 1, lands in the ignored
      // branch.
      1 -> {
        try {
          val task = AlarmNotificationTask()

          // Call the implementation
          task.execute()
        } catch (e: Exception) {
          val logBundle: Bundle = Bundle().apply {
            putInt("TYPE", type)
            putString("MESSAGE", e.message)
            putString("STACK_TRACE", StackTraceFormatter.format(e))
          }
          NotificationLogger(logBundle.toString())
        }
      }
      else -> {
        // Ignore
      }
    }
  }

  // #endregion
}
