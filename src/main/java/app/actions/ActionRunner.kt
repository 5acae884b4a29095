/*
 * Bundles many small UI and callback actions into one zero-argument function object whose branch
 * is picked by kind, with captured and argument cast to whatever that branch needs. Calls go
 * through invoke: kinds 3, 9, 19 and 23 produce a value (a decoded drawable, a filtered bubble
 * list, a near-end flag, a title text). Every other kind goes to runAction, which only causes
 * effects such as posting to an executor, writing Compose state or calling a stored callback.
 */
package app.actions

import a8.l_2
import android.Manifest
import android.content.Context
import android.graphics.ImageDecoder
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.contacts.refreshContacts
import app.playback.PlaybackState
import app.tasks.TaskResult
import app.ui4.Bubble
import app.ui4.ChatListScreen
import app.ui4.Face
import app.ui4.ImageLoaderHolder
import app.ui4.InitialSearchCoroutine
import app.ui4.SharedContactCard
import app.ui4.Title
import app.ui.isSelectionActive
import app.room.connection.n_2
import com.dallevio.mellatix.data.CallLog
import com.dallevio.mellatix.data.CallState
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Device
import com.dallevio.mellatix.data.Gif
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.PhoneContact
import com.dallevio.mellatix.data.Reaction
import com.dallevio.mellatix.data.Sticker
import com.dallevio.mellatix.data.User
import java.time.Duration
import java.time.Instant
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.s_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import n8.a0_2
import n8.c0_2
import n8.q_2
import n8.r_2
import n8.w_2
import n8.z_2
import okio.buffer
import app.ui3.q0_2

