package strings

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString

/** The string resource with its <annotation> tags kept as string annotations. */
@Composable
fun annotatedStringResource(@StringRes id: Int) =
  SpannableString(LocalContext.current.resources.getText(id)).toAnnotatedString()

/** Each android.text.Annotation span becomes a string annotation: tag = key, item = value. */
fun Spanned.toAnnotatedString(): AnnotatedString = AnnotatedString.Builder(toString()).apply {
  getSpans(0, length, Annotation::class.java).forEach {
    addStringAnnotation(it.key, it.value, getSpanStart(it), getSpanEnd(it))
  }
}.toAnnotatedString()
