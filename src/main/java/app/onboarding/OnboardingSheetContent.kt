/*
 * Composes the onboarding sheet, choosing the minimal or standard variant from a feature flag's
 * boolean value.
 */
package app.onboarding

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import features.FeatureFlagProvider

class OnboardingSheetContent(
  private val context: Context,
  private val onDismissAction: () -> Unit
) {
  @Composable
  operator fun invoke(onDismiss: () -> Unit) {
    FeatureFlagProvider.getFeature(context, "minimal_onboarding").also {
      if (it.bool) {
        // remember keyed on onDismissAction keeps one wrapper lambda across recompositions and
        // builds a new one only when that action changes.
        MinimalOnboardingSheet(remember(onDismissAction) { { onDismissAction() } })
      } else StandardOnboardingSheet(remember(onDismissAction) { { onDismissAction() } })
    }
  }
}
