package telemetry

import analytics.TrackedEvent

/** Records an alarm notification with the telemetry that waits for a recorder. */
class AlarmNotificationTask {
  fun execute() {
    FirehoseRecorderHolder.pending.add(TrackedEvent("ALARM_NOTIFICATION"))
  }
}
