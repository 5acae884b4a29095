/*
 * Gathers values from the track, options and participant, plus trackRequest, and passes them to
 * y.d, returning its result unchanged.
 */
package app.rpc

import app.signal.proto.kb_2
import app.rpc.c0_2
import app.rpc.f1_2
import qe.d0_2
import qe.m0_2

suspend fun c0_2.publishTrackSuspend(
  track: d0_2,
  options: m0_2,
  participant: f1_2,
  trackRequest: kb_2
): Any? {
  return y.d(
    track.b.e(),
    options.b,
    options.d.a(),
    participant.h,
    trackRequest
  )
}
