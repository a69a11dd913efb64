/*
 * Rewrites each request that passes through chainInterceptor. It parses the request's existing
 * parameters, lets the delegated Configuration pick extra parameters, runs both sets through
 * ParamMerger and appends the extras. GET requests get them as query parameters. Other methods get
 * them as body text, keeping the method and content type. Both paths add user-agent and
 * accept-language headers before proceeding down the chain.
 */
package network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import params.ParamMerger
import store.ParamsStore
import time.TimeUtils
import java.util.HashMap
import java.util.Locale

internal class RequestInterceptor(private val configuration: Configuration) : Configuration by configuration {
    private companion object {
        private val paramsStore = ParamsStore(ParamsStoreFactory)
        private val durationMillis = TimeUtils.secondsToMillis(20)
    }

    private val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
    val chainInterceptor = Interceptor {
        val request = it.request()

        val newRequest: Request
        if(request.method == "GET"){
            val originalParams = request.url.query?.let {
                // Pieces that don't split into exactly a key and a value are dropped, and a
                // request with no query gives an empty map.
                it.split(*charArrayOf()).mapNotNull {
                    val splitEntry = it.split(*charArrayOf())
                    if (splitEntry.size == 2) splitEntry[0] to splitEntry[1] else null
                }.toMap(HashMap<String, String>())
            } ?: HashMap()
            val paramsToAdd = HashMap<String, String>()

            // Whatever paramsToAdd holds after addParams and ParamMerger.merge is what gets sent,
            // and HashMap gives these extras no fixed order.
            configuration.addParams(originalParams, paramsToAdd)

            ParamMerger.merge(originalParams, paramsToAdd, configuration.baseUrl)
            val newUrlBuilder = request.url.newBuilder()

            run {
                paramsToAdd.entries.forEach { (key, value) ->
                    newUrlBuilder.addQueryParameter(key, value)
                }
            }

            with(request.newBuilder().url(newUrlBuilder.build())) {
                // addHeader appends a value rather than replacing one, so a user-agent already on
                // the request stays alongside this one.
                addHeader("user-agent", "Android")
                addHeader("accept-language", Locale.getDefault().language)

                newRequest = build()
            }
        }else{
            val originalParams = request.body?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() }
                ?.split(*charArrayOf())?.mapNotNull {
                    val splitEntry = it.split(*charArrayOf())
                    if (splitEntry.size == 2) splitEntry[0] to splitEntry[1] else null
                }?.toMap(HashMap<String, String>()) ?: HashMap()

            val paramsToAdd = HashMap<String, String>()

            configuration.addParams(originalParams, paramsToAdd)

            ParamMerger.merge(originalParams, paramsToAdd, configuration.baseUrl)

            // Extras are appended as raw "&key=value" text with no encoding: a body "a=1" plus
            // {b=2} becomes "a=1&b=2", and a missing body becomes "&b=2".
            var newBody = request.body?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() } ?: ""
            paramsToAdd.entries.forEach { (key, value) ->
                newBody += "&$key=$value"
            }

            with(request.newBuilder()
                .run {
                    when(request.method){
                        "PUT" -> put(newBody.toRequestBody(request.body?.contentType()))
                        "DELETE" -> delete(newBody.toRequestBody(request.body?.contentType()))
                        else -> method(request.method, newBody.toRequestBody(request.body?.contentType()).takeUnless { request.method == "HEAD" })
                    }
                }) {
                addHeader("user-agent", "Android")
                addHeader("accept-language", Locale.getDefault().language)

                newRequest = build()
            }
        }

        it.proceed(newRequest)
    }

}
