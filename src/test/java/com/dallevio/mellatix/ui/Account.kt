package com.dallevio.mellatix.ui

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.MessengerService
import com.dallevio.mellatix.data.SendMessageRequest
import com.dallevio.mellatix.data.SignInRequest
import com.dallevio.mellatix.data.StartDirectRequest
import com.google.gson.JsonObject
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StandInServer

/**
 * Another person, with the REST and hub clients their own app would have: a new account on the
 * stand-in server that starts a chat with [me] and sends it [texts].
 */
open class Account(private val server: StandInServer, phone: String, name: String, me: String, vararg texts: String) {
    val id: String = server.addAccount(name, phone, "Secret-123")
    val api: MessengerService
    val chat: String
    val token: String
    /** What the hub told this account: (event, payload). */
    val heard = CopyOnWriteArrayList<Pair<String, JsonObject>>()
    private var hub: HubConnection? = null

    init {
        val app = MellatixApp.instance
        val auth = runBlocking { app.api.auth.signIn(SignInRequest(phone, "Secret-123", app.session.deviceInfo)) }
        token = auth.accessToken
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer " + auth.accessToken).build()) }
            .build()
        api = Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(MessengerService::class.java)
        chat = runBlocking { api.startDirect(StartDirectRequest(me)).id }
        texts.forEach { send(it) }
    }

    fun send(text: String, replyTo: String? = null): Message = runBlocking {
        api.send(chat, SendMessageRequest(text, UUID.randomUUID().toString(), replyTo, emptyList(), null, null, null))
    }

    /** This account's hub connection, opened on first use; it keeps the message events it hears. */
    fun hub(): HubConnection = hub ?: HubConnectionBuilder.create(server.baseUrl() + "hubs/chat")
        .withAccessTokenProvider(Single.just(token)).build().also { h ->
            listOf("MessageCreated", "MessageChanged", "ConversationDelivered", "IncomingCall", "CallUpdated").forEach { name -> h.on(name, { heard.add(name to it) }, JsonObject::class.java) }
            h.start().blockingAwait()
            hub = h
        }

    companion object {
        /** Signs the app in as a new account and returns its id. */
        fun signIn(server: StandInServer, phone: String, name: String): String {
            val app = MellatixApp.instance
            val id = server.addAccount(name, phone, "Secret-123")
            runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest(phone, "Secret-123", app.session.deviceInfo))) }
            return id
        }
    }

    /** Tells the hub this account is typing in the chat, as the chat screen's hub client does. */
    fun startTyping() {
        hub().send("send", chat, true)
    }
}
