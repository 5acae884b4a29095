/*
 * Reads a TrackPublicationHolder's muted flag or its track directly in get, while the name and JVM
 * signature given to the base describe the same property for reflection.
 */
package app.rpc

import app.track.TrackPublicationHolder
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to a publication's muted flag (kind 0) or its track (kind 1).
class TrackAccessor(val kind: Int, receiver: TrackPublicationHolder) : MutablePropertyReference0Impl(
    receiver,
    TrackPublicationHolder::class.java,
    if (kind != 1) "muted" else "track",
    if (kind != 1) "getMuted()Z" else "getTrack()Lio/livekit/android/room/track/Track;",
    0
) {
    override fun get(): Any? {
        return when (kind) {
            // Only kind 0 reads muted here; any other kind reads track.
            0 -> (receiver as TrackPublicationHolder).muted
            else -> (receiver as TrackPublicationHolder).track
        }
    }
}
