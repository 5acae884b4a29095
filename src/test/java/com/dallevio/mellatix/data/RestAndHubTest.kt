/*
 * Runs the app's Api, Session, ChatsStore and Realtime against a StandInServer on its own local
 * URL, under Robolectric: sign-up with the sent code, sign-in, refresh of an expired access token,
 * sign-out when a refresh is refused, the chat list kept on the device for the next start, and a
 * message passing between two users over the hub connection.
 */
package com.dallevio.mellatix.data

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import java.util.UUID
import device.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StandInServer

/** The app's REST and hub clients against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestAndHubTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server; setUp starts it and
     * tearDown closes it.
     */
    private val server = StandInServer()
    private lateinit var base: String
    private lateinit var session: Session
    private lateinit var api: Api

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        base = server.start()
        // serverUrl lives on the companion, so it is set before Api is built and reset in tearDown
        // for the tests that follow.
        Api.Companion.serverUrl = base
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Fixes the device's ANDROID_ID before Session is built.
        Settings.Secure.putString(context.contentResolver, "android_id", "test-device")
        session = Session(context)
        api = Api(session)
    }

    @After
    fun tearDown() {
        Api.Companion.serverUrl = Api.Companion.DEFAULT_SERVER_URL
        server.close()
    }

    /**
     * Signs up, reads the code the server last sent to that phone and verifies it; the !! expect a
     * pending verification and then an auth response.
     */
    private suspend fun signUp(name: String, phone: String): AuthResponse {
        val pending = api.auth.signUp(SignUpRequest(name, phone, "Secret-123", session.deviceInfo)).verification!!
        return api.auth.verifyPhone(VerifyPhoneRequest(pending.verificationId, pending.phoneNumber, server.lastCode(phone))).auth!!
    }

    @Test
    fun signUpWithTheSentCodeThenSignIn() = runBlocking {
        val pending = api.auth.signUp(SignUpRequest("Ada Lane", "+992900000001", "Secret-123", session.deviceInfo)).verification!!
        // A wrong code fails with an HTTP error first; the right one, six characters long, then
        // yields an auth response.
        val wrong = runCatching { api.auth.verifyPhone(VerifyPhoneRequest(pending.verificationId, pending.phoneNumber, "000000")) }
        assertTrue(wrong.exceptionOrNull() is HttpException)
        val code = server.lastCode("+992900000001")
        assertEquals(6, code.length)
        assertTrue(api.auth.verifyPhone(VerifyPhoneRequest(pending.verificationId, pending.phoneNumber, code)).auth != null)

        session.saveAuthResponse(api.auth.signIn(SignInRequest("+992900000001", "Secret-123", session.deviceInfo)))
        assertEquals("Ada Lane", api.messenger.me().fullName)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshed() = runBlocking {
        // Tokens live one second; after the 1.5 s wait the stored one has expired, so me()
        // succeeds only by refreshing, and the token changes.
        server.setAccessTokenLifetime(Duration.ofSeconds(1))
        session.saveAuthResponse(signUp("Ben Hall", "+992900000002"))
        val old = session.accessToken
        delay(1500)
        assertEquals("Ben Hall", api.messenger.me().fullName)
        assertNotEquals(old, session.accessToken)
    }

    @Test
    fun aRefusedRefreshSignsOut() = runBlocking {
        server.setAccessTokenLifetime(Duration.ofSeconds(1))
        val auth = signUp("Cal Reed", "+992900000005")
        session.saveAuthResponse(auth)
        // Another refresh with the same token makes the stored one stale on the server.
        api.auth.refresh(RefreshRequest(auth.sessionId, auth.refreshToken)).execute()
        delay(1500)
        // The expired token's refresh is refused, so me() fails with 401 and the session is signed
        // out.
        val failed = runCatching { api.messenger.me() }.exceptionOrNull()
        assertEquals(401, (failed as HttpException).code())
        assertFalse(session.signedIn.value)
    }

    @Test
    fun theChatListIsRememberedForTheNextStart() = runBlocking {
        val friend = signUp("Dee Park", "+992900000006")
        session.saveAuthResponse(signUp("Rae Lowe", "+992900000007"))
        val chat = api.messenger.startDirect(StartDirectRequest(friend.user.id))
        val context = ApplicationProvider.getApplicationContext<Context>()
        // reload fetches the list from the server; History writes it under noBackupFilesDir,
        // polled every 50 ms for up to 5 s.
        ChatsStore(api, History(context)).reload()
        // The list is written to the device shortly after it is kept.
        val kept = java.io.File(context.noBackupFilesDir, "history/chats.json")
        withTimeout(5_000) { while (!kept.exists()) delay(50) }

        // A later start shows the remembered list before (and without) the network.
        val later = ChatsStore(api, History(context))
        // warm loads the kept list, which holds just the one direct chat.
        later.warm()
        assertEquals(listOf(chat.id), later.state.value!!.map { it.id })
    }

    @Test
    fun aMessageSentByOneUserReachesTheOther() = runBlocking {
        val bob = signUp("Bob Kerr", "+992900000003")
        val ann = signUp("Ann Moss", "+992900000004")
        session.saveAuthResponse(bob)
        val realtime = Realtime(session, api)
        // Ann calls the server with her own bearer token on a separate client, outside Session and
        // its refresh.
        val annClient = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer " + ann.accessToken).build()) }
            .build()
        val annService = Retrofit.Builder().baseUrl(base).client(annClient)
            .addConverterFactory(GsonConverterFactory.create()).build().create(MessengerService::class.java)
        realtime.connect()
        // Bob counts as online on the server only once the hub connection is up, so sending starts
        // after that.
        withTimeout(10_000) { while (!annService.user(bob.user.id).isOnline) delay(100) }

        val chat = annService.startDirect(StartDirectRequest(bob.user.id))
        // UNDISPATCHED starts collecting at once, before the send, so the MessageCreated event
        // can't arrive unseen.
        val created = async(start = CoroutineStart.UNDISPATCHED) {
            realtime.events.filterIsInstance<ChatEvent.MessageCreated>().first()
        }
        annService.send(chat.id, SendMessageRequest("Hi Bob", UUID.randomUUID().toString(), null, emptyList(), null, null, null))

        assertEquals("Hi Bob", withTimeout(10_000) { created.await() }.message.body)
        assertTrue(api.messenger.messages(chat.id, null, null, null, null).any { it.body == "Hi Bob" })
        // A second connect opens no second connection, and disconnect closes the one there is.
        realtime.connect()
        // Waits 2 s for the connection count to pass 1; null means it stayed at one.
        assertNull(withTimeoutOrNull(2_000) { realtime.connections.first { it > 1 } })
        realtime.disconnect()
        // Bob going offline on the server shows the connection closed.
        withTimeout(10_000) { while (annService.user(bob.user.id).isOnline) delay(100) }
    }
}
