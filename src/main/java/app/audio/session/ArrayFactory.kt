package app.audio.session

import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Lambda

/** Kind 0 yields the list of audio device classes; any other kind a new [ByteArrayOutputStream]. */
class ArrayFactory(val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> listOf(
            ud.f_2::class.java,
            ud.i_2::class.java,
            ud.h_2::class.java,
            ud.g_2::class.java,
        )
        else -> ByteArrayOutputStream()
    }

    companion object {
        /**
         * Shared instances. streamFactory still returns a new stream on every invoke, so callers
         * never share a buffer.
         */
        val classListFactory = ArrayFactory(0)
        val streamFactory = ArrayFactory(1)
    }
}
