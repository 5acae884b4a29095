/*
 * Computes a value from a TrackModel on each call: a Boolean for kind 0, otherwise the longest
 * duration in nanoseconds.
 */
package app.cache.ui

import app.chat.AnimationEntry
import app.chat.TrackModel

class TrackStateLambda(
    val track: TrackModel,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // True only when the current and target phases are both PostExit.
        0 -> track.currentState == VisibilityPhase.PostExit && track.targetState.value == VisibilityPhase.PostExit
        else -> {
            // Longest duration over the child animations and the nested transitions.
            var total = 0L
            track.animations.forEach { child ->
                total = maxOf(total, (child as AnimationEntry).animation.durationNanos)
            }
            track.transitions.forEach { child ->
                total = maxOf(total, ((child as TrackModel).totalDurationNanos.value as Number).toLong())
            }
            // This is 0 when there are no animations and no nested transitions; child durations of
            // 3 and 5 with a nested total of 4 give 5.
            total
        }
    }
}
