package app.ui4

import com.dallevio.mellatix.data.Conversation
import java.time.Instant

// Looks up a stored timestamp by key in one of the conversation's two timestamp maps.
class TimestampLookup(private val conversation: Conversation, private val mode: Int) :
    kotlin.jvm.internal.Lambda<Instant?>(1), (String) -> Instant? {
    override fun invoke(p1: String): Instant? {
        // Mode 0 reads the primary map; every other value reads the secondary one.
        val stamp = when (mode) {
            0 -> conversation.readByKept.get(p1)
            else -> conversation.deliveredByKept.get(p1)
        }
        // A missing key yields a null stamp, which is passed on unchanged.
        return parseInstant(stamp as String?)
    }
}
