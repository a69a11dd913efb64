/*
 * Two milestone sheets laid out as Compose columns: the minimal one shows a title and a button,
 * and the standard one also lists the redeem steps between them. In both, the button calls
 * onDismiss.
 */
package app.milestone

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import milestone.buildSteps

@Composable
fun MinimalMilestoneSheet(user: User, onDismiss: () -> Unit) = Column {
  Text(stringResource(R.string.milestone_minimal_title))
  Button(onDismiss) { Text(stringResource(R.string.milestone_button)) }
}

/** Lists the redeem steps. */
@Composable
fun StandardMilestoneSheet(user: User, onDismiss: () -> Unit) = Column {
  Text(stringResource(R.string.milestone_standard_title))
  // Shows one Text per step, read from the remote flag through the composition's context.
  buildSteps(LocalContext.current).forEach { Text(it) }
  Button(onDismiss) { Text(stringResource(R.string.milestone_button)) }
}
