package network

/** What RequestInterceptor needs of the app: where requests go and the params each one carries. */
interface Configuration {
  val baseUrl: String

  fun addParams(originalParams: Map<String, String>, paramsToAdd: MutableMap<String, String>)
}
