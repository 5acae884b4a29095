/*
 * One function object with many unrelated behaviours, chosen by the integer kind, with first and
 * second holding the values each kind captured. invoke casts its argument to the type that kind
 * expects and either does the work inline or forwards it to a helper (onDisposableEffect,
 * onTextClick, onCompletion, requestStats or onTap), and each helper switches on the same kind
 * again. Each helper's else branch catches every kind it does not list, so unlisted kinds land
 * there. If a kind is paired with captured values of the wrong types, the casts throw
 * ClassCastException.
 */
package app.ui.glue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.view.TextureView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import app.ui.attach.DisposableEffectResult
import app.ui.attach.DisposableEffectScope
import app.ui.attach.MutableState
import app.ui.attach.State
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.CallFace
import com.dallevio.mellatix.data.StickerSet
import com.dallevio.mellatix.data.User
import composition.ComposableBlock
import connectivity.CallbackRegistry
import effects.DisposeAction
import gestures.PointerOffset
import graphs.DestinationQueries
import kotlin.jvm.internal.Lambda
import launching.Launchers
import lazygrid.GridScope
import lazygrid.GridScopeImpl
import lazylist.ListScope
import lazylist.ListScopeImpl
import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RtpReceiver
import livekit.org.webrtc.RtpSender
import logging.LogConfig
import logging.LogLevel
import logging.Logger
import modifiers.ModifierChain
import navhost.HostEffectResult
import navhost.HostItemContent
import navhost.HostState
import network.NetworkObserver
import network.TrackedNetworkCallback
import notifications.NotificationCanceller
import otp.OtpParser
import peer.PeerConnectionHolder
import peer.ReceiverStatsTask
import peer.SenderStatsTask
import placement.PlacedNode
import placement.Placements
import popup.PopupLayout
import popup.PopupPlacementResult
import popup.PositionProvider
import protocol.StreamHeader
import rendering.RendererHost
import results.ActivityOutcome
import routing.AnimSpec
import routing.BackStackEntry
import routing.Destination
import routing.DestinationGraph
import routing.HostRouteController
import routing.PopUpToSpec
import routing.RouteController
import routing.RouteLifecycleObserver
import routing.RouteOptionsBuilder
import routing.RoutingLambdas
import screens.CaptureState
import screens.ChatNavLambdas
import screens.IndexedItemLambda
import screens.LifecycleObserverDisposer
import screens.LinkClickTask
import screens.ReactionState
import screens.ScreenLambdas
import screens.StateUpdateLambda
import screens.StickerCellContent
import screens.StickerPanelContent
import app.ui4.VideoSurfaceListener
import sinks.RenderSink
import streams.StreamDescriptor
import streams.StreamRegistry
import styling.ItemStyle
import tasks.CompletionSignal
import tasks.TaskHandle
import tasks.TaskScope
import text.StyledText
import text.TaggedRange
import units.PixelSize
import widgets.ExecutorDisposer
import widgets.SectionHeaderContent
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * One lambda class shared by many call sites; [kind] selects the behaviour and
 * [first] / [second] hold the captured values.
 */
