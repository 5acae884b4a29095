package app.ui4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import livekit.LivekitRtc.SignalRequest
import livekit.org.webrtc.SessionDescription

/**
 * One class holds three tasks chosen by kind; first and second must have the types that kind's
 * branch casts to, or a ClassCastException is thrown.
 */
class SessionOfferTask(
    val first: Any?,
    val second: Any?,
    val index: Int,
    val kind: Int,
) : () -> Any? {

    fun run() {
        when (kind) {
            0 -> {
                (first as CoroutineScope).launch(block = IndexedStateJob(second as s1.q0_2, index))
            }
            else -> {
                // Any non-zero kind reaches this branch when run is called directly.
                val client = (first as ie.f0_2).b
                val description = second as SessionDescription
                // Wraps the offer in a signal request and sends it.
                val offer = ye.t_2.a(description, index)
                client.d0(SignalRequest.newBuilder().setOffer(offer).build())
            }
        }
    }

    /**
     * Kinds 0 and 1 return Unit; any other kind returns the match, or null when there is none.
     */
    override fun invoke(): Any? = when (kind) {
        0, 1 -> {
            run()
            Unit
        }
        else -> {
            // Next regex match in the input, starting at the stored index.
            val regex = first as Regex
            // Throws IndexOutOfBoundsException if index is negative or past the input's length.
            regex.find(second as CharSequence, index)
        }
    }
}
