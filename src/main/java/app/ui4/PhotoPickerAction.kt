/*
 * Runs one of many unrelated small actions chosen by kind, casting first and second to what that
 * kind needs. invoke sends kinds 0 to 7, 9 and 11 to perform and returns Unit for them. Kinds 8,
 * 10, 12, 13 and any others are handled in invoke and return a value. The actions range from
 * closing a picker menu and opening chats to routing ICE candidates and mapping alternative JSON
 * names.
 */
package app.ui4

import android.content.Context
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Look
import com.dallevio.mellatix.data.Mood
import com.dallevio.mellatix.data.User
import kotlinx.serialization.descriptors.SerialDescriptor
import livekit.org.webrtc.DataChannel
import livekit.org.webrtc.IceCandidate

// Several small actions selected by kind; first and second hold the captured values.
class PhotoPickerAction(val first: Any?, val kind: Int, val second: Any?) : Function0<Any?> {

    fun perform() {
        when (kind) {
            0 -> {
                (first as PickerMenu).setExpanded(false)
                (second as h.m_2).D(sg.b0_2.g(k.d_2.a))
            }
            1 -> {
                val controller = first as SearchController
                val scope = second as sg.a0_2
                controller.results.value = null
                cg.f_2.F(scope, null, 0, SearchJob(controller, null), 3)
            }
            2 -> (first as (PickedItem) -> Unit)(second as PickedItem)
            3 -> {
                val handler = first as PersonClickHandler
                val person = second as Person
                val app: MellatixApp = di.f_2.n()
                val user: User = person.user
                // Reuse an existing one-to-one conversation with this user, if there is one
                val conversation = (app.chats().conversations().value as List<Conversation>?)?.firstOrNull { conversation ->
                    conversation.type() != "Group" && conversation.participants().any { it.id() == user.id() }
                }
                // A conversation matches only if its type is not "Group" and some participant has
                // the user's id. A null conversation list gives no match, so a user who shares
                // only a group chat gets a new conversation started instead.
                if (conversation != null) {
                    app.chatSession().setCurrent(conversation)
                    handler.onOpenConversation(conversation.id())
                } else {
                    val userId = user.id()
                    // The pending user id and the cleared error are set before
                    // StartConversationJob is launched, so both are in place when the job starts.
                    handler.pendingUserId.value = userId
                    handler.error.value = null
                    cg.f_2.F(handler.scope, null, 0, StartConversationJob(handler, app, person, null), 3)
                }
            }
            // Kinds 4 to 6 each apply one change to the Look in first; kind 5 takes the style out
            // of a StyleOption.
            4 -> (first as Look).setMood(second as Mood)
            5 -> (first as Look).setStyle((second as StyleOption).style)
            6 -> (first as Look).setName(second as String)
            7 -> (first as td.y_2).g(second as Context)
            9 -> {
                // A null candidate in first does nothing. Otherwise it is logged only when VERBOSE
                // is at or above xe.k_2.a, then passed on tagged PUBLISHER.
                val candidate = first as IceCandidate?
                if (candidate != null) {
                    val level = xe.m_2.VERBOSE
                    if (level >= xe.k_2.a) {
                        xe.j_2.F(level, null, "onIceCandidate: $candidate")
                    }
                    (second as ie.f0_2).b.c0(candidate, ih.vc_2.PUBLISHER)
                }
            }
            else -> {
                // Reached from invoke for kind 11. Unlike kind 9, the candidate is cast as
                // non-null, so a null second throws at the cast; it is passed on tagged
                // SUBSCRIBER.
                val candidate = second as IceCandidate
                val level = xe.m_2.VERBOSE
                if (level >= xe.k_2.a) {
                    xe.j_2.F(level, null, "onIceCandidate: $candidate")
                }
                (first as ie.j3_2).b.c0(candidate, ih.vc_2.SUBSCRIBER)
            }
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7 -> {
                perform()
                Unit
            }
            8 -> {
                val transport = first as ie.a0_2
                // The candidate goes straight to e.a only when e.j() is non-null and g is false;
                // otherwise it is appended to f. The branch returns whatever that call returns,
                // such as add's Boolean.
                if (transport.e.j() != null && !transport.g) {
                    transport.e.a(second as IceCandidate)
                } else {
                    transport.f.add(second as IceCandidate)
                }
            }
            9 -> {
                perform()
                Unit
            }
            10 -> {
                val onDataChannel = (first as ie.j3_2).d
                // Returns Unit after calling the callback d, or null when no callback is set.
                if (onDataChannel != null) {
                    onDataChannel(second as DataChannel)
                    Unit
                } else {
                    null
                }
            }
            11 -> {
                perform()
                Unit
            }
            12 -> sg.b0_2.n(first as String, ch.k_2.d, arrayOf<SerialDescriptor>(), ie.k2_2(12, second as eh.l0_2))
            13 -> {
                val descriptor = first as SerialDescriptor
                val json = second as fh.b_2
                // Maps each alternative name to its element index in insertion order. A name seen
                // twice throws bh.d_2, even when both uses are within one property's own list.
                // Example: element 0 with names a and b, then element 2 with b, throws naming
                // properties 2 and 0.
                val names: MutableMap<String, Int> = LinkedHashMap()
                gh.m_2.b(descriptor, json)
                for (index in 0 until descriptor.elementsCount) {
                    // singleOrNull gives null when an element has no such annotation or more than
                    // one, and that element then adds no names.
                    val jsonNames = descriptor.getElementAnnotations(index).filterIsInstance<fh.p_2>().singleOrNull()
                    if (jsonNames != null) {
                        val alternatives = jsonNames.names
                        if (alternatives != null) {
                            for (name in alternatives) {
                                if (names.containsKey(name)) {
                                    throw bh.d_2(
                                        "The suggested name '$name' for property ${descriptor.getElementName(index)} is already one of the names for property ${descriptor.getElementName(names.getValue(name))} in $descriptor",
                                        1
                                    )
                                }
                                names[name] = index
                            }
                        }
                    }
                }
                // An empty result is returned as emptyMap() rather than as the mutable map.
                if (names.isEmpty()) emptyMap<String, Int>() else names
            }
            else -> {
                val descriptor = first as SerialDescriptor
                val count = descriptor.elementsCount
                // A descriptor with no elements returns an empty array.
                val names = arrayOfNulls<String>(count)
                if (count > 0) {
                    descriptor.getElementName(0)
                    a.c_2.s(second)
                    throw NullPointerException()
                }
                names
            }
        }
    }

}
