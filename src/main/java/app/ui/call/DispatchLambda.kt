/*
 * Packs many small UI, layout, update and call actions into one callable object with a numeric
 * kind and up to three untyped slots. invoke returns a computed value for kinds 0, 1, 2 and 24.
 * For every other kind it runs perform, which carries out that kind's side effect, and then
 * returns Unit. Each branch casts first, second and third to the types it needs, so if the kind
 * does not match the values stored, the call fails with a ClassCastException.
 */
package app.ui.call

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import android.view.View
import android.widget.VideoView
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import app.cleanup.Handle
import app.credentials.TaskHolder
import app.di.Injector
import app.gestures.ScrollContainerNode
import app.haptic.Haptics
import app.lazylayout.ValueWrapper
import app.listeners.DetachListener
import app.logging.LogLevel
import app.logging.LogSettings
import app.logging.Logger
import app.measure.Coordinates
import app.node.AlignmentActions
import app.node.LayoutDelegate
import app.node.LookaheadPass
import app.node.MeasurePassScope
import app.pager.PageContent
import app.participants.RemoteMember
import app.platform.ComposeHostView
import app.platform.DismissCallback
import app.platform.ListenerHolder
import app.relocation.BringHolder
import app.rtc.RoomSession
import app.rtc.TrackObserver
import app.ui.glue.MultiplexLambda
import app.ui.screens.ApplicationTask
import app.ui4.Face
import app.ui.screens.MessageFeed
import app.ui.screens.ScreenActions
import app.ui.screens.SearchScreen
import app.ui.screens.SettleDrag
import app.ui.screens.ZeroAnimate
import app.update.Available
import app.update.Checking
import app.update.Downloading
import app.update.Failed
import app.update.Installing
import app.update.NeedsPermission
import app.update.UpdateManager
import app.util.AppUtils
import app.views.PoolingContainers
import app.work.Runnable2
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.AudioOutput
import com.dallevio.mellatix.data.CallFace
import com.dallevio.mellatix.data.CallManager
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Marks
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.User
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livekit.org.webrtc.MediaStream
import livekit.org.webrtc.RtpReceiver

class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function0<Any?> {

    /**
     * This constructor moves the slots around: initialOwner becomes first, first becomes second,
     * and second becomes third. Callers of this form must therefore write branches that read the
     * owner state from first.
     */
    constructor(
        first: Any?,
        second: Any?,
        initialOwner: State<*>,
        kind: Int,
    ) : this(kind, initialOwner, first, second)

