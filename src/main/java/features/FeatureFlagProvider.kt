package features

import android.content.Context
import org.json.JSONObject
import parsing.GameJsonReader
import preferences.PreferenceStore

/** A remote flag: its on/off and its params. */
class Feature(val bool: Boolean, val params: JSONObject?)

/**
 * Flags are the remote config kept in the app's preferences, one JSON string per flag name such as
 * {"enabled": true, "params": {...}}; a flag that isn't there is off with no params.
 */
object FeatureFlagProvider {
  fun getFeature(context: Context, name: String): Feature {
    val json = PreferenceStore.getString(context, name)?.let(::JSONObject)
    return Feature(GameJsonReader.getBoolean(json, "enabled"), GameJsonReader.getJsonObject(json, "params"))
  }
}
