package analytics

import android.content.Context
import telemetry.FirehoseRecorderHolder

data class TrackedEvent(val name: String)

/** Tracked events join the telemetry that waits for a recorder. */
class EventTracker(context: Context) {
  fun track(event: TrackedEvent) {
    FirehoseRecorderHolder.pending.add(event)
  }
}
