/*
 * Replaces the body of each successful HTTP response with the string EncodeHelper.decodeBase64
 * returns for the original body text, keeping status and headers. Unsuccessful responses pass
 * through unchanged, and if anything in that path throws, the raw text already read is sent on
 * instead.
 */
package com.weather.airquality.network.helper

import android.text.TextUtils
import app.toasts.AppLogger
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class DecryptedPayloadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        var raw: String? = null

        try {
            AppLogger.log("REQUEST URL:" + originalResponse.request.url.toString())
            if (!originalResponse.isSuccessful) {
                return originalResponse
            }

            val builder = originalResponse.newBuilder()
            var type = originalResponse.header("Content-Type")
            // A missing or empty Content-Type falls back to application/json.
            type = if (type != null && !TextUtils.isEmpty(type)) type else "application/json"

            var data = ""
            if (originalResponse.body != null) {
                // string() consumes the one-shot body, so raw keeps the text for the fallback
                // below.
                val text = originalResponse.body!!.string()
                raw = text
                // A null decode result throws here and takes the raw-text fallback path.
                data = EncodeHelper.decodeBase64(text)!!
            }

            // A malformed header yields a null media type instead of failing the whole response.
            val mediaType: MediaType? = try {
                type.toMediaType()
            } catch (ex: IllegalArgumentException) {
                null
            }

            val body = data.toResponseBody(mediaType)
            builder.body(body)
            return builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when decoding throws; an already-read body is handed on as its raw text.
        if (raw != null) {
            return originalResponse.newBuilder().body(raw.toResponseBody(originalResponse.body?.contentType())).build()
        }
        return originalResponse
    }
}
