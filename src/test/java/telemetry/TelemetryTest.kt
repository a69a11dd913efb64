/*
 * Drives the tutorial job, two broadcast receivers and the recorder holder under Robolectric. It
 * checks the pending telemetry list, the hex preferences, started activities and log lines. Each
 * test starts with the pending list emptied and the holder's recorder unset, since both are shared
 * static state.
 */
package telemetry

import analytics.TrackedEvent
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.tutorial.TutorialAutoHideJob
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder
import com.brinetia.common.scheduler.receiver.notification.AlarmReceiver
import com.brinetia.common.scheduler.receiver.notification.NotificationClickReceiver
import com.brinetia.hex.MainActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Jobs 6, 7, 8 and 14: the tutorial auto-hide job, the receivers as the host delivers to them, the recorder. */
@RunWith(AndroidJUnit4::class)
class TelemetryTest {
  private val application: Application = ApplicationProvider.getApplicationContext()
  /**
   * This is the same hex preferences file the app's PreferenceStore uses.
   */
  private val preferences = application.getSharedPreferences("hex", Context.MODE_PRIVATE)

  @Before fun clear() {
    FirehoseRecorderHolder.pending.clear()
    FirehoseRecorderHolder.recorder = null
  }

  /**
   * Sends an explicit broadcast, then idles the main looper so the receiver has run before any
   * assertion.
   */
  private fun broadcast(receiver: Class<*>, extras: Intent.() -> Unit) {
    application.sendBroadcast(Intent(application, receiver).apply(extras))
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test fun visibleTutorialIsHiddenAfterTenSeconds() = runTest {
    // Launched in backgroundScope so the pending wait doesn't hold up runTest; virtual time lets
    // the ten seconds pass at once.
    backgroundScope.launch { TutorialAutoHideJob(application, mutableStateOf(true)).run() }
    // runCurrent runs the job up to its first suspension, by which point SHOW_TUTORIAL is
    // recorded.
    runCurrent()
    assertEquals(listOf(TrackedEvent("SHOW_TUTORIAL")), FirehoseRecorderHolder.pending)
    // 9,999 ms leaves visibility untouched; 2 ms more, past 10,000, must hide it and record
    // HIDE_TUTORIAL.
    advanceTimeBy(9_999)
    assertEquals(true, preferences.getBoolean("tutorial_visibility", true))
    advanceTimeBy(2)
    assertEquals(false, preferences.getBoolean("tutorial_visibility", true))
    assertEquals(listOf(TrackedEvent("SHOW_TUTORIAL"), TrackedEvent("HIDE_TUTORIAL")), FirehoseRecorderHolder.pending)
  }

  @Test fun hiddenTutorialDoesNothing() = runTest {
    // Run inline with visibility false: no event and no stored key are expected.
    TutorialAutoHideJob(application, mutableStateOf(false)).run()
    assertEquals(emptyList<Any>(), FirehoseRecorderHolder.pending)
    assertEquals(false, preferences.contains("tutorial_visibility"))
  }

  @Test fun alarmOfTypeOneRecordsANotificationAndOtherTypesAreIgnored() {
    // Type 2 is ignored, and type 1 adds exactly one ALARM_NOTIFICATION.
    broadcast(AlarmReceiver::class.java) { putExtra("alarm_type", 2) }
    assertEquals(emptyList<Any>(), FirehoseRecorderHolder.pending)
    broadcast(AlarmReceiver::class.java) { putExtra("alarm_type", 1) }
    assertEquals(listOf(TrackedEvent("ALARM_NOTIFICATION")), FirehoseRecorderHolder.pending)
  }

  @Test fun notificationClickStartsItsIntentInANewTaskOrOnlyLogsWithoutOne() {
    // With no EXTRA_INTENT, nothing starts and exactly one NotificationLogger line is logged.
    broadcast(NotificationClickReceiver::class.java) {}
    assertNull(shadowOf(application).nextStartedActivity)
    assertEquals(1, ShadowLog.getLogsForTag("NotificationLogger").size)
    broadcast(NotificationClickReceiver::class.java) { putExtra(Intent.EXTRA_INTENT, Intent(application, MainActivity::class.java)) }
    val started = shadowOf(application).nextStartedActivity
    assertEquals(MainActivity::class.java.name, started.component?.className)
    // Masking with the flag checks that NEW_TASK is set, whatever other flags the intent carries.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
  }

  @Test fun recorderIsTheCachedOneAndNoneIsBuiltOtherwise() {
    // With no cached recorder, getRecorder gives null rather than building one.
    assertNull(FirehoseRecorderHolder.INSTANCE.getRecorder())
    val recorder = KinesisFirehoseRecorder()
    // Sets the cache directly; getRecorder must then return that very object.
    FirehoseRecorderHolder.recorder = recorder
    assertSame(recorder, FirehoseRecorderHolder.INSTANCE.getRecorder())
  }
}