    /**
     * invoke reaches this for every kind except 0, 1, 2 and 24. Any kind without its own branch
     * below, including those four, falls into the final branch, which treats first as an
     * RtpReceiver.
     */
    fun perform() {
        when (kind) {
            3 -> {
                // Lookahead placement of the children of a layout node
                val pass = first as LookaheadPass
                val passDelegate = pass.delegate
                // The placement counter restarts at 0 for this pass.
                passDelegate.nextPlaceOrder = 0
                val nodes = passDelegate.layoutNode.t()
                val count = nodes.size
                if (count > 0) {
                    val content = nodes.content
                    var i = 0
                    do {
                        // Each lookahead child keeps its old order in previousPlaceOrder and is
                        // given Int.MAX_VALUE, which means it has not been placed in this pass. A
                        // usage of 2 is changed to 3 before placement.
                        val child = (content[i] as androidx.compose.ui.node.a_2).v0.lookaheadPass!!
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.usage == 2) {
                            child.usage = 3
                        }
                    } while (++i < count)
                }
                pass.forEachChildOwner(AlignmentActions.beforePlacing)
                // When the inner layer has a lookahead layer, its placingForAlignment flag is
                // copied to each child's outer lookahead layer, so the children read the same flag
                // while placeChildren runs.
                val outer = pass.innerLayer().lookahead
                if (outer != null) {
                    val placingForAlignment = outer.placingForAlignment
                    val children = (third as LayoutDelegate).layoutNode.m()
                    val size = children.size
                    for (i in 0 until size) {
                        val child = children[i] as androidx.compose.ui.node.a_2
                        val lookahead = child.u0.outerLayer.lookaheadLayer()
                        if (lookahead != null) {
                            lookahead.placingForAlignment = placingForAlignment
                        }
                    }
                }
                (second as MeasurePassScope).measureResult().placeChildren()
                // After placement the copied flag is set back to false on the same children. The
                // check reads innerLayer again instead of reusing the earlier result.
                if (pass.innerLayer().lookahead != null) {
                    val children = (third as LayoutDelegate).layoutNode.m()
                    val size = children.size
                    for (i in 0 until size) {
                        val child = children[i] as androidx.compose.ui.node.a_2
                        val lookahead = child.u0.outerLayer.lookaheadLayer()
                        if (lookahead != null) {
                            lookahead.placingForAlignment = false
                        }
                    }
                }
                val placedNodes = pass.delegate.layoutNode.t()
                val placedCount = placedNodes.size
                if (placedCount > 0) {
                    val content = placedNodes.content
                    var i = 0
                    do {
                        val child = (content[i] as androidx.compose.ui.node.a_2).v0.lookaheadPass!!
                        val previous = child.previousPlaceOrder
                        val current = child.placeOrder
                        // A child is marked unplaced only if it had an order before and still
                        // holds the sentinel afterwards. For example, previous 2 and current
                        // MAX_VALUE calls markUnplaced. Previous MAX_VALUE and current MAX_VALUE
                        // leaves the child alone, because it was not placed in either pass.
                        if (previous != current && current == Int.MAX_VALUE) {
                            child.markUnplaced()
                        }
                    } while (++i < placedCount)
                }
                pass.forEachChildOwner(AlignmentActions.afterPlacing)
            }
            4 -> {
                // This undoes a registration. The attach-state listener is removed from the view,
                // and the holder is removed from the view's pooling-container listener list.
                val view: View = first as ComposeHostView
                view.removeOnAttachStateChangeListener(second as DetachListener)
                val releaseOnDetach = third as ListenerHolder
                PoolingContainers.listenerHolder(view).listeners.remove(releaseOnDetach)
            }
            5 -> {
                // The failure is logged as a warning with the exception text. A Runnable2 with
                // code 22, carrying the same exception, is then handed to the executor.
                val exception = first as Exception
                Log.w("PlayServicesImpl", "During clear credential sign out failed with $exception")
                (second as Executor).execute(Runnable2(third as TaskHolder, 22, exception))
            }
            6 -> {
                (first as Executor).execute(Runnable2(second as TaskHolder, 29, third))
            }
            7 -> {
                (first as CallManager).selectAudioRoute((second as AudioOutput).route)
                (third as MutableState<Boolean>).value = false
            }
            8 -> {
                // If a call state is present, no hang-up happens; the captured value is cleared
                // and the flag is set to false. Only when the state is null does the injected call
                // service hang up.
                val callState = first as CallFace?
                if (callState != null) {
                    val captured = second as MutableState<Any?>
                    captured.value = null
                    (third as MutableState<Boolean>).value = false
                } else {
                    Injector.get().calls().hangUp()
                }
            }
            9 -> {
                val corners = first as List<Offset>
                val target = third as Animatable<Offset, *>
                // The chosen corner is the one closest to the animatable's current value by
                // straight-line distance. With corners (0,0) and (100,0) and a value of (80,10),
                // the distances are about 80.6 and 22.4, so (100,0) is sent to ZeroAnimate in the
                // given scope.
                var bestCorner = corners.minByOrNull {
                    (it - target.value).getDistance()
                }
                if (bestCorner == null) bestCorner = corners[1]
                val size = second as CoroutineScope
                size.launch(block = ZeroAnimate(target, bestCorner, null))
            }
            10 -> {
                // The list must not be empty: element 0 is read without a check. That message is
                // stored in the state, and the second list is cleared.
                val message = (first as List<Message>)[0]
                val conversation = second as MutableState<Message?>
                val bottomSheetState = third as SnapshotStateList<*>
                conversation.value = message
                bottomSheetState.clear()
            }
            11 -> {
                // The selected items are handled first, and only then is the selection list
                // cleared.
                ScreenActions.handleSelected(first as Context, second as List<Any?>)
                val client = third as SnapshotStateList<*>
                client.clear()
            }
            12 -> {
                val query = second as State<String>
                // The counter goes up only when the trimmed query has at least two characters; " a
                // " trims to "a", so nothing changes. The dismiss callback runs in either case, if
                // one is present.
                if (query.value.trim().length >= 2) {
                    val counter = third as MutableIntState
                    counter.intValue = counter.intValue + 1
                }
                val dismissCallback = first as DismissCallback?
                if (dismissCallback != null) {
                    dismissCallback.dismiss()
                }
            }
            13 -> {
                val requestId = first as MutableIntState
                val state = second as SnapshotStateList<Any?>
                val isPublic = third as MutableState<Boolean>
                // The search result is shown only for a positive id, using id minus one. For
                // example, an id of 3 passes 2, and 0 or below does nothing.
                if (requestId.intValue > 0) {
                    SearchScreen.showResult(state, requestId, isPublic, requestId.intValue - 1)
                }
            }
            14 -> {
                (first as Function2<Any?, Any?, Any?>).invoke(second as String, third as String)
            }
            15 -> {
                val items = first as SnapshotStateList<Any?>
                // With nothing selected, a tap calls the callback with the conversation's id. Once
                // something is selected, the same tap adds the id if it is missing or removes it
                // if it is present.
                if (items.isEmpty()) {
                    (second as Function1<Any?, Any?>).invoke((third as Conversation).id)
                } else {
                    val state = third as Conversation
                    if (items.contains(state.id)) {
                        items.remove(state.id)
                    } else {
                        items.add(state.id)
                    }
                }
            }
            16 -> {
                val list = first as SnapshotStateList<Any?>
                // Haptic feedback with code 0 fires only when the list was empty before the
                // toggle, that is, when the first id is about to be added. Unlike kind 15, the
                // toggle always happens.
                if (list.isEmpty()) {
                    (second as Haptics).perform(0)
                }
                val current = third as Conversation
                if (list.contains(current.id)) {
                    list.remove(current.id)
                } else {
                    list.add(current.id)
                }
            }
            17 -> {
                AppUtils.handleEmoji(second as Function1<Any?, Any?>, third as Context, (first as Face).emoji)
            }
            18 -> {
                val pickedId = first as MutableState<Pair<*, *>?>
                val value = pickedId.value
                // Nothing happens while no pair is picked. Otherwise both parts of the pair and
                // the current string value are passed to the three-argument function.
                if (value != null) {
                    val f = second as Function3<Any?, Any?, String, Any?>
                    val senderName = (third as MutableState<String>).value
                    f.invoke(value.first, value.second, senderName)
                }
            }
            19 -> {
                val offsetY = second as MutableFloatState
                // The cut-off compares magnitude, so it works in both directions. An offset of
                // -250 calls the callback, while 150 launches SettleDrag starting from 150.
                if (Math.abs(offsetY.floatValue) > 220f) {
                    val callback = first as Function0<Any?>
                    callback.invoke()
                } else {
                    val scope = third as CoroutineScope
                    val value = offsetY.floatValue
                    scope.launch(block = SettleDrag(value, offsetY, null))
                }
            }
            20 -> {
                val playerHolder = second as State<VideoView?>
                val videoView = playerHolder.value
                if (videoView != null) {
                    val isPlaying = third as MutableState<Boolean>
                    // The state is flipped even if pause or start throws, because runCatching
                    // discards the exception.
                    if (isPlaying.value) {
                        runCatching { videoView.pause() }
                        isPlaying.value = false
                    } else {
                        runCatching { videoView.start() }
                        isPlaying.value = true
                    }
                }
            }
            21 -> {
                val bitmapState = first as MutableState<Bitmap>
                val gesture = bitmapState.value
                val width = gesture.width
                val height = gesture.height
                val matrix = Matrix()
                matrix.postRotate(-90f)
                // Rotating by -90 degrees with filtering on turns a width-by-height bitmap into a
                // height-by-width one. For example, 400x300 becomes 300x400. The new bitmap
                // replaces the state, and then the float state goes back to 1.0 and the offset to
                // zero.
                val rotatedBitmap = Bitmap.createBitmap(gesture, 0, 0, width, height, matrix, true)
                bitmapState.value = rotatedBitmap
                (second as MutableFloatState).floatValue = 1.0f
                val formatJustify = third as MutableState<Offset>
                formatJustify.value = Offset.Zero
            }
            22 -> {
                // The shared text reads "<name> on Mellatix: <second>". The chooser lets the user
                // pick the target app.
                val intent = Intent("android.intent.action.SEND")
                    .setType("text/plain")
                    .putExtra("android.intent.extra.TEXT", "${(first as User).name} on Mellatix: ${second as String}")
                val shareIntent = Intent.createChooser(intent, "Share your profile")
                (third as Context).startActivity(shareIntent)
            }
            23 -> {
                val action = first as Function2<Any?, Any?, Any?>
                val target = second as Conversation
                val listener = third as Message
                // The action receives the conversation id first and the message id second.
                action.invoke(target.id, listener.id)
            }
            25 -> {
                val openUserDialog = second as MutableState<Boolean>
                // The dialog flag is cleared first, and then ApplicationTask is launched in the
                // given scope with the application.
                openUserDialog.value = false
                val application = third as MellatixApp
                (first as CoroutineScope).launch(block = ApplicationTask(application, null))
            }
            26 -> {
                val checking = second as MutableState<Rect?>
                // The rectangle is copied from the first state into the second, and the third
                // state is set to true.
                checking.value = (first as MutableState<Rect?>).value
                val activeHolder = third as MutableState<Boolean>
                activeHolder.value = true
            }
            27 -> {
                val state = (first as State<*>).value
                // Available starts the update for its release, and NeedsPermission asks for
                // install permission using the context. Failed retries its release when it has one
                // and otherwise checks again. Downloading, Installing and Checking do nothing. Any
                // other state starts a new check.
                if (state is Available) {
                    (second as UpdateManager).startUpdate(state.release)
                } else if (state is NeedsPermission) {
                    (second as UpdateManager).requestInstallPermission(third as Context)
                } else if (state is Failed) {
                    val releaseName = state.release
                    if (releaseName != null) {
                        (second as UpdateManager).startUpdate(releaseName)
                    } else {
                        (second as UpdateManager).checkForUpdates()
                    }
                } else if (state !is Downloading && state !is Installing && state != Checking) {
                    (second as UpdateManager).checkForUpdates()
                }
            }
            28 -> {
                // Nothing happens unless the session settings are enabled. When they are, every
                // job in the list is cancelled before the handle is released.
                if ((first as RoomSession).settings.enabled) {
                    val senderInfo = (second as List<Job>).iterator()
                    while (senderInfo.hasNext()) {
                        val cancelable = senderInfo.next()
                        cancelable.cancel(null)
                    }
                    (third as Handle).release()
                }
            }
            else -> {
                val receiver = first as RtpReceiver
                val track = receiver.b
                // A receiver without a track is ignored.
                if (track != null) {
                    val streams = third as Array<MediaStream>
                    if (LogLevel.VERBOSE >= LogSettings.minLevel) {
                        val builder = StringBuilder("onAddTrack: ").append(track.f()).append(", ")
                            .append(track.e()).append(", ")
                        // Each stream adds a ", " before it, so two streams produce ", s1, s2"
                        // after the builder's prefix.
                        var joined = ""
                        for (stream in streams) {
                            joined = "$joined, $stream"
                        }
                        Logger.log(LogLevel.VERBOSE, null, builder.append(joined).toString())
                    }
                    val joinCallback = (second as TrackObserver).client.listener
                    if (joinCallback != null) {
                        val loader = joinCallback as RoomSession
                        if (streams.isEmpty()) {
                            if (LogLevel.INFO >= LogSettings.minLevel) {
                                Logger.log(LogLevel.INFO, null, "add track with empty streams?")
                            }
                        } else {
                            // The stream id has the form "participantSid|trackSid"
                            val id = streams.first().id
                            val splittableRequests = id.split('|')
                            // Only an id with exactly two parts is split. "A|B" gives ("A", "B"),
                            // while "A" or "A|B|C" keeps the whole id as the participant and has
                            // no track part.
                            val pair = if (splittableRequests.size != 2) {
                                Pair(id, null)
                            } else {
                                Pair(splittableRequests[0], splittableRequests[1])
                            }
                            var key = pair.second
                            val value = track.e()
                            // The track part is used as the key only if it starts with "TR";
                            // otherwise the key comes from track.e(). So "A|TR5" uses "TR5", but
                            // "A|X5" falls back.
                            if (key == null || !key.startsWith("TR")) {
                                key = value
                            }
                            val executor = pair.first
                            // The lookup must return a RemoteMember. A missing member, or one of
                            // any other type, is only logged as an error, and the track is
                            // dropped.
                            val listeners = loader.findMember(executor) as? RemoteMember
                            if (listeners == null) {
                                if (LogLevel.ERROR >= LogSettings.minLevel) {
                                    Logger.log(
                                        LogLevel.ERROR, null,
                                        "Tried to add a track for a participant that is not present. sid: $executor",
                                    )
                                }
                            } else {
                                val subscriber = loader.engine.u
                                // The receiver is wrapped in a MultiplexLambda of kind 26 together
                                // with the engine's u value, and that wrapper is handed to
                                // addTrack as the track's source.
                                val source = MultiplexLambda(
                                    subscriber,
                                    26,
                                    receiver,
                                )
                                val screenSharePitch = loader.adaptive
                                listeners.addTrack(
                                    track,
                                    key!!,
                                    source,
                                    receiver,
                                    screenSharePitch,
                                    20,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val owner = (first as State<*>).value as ItemContent
                val deps = second as QueryHolder
                // The Holder gets a ValueWrapper built from the current range value and the item
                // content, alongside the query holder and item scope.
                val recomputeTrigger = ValueWrapper(deps.position.rangeState.value as IntRange, owner)
                Holder(deps, owner, third as ItemScope, recomputeTrigger)
            }
            1 -> {
                val c = first as State<*>
                val f = second as State<*>
                val it = third as Function0<Number>
                // Both state values are read once here, and the page count is the number returned
                // by the function, truncated to an Int.
                PageContent(
                    c.value as Function4<Any?, Any?, Any?, Any?, Any?>,
                    f.value as Function1<Any?, Any?>,
                    it.invoke().toInt(),
                )
            }
            2 -> {
                val offsetX = first as BringHolder
                val size = second as Coordinates
                val offsetY = third as Function0<Rect?>
                val in1 = BringHolder.localRect(offsetX, size, offsetY)
                var targetOffset: Rect? = null
                // When localRect gives null, the result is null. Otherwise the rectangle is
                // shifted by the negative scroll offset. For example, a top of 500 with an offset
                // y of 300 ends up at 200.
                if (in1 != null) {
                    val target = offsetX.container as ScrollContainerNode
                    // A container size of 0L throws an IllegalStateException before any scroll
                    // offset is calculated.
                    if (target.size == 0L) {
                        error("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    val offset = target.calculateScrollOffset(target.size, in1)
                    targetOffset = in1.translate(Offset(-offset.x, -offset.y))
                }
                targetOffset
            }
            24 -> {
                val timeline = (second as MessageFeed).messages
                val currentDateMillis = third as Map<Any?, Conversation>
                val current = first as State<Marks>
                // Each message is paired with its conversation from the map, keeping the feed
                // order. Messages whose conversation is missing from the map are skipped, and so
                // are messages whose conversation id is in the hidden marks. For example, with
                // conversations A and B where B is hidden, messages for A, B and C give only the
                // pair for A.
                val newItemsEvent = ArrayList<Pair<Message, Conversation>>()
                val iterator = timeline.listIterator()
                while (iterator.hasNext()) {
                    val message = iterator.next()
                    val conversation2 = currentDateMillis[message.conversationId]
                    val mergedNewItemsEvent = conversation2?.let {
                        if (current.value.hidden.contains(it.id)) null else Pair(message, it)
                    }
                    if (mergedNewItemsEvent != null) newItemsEvent.add(mergedNewItemsEvent)
                }
                newItemsEvent
            }
            else -> {
                // Side-effect kinds run here, and the caller gets Unit back.
                perform()
                Unit
            }
        }
    }
}
