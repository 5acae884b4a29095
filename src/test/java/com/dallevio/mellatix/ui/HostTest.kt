package com.dallevio.mellatix.ui

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.dallevio.mellatix.MellatixApp
import host.Host
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import server.StandInServer

/**
 * What the app's screen tests share: the stand-in server, started for each test class
 * ([Host.start]); a compose rule, whose effects run on the main thread as on a device when
 * [mainThreadEffects] (else the rule's own dispatcher resumes them on whatever thread a network
 * call ends, and the lists' scrolls would measure there); and waits that let the app [settle]
 * between their checks.
 */
abstract class HostTest(mainThreadEffects: Boolean = true) {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = Host.start()
        }
    }

    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = if (mainThreadEffects) createEmptyComposeRule(Dispatchers.Main) else createEmptyComposeRule()

    protected val app get() = MellatixApp.instance

    /** Each test's app starts as a process does: with its providers ([Host.startProcess]). */
    @Before
    fun startProcess() = Host.startProcess()

    /**
     * Compose's main dispatcher lives as long as the JVM and posts itself to the main looper once
     * until it has run; Robolectric empties that looper after each test, and a post dropped so
     * leaves the dispatcher waiting for it for good (and with it the applying of snapshot writes
     * made outside a composition: a tap's handler, a reply). Each test starts it afresh, as a new
     * process would.
     */
    @Before
    fun restartComposeMainDispatcher() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val scheduled = AndroidUiDispatcher::class.java.getDeclaredField("scheduledTrampolineDispatch").apply { isAccessible = true }
        scheduled.setBoolean(main, false)
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** What runs before each check of [waitUntil], beside letting compose get idle. */
    protected open fun settle() {}

    protected fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) { settle(); compose.waitForIdle(); condition() }

    protected fun waitFor(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
