/*
 * Passes the same app, bind and state straight to reloadChats and suspends until it returns.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp

suspend fun syncState(
    app: MellatixApp,
    bind: androidx.compose.runtime.MutableState<String?>,
    state: androidx.compose.runtime.State<*>,
) {
    reloadChats(app, bind, state)
}
