/*
 * Each call opens the private preferences file hex from the given context, so every context of the
 * app reads the same values.
 */
package preferences

import android.content.Context

/** The app's preferences, remote flags among them. */
object PreferenceStore {
  private fun preferences(context: Context) = context.getSharedPreferences("hex", Context.MODE_PRIVATE)

  fun getString(context: Context, key: String): String? = preferences(context).getString(key, null)

  fun getBoolean(context: Context, key: String, default: Boolean) = preferences(context).getBoolean(key, default)

  /**
   * apply saves in the background, so this returns before the write reaches disk.
   */
  fun putBoolean(context: Context, key: String, value: Boolean) =
    preferences(context).edit().putBoolean(key, value).apply()
}