class ActionRunner(@JvmField val captured: Any?, @JvmField val kind: Int, @JvmField val argument: Any?) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Performs the side-effecting kinds; each branch casts captured and argument to the types that
     * kind expects, so a mismatched pair throws ClassCastException. Kinds not listed fall to the
     * last branch, which calls the captured function only while the boolean state is false.
     */
    fun runAction() {
        when (kind) {
            // Kinds 0 and 1 hand the result or exception to the dispatcher's executor as
            // DispatchRunnable codes 2 and 3, so delivery runs on that executor rather than on the
            // calling thread.
            0 -> (captured as ResultDispatcher).executor().execute(DispatchRunnable(captured, 2, argument as TaskResult))
            1 -> (captured as ResultDispatcher).executor().execute(DispatchRunnable(captured, 3, argument as Exception))
            2 -> (captured as n_2).e(argument as l_2, false)
            4 -> {
                val cs = argument as CallState
                // Audio is always requested; camera is added only for video calls and
                // BLUETOOTH_CONNECT only on API 31 and up, so a video call on API 33 asks for
                // three permissions.
                val callPerms = mutableListOf(Manifest.permission.RECORD_AUDIO).apply {
                    if (cs.call.isVideo) add(Manifest.permission.CAMERA)
                    if (Build.VERSION.SDK_INT >= 31) add(Manifest.permission.BLUETOOTH_CONNECT)
                }.toTypedArray()
                (captured as ActivityResultLauncher<Array<String>>).launch(callPerms)
            }
            5 -> (captured as Function1<Boolean, Unit>)((argument as CallLog).isVideo)
            6 -> (argument as MutableState<Message?>).value = captured as Message
            7 -> {
                val b = captured as Bubble
                // Pending or failed bubbles cannot be selected; otherwise the message id is
                // toggled in the selection list.
                if (!b.pending && !b.failed) { val sm = argument as SnapshotStateList<String>; val id = b.message.id; if (sm.contains(id)) sm.remove(id) else sm.add(id) }
            }
            8 -> (argument as MutableState<Message?>).value = (captured as Bubble).message
            10 -> (captured as Function1<String, Unit>)((argument as Conversation).id)
            11 -> (captured as Function1<User, Unit>)(argument as User)
            12 -> (captured as Function1<String, Unit>)((argument as Reaction).emoji)
            13 -> (captured as Function1<Outgoing, Unit>)(argument as Outgoing)
            14 -> (argument as MutableState<Any?>).value = SharedContactCard((captured as PhoneContact).name, captured.phoneNumber)
            15 -> { val c = captured as PhoneContact; refreshContacts(argument as Context, c.name, c.phoneNumber) }
            16 -> (argument as MutableState<User?>).value = captured as User
            17 -> (argument as MutableState<Device?>).value = captured as Device
            // Leaving for any screen other than Gifs first reports false to the callback, then the
            // screen is stored.
            18 -> { val s = captured as ChatListScreen; if (s != ChatListScreen.Gifs) (argument as Function1<Boolean, Unit>)(false); ImageLoaderHolder.imageLoader.value = s }
            20 -> (captured as Function1<Gif, Unit>)(argument as Gif)
            21 -> (captured as Function1<Sticker, Unit>)(argument as Sticker)
            22 -> { val v = captured as Face; (argument as MutableState<String>).value = "${v.emoji}:${v.where}" }
            24 -> (captured as CoroutineScope).launch(block = InitialSearchCoroutine(argument as Function2<Any?, Any?, Any?>, null))
            // Toggles select-all: if every id in u is already selected the selection is cleared,
            // otherwise it becomes exactly u, dropping any other ids.
            25 -> { val sel = argument as MutableState<Set<String>>; val u = captured as Set<String>; sel.value = if (sel.value.containsAll(u)) emptySet() else u }
            26 -> (captured as Function1<Any?, Unit>)(argument)
            // A null duration yields a fixed far-future instant; otherwise the current time plus
            // the duration, passed on as ISO-8601 text.
            27 -> { val duration = argument as Duration?; (captured as Function1<String, Unit>)((if (duration == null) Instant.parse("9999-12-31T00:00:00Z") else Instant.now().plus(duration)).toString()) }
            // Only sets the flag while playback is active; this branch never resets it to false.
            28 -> { if ((captured as State<PlaybackState>).value.isPlaying) (argument as MutableState<Boolean>).value = true }
            else -> if (!(argument as MutableState<Boolean>).value) (captured as Function0<Unit>)()
        }
    }

    /**
     * Kinds 3, 9, 19 and 23 compute and return a value; all others run runAction and return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            3 -> {
                val imageDecoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = captured as z_2
                var source: a0_2 = decoder.a
                // GIF sources are wrapped before they are decoded
                if (decoder.c) {
                    // The source is peeked so the signature check consumes no bytes; if either
                    // signature matches at offset 0, the source is rewrapped as buffered input
                    // before decoding.
                    val peek = source.s()
                    if (peek.rangeEquals(0L, r_2.b) || peek.rangeEquals(0L, r_2.a)) {
                        val buffered = q_2(source.s()).buffer()
                        val context = decoder.b.a
                        source = c0_2(buffered, b8.q_2(context, 1), null)
                    }
                }
                try {
                    ImageDecoder.decodeDrawable(z_2.b(decoder, source), w_2(imageDecoderRef, decoder, argument as s_2))
                } finally {
                    imageDecoderRef.element?.close()
                    source.close()
                }
            }
            9 -> {
                // Returns a new list: while selection is active, pending and failed bubbles are
                // dropped, then duplicates keyed by clientId, or by id when clientId is null, keep
                // only their first occurrence.
                val selectionMode = argument as MutableState<Boolean>
                (captured as SnapshotStateList<Bubble>)
                    .filter { !(isSelectionActive(selectionMode) && (it.pending || it.failed)) }
                    .distinctBy { it.message.clientId ?: it.message.id }
            }
            19 -> {
                // True when the last visible index is within six of the list end, e.g. 20 items
                // and index 14 gives true; with nothing visible index 0 is used, so lists of six
                // or fewer items report true.
                val lastVisible = (captured as LazyListState).layoutInfo.visibleItemsInfo.lastOrNull()
                (lastVisible?.index ?: 0) >= (argument as SnapshotStateList<*>).size - 6
            }
            23 -> {
                // Returns the text of the last pair, in list order, whose first value is at or
                // below the position's value, or null when no pair qualifies or its title is null.
                val position = argument as q0_2
                (captured as List<Pair<Int, Title?>>).lastOrNull { it.first <= position.a.a.g() }?.second?.text
            }
            else -> {
                runAction()
                Unit
            }
        }
    }
}
