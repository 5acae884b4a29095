package com.dallevio.mellatix.ui

import app.ui4.DeliveryStatus
import bubbles.bubbleStyle
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.History
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.Posted
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.Posting
import com.dallevio.mellatix.data.PreparedFile
import android.os.Looper
import host.Host
import java.io.File
import java.io.FileOutputStream
import java.time.Instant
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The rules the chat screen rests on: outbox order and failure, history merge, receipt ticks. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Started once for the whole class; because it is lateinit, reading it before this
            // runs throws.
            server = Host.start()
        }
    }

    private val app get() = MellatixApp.instance

    private fun message(id: String, at: String, clientId: String? = null, sender: String = "ben") =
        Message(id, "c", sender, id, clientId, null, null, at)

    @Test
    fun theOutboxSendsInOrderAndAFailedPostingLeavesWithItsReasonWithoutStoppingTheRest() = runBlocking {
        val me = Account.signIn(server, "+992910000090", "Ada Lane")
        val ben = Account(server, "+992910000091", "Ben Cole", me)
        // UNDISPATCHED runs the collector at once, up to its first suspension, so it is already
        // listening when the postings are enqueued. take(3) ends it after one event per posting.
        val answers = async(start = CoroutineStart.UNDISPATCHED) { app.outbox.events.take(3).toList() }
        // The middle posting names a chat that does not exist, so it fails between two that
        // succeed. Client ids run p0, p1, p2 by index.
        listOf(ben.chat to "one", "no-such-chat" to "lost", ben.chat to "two").forEachIndexed { i, (chat, text) ->
            app.outbox.enqueue(app, Posting(chat, "p$i", text, null, emptyList<Any>(), null, null, null))
        }
        app.outbox.drain { }
        val events = answers.await()
        // Only the two good bodies reach the server, in enqueue order, so the failure did not stop
        // the third posting.
        assertEquals(listOf("one", "two"), ben.api.messages(ben.chat, null, null, null, null).map { it.body })
        assertEquals(listOf("p0", "p1", "p2"), events.map { it.clientMessageId })
        assertEquals(true, events[1] is Posted.Stuck && (events[1] as Posted.Stuck).reason.isNotEmpty())
        // The failed posting's event is Stuck with a non-empty reason, and it leaves the queue
        // rather than staying pending.
        assertEquals(emptyList<Posting>(), app.outbox.pending.value)
    }

    @Test
    fun aPostingQueuedWhileAnotherIsOnItsWayGoesOutAfterIt() {
        val me = Account.signIn(server, "+992910000092", "Ada Lane")
        val ben = Account(server, "+992910000093", "Ben Cole", me)
        // The first posting's file is a pipe: its upload waits until the pipe's other end closes.
        val pipe = File(app.cacheDir, "pipe").also { ProcessBuilder("mkfifo", it.path).start().waitFor() }
        val file = PreparedFile(pipe, "notes.txt", 0, "text/plain", "file", null, null, null, null, null, null, false, false)
        app.outbox.enqueue(app, Posting(ben.chat, "q0", "first", null, listOf(Outgoing.Carried("f", file)), null, null, null))
        // Transfers start after each enqueue, so the second posting is queued while the first is
        // still blocked reading the pipe.
        Host.startTransfers()
        app.outbox.enqueue(app, Posting(ben.chat, "q1", "second", null, emptyList<Any>(), null, null, null))
        Host.startTransfers()
        fun received() = runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.map { it.body }
        val until = System.currentTimeMillis() + 2_000
        // Polls for up to two seconds while the first upload is held. If the second posting
        // overtook it, the wait would end early and the order check below would fail.
        while (received().isEmpty() && System.currentTimeMillis() < until) Thread.sleep(50)
        // Opening the write end and closing it gives the blocked reader end-of-file, so the upload
        // finishes with an empty file.
        FileOutputStream(pipe).close()
        // Idles the main looper until the newest transfer service has stopped itself.
        while (!shadowOf(Host.transfers.last()).isStoppedBySelf) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(listOf("first", "second"), received())
    }

    @Test
    fun theServersCopyOfASentMessageTakesThePendingOnesPlaceAndTheOrderIsByTime() {
        val kept = listOf(message("a", "2026-01-01T10:00:00Z"), message("local", "2026-01-01T10:05:00Z", clientId = "x"))
        val fresh = listOf(message("s1", "2026-01-01T10:04:00Z", clientId = "x"), message("b", "2026-01-01T10:02:00Z"))
        // The local copy at :05 and the server's s1 at :04 share client id x, so s1 replaces it.
        // Sorted by time, the result is a (:00), b (:02), s1 (:04).
        assertEquals(listOf("a", "b", "s1"), History.merge(kept, fresh).map { it.id })
    }

    @Test
    fun aTickTurnsReadOrDeliveredOnlyForAnotherMembersReceiptAtOrAfterTheMessage() {
        val at = Instant.parse("2026-01-01T10:00:00Z")
        // Computes the tick for a message sent at the given time, with one other member listed;
        // each lookup returns null when its map has no entry.
        fun tick(read: Map<String, Instant>, delivered: Map<String, Instant> = emptyMap()) =
            bubbleStyle(false, listOf("ben"), { read[it] }, { delivered[it] }, at, true, true).tick
        assertEquals(DeliveryStatus.Read, tick(mapOf("ben" to at)))
        // The read under "me" is never looked up because that id is not in the member list, and
        // the listed member's read five seconds before the message does not count.
        assertEquals(DeliveryStatus.Sent, tick(mapOf("me" to at.plusSeconds(5), "ben" to at.minusSeconds(5))))
        assertEquals(DeliveryStatus.Delivered, tick(emptyMap(), mapOf("ben" to at.plusSeconds(1))))
    }
}
