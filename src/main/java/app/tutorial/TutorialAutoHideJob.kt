/*
 * Shows the tutorial for a fixed period: if it is visible, it records a show event, suspends ten
 * seconds, stores the tutorial as hidden and records a hide event.
 */
package app.tutorial

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import time.TimeUtils
import preferences.PreferenceStore
import analytics.EventTracker
import analytics.TrackedEvent

class TutorialAutoHideJob(
  private val context: Context,
  private val visibleState: State<Boolean>
) {
  suspend fun run() {
    // Visibility is read only here, so a change during the wait does not stop the preference
    // write.
    if (!visibleState.value) return

    EventTracker(context).track(TrackedEvent("SHOW_TUTORIAL"))

    // Wait for some time (10s)
    delay(TimeUtils.secondsToMillis(10))

    // Set visible false
    PreferenceStore.putBoolean(context, "tutorial_visibility", false)

    // Reached only if the delay finished without cancellation, so a cancelled run leaves the
    // preference unchanged and logs only the show event.
    EventTracker(context).track(TrackedEvent("HIDE_TUTORIAL"))
  }
}
