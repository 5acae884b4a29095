package app.ui4

import com.dallevio.mellatix.MellatixApp

suspend fun syncState(
    app: MellatixApp,
    bind: i2.f1_2,
    state: i2.n3_2,
) {
    // Passes app, bind and state straight to loadChats.
    loadChats(app, bind, state)
}
