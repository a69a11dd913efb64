package parsing

import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/** Reads JSON values, giving the plain or the given default for a null source, a missing key or a wrong type. */
object GameJsonReader {
  fun getString(json: JSONObject?, key: String) = getStringOrDefault(json, key, "")

  fun getStringOrDefault(json: JSONObject?, key: String, default: String): String =
    json?.takeUnless { it.isNull(key) }?.optString(key, default) ?: default

  /** Like getString, but a JSON null reads as "null". */
  fun optString(json: JSONObject?, key: String): String = json?.optString(key) ?: ""

  fun getImageUrl(json: JSONObject?, key: String) = getString(json, key)

  fun getInt(json: JSONObject?, key: String) = getIntOrDefault(json, key, 0)

  fun getIntOrDefault(json: JSONObject?, key: String, default: Int) = json?.optInt(key, default) ?: default

  fun getLong(json: JSONObject?, key: String) = json?.optLong(key) ?: 0L

  fun getDouble(json: JSONObject?, key: String) = json?.optDouble(key, 0.0) ?: 0.0

  fun getBoolean(json: JSONObject?, key: String) = getBooleanOrDefault(json, key, false)

  fun getBooleanOrDefault(json: JSONObject?, key: String, default: Boolean) = json?.optBoolean(key, default) ?: default

  /** A date given in epoch milliseconds, or null. */
  fun getDate(json: JSONObject?, key: String) = getLong(json, key).takeIf { it != 0L }?.let(::Date)

  fun getJsonObject(json: JSONObject?, key: String): JSONObject? = json?.optJSONObject(key)

  fun getJsonArray(json: JSONObject?, key: String): JSONArray = json?.optJSONArray(key) ?: JSONArray()

  fun getList(json: JSONObject?, key: String) = getJsonArray(json, key).let { array -> List(array.length()) { getStringAt(array, it) } }

  fun getStringAt(array: JSONArray?, index: Int): String = array?.optString(index) ?: ""
}
