/*
 * The displayed time follows seekFractionState while it is non-null and positionState otherwise,
 * and it feeds both the elapsed label and the bar's progress fraction. The play toggle, the seek
 * tap and the seek drag handlers are each rebuilt when the composer.h checks on their captured
 * states return true or the stored value is i2.m_2.X; otherwise they are taken back from
 * composer.R(). seekVideo converts a fraction into milliseconds, writes it to positionState and
 * seeks the VideoView held in pendingSeekState.
 */
package app.ui4

import android.widget.VideoView
import com.dallevio.mellatix.data.Attachment

// Bottom bar of the video player: play/pause button, elapsed time, seek bar and total time.
class VideoControls(
    private val horizontalPadding: Float,
    private val seekFractionState: i2.f1_2<Float?>,
    private val durationState: i2.d1_2,
    private val positionState: i2.d1_2,
    private val pendingSeekState: i2.f1_2<VideoView?>,
    private val isPlayingState: i2.f1_2<Boolean>,
    private val attachment: Attachment,
) : kotlin.jvm.internal.Lambda<wf.z_2>(3), ig.f_2<k1.j0_2, i2.n_2, Int, wf.z_2> {
    /**
     * seekVideo uses no instance state; every input is passed in.
     */
    companion object {
        // Moves the position to the given fraction of the duration and seeks the player there.
        @JvmStatic
        fun seekVideo(
            durationState: i2.d1_2,
            positionState: i2.d1_2,
            videoRef: i2.f1_2<VideoView?>,
            fraction: Float,
        ) {
            // Out-of-range fractions are clamped. 1.3 becomes 1, so with a 60000 ms duration the
            // target is 60000; 0.25 gives 15000.
            val clamped = fraction.coerceIn(0f, 1f)
            val target = (clamped * (durationState as i2.v2_2).g()).toInt()
            (positionState as i2.v2_2).h(target)
            // positionState is updated before the seek, so a seekTo that throws still leaves the
            // position at the new target.
            try {
                // With no VideoView stored, only positionState moves.
                videoRef.value?.seekTo(target)
            } catch (e: Throwable) {
                // a failed seek is ignored
            }
        }
    }

    override fun i(p1: k1.j0_2, p2: i2.n_2, p3: Int): wf.z_2 {
        // while scrubbing, the shown time follows the drag fraction instead of the playback position
        val fraction = seekFractionState.value
        // For example, a 0.5 fraction of an 80000 ms duration shows 40000 ms; toInt drops any part
        // of a millisecond.
        val shownMillis = if (fraction != null) {
            (fraction * (durationState as i2.v2_2).g()).toInt()
        } else {
            (positionState as i2.v2_2).g()
        }
        val base = u2.l_2.b
        val bottomBar = androidx.compose.foundation.layout.d_2.c(base, 1f)
        // Also used as the padding beside both time labels.
        val edgePadding = 10f
        val padded = androidx.compose.foundation.layout.a_2.s(bottomBar, edgePadding, 0f, 16f, horizontalPadding, 2)
        val clipped = androidx.compose.ui.draw.a_2.c(padded, y1.f_2.a(26))
        val color = a3.t_2.c(a3.t_2.b, 0.5f)
        val backed = androidx.compose.foundation.a_2.e(clipped, color, a3.k0_2.a)
        val inner = androidx.compose.foundation.layout.a_2.p(backed, 6f, 6f)
        val centerVertically = u2.a_2.i0
        val composer = p2 as i2.r_2

        // row holding all controls
        composer.b0(693286680)
        val rowPolicy = q1.w0_2.a(q1.j_2.a, centerVertically, composer)
        composer.b0(-1323940314)
        val rowHash = composer.P
        val rowLocals = composer.q()
        val createNode = p3.l_2.b
        val rowContent = androidx.compose.ui.layout.a_2.g(inner)
        // Computed once and checked again before the box is built.
        val hasApplier = composer.a is i2.e_2
        if (!hasApplier) {
            sg.b0_2.x()
        }
        composer.e0()
        if (composer.O) {
            composer.p(createNode)
        } else {
            composer.q0()
        }
        val setMeasurePolicy = p3.l_2.e
        kotlin.jvm.internal.j_2.t(composer, rowPolicy, setMeasurePolicy)
        val setLocals = p3.l_2.d
        kotlin.jvm.internal.j_2.t(composer, rowLocals, setLocals)
        val setHash = p3.l_2.f
        if (composer.O || !xf.o_2.J(composer.R(), rowHash)) {
            com.google.crypto.tink.shaded.protobuf.a1_2.A(rowHash, composer, rowHash, setHash)
        }
        com.google.crypto.tink.shaded.protobuf.a1_2.B(0, rowContent, i2.m2_2(composer), composer, 2058660585)
        val rowScope = q1.y0_2.a

        // Icon and label both follow isPlayingState: a playing video shows "Hold it there" and a
        // paused one shows "Play".
        val icon = if (isPlayingState.value) ka.a_2.s() else di.d_2.h()
        val label = if (isPlayingState.value) "Hold it there" else "Play"
        val buttonSize = 40f
        val white = a3.t_2.c
        composer.b0(1401468100)
        // The toggle lambda is rebuilt when either h check returns true or the stored value is
        // i2.m_2.X; otherwise it is reused from composer.R().
        val toggleChanged = composer.h(pendingSeekState) or composer.h(isPlayingState)
        var toggle = composer.R()
        val empty = i2.m_2.X
        if (toggleChanged || toggle === empty) {
            toggle = r1.r_2(20, rowScope, pendingSeekState, isPlayingState)
            composer.n0(toggle)
        }
        val onToggle = toggle as ig.a_2<*>
        composer.u(false)
        ControlIconButton(icon, label, null, buttonSize, false, true, white, false, onToggle, composer, 1772544, 148)

        // During a drag this label shows the scrub time, not the playback position.
        val elapsedText = formatDuration(shownMillis)
        val style = captionStyle
        StyledText(
            elapsedText,
            style,
            white,
            androidx.compose.foundation.layout.a_2.s(base, 2f, 0f, edgePadding, 0f, 10),
            0,
            null,
            composer,
            3456,
            48
        )

        // seek bar area with tap and drag handling
        val weighted = q1.x0_2.a(base, 1f)
        val barHeight = 30f
        val sized = androidx.compose.foundation.layout.d_2.e(weighted, barHeight)
        val tapKey = attachment.id()
        composer.b0(1401494745)
        // Unlike the drag handler below, the tap handler's rebuild check does not include
        // seekFractionState.
        val tapChanged = composer.h(durationState) or composer.h(positionState) or composer.h(pendingSeekState)
        var tapHandler = composer.R()
        if (tapChanged || tapHandler === empty) {
            tapHandler = SeekTapHandler(rowScope, durationState, positionState, pendingSeekState, null)
            composer.n0(tapHandler)
        }
        val onTap = tapHandler as ig.e_2<*, *, *>
        composer.u(false)
        val withTap = k3.h0_2.a(sized, tapKey, onTap)
        val dragKey = attachment.id()
        composer.b0(1401500326)
        val dragChanged = composer.h(seekFractionState) or composer.h(durationState) or
            composer.h(positionState) or composer.h(pendingSeekState)
        var dragHandler = composer.R()
        if (dragChanged || dragHandler === empty) {
            dragHandler = SeekDragHandler(seekFractionState, rowScope, durationState, positionState, pendingSeekState, null)
            composer.n0(dragHandler)
        }
        val onDrag = dragHandler as ig.e_2<*, *, *>
        composer.u(false)
        // The drag handler wraps the tap modifier, so both apply to the same area sized by
        // barHeight.
        val withDrag = k3.h0_2.a(withTap, dragKey, onDrag)

        val centerStart = u2.a_2.b0
        composer.b0(733328855)
        val boxPolicy = q1.p_2.c(centerStart, false, composer)
        composer.b0(-1323940314)
        val boxHash = composer.P
        val boxLocals = composer.q()
        val boxContent = androidx.compose.ui.layout.a_2.g(withDrag)
        if (!hasApplier) {
            sg.b0_2.x()
        }
        composer.e0()
        if (composer.O) {
            composer.p(createNode)
        } else {
            composer.q0()
        }
        kotlin.jvm.internal.j_2.t(composer, boxPolicy, setMeasurePolicy)
        kotlin.jvm.internal.j_2.t(composer, boxLocals, setLocals)
        if (composer.O || !xf.o_2.J(composer.R(), boxHash)) {
            com.google.crypto.tink.shaded.protobuf.a1_2.A(boxHash, composer, boxHash, setHash)
        }
        com.google.crypto.tink.shaded.protobuf.a1_2.B(0, boxContent, i2.m2_2(composer), composer, 2058660585)
        val duration = durationState as i2.v2_2
        var progress = 0f
        // A zero or negative duration leaves progress at 0 and avoids dividing by zero. Otherwise
        // 30000 of 120000 ms gives 0.25, and times past the end clamp to 1.
        if (duration.g() > 0) {
            progress = (shownMillis.toFloat() / duration.g()).coerceIn(0f, 1f)
        }
        val barModifier = androidx.compose.foundation.layout.d_2.e(
            androidx.compose.foundation.layout.d_2.c(base, 1f),
            barHeight
        )
        composer.b0(716728477)
        // The draw lambda captures progress and is rebuilt when composer.e(progress) returns true
        // or the stored value is i2.m_2.X.
        val progressChanged = composer.e(progress)
        var drawBar = composer.R()
        if (progressChanged || drawBar === empty) {
            drawBar = q1.o0_2(6, progress)
            composer.n0(drawBar)
        }
        val onDraw = drawBar as ig.c_2<*, *>
        composer.u(false)
        androidx.compose.foundation.a_2.a(barModifier, onDraw, composer, 6)
        com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)

        // The total label uses the raw duration, so it stays fixed while scrubbing.
        StyledText(
            formatDuration(duration.g()),
            style,
            white,
            androidx.compose.foundation.layout.a_2.s(base, edgePadding, 0f, 0f, 0f, 14),
            0,
            null,
            composer,
            3456,
            48
        )
        com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
        return wf.z_2.a
    }
}