@Suppress("UNCHECKED_CAST")
class MultiplexLambda(val first: Any?, val kind: Int, val second: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Runs the effect setup for kinds 2, 4, 5, 7, 8, 10, 20 and 23 and returns the
     * DisposableEffectResult the caller keeps, each built from the same captured values used in
     * the setup.
     */
    fun onDisposableEffect(scope: DisposableEffectScope): DisposableEffectResult {
        when (kind) {
            2 -> {
                // The new position provider is installed before updatePosition runs, so the
                // recomputed position uses it.
                val pop = first as PopupLayout
                pop.setPositionProvider(second as PositionProvider)
                pop.updatePosition()
                return PopupPlacementResult()
            }
            4 -> {
                val controller: RouteController = first as HostRouteController
                val owner = second as LifecycleOwner
                // Move the controller's lifecycle observer over to the new owner.
                if (owner != controller.lifecycleOwner) {
                    val previousLifecycleOwner = controller.lifecycleOwner
                    val observer = controller.lifecycleObserver
                    // The previous owner may be null, for example on first attach, and then
                    // removal is skipped; removing before adding leaves the observer on the new
                    // owner only.
                    previousLifecycleOwner?.lifecycle?.removeObserver(observer)
                    controller.lifecycleOwner = owner
                    owner.lifecycle.addObserver(observer)
                }
                return HostEffectResult(0)
            }
            5 -> {
                val state = first as State<Any?>
                val hostState = second as HostState
                return DisposeAction(state, 9, hostState)
            }
            7 -> {
                // The sink is read once; a null sink is not attached, but it is still handed to
                // the returned DisposeAction along with the host.
                val value = (second as MutableState<Any?>).value as RenderSink?
                if (value != null) {
                    (first as RendererHost).attach(value)
                }
                val host = first as RendererHost
                return DisposeAction(value, 10, host)
            }
            8 -> {
                (first as MellatixApp).activeConversationId = second as String
                val context = first as MellatixApp
                val conversationId = second as String
                NotificationCanceller(context).cancel(conversationId.hashCode(), null)
                val app = first as MellatixApp
                val id = second as String
                return DisposeAction(app, 11, id)
            }
            10 -> {
                // The observer wraps the mutable state; the owner and the observer both go into
                // the returned disposer.
                val observer = RouteLifecycleObserver(2, second as MutableState<Any?>)
                val lifecycleOwner = first as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                return LifecycleObserverDisposer(lifecycleOwner, observer, 0)
            }
            20 -> {
                // Same steps as kind 10, but with observer variant 3 over a read-only State and
                // disposer variant 1.
                val observer = RouteLifecycleObserver(3, second as State<Any?>)
                val lifecycleOwner = first as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                return LifecycleObserverDisposer(lifecycleOwner, observer, 1)
            }
            else -> {
                // Kind 23 and any other unlisted kind end here, so those kinds must capture an
                // ExecutorService and a Context.
                val service = first as ExecutorService
                val context = second as Context
                return ExecutorDisposer(4, service, scope, context)
            }
        }
    }

    /**
     * Reached from kinds 16 and 17 with a character offset; kind 17 and any other kind take the
     * link-opening branch.
     */
    fun onTextClick(offset: Int) {
        when (kind) {
            16 -> {
                // Kind 16 does not resolve a link here; it launches LinkClickTask on the captured
                // scope with the captured two-argument function and the offset.
                Launchers.launch(first as TaskScope, null, 0, LinkClickTask(second as Function2<Any?, Any?, Any?>, offset, null), 3)
                return
            }
            else -> {
                // Only the first annotation tagged mellatix-web-link whose range covers this
                // offset is used; an offset with no such annotation, or one whose item is null,
                // does nothing.
                val range = (first as StyledText).annotations("mellatix-web-link", offset, offset).firstOrNull() as TaggedRange?
                if (range != null) {
                    val url = range.item as String?
                    if (url != null) {
                        val context = second as Context
                        val intent = Intent.createChooser(Intent("android.intent.action.VIEW", Uri.parse(url)), "Open link")
                        // A context that is not an Activity gets an extra flag on the intent
                        // before it is started.
                        if (context !is Activity) {
                            intent.addFlags(268435456)
                        }
                        // Any exception from startActivity, such as no app handling the URI, is
                        // caught and shown as a toast instead of being thrown.
                        val outcome = runCatching {
                            context.startActivity(intent)
                        }
                        if (outcome.exceptionOrNull() != null) {
                            Toast.makeText(context, "No app can open this link.", 0).show()
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Kinds with no value to give back return Unit; kinds 19 and 24 return the object they create,
     * and kinds that forward to onDisposableEffect return its result.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val command = p1 as EditCommand
                // Kind 0 formats one command per line for EditCommandApplier's error dump; first
                // is the failing command, matched by identity, and gets the " > " marker while all
                // other lines get three spaces, so the columns stay aligned.
                val selectionChar = if (first as EditCommand? === command) " > " else "   "
                // Commands that carry text report only its length and the cursor position, never
                // the text; any other command type is named by its class, or as anonymous when it
                // has no simple name.
                val commandDesc =
                    when (command) {
                        is CommitTextCommand -> "CommitTextCommand(text.length=${command.annotatedString.text.length}, newCursorPosition=${command.newCursorPosition})"
                        is SetComposingTextCommand -> "SetComposingTextCommand(text.length=${command.annotatedString.text.length}, newCursorPosition=${command.newCursorPosition})"
                        is FinishComposingTextCommand -> command.toString()
                        is BackspaceCommand -> command.toString()
                        is DeleteAllCommand -> command.toString()
                        is SetSelectionCommand -> command.toString()
                        is SetCompositionCommand -> command.toString()
                        is DeleteSurroundingTextInCodePointsCommand -> command.toString()
                        else -> "Unknown EditCommand: " + (command::class.simpleName ?: "{anonymous EditCommand}")
                    }
                return selectionChar + commandDesc
            }
            1 -> {
                // Kind 1: the incoming chain comes first and the captured chain is appended after
                // it with then, and the combined chain is passed on.
                val modifier = p1 as ModifierChain
                (first as androidx.compose.ui.node.a_2).X(modifier.then(second as ModifierChain))
                return Unit
            }
            2 -> return onDisposableEffect(p1 as DisposableEffectScope)
            3 -> {
                // Kind 3 fills navigation options: the anim defaults lambda runs on an AnimSpec
                // preset to -1, so any animation it leaves alone stays -1, and both pop animations
                // are always forced to -1.
                val builder = p1 as RouteOptionsBuilder
                val animSetup = RoutingLambdas.animDefaults
                val anim = AnimSpec()
                anim.enter = -1
                anim.exit = -1
                animSetup.invoke(anim)
                val enter = anim.enter
                val options = builder.options
                options.enterAnim = enter
                options.exitAnim = anim.exit
                options.popEnterAnim = -1
                options.popExitAnim = -1
                val destination = first as Destination
                // Pop-up-to is configured only for graph destinations; any other destination
                // returns with just the animations set.
                if (destination is DestinationGraph) {
                    val hierarchy = DestinationQueries.hierarchy(destination)
                    val controller = second as RouteController
                    val iterator = hierarchy.iterator()
                    var node: Destination
                    var currentDestination: Destination?
                    // Pop up to the start destination unless the current entry already sits in this graph.
                    do {
                        // The hierarchy ran out without matching the parent of the top back-stack
                        // entry, so the builder pops up to the graph's start destination,
                        // non-inclusive by default, and the popUpTo defaults lambda then decides
                        // inclusive and saveState.
                        if (!iterator.hasNext()) {
                            val graph = controller.graph
                                ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                            val startId = DestinationQueries.findStartDestination(graph).id
                            val popUpToSetup = RoutingLambdas.popUpToDefaults
                            builder.popUpToId = startId
                            builder.popUpToInclusive = false
                            val popUpTo = PopUpToSpec()
                            popUpToSetup.invoke(popUpTo)
                            builder.popUpToInclusive = popUpTo.inclusive
                            builder.popUpToSaveState = popUpTo.saveState
                            return Unit
                        }
                        node = iterator.next() as Destination
                        // An empty back queue gives a null current destination, which no hierarchy
                        // node can equal, so the loop runs until the hierarchy is exhausted and
                        // the pop-up-to is applied.
                        val entry = controller.backQueue.lastOrNull() as BackStackEntry?
                        if (entry != null) {
                            currentDestination = entry.destination
                        } else {
                            currentDestination = null
                        }
                    } while (node != (if (currentDestination != null) currentDestination.parent else null))
                }
                return Unit
            }
            4 -> return onDisposableEffect(p1 as DisposableEffectScope)
            5 -> return onDisposableEffect(p1 as DisposableEffectScope)
            6 -> {
                // Kinds 6 and 9 both pass the packed tap position on to onTap.
                onTap((p1 as PointerOffset).packed)
                return Unit
            }
            7 -> return onDisposableEffect(p1 as DisposableEffectScope)
            8 -> return onDisposableEffect(p1 as DisposableEffectScope)
            9 -> {
                onTap((p1 as PointerOffset).packed)
                return Unit
            }
            10 -> return onDisposableEffect(p1 as DisposableEffectScope)
            11 -> {
                // Kind 11 adds one list item per message; keys and content types are looked up by
                // index through the shared message lambdas, and each row is drawn by
                // HostItemContent with the captured style.
                val scope = p1 as ListScope
                val items = first as List<*>
                val itemKey = ScreenLambdas.messageKey
                val style = second as ItemStyle
                val itemContentType = ScreenLambdas.messageContentType
                val size = items.size
                val key = IndexedItemLambda(7, items, itemKey)
                val contentType = IndexedItemLambda(8, items, itemContentType)
                val itemContent = HostItemContent(items, 1, style)
                val content = ComposableBlock(itemContent, true, -632812321)
                (scope as ListScopeImpl).items(size, key, contentType, content)
                return Unit
            }
            12 -> {
                val scope = p1 as GridScope
                // Kind 12 builds the sticker grid: for each section a header item keyed
                // title:<section title> followed by its stickers, and after all sections one item
                // keyed credit. Two sections with the same title give the same header key.
                val sections = (first as StickerSet).sections
                val onStickerClick = second as (Any?) -> Any?
                for (section in sections) {
                    val titleKey = "title:${section.title}"
                    val titleSpan = ScreenLambdas.sectionSpan
                    val header = SectionHeaderContent(10, section)
                    GridScope.item(scope, titleKey, titleSpan, ComposableBlock(header, true, 1715795343))
                    val stickers = section.stickers
                    val stickerKey = ScreenLambdas.stickerKey
                    val stickerContentType = ScreenLambdas.stickerContentType
                    val size = stickers.size
                    val key = IndexedItemLambda(10, stickers, stickerKey)
                    val contentType = IndexedItemLambda(11, stickers, stickerContentType)
                    val cell = StickerCellContent(2, stickers, onStickerClick)
                    val content = ComposableBlock(cell, true, 699646206)
                    (scope as GridScopeImpl).items(size, key, null, contentType, content)
                }
                GridScope.item(scope, "credit", ScreenLambdas.creditSpan, StickerPanelContent.credit)
                return Unit
            }
            13 -> {
                // Kind 13 adapts an index callback: for index 2 it calls first(2, second[2]), so
                // an index outside the list throws.
                val index = (p1 as Number).toInt()
                return (first as (Any?, Any?) -> Any?).invoke(index, (second as List<*>)[index])
            }
            14 -> {
                // Kind 14 places every node of both lists at 0, 0, the first list before the
                // second.
                val unplacedAfter = first as List<*>
                for (placeable in unplacedAfter) {
                    Placements.place(placeable as PlacedNode, 0, 0, 0.0f)
                }
                val unplacedBefore = second as List<*>
                for (placeable in unplacedBefore) {
                    Placements.place(placeable as PlacedNode, 0, 0, 0.0f)
                }
                return Unit
            }
            15 -> {
                // Kind 15 navigates to chat/<id> only when first is null, so an id of abc opens
                // chat/abc; when first is set it pops the back stack and the id goes unused.
                val id = p1 as String
                if ((first as String?) == null) {
                    (second as HostRouteController).navigate("chat/" + id, ChatNavLambdas.chatNavOptions)
                } else {
                    (second as HostRouteController).popBackStack()
                }
                return Unit
            }
            16 -> {
                onTextClick((p1 as Number).toInt())
                return Unit
            }
            17 -> {
                onTextClick((p1 as Number).toInt())
                return Unit
            }
            18 -> {
                // Kind 18 stores the new size only while the capture state is active; sizes
                // reported while it is inactive are dropped.
                val size = (p1 as PixelSize).packed
                if ((first as CaptureState).active) {
                    (second as MutableState<Any?>).value = PixelSize(size)
                }
                return Unit
            }
            19 -> {
                // Kind 19 creates a TextureView for the given context and gives it a listener
                // built from the captured file, a state-update lambda over second, and the view
                // itself.
                val ctx = p1 as Context
                val file = first as File
                val onStateChange = StateUpdateLambda(second as MutableState<Any?>, 9)
                val view = TextureView(ctx)
                view.setSurfaceTextureListener(VideoSurfaceListener(file, onStateChange, view))
                return view
            }
            20 -> return onDisposableEffect(p1 as DisposableEffectScope)
            21 -> {
                // Kind 21 handles an activity result: it goes on only for RESULT_OK with a code
                // the parser extracts, and a null data intent passes null to the parser.
                val result = p1 as ActivityOutcome
                if (result.resultCode == Activity.RESULT_OK) {
                    val message = result.data
                    val otp = OtpParser.extractCode(message?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"))
                    if (otp != null) {
                        (first as MutableState<Any?>).value = true
                        ((second as State<Any?>).value as (Any?) -> Any?).invoke(otp)
                    }
                }
                return Unit
            }
            22 -> {
                // Kind 22 updates the UI state before saving to the repository, and each receives
                // the result of its own copy() call.
                val user = p1 as User
                (second as MutableState<Any?>).value = user.copy()
                (first as MellatixApp).userRepository().saveUser(user.copy())
                return Unit
            }
            23 -> return onDisposableEffect(p1 as DisposableEffectScope)
            24 -> {
                // Kind 24 wraps the callback with the captured observer and registers the wrapper,
                // not the original, and returns it so the caller holds the registered object.
                val networkCallback = p1 as ConnectivityManager.NetworkCallback
                val tracked = TrackedNetworkCallback(networkCallback, first as NetworkObserver)
                (second as CallbackRegistry).register(tracked)
                return tracked
            }
            25 -> {
                // Kinds 25 and 26 forward to requestStats, and kinds 27 and 28 forward to
                // onCompletion.
                requestStats(p1 as RTCStatsCollectorCallback)
                return Unit
            }
            26 -> {
                requestStats(p1 as RTCStatsCollectorCallback)
                return Unit
            }
            27 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }
            28 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }
            else -> {
                // Any kind not matched above lands here, and onCompletion's else branch then casts
                // first to StreamRegistry.
                onCompletion(p1 as Throwable?)
                return Unit
            }
        }
    }

    /**
     * cause may be null, and only kind 28 reads it.
     */
    fun onCompletion(cause: Throwable?) {
        when (kind) {
            27 -> {
                // Kind 27 clears the stored handle only when it is still the captured one, so a
                // different handle stored since is left in place.
                val room = first as io.livekit.android.room.a_2
                if (room.h == second as TaskHandle?) {
                    room.h = null
                }
                return
            }
            28 -> {
                (first as CompletionSignal).signal()
                (second as kotlin.jvm.internal.w_2).X = cause
                return
            }
            else -> {
                // Any other kind closes one stream: lookup, close and removal all run while
                // holding the openStreams lock, so two closes of the same id through this path
                // cannot both find the descriptor, and the later one only logs.
                val registry = first as StreamRegistry
                val streamId = (second as StreamHeader).streamId()
                val openStreams = registry.openStreams
                synchronized(openStreams) {
                    val descriptor = registry.openStreams.get(streamId) as StreamDescriptor?
                    if (descriptor == null) {
                        val level = LogLevel.DEBUG
                        // Logs only when DEBUG is at or above the configured minimum level.
                        if (level.compareTo(LogConfig.minLevel) >= 0) {
                            Logger.log(level, null, "Attempted to close stream " + streamId + ", but no descriptor was found.")
                        }
                    } else {
                        descriptor.channel.close(null)
                        // Open time comes from elapsedRealtime: opened at 1000 and closed at 1250
                        // gives 250ms.
                        val openMillis = SystemClock.elapsedRealtime() - descriptor.openedAt
                        val level = LogLevel.DEBUG
                        if (level.compareTo(LogConfig.minLevel) >= 0) {
                            Logger.log(level, null, "Closed stream " + streamId + ", (open for " + openMillis + "ms")
                        }
                        // The entry is removed only after its channel has been closed.
                        registry.openStreams.remove(streamId)
                    }
                }
                return
            }
        }
    }

    /**
     * Kind 25 asks for sender stats and kind 26, like any other kind, asks for receiver stats;
     * both tasks get the peer connection holder, the callback and the captured sender or receiver.
     */
    fun requestStats(callback: RTCStatsCollectorCallback) {
        when (kind) {
            25 -> {
                Launchers.runBlocking(SenderStatsTask(first as PeerConnectionHolder, callback, second as RtpSender, null))
                return
            }
            else -> {
                Launchers.runBlocking(ReceiverStatsTask(first as PeerConnectionHolder, callback, second as RtpReceiver, null))
                return
            }
        }
    }

    /**
     * Kind 6 calls the captured function with the captured call face; kind 9 and any other kind
     * send the heart reaction through second only if the message is not already liked, so a tap on
     * a liked message does nothing.
     */
    fun onTap(position: Long) {
        when (kind) {
            6 -> {
                (first as (Any?) -> Any?).invoke(second as CallFace)
                return
            }
            else -> {
                if (!(first as ReactionState).message.isLiked()) {
                    (second as (Any?) -> Any?).invoke("\u2764\ufe0f")
                }
                return
            }
        }
    }
}
