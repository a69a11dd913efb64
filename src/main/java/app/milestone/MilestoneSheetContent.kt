/*
 * Picks the minimal or standard milestone bottom sheet for a user from a remote feature's
 * parameters, every time the instance is invoked as a composable.
 */
package app.milestone

import android.content.Context
import androidx.compose.runtime.Composable
import com.brinetia.hex.model.models.User
import features.FeatureFlagProvider
import parsing.GameJsonReader

class MilestoneSheetContent(
  private val context: Context,
  private val user: User,
  private val changedFlags: Int
) {
  @Composable
  operator fun invoke(onDismiss: () -> Unit) {
    FeatureFlagProvider.getFeature(context, "milestone_bottomsheet").also {
      // A missing "is_minimal" parameter falls back to false, so the standard sheet is the
      // default.
      if (GameJsonReader.getBooleanOrDefault(it.params, "is_minimal", false))
          MinimalMilestoneSheet(user, onDismiss)
      else
          StandardMilestoneSheet(user, onDismiss)
    }
  }
}
