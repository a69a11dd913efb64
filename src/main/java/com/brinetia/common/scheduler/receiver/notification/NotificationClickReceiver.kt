package com.brinetia.common.scheduler.receiver.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import telemetry.NotificationLogger

class NotificationClickReceiver : BroadcastReceiver() {
  // #region Methods

  override fun onReceive(
    context: Context,
    intent: Intent
  ) {
    val destinationIntent: Intent = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_INTENT) as? Intent
      ?: run {
        // If we don't find the intent, then we leave this method
        NotificationLogger("")
        return
      }

    destinationIntent // Add required intent flag
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    // Start activity with new intent
    context.startActivity(destinationIntent)

    // Fetch if available the analytics bundle
    intent.getBundleExtra("analytics_bundle")
  }

  // #endregion
}
