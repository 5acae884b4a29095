package com.dallevio.mellatix.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The real-time hub connection (SignalR). It opens only while signed in and authenticates with
 * the session's token; server pushes come out of [events].
 */
class Realtime(
    private val session: Session,
    private val api: Api,
) {
    /**
     * Without this spare capacity, tryEmit from hub callback threads would fail as soon as a
     * collector lagged. With it, up to 64 events can wait; past that, or with no collector at all,
     * an event is dropped.
     */
    private val _events = MutableSharedFlow<ChatEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<ChatEvent> = _events

    /**
     * Written by the worker coroutine on the IO dispatcher and read by send on the caller's
     * thread.
     */
    @Volatile
    private var connection: HubConnection? = null
    private var worker: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()

    /** Counts connection recoveries. */
    private val _recoveries = MutableStateFlow(0)
    val recoveries: StateFlow<Int> = _recoveries.asStateFlow()

    /** Counts established connections. */
    private val _connections = MutableStateFlow(0)
    val connections: StateFlow<Int> = _connections.asStateFlow()
    fun onMessageCreated(json: JsonObject) {
        val message = gson.fromJson(json, Message::class.java)
        _events.tryEmit(ChatEvent.MessageCreated(message))
    }

    fun onMessageChanged(json: JsonObject) {
        val message = gson.fromJson(json, Message::class.java)
        _events.tryEmit(ChatEvent.MessageChanged(message))
    }

    /**
     * A missing field makes get return null and asString throw, so the handler fails and nothing
     * is emitted. The same holds for the handlers below.
     */
    fun onConversationRead(json: JsonObject) {
        _events.tryEmit(
            ChatEvent.Read(
                json.get("conversationId").asString,
                json.get("userId").asString,
                json.get("readAt").asString,
            )
        )
    }

    fun onConversationDelivered(json: JsonObject) {
        _events.tryEmit(
            ChatEvent.Delivered(
                json.get("conversationId").asString,
                json.get("userId").asString,
                json.get("deliveredAt").asString,
            )
        )
    }

    fun onTyping(json: JsonObject) {
        _events.tryEmit(
            ChatEvent.Typing(
                json.get("conversationId").asString,
                json.get("userId").asString,
                json.get("isTyping").asBoolean,
            )
        )
    }

    fun onPresenceChanged(json: JsonObject) {
        val userId = json.get("userId").asString
        val isOnline = json.get("isOnline").asBoolean
        // An absent lastSeenAt and an explicit JSON null both become null.
        val lastSeenAt = json.get("lastSeenAt")?.takeIf { !it.isJsonNull }?.asString
        _events.tryEmit(ChatEvent.PresenceChanged(userId, lastSeenAt, isOnline))
    }

    fun onConversationChanged(json: JsonObject) {
        _events.tryEmit(ChatEvent.ConversationChanged(json.get("conversationId").asString))
    }

    fun onIncomingCall(json: JsonObject) {
        _events.tryEmit(ChatEvent.CallChanged(gson.fromJson(json, Call::class.java), true))
    }

    fun onCallUpdated(json: JsonObject) {
        _events.tryEmit(ChatEvent.CallChanged(gson.fromJson(json, Call::class.java), false))
    }

    /** Suspends until [completable] completes; cancelling disposes the subscription. */
    private suspend fun awaitCompletion(completable: Completable) =
        suspendCancellableCoroutine<Unit> { continuation ->
            val subscription = completable.subscribe(
                { continuation.resume(Unit) },
                { continuation.resumeWithException(it) },
            )
            // If the awaiting coroutine is cancelled, the Rx subscription is disposed so no
            // callback fires later.
            continuation.invokeOnCancellation { subscription.dispose() }
        }

    private fun createConnection(): HubConnection {
        val url = "https://chat.example/hubs/chat"
            // The hub follows the app's one server setting (Api.Companion.serverUrl) once a run or
            // test points it elsewhere, e.g. at the stand-in on 127.0.0.1; at its default, the
            // address above is used.
            .takeIf { Api.Companion.serverUrl == Api.Companion.DEFAULT_SERVER_URL } ?: (Api.Companion.serverUrl + "hubs/chat")
        // The token is read again every time the connection asks for it.
        val conn = HubConnectionBuilder.create(url)
            .withAccessTokenProvider(Single.defer { Single.just(session.accessToken ?: "") })
            .build()

        // Each name must match the hub's method name exactly. Every payload arrives as a
        // JsonObject and is mapped to a ChatEvent.
        conn.on("MessageCreated", { onMessageCreated(it) }, JsonObject::class.java)
        conn.on("MessageChanged", { onMessageChanged(it) }, JsonObject::class.java)
        conn.on("ConversationRead", { onConversationRead(it) }, JsonObject::class.java)
        conn.on("ConversationDelivered", { onConversationDelivered(it) }, JsonObject::class.java)
        conn.on("Typing", { onTyping(it) }, JsonObject::class.java)
        conn.on("Presence", { onPresenceChanged(it) }, JsonObject::class.java)
        conn.on("ConversationChanged", { onConversationChanged(it) }, JsonObject::class.java)
        conn.on("IncomingCall", { onIncomingCall(it) }, JsonObject::class.java)
        conn.on("CallUpdated", { onCallUpdated(it) }, JsonObject::class.java)

        return conn
    }

    /** The token for the hub, read again on each call (RealtimeCallback.get). */
    fun createAccessTokenProvider(): Single<String> = Single.just(session.accessToken ?: "")

    /** Opens the connection — idempotent, and does nothing until there's a session. */
    @Synchronized
    fun connect() {
        val currentWorker = worker
        // A worker that is still active means a connect is already under way, so a repeat call
        // returns here.
        if (currentWorker != null && currentWorker.isActive) return
        // A connection that is open or still opening is kept, so a repeat call returns here too.
        val existing = connection
        if (existing != null && existing.connectionState != HubConnectionState.DISCONNECTED) return
        // While signed out, this does nothing; a later call after sign-in will connect.
        if (!session.signedIn.value) return
        worker = scope.launch {
            val conn = createConnection()
            // Set before start finishes. send checks connectionState, so calls made during the
            // handshake are dropped.
            this@Realtime.connection = conn
            // Start errors are swallowed and nothing here retries.
            conn.start().subscribe({ _connections.value++ }, { })
        }
    }

    @Synchronized
    fun disconnect() {
        worker?.cancel()
        worker = null
        connection?.stop()?.subscribe({ }, { })
        // With connection cleared, later send calls return at once.
        connection = null
    }

    /** Sends to the hub while connected; does nothing otherwise, and failures are ignored. */
    fun sendTyping(conversationId: String, isTyping: Boolean) {
        // A local copy, so a concurrent disconnect can't null it between the state check and the
        // send.
        val conn = connection ?: return
        if (conn.connectionState != HubConnectionState.CONNECTED) return
        runCatching { conn.send("send", conversationId, isTyping) }
    }
}
