/*
 * Two onboarding sheets, each a Compose column of a title and one button that calls onDismiss.
 * They differ only in the title resource, minimal or standard, and share the button's text.
 */
package app.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brinetia.hex.R

@Composable
fun MinimalOnboardingSheet(onDismiss: () -> Unit) = Column {
  Text(stringResource(R.string.onboarding_minimal_title))
  Button(onDismiss) { Text(stringResource(R.string.onboarding_button)) }
}

@Composable
fun StandardOnboardingSheet(onDismiss: () -> Unit) = Column {
  Text(stringResource(R.string.onboarding_standard_title))
  Button(onDismiss) { Text(stringResource(R.string.onboarding_button)) }
}
