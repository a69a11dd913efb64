package telemetry

import android.util.Log

/** Writes its message to the Android log. */
class NotificationLogger(message: String) {
  init {
    Log.w("NotificationLogger", message)
  }
}
