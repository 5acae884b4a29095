/*
 * Maps a media type to the RTP sender capabilities that the given PeerConnectionFactory reports,
 * asking the factory again on every call.
 */
package app.support

import livekit.org.webrtc.MediaStreamTrack
import livekit.org.webrtc.PeerConnectionFactory
import livekit.org.webrtc.RtpCapabilities

internal class SenderCapabilitiesLookup(
    private val factory: PeerConnectionFactory,
) : (MediaStreamTrack.MediaType) -> RtpCapabilities {
    override fun invoke(mediaType: MediaStreamTrack.MediaType): RtpCapabilities = factory.getRtpSenderCapabilities(mediaType)
}
