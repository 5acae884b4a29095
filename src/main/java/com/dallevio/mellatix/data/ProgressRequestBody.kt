package com.dallevio.mellatix.data

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Sends [delegate] unchanged and reports to [meter] the share of its bytes written so far
 * (written / contentLength). A body of unknown length reports nothing.
 */
class ProgressRequestBody(private val delegate: RequestBody, private val meter: WorkProgress) : RequestBody() {

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val length = contentLength()
        val counting = object : ForwardingSink(sink) {
            private var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                if (length > 0) meter.setProgress(written.toFloat() / length)
            }
        }.buffer()
        delegate.writeTo(counting)
        counting.flush()
    }
}
