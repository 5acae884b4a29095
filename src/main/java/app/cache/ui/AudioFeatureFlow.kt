/*
 * Acts as one flow collector whose emit does one of four jobs, picked by kind. Mode 0 turns a
 * boolean into a flag written to a MutableValue, and mode 1 sends the emitted audio feature set to
 * the engine as a track update. Mode 2 drops values whose key repeats the previous one. Any other
 * kind, including the 3 set by the context constructor, re-emits downstream inside a given
 * coroutine context. The three untyped fields carry different objects per mode and are cast back
 * in emit.
 */
package app.cache.ui

import app.chat.TrackModel
import app.rpc.AudioPublishOptions
import app.rpc.LocalParticipant
import app.signal.proto.AudioFeature
import app.ui.attach.MutableValue
import app.ui.attach.State
import flow.DistinctFlow
import flow.FlowCollector
import flowinternal.DownstreamEmit
import flowinternal.FlowSymbols
import java.util.LinkedHashSet
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import livekit.LivekitRtc.SignalRequest
import livekit.LivekitRtc.UpdateLocalAudioTrack
import support.CoroutineSupport
import threading.ThreadContexts
import track.PublishedTrack

class AudioFeatureFlow : FlowCollector<Any?> {
    val kind: Int
    val source: Any?
    val track: Any?
    val upstream: Any?

    constructor(kind: Int, source: Any?, track: Any?, upstream: Any?) {
        this.kind = kind
        this.source = source
        this.track = track
        this.upstream = upstream
    }

    /**
     * The context's thread context elements are captured once here, so every later emit passes the
     * same elements.
     */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        kind = 3
        source = context
        track = ThreadContexts.elementsOf(context)
        upstream = DownstreamEmit(downstream, null)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = source as MutableValue
                val canSend = value as Boolean
                val shouldShow = if (canSend) {
                    val predicate = (upstream as State<*>).value as Function2<Any?, Any?, Any?>
                    val trackState = track as TrackModel
                    // The predicate held in the State is read on each emit and called with the
                    // track's current state and target state; its result is what gets stored.
                    predicate.invoke(trackState.currentState, trackState.targetState.value) as Boolean
                } else {
                    false
                }
                // False is stored as well, so a false emission always clears the flag.
                state.value = shouldShow
            }
            1 -> {
                val features = value as Set<AudioFeature>
                val engine = (source as LocalParticipant).engine
                val sid = ((track as Ref.ObjectRef<*>).element as PublishedTrack).sid
                val options = upstream as AudioPublishOptions
                val extraFeatures = LinkedHashSet<AudioFeature>()
                if (!options.dtx) {
                    extraFeatures.add(AudioFeature.TF_NO_DTX)
                }
                if (options.preconnectBuffer) {
                    extraFeatures.add(AudioFeature.TF_PRECONNECT_BUFFER)
                }
                // This is a set union that keeps order. With features {A}, dtx off and
                // preconnectBuffer on, the request carries A, TF_NO_DTX and TF_PRECONNECT_BUFFER,
                // and a feature already present is not repeated.
                val merged = features + extraFeatures
                val signal = engine.a
                val audioTrack = UpdateLocalAudioTrack.newBuilder()
                    .setTrackSid(sid)
                    .addAllFeatures(merged)
                    .build()
                signal.send(SignalRequest.newBuilder().setUpdateAudioTrack(audioTrack).build())
            }
            2 -> {
                // Only forwards values whose key differs from the previous one.
                val transform = source as DistinctFlow
                val wrapped = transform.keySelector.invoke(value)
                val previous = track as Ref.ObjectRef<Any?>
                val last = previous.element
                // The NULL sentinel means nothing has been seen yet, so the first value is always
                // forwarded.
                if (last === FlowSymbols.NULL || !(transform.areEquivalent.invoke(last, wrapped) as Boolean)) {
                    previous.element = wrapped
                    (upstream as FlowCollector<Any?>).emit(value)
                }
            }
            else -> CoroutineSupport.withContextUndispatched(
                source as CoroutineContext,
                value,
                track,
                upstream as Function2<Any?, Any?, Any?>,
            )
        }
    }
}
