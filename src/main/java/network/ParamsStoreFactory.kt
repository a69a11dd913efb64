package network

/** Hands every ParamsStore the app's one set of params. */
object ParamsStoreFactory : () -> MutableMap<String, String> {
  private val params = HashMap<String, String>()

  override fun invoke() = params
}
