/*
 * Sets a 200 by 10 dp LottieProgress as the content of a launched MainActivity. It then measures
 * the fill against the track through the bar's child semantics nodes, once with a solid color and
 * once with a gradient.
 */
package lottie

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brinetia.hex.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Job 13: the fill is max(progress, progressMinFraction) of the track's width. */
@RunWith(AndroidJUnit4::class)
class LottieProgressTest {
  @get:Rule val rule = createEmptyComposeRule()

  private fun fillFraction(progress: Float, colors: List<Color>): Float {
    ActivityScenario.launch(MainActivity::class.java).use { scenario ->
      scenario.onActivity {
        // setContent replaces the activity's own flow, so only the bar is on screen.
        it.setContent { LottieProgress(progress, Modifier.testTag("bar").size(200.dp, 10.dp), color = Color.Blue, progressColors = colors) }
      }
      // Takes the first two child widths, track then fill, matching the order LottieProgress
      // composes them.
      val (track, fill) = rule.onNodeWithTag("bar").onChildren().fetchSemanticsNodes().map { it.size.width.toFloat() }
      return fill / track
    }
  }

  @Test fun fillFollowsProgressButNeverFallsBelowTheMinimum() {
    assertEquals(0.5f, fillFraction(0.5f, emptyList()), 0.01f)
    // 0.01 is under the 0.05 minimum, so the fill is 5% of 200 dp, 10 dp; the gradient colors
    // change only the drawing, not the width.
    assertEquals(0.05f, fillFraction(0.01f, listOf(Color.Red, Color.Yellow)), 0.01f)
  }
}
