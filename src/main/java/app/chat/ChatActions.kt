/*
 * Dispatches one callback to one of fifteen behaviours by kind: kinds 0 to 13 each have a branch,
 * and any other value fills a LiveKit add-track request. The four captured values are untyped and
 * each branch casts them, so they must be supplied in the slot order that branch reads, or
 * invocation throws ClassCastException. The two secondary constructors reorder their parameters
 * into those slots for kinds 9 and 4.
 */
package app.chat

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.Toast

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Message

import java.time.Instant
import java.time.format.DateTimeFormatter

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import livekit.LivekitModels
import livekit.LivekitRtc

import app.ui.attach.c1_2
import app.ui.attach.f1_2
import app.ui.attach.n3_2
import app.ui.attach.t2_2
import app.ui.attach.v2_2

import app.chat.d_2
import app.chat.e_2
import app.chat.i0_2
import app.chat.l_2
import app.chat.n0_2
import app.chat.n_2

import app.ui.editor.m2_2

import camera.PhotoLauncher
import messages.MessageList
import ui.ChatCamera
import ui.ComposerState
import ui.MediaGestures
import ui.MessageListState
import ui.MuteConversationTask
import ui.MuteConversationsTask
import ui.TimeFormat

/** One-argument callback whose behaviour is selected by [kind]; the captured values are read per kind. */
class ChatActions(
    val target: Any?,
    val formatter: Any?,
    val update: Any?,
    val source: Any?,
    val kind: Int
) : (Any?) -> Any {

    /**
     * Slots follow branch 9: text goes in target, onTextChange in formatter, onSelectionChange in
     * update and state in source.
     */
    constructor(
        onSelectionChange: ((Any?) -> Any?)?,
        text: String,
        onTextChange: (Any?) -> Any?,
        state: f1_2
    ) : this(text, onTextChange, onSelectionChange, state, 9)

    /**
     * Slots follow branch 4: controller, destination and args first, then the navigated flag in
     * source.
     */
    constructor(
        navigated: Ref.BooleanRef,
        controller: a8.q_2,
        destination: a8.x_2,
        args: Bundle?
    ) : this(controller, destination, args, navigated, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> {
            // After e_2.t runs, the current value is clamped by d_2.a. Only a changed value is
            // written to both states and followed by scope.a() and setting the source flag. The
            // optional update callback runs in both cases.
            val scope = arg as l_2
            val animatable = target as d_2
            e_2.t(scope, animatable.c)
            val current = scope.e
            val clamped = d_2.a(animatable, current.value)
            if (clamped != current.value) {
                animatable.c.Y.value = clamped
                (formatter as n_2).Y.value = clamped
                (update as ((Any?) -> Any?)?)?.invoke(animatable)
                scope.a()
                (source as Ref.BooleanRef).element = true
            } else {
                (update as ((Any?) -> Any?)?)?.invoke(animatable)
            }
            Unit
        }
        1 -> {
            // Advances every animation of the transition to the given frame time.
            val frameTime = (arg as Number).toLong()
            // A non-null startOffset replaces the frame time as the play time, while the reset
            // below still uses the frame time.
            val startOffset = (target as f1_2).value as n3_2?
            val playTime = if (startOffset != null) (startOffset.value as Number).toLong() else frameTime
            val transition = formatter as n0_2
            val durationScale = update as Ref.FloatRef
            val animations = transition.a
            // Restarts on the first frame, while c still holds Long.MIN_VALUE, or when the
            // duration scale has changed; e0 flags every animation to re-base its own start on the
            // next step.
            if (transition.c == Long.MIN_VALUE || durationScale.element != e_2.o((source as sg.a0_2).r())) {
                transition.c = frameTime
                val content = animations.X
                for (index in 0 until animations.Z) {
                    (content[index] as i0_2).e0 = true
                }
                durationScale.element = e_2.o((source as sg.a0_2).r())
            }
            val scale = durationScale.element
            if (scale == 0.0f) {
                // Animations are disabled: jump straight to the target values.
                val content = animations.X
                for (index in 0 until animations.Z) {
                    val animation = content[index] as i0_2
                    animation.b0.value = animation.c0.d
                    animation.e0 = true
                }
            } else {
                // Scaled time is truncated: a playTime of 1600, a start of 1000 and a scale of 2.0
                // give 300.
                val scaledPlayTime = ((playTime - transition.c) / scale).toLong()
                var allFinished = true
                val content = animations.X
                for (index in 0 until animations.Z) {
                    val animation = content[index] as i0_2
                    // Finished animations (d0 set) are skipped. A flagged one stores the current
                    // scaled time in f0, so its elapsed time restarts at zero: with f0 at 300, a
                    // later scaled time of 316 gives 16.
                    if (!animation.d0) {
                        animation.g0.b.value = false
                        if (animation.e0) {
                            animation.e0 = false
                            animation.f0 = scaledPlayTime
                        }
                        val elapsed = scaledPlayTime - animation.f0
                        animation.b0.value = animation.c0.b(elapsed)
                        animation.d0 = animation.c0.g(elapsed)
                    }
                    if (!animation.d0) {
                        allFinished = false
                    }
                }
                transition.d.value = !allFinished
            }
            Unit
        }
        2 -> {
            // Kind 2 passes the change since the last seen value to formatter's a and then
            // remembers the new value. If the change and the returned amount differ by more than
            // 0.5, for example 10 against 4, scope.a() is called.
            val scope = arg as l_2
            val floatValue = (scope.e.value as Number).toFloat()
            val previous = target as Ref.FloatRef
            val delta = floatValue - previous.element
            val consumed = (formatter as n1.d2).a(delta)
            previous.element = (scope.e.value as Number).toFloat()
            (update as Ref.FloatRef).element = (scope.a.b.invoke(scope.f) as Number).toFloat()
            if (abs(delta - consumed) > 0.5f) {
                scope.a()
            }
            Unit
        }
        3 -> {
            // Does nothing when the service is null or fieldState.b() is false, and z1.a0_2() is
            // returned either way.
            val service = target as c4.d0_2?
            if (service != null) {
                val fieldState = formatter as m2_2
                if (fieldState.b()) {
                    val value = update as c4.c0_2
                    val options = source as c4.q_2
                    // The reference is handed to the edit-command callback while still empty and
                    // is filled only after the session exists.
                    val sessionRef = Ref.ObjectRef<Any?>()
                    val onEditCommand = h.g_2(11, fieldState.d, fieldState.t, sessionRef)
                    val platformService = service.a
                    val androidService = platformService as c4.g0_2
                    androidService.d = true
                    androidService.g = value
                    androidService.h = options
                    androidService.e = onEditCommand
                    androidService.f = fieldState.u
                    androidService.a(c4.e0_2.StartInput)
                    val session = c4.j0_2(service, platformService)
                    service.b.set(session)
                    sessionRef.element = session
                    fieldState.e = session
                }
            }
            z1.a0_2()
        }
        4 -> {
            // The flag is set before navigating, so it is already true even if controller.a
            // throws.
            val entry = arg as a8.l_2
            (source as Ref.BooleanRef).element = true
            (target as a8.q_2).a(formatter as a8.x_2, update as Bundle?, entry, emptyList<Any?>())
            Unit
        }
        5 -> {
            // Kind 5 sets the update state to false, starts MuteConversationTask for the source
            // string with the chosen until value, and then shows a toast.
            val until = arg as String
            val mutable = update as f1_2
            mutable.value = false
            val app = formatter as MellatixApp
            cg.f_2.F(target as sg.a0_2, null, 0, MuteConversationTask(app, source as String, until, null), 3)
            Toast.makeText(app, "Muted", Toast.LENGTH_SHORT).show()
            Unit
        }
        6 -> {
            // Kind 6 returns "[time] sender → conversation", then a newline and the text. A
            // missing or null name becomes "You" when the sender id equals the formatter string,
            // and "Unknown" otherwise.
            val message = arg as Message
            val names = target as Map<String?, String?>
            val userName = names[message.senderId]
            val name = userName ?: run {
                val senderId = message.senderId
                if (senderId == (formatter as String?)) "You" else "Unknown"
            }
            val group = update as Conversation?
            val displayName = if (group != null && group.type == "Group") {
                group.title
            } else {
                // Direct chats show the first participant who is not the sender.
                group?.participants?.firstOrNull { it.id != message.senderId }?.name
                    ?: if (group != null) group.title else "Unknown"
            }
            // If parseInstant yields null, the raw sentAt string is shown inside the brackets.
            val instant: Instant? = TimeFormat.parseInstant(message.sentAt)
            val timestamp = if (instant != null) (source as DateTimeFormatter).format(instant) else null
            "[${timestamp ?: message.sentAt}] $name → $displayName\n${message.text}"
        }
        7 -> {
            // Kind 7 clears formatter to null and mutes the whole source list, with no toast.
            val until = arg as String
            (formatter as f1_2).value = null
            cg.f_2.F(target as sg.a0_2, null, 0, MuteConversationsTask(update as MellatixApp, source as List<*>, until, null), 3)
            Unit
        }
        8 -> {
            val scope = arg as r1.a0_2
            MessageList.messageItems(
                scope,
                target as List<*>,
                formatter as MessageListState,
                (update as MellatixApp).session.userId,
                source as ig.e_2
            )
            Unit
        }
        9 -> {
            // Kind 9 stores the value and passes w3.y_2 of its b to the optional update callback.
            // The text callback fires only when the text differs from the target string fixed at
            // construction, not from the last text seen.
            val value = arg as c4.c0_2
            val state = source as f1_2
            state.value = value
            (update as ((Any?) -> Any?)?)?.invoke(w3.y_2(value.b))
            val text = value.a
            if (text.X != target as String) {
                (formatter as (Any?) -> Any?).invoke(text.X)
            }
            Unit
        }
        10 -> {
            // Seeks the player to the tapped position.
            val offset = (arg as z2.c_2).a
            // The code splits r0 into its high and low 32 bits and passes them to seekFraction
            // with the tap offset. It multiplies the fraction by formatter's g() and truncates the
            // result, so 0.25 of 200000 gives 50000.
            val size = (target as k3.o0_2).r0
            val position = (MediaGestures.seekFraction((size shr 32).toInt(), (size and 0xffffffffL).toInt(), offset) *
                (formatter as v2_2).g()).toInt()
            (update as v2_2).h(position)
            val player = source as f1_2
            // Exceptions from seekTo, such as MediaPlayer's IllegalStateException in an invalid
            // state, are discarded, while update's h has already received the position.
            runCatching {
                (player.value as MediaPlayer?)?.seekTo(position)
            }
            Unit
        }
        11 -> {
            // Double tap toggles between the normal and the zoomed scale.
            val offset = (arg as z2.c_2).a
            val scale = target as c1_2
            MediaGestures.toggleZoom(
                formatter as f1_2,
                scale,
                update as c1_2,
                source as c1_2,
                z2.c_2.d(offset),
                z2.c_2.e(offset),
                if ((scale as t2_2).g() > 1.0f) 1.0f else 2.5f,
                0.0f,
                0.0f
            )
            Unit
        }
        12 -> {
            // On denial no photo is taken, and the prompt goes into the composer's error state.
            val granted = arg as Boolean
            if (granted) {
                PhotoLauncher.takePhoto(formatter as Context, update as h.m_2, source as f1_2, target as ComposerState)
            } else {
                (target as ComposerState).error.value = "Allow the camera to take a photo."
            }
            Unit
        }
        13 -> {
            // Here a denial writes the prompt into source, which is the same state that takePhoto
            // receives as its last argument.
            val granted = arg as Boolean
            if (granted) {
                ChatCamera.takePhoto(target as Context, formatter as h.m_2, update as f1_2, source as f1_2)
            } else {
                (source as f1_2).value = "Allow the camera to take a photo."
            }
            Unit
        }
        else -> {
            // Any other kind fills the request. The track source is the options' g when it is set,
            // else SCREEN_SHARE when track.k().a is true, else CAMERA.
            val request = arg as LivekitRtc.AddTrackRequest.Builder
            val track = target as qe.q_2
            val dimensions = track.j()
            request.setWidth(dimensions.a)
            val dimensions1 = track.j()
            request.setHeight(dimensions1.b)
            val optionsRef = formatter as Ref.ObjectRef<*>
            val publishSource = (optionsRef.element as oe.f1_2).g
            val trackSource = if (publishSource != null) {
                publishSource.a()
            } else if (track.k().a) {
                LivekitModels.TrackSource.SCREEN_SHARE
            } else {
                LivekitModels.TrackSource.CAMERA
            }
            request.setSource(trackSource)
            request.addAllLayers(update as List<LivekitModels.VideoLayer>)
            val cid = source as String
            val codec = (optionsRef.element as oe.f1_2).d
            val simulcastCodec = LivekitRtc.SimulcastCodec.newBuilder()
                .setCodec(codec)
                .setCid(cid)
                .build()
            request.addSimulcastCodecs(simulcastCodec)
            val options = optionsRef.element as oe.f1_2
            val backup = options.f
            if (backup != null && backup.a != null) {
                // Announce the backup codec as well when it differs from the primary one.
                if (options.d != backup.a) {
                    val backupOptions = (optionsRef.element as oe.f1_2).f!!
                    // The backup entry is sent with an empty cid, unlike the primary.
                    val backupCodec = LivekitRtc.SimulcastCodec.newBuilder()
                        .setCodec(backupOptions.a)
                        .setCid("")
                        .build()
                    request.addSimulcastCodecs(backupCodec)
                }
            }
            Unit
        }
    }
}
