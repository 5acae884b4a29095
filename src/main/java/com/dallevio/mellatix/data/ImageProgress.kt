/*
 * Tracks download progress per request URL string: an OkHttp interceptor wraps response bodies in
 * a counting source, which pushes fractions into a StateFlow for that URL. Only URLs whose flow
 * already exists are measured, so getFlow must be called before the request runs. A value of null
 * means the size is unknown; otherwise it is 0..1.
 */
package com.dallevio.mellatix.data

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * プロセス内のダウンロード進捗。[interceptor]（OkHttp interceptor）から [StateFlow] に流す。
 *
 * キーはリクエスト URL の文字列。
 */
object ImageProgress {
    /**
     * The interceptor reads and writes this map while callers add entries through getFlow.
     */
    private val flows = ConcurrentHashMap<String, MutableStateFlow<Float?>>()

    private fun flowFor(key: String): MutableStateFlow<Float?> =
        flows.getOrPut(key) { MutableStateFlow(null) }

    val interceptor: Interceptor = Interceptor { chain -> intercept(chain) }

    fun getFlow(key: String): StateFlow<Float?> = flowFor(key)

    internal fun updateProgress(key: String, value: Float?) {
        // This never creates a flow, so keys nobody has asked for are ignored.
        flows[key]?.value = value
    }

    internal fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val key = request.url.toString()
        val body = response.body ?: return response
        // 未購読のリクエストは無計測（フローが存在する時だけ body を包む）。
        if (!flows.containsKey(key)) return response
        // null = 不確定（サイズ不明）/ 0..1 = 確定。サイズ既知なら即 0 を出す。
        val initial = if (body.contentLength() > 0) 0f else null
        updateProgress(key, initial)
        val wrapped = response.newBuilder()
            .body(Counted(body) { read, total ->
                val v = if (total > 0) (read.toFloat() / total).coerceIn(0f, 1f) else null
                updateProgress(key, v)
            })
            .build()
        return wrapped
    }

    class Counted(
        private val inner: ResponseBody,
        private val onRead: (Long, Long) -> Unit
    ) : ResponseBody() {
        override fun contentType(): MediaType? = inner.contentType()
        override fun contentLength(): Long = inner.contentLength()

        /**
         * Lazy, so every source() call returns the same wrapper and the byte counters carry over.
         */
        private val source: BufferedSource by lazy {
            object : ForwardingSource(inner.source()) {
                private var bytesRead = 0L
                /**
                 * Starting at -1 makes the first read with a known size always report.
                 */
                private var lastTold = -1f
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val n = super.read(sink, byteCount)
                    if (n > 0) bytesRead += n
                    val total = inner.contentLength()
                    val frac = if (total > 0) bytesRead.toFloat() / total else -1f
                    // Reports at end of stream, on every read when the size is unknown, or after
                    // at least 2% more progress; with 1000 bytes in total, that is every 20 bytes.
                    if (n == -1L || frac < 0f || (frac - lastTold) >= 0.02f) {
                        lastTold = frac
                        onRead(bytesRead, total)
                    }
                    return n
                }
            }.buffer()
        }

        override fun source(): BufferedSource = source
    }
}
