package store

/** The params the app sends with every request, in the map its factory makes. */
class ParamsStore(factory: () -> MutableMap<String, String>) {
  val params = factory()
}
