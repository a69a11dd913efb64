package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Draws [colors] as a gradient over the whole element, horizontal or vertical, and lightens the
 * leading [liveProgress] fraction of it; with no colors the element is left as it is.
 */
fun Modifier.progress(colors: List<Color>, liveProgress: Float, horizontal: Boolean): Modifier =
  if (colors.isEmpty()) this
  else drawBehind {
    drawRect(if (horizontal) Brush.horizontalGradient(colors) else Brush.verticalGradient(colors))
    drawRect(Color.White.copy(alpha = 0.3f), size = Size(size.width * liveProgress, size.height))
  }
