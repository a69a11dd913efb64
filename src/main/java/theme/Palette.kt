/*
 * Colors shared by the UI; LottieProgress tints its track with progressBackground by default.
 */
package theme

import androidx.compose.ui.graphics.Color

object Palette {
  val progressBackground = Color(0xFFE0E0E0)
}
