/*
 * Draws a horizontal progress bar: a rounded track with a filled bar on top. The bar's width
 * follows progress, and its content is a looping Lottie animation. The Box stacks both Surfaces
 * from the start edge, so the track fills the modifier's bounds and the bar grows from the start
 * edge over it. Width changes are animated with animationSpec, which by default is a tween of
 * secondsToMillis(1) milliseconds.
 */
package lottie

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation

import modifiers.progress
import theme.Palette
import time.TimeUtils.secondsToMillis

@Composable
fun LottieProgress(
    progress: Float,
    modifier: Modifier = Modifier,
    progressMinFraction: Float = 0.05f,
    progressShapeRadius: Dp = 10.dp,
    color: Color,
    animation: LottieComposition? = null,
    lottieProgressTint: Color = Palette.progressBackground,
    progressColors: List<Color> = emptyList(),
    liveProgress: Float = 0f,
    animationSpec: FiniteAnimationSpec<IntSize> = tween(secondsToMillis(1).toInt()),
) {
    Box(contentAlignment = Alignment.CenterStart, modifier = modifier) {
        // Keeps a sliver of the bar visible at low progress: with the default 0.05, a progress of
        // 0.02 draws at 5% width, while 0.4 draws at 40%.
        val livePointProgress = progress.coerceAtLeast(progressMinFraction)
        // Background track, clipped to the same corner radius as the bar so both outlines match.
        Surface(
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(progressShapeRadius)),
            color = lottieProgressTint,
            content = {}
        )
        // The colour is transparent whenever progressColors is non-empty, so only what the
        // progress modifier draws shows through. The Lottie content repeats Int.MAX_VALUE times at
        // half speed.
        Surface(
            modifier = Modifier
                .clip(RoundedCornerShape(progressShapeRadius))
                .animateContentSize(animationSpec = animationSpec)
                .fillMaxHeight()
                .fillMaxWidth(livePointProgress)
                .progress(progressColors, liveProgress, true),
            color = if (progressColors.isEmpty()) color else Color.Transparent,
            content = {
                LottieAnimation(
                    composition = animation,
                    iterations = Int.MAX_VALUE,
                    speed = 0.5f,
                    alignment = Alignment.CenterStart,
                    contentScale = ContentScale.FillWidth
                )
            }
        )
    }
}
