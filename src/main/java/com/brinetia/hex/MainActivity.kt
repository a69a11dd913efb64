/*
 * Hosts the whole flow in one Compose content block, with the tutorial job running beside the
 * sheets.
 */
package com.brinetia.hex

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.milestone.MilestoneSheetContent
import app.onboarding.OnboardingSheetContent
import app.tutorial.TutorialAutoHideJob
import com.brinetia.hex.model.models.User
import preferences.PreferenceStore

/** The launcher: onboarding, then the milestone sheet, whose button closes the app. */
class MainActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Read once before composition, as true when nothing is stored; this same state object goes to
    // the tutorial job.
    val tutorialVisible = mutableStateOf(PreferenceStore.getBoolean(this, "tutorial_visibility", true))
    setContent {
      var onboarded by remember { mutableStateOf(false) }
      // Keyed on Unit, so the job starts once when the content first composes and is cancelled if
      // the content leaves composition.
      LaunchedEffect(Unit) { TutorialAutoHideJob(this@MainActivity, tutorialVisible).run() }
      // The onboarding sheet's completion lambda sets onboarded, which recomposes into the
      // milestone sheet; onboarding's own onDismiss does nothing.
      if (onboarded) MilestoneSheetContent(this, User(), 0)(onDismiss = ::finish)
      else OnboardingSheetContent(this) { onboarded = true }(onDismiss = {})
    }
  }
}
