package params

object ParamMerger {
  /** A param that the request to [baseUrl] already carries keeps its value: it is not added again. */
  fun merge(originalParams: Map<String, String>, paramsToAdd: MutableMap<String, String>, baseUrl: String) {
    paramsToAdd.keys.removeAll(originalParams.keys)
  }
}
