/*
 * Builds bound property references over a FeatureSource or a Participant. The name and JVM
 * signature given to the base describe the property for reflection, while get reads it directly
 * from the receiver.
 */
package app.rpc

import app.track.FeatureSource
import kotlin.jvm.internal.PropertyReference0Impl

// Bound reference to the features of a source (kind 0) or to a participant's publications (kinds 1 to 5).
class PropertyAccessor(val kind: Int, receiver: Any) : PropertyReference0Impl(
    receiver,
    if (kind in 1..5) Participant::class.java else FeatureSource::class.java,
    when (kind) {
        /**
         * Kinds 5 and 4 repeat kinds 1 and 2 in name, signature and get, so two kind values give
         * the same reference.
         */
        1, 5 -> "trackPublications"
        2, 4 -> "videoTrackPublications"
        3 -> "audioTrackPublications"
        else -> "features"
    },
    when (kind) {
        1, 5 -> "getTrackPublications()Ljava/util/Map;"
        2, 4 -> "getVideoTrackPublications()Ljava/util/List;"
        3 -> "getAudioTrackPublications()Ljava/util/List;"
        else -> "getFeatures()Ljava/util/Set;"
    },
    0
) {
    override fun get(): Any? {
        return when (kind) {
            // Kind 0 is the only branch that casts the receiver to FeatureSource; every other kind
            // casts it to Participant.
            0 -> (receiver as FeatureSource).features
            1 -> (receiver as Participant).trackPublications
            2 -> (receiver as Participant).videoTrackPublications
            3 -> {
                val p = receiver as Participant
                p.audioTrackPublications
            }
            4 -> (receiver as Participant).videoTrackPublications
            else -> (receiver as Participant).trackPublications
        }
    }
}
