/*
 * Launches MainActivity with a freshly cleared hex preferences file, optionally seeded with flags,
 * and checks what the sheets show through the compose rule. Each test first empties the pending
 * telemetry list, then moves through the flow by clicking buttons found by their text. shownSteps
 * returns only the texts between the standard milestone sheet's title and its button. This lets
 * redeem-step parsing be checked end to end: annotation ranges, dropped duplicates and the
 * fallback to the default steps.
 */
package com.brinetia.hex

import analytics.TrackedEvent
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import milestone.isMoneyEnabled
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import telemetry.FirehoseRecorderHolder

/** Jobs 1 to 5: the launch and the sheets, as the app composes them from the remote flags. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
  /**
   * An empty rule: ActivityScenario launches the activity in each test, and the rule only finds
   * its composed content.
   */
  @get:Rule val rule = createEmptyComposeRule()
  private val context: Context = ApplicationProvider.getApplicationContext()

  /**
   * The pending list is shared static state, so events left over from another test would break the
   * exact-list assertions.
   */
  @Before fun clear() {
    FirehoseRecorderHolder.pending.clear()
  }

  private fun launch(preferences: SharedPreferences.Editor.() -> Unit = {}): ActivityScenario<MainActivity> {
    // The clear and the seeding block share one editor, committed synchronously, so the activity
    // reads exactly these values when it starts.
    context.getSharedPreferences("hex", Context.MODE_PRIVATE).edit().clear().apply(preferences).commit()
    return ActivityScenario.launch(MainActivity::class.java)
  }

  /**
   * Builds a flag in the shape FeatureFlagProvider reads: enabled set to true, plus a params
   * object.
   */
  private fun milestoneFlag(params: JSONObject) = JSONObject().put("enabled", true).put("params", params).toString()

  /** The steps that the standard milestone sheet shows for these redeem_steps. */
  private fun shownSteps(redeemSteps: String?): List<AnnotatedString> = launch {
    // redeem_steps is stored as a JSON string inside params, which is how buildSteps reads it; a
    // null leaves the flag out entirely.
    if (redeemSteps != null) putString("milestone_bottomsheet", milestoneFlag(JSONObject().put("redeem_steps", redeemSteps)))
  }.use {
    rule.onNodeWithText("Get started").performClick()
    // Collects every Text node's strings in order. drop(1) removes the sheet title and dropLast(1)
    // the button text, leaving only the steps.
    rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
      .flatMap { it.config[SemanticsProperties.Text] }.drop(1).dropLast(1)
  }

  /**
   * Builds a redeem_steps value: an object whose values array holds the given steps, or an empty
   * array when none are given.
   */
  private fun values(vararg steps: String) = JSONObject().put("values", JSONArray(steps.toList())).toString()

  @Test fun onboardingLeadsToTheMilestoneSheetWhoseButtonClosesTheApp() {
    val scenario = launch()
    // Prints the semantics tree to the test output, which helps when a text lookup fails.
    println(rule.onRoot().printToString())
    rule.onNodeWithText(context.getString(R.string.onboarding_standard_title)).assertExists()
    // take(1) checks only the first pending event, so later events don't affect this assertion.
    assertEquals(listOf(TrackedEvent("SHOW_TUTORIAL")), FirehoseRecorderHolder.pending.take(1))
    rule.onNodeWithText("Get started").performClick()
    rule.onNodeWithText("How to redeem your rewards").assertExists()
    rule.onNodeWithText("Reach a milestone.").assertExists()
    rule.onNodeWithText("Got it").performClick()
    // ::finish was passed as onDismiss, so pressing the button leaves the activity finishing.
    scenario.onActivity { assertTrue(it.isFinishing) }
  }

  @Test fun flagsChooseTheMinimalSheetsAndAHiddenTutorialStaysQuiet() {
    launch {
      putString("minimal_onboarding", """{"enabled": true}""")
      putString("milestone_bottomsheet", milestoneFlag(JSONObject().put("is_minimal", true)))
      // With false stored, the tutorial job is expected to record nothing; the empty pending list
      // at the end checks this.
      putBoolean("tutorial_visibility", false)
    }.use {
      rule.onNodeWithText("Welcome to Hex!").assertExists()
      rule.onNodeWithText("Get started").performClick()
      rule.onNodeWithText("Reach milestones to redeem rewards.").assertExists()
      // The minimal milestone sheet has no step list, so even a default step is absent.
      rule.onNodeWithText("Reach a milestone.").assertDoesNotExist()
      rule.onNodeWithText("Got it").performClick()
      it.onActivity { activity -> assertTrue(activity.isFinishing) }
      assertEquals(emptyList<Any>(), FirehoseRecorderHolder.pending)
    }
  }

  @Test fun redeemStepsTurnAnnotationTagsIntoRangesAndDropDuplicates() {
    // For the second string, pass one strips a at 3 and c at 25. Because c sits inside b's tag,
    // pass two moves c left by b's 18-character opening tag, to 7..8.
    val steps = shownSteps(values(
      "<annotation a=\"1\">x<annotation b=\"2\">Go</annotation></annotation> and <annotation c=\"3\">Z</annotation>",
      "GoZ<annotation a=\"1\">X</annotation> <annotation b=\"2\">Go<annotation c=\"3\">Z</annotation></annotation>",
      "Plain", "Plain"))
    // Nested tags take two passes, inner first. Plain shows once because duplicates are dropped
    // before any parsing.
    assertEquals(listOf("xGo and Z", "GoZX GoZ", "Plain"), steps.map { it.text })
    // Trace: pass one strips b at 19 and c at 39. Pass two strips a at 0, whose opening tag is 18
    // long, so b moves to 1..3. c lies past a's whole 34-character tag, so it moves by the 31
    // stripped characters, to 8..9.
    assertEquals(listOf("a" to 0..3, "b" to 1..3, "c" to 8..9),
      steps[0].getStringAnnotations(0, 9).map { it.tag to it.start..it.end }.sortedBy { it.first })
    // The outer tag's text, GoZ, also stands before it: the range of X must stay where it is.
    assertEquals(listOf("a" to 3..4, "b" to 5..8, "c" to 7..8),
      steps[1].getStringAnnotations(0, 8).map { it.tag to it.start..it.end }.sortedBy { it.first })
  }

  @Test fun missingUnparseableOrEmptyRedeemStepsGiveTheDefaultSteps() {
    // Covers each fallback in buildSteps: no flag, a param that isn't JSON, an object without
    // values, and an empty values array.
    for (redeemSteps in listOf(null, "not json", "{}", values())) {
      val steps = shownSteps(redeemSteps)
      assertEquals(listOf("Play games to earn points.", "Reach a milestone.", "Redeem your points for rewards."), steps.map { it.text })
      // 0 to 26 spans the whole first default step; the style annotation over points must survive
      // annotatedStringResource.
      assertEquals(listOf("points"), steps[0].getStringAnnotations("style", 0, 26).map { steps[0].text.substring(it.start, it.end) })
    }
  }

  @Test fun moneyFollowsItsFlag() {
    // Launching and closing once only starts the test from a cleared preferences file.
    launch().close()
    assertEquals(false, isMoneyEnabled(context))
    // commit is synchronous and isMoneyEnabled reads preferences afresh on each call, so the new
    // flag shows at once.
    context.getSharedPreferences("hex", Context.MODE_PRIVATE).edit().putString("money", """{"enabled": true}""").commit()
    assertEquals(true, isMoneyEnabled(context))
  }
}
