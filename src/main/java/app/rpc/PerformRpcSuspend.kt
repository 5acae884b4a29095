/*
 * Unpacks the packet's identity and the request fields into one call to c0_2.n, with this as the
 * first argument.
 */
package app.rpc

import kotlin.time.Duration.Companion.milliseconds
import livekit.LivekitModels.DataPacket
import livekit.LivekitModels.RpcRequest
import app.rpc.c0_2

suspend fun c0_2.performRpcSuspend(packet: DataPacket, request: RpcRequest) {
  // A timeout of -1 becomes 4294967295 ms rather than a negative duration.
  c0_2.n(
    this,
    packet.participantIdentity,
    request.id,
    request.method,
    request.payload,
    // The timeout is an unsigned 32-bit value.
    request.responseTimeoutMs.toUInt().toLong().milliseconds,
    request.version
  )
}
