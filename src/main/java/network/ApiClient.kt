package network

import android.content.Context
import com.brinetia.hex.R
import okhttp3.OkHttpClient
import store.ParamsStore

/** The program's own Configuration: the base URL from the `base_url` setting, the params from ParamsStore. */
internal class AppConfiguration(context: Context) : Configuration {
  override val baseUrl: String = context.getString(R.string.base_url)
  private val paramsStore = ParamsStore(ParamsStoreFactory)

  override fun addParams(originalParams: Map<String, String>, paramsToAdd: MutableMap<String, String>) {
    paramsToAdd.putAll(paramsStore.params)
  }
}

/** The app's OkHttp client, built once, which runs every request through RequestInterceptor. */
internal object ApiClient {
  private var client: OkHttpClient? = null

  @Synchronized
  fun get(context: Context): OkHttpClient = client ?: OkHttpClient.Builder()
    .addInterceptor(RequestInterceptor(AppConfiguration(context.applicationContext)).chainInterceptor)
    .build()
    .also { client = it }
}
