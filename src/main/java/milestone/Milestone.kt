/*
 * Reads remote feature flags: one boolean switch, and the redeem steps shown in a milestone bottom
 * sheet. Steps come from the "milestone_bottomsheet" params as a JSON object under "redeem_steps",
 * whose "values" array holds strings. Each string may carry <annotation key="value"> tags, which
 * are stripped and kept as Annotation spans over the remaining text. When no usable step arrives,
 * the three default step resources are returned.
 */
package milestone

import android.content.Context
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import com.brinetia.hex.R

import features.FeatureFlagProvider
import strings.annotatedStringResource
import strings.toAnnotatedString

import java.util.LinkedList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun isMoneyEnabled(context: Context) = FeatureFlagProvider.getFeature(context, "money").bool

@Composable
fun buildSteps(context: Context):List<AnnotatedString> {
    val config = FeatureFlagProvider.getFeature(context, "milestone_bottomsheet")
    // Missing params or an unparsable "redeem_steps" give null. A missing "values" gives an empty
    // array. Both end in the defaults.
    val remoteStepStrings = config
        .params
        ?.let {
            try {JSONObject(it.getString("redeem_steps"))} catch (je: JSONException) { null }
        }
        ?.let {
            try { it.getJSONArray("values") } catch (je: JSONException) { JSONArray() }
        }

    val steps = LinkedList<String>()
    // A failing entry stops the loop, keeping the steps read before it.
    try {
        remoteStepStrings?.let {
            for (i in 0 until it.length())
                steps.add(it.getString(i))
        }
    }
    catch (je: JSONException) {}
    // Drops duplicates while keeping first-seen order; an empty list becomes null so the defaults
    // are used.
    return steps
        .toSet()
        .toList()
        .takeIf { it.isNotEmpty() }
        ?.run {
             map {
                var orig = it
                var annotations: MutableList<Pair<Annotation, IntRange>> = LinkedList()

                // Strips <annotation> tags, innermost first, and keeps their attributes as ranges over the plain text
                val pattern = "<annotation ((?:\\w*=\"\\w*\" ?)+)>([^<>]*)</annotation>".toRegex()
                // Each pass matches only tags whose text has no angle brackets, so nested tags
                // come off inner first and the outer tag on a later pass.
                while (pattern.containsMatchIn(orig)) {
                    val newAnnotations = LinkedList<Pair<Annotation, IntRange>>()
                    pattern.findAll(orig).forEach {
                        val (full, keyValRaw, text) = it.groupValues
                        // Earlier matches of this pass are already replaced in orig, so indexOf
                        // finds this match where it now sits.
                        val start = orig.indexOf(full)
                        keyValRaw.split(" ").forEach {
                            val (key, value) = it.split("=")
                            // In Tap <annotation a="b">here</annotation>, start is 4 and text is
                            // here, giving 4..8 over "Tap here".
                            newAnnotations.add(

                                Annotation(key, value.removeSurrounding("\"")) to IntRange(
                                    start,
                                    start + text.length
                                )

                            )
                        }
                        orig = StringBuilder(orig).replace(start, start + full.length, text).toString()
                        // This is the opening tag's length, e.g. 18 for <annotation a="b">. Ranges
                        // from earlier passes inside the stripped tag move left by it; those after
                        // the tag move left by all that was stripped, both tags.
                        val difference = full.indexOf(text)
                        annotations =
                            annotations
                                .map { pair ->
                                    if (pair.second.first > start) {
                                        // With that 18-character opening tag and the 13-character
                                        // closing tag, a range after the whole tag moves left by
                                        // 31.
                                        val shift = if (pair.second.first >= start + full.length) full.length - text.length else difference
                                        pair.copy(
                                            second = IntRange(
                                                pair.second.first - shift,
                                                pair.second.last - shift
                                            )
                                        )
                                    } else pair
                                }
                                .toMutableList()
                    }
                    annotations.addAll(newAnnotations)
                }
                val builder = SpannableStringBuilder(orig)
                // indices.last is the exclusive end, so 4..8 spans exactly "here".
                annotations.forEach { (annotation, indices) ->
                    builder.setSpan(
                        annotation,
                        indices.first,
                        indices.last,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                builder.toAnnotatedString()
            }
        } ?: listOf(
        annotatedStringResource(R.string.hex_milestone_bottom_sheet_default_step1),
        annotatedStringResource(R.string.hex_milestone_bottom_sheet_default_step2),
        annotatedStringResource(R.string.hex_milestone_bottom_sheet_default_step3),
    )
}
