/*
 * Sends requests through the app's shared ApiClient to a local MockWebServer and inspects what
 * arrived, for a GET and for each method that has a body. Every request carries the uid param set
 * through a ParamsStore, so both the query and the body can be checked for it.
 */
package network

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import store.ParamsStore
import java.util.Locale

/** Job 9: the app's own client adds the app's params and headers to every request, on a local server. */
@RunWith(AndroidJUnit4::class)
class RequestInterceptorTest {
  private val server = MockWebServer()

  /**
   * Shutting the server down after each test frees its port.
   */
  @After fun stop() = server.shutdown()

  private fun send(method: String, body: String?) = server.run {
    // ParamsStoreFactory hands every store the same map, so AppConfiguration's store sends this
    // uid too.
    ParamsStore(ParamsStoreFactory).params["uid"] = "7"
    enqueue(MockResponse())
    val request = Request.Builder().url(url("/games?page=2")).method(method, body?.toRequestBody()).build()
    // ApiClient keeps its first client, so all calls in the class share one interceptor and one
    // configuration.
    ApiClient.get(ApplicationProvider.getApplicationContext()).newCall(request).execute().close()
    takeRequest()
  }

  @Test fun getCarriesTheParamsInItsQueryAndBothHeaders() {
    val request = send("GET", null)
    // The existing page query stays first, and uid=7 is appended after it.
    assertEquals("/games?page=2&uid=7", request.path)
    assertEquals("Android", request.getHeader("user-agent"))
    assertEquals(Locale.getDefault().language, request.getHeader("accept-language"))
  }

  @Test fun postPutPatchAndDeleteKeepTheirMethodsAndGetTheParamsAppendedToTheBody() {
    for (method in listOf("POST", "PUT", "PATCH", "DELETE")) {
      val request = send(method, "name=hex")
      assertEquals(method, request.method)
      // The body keeps its form text, with the param appended after an ampersand.
      assertEquals("name=hex&uid=7", request.body.readUtf8())
      assertEquals("Android", request.getHeader("user-agent"))
    }
  }
}
