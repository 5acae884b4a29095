package app.ui4

import com.dallevio.mellatix.MellatixApp

/**
 * Runs [loadChats] for [app] with the given chat list and swipe-offset state.
 */
suspend fun SyncConversations(
    app: MellatixApp,
    chats: androidx.compose.runtime.MutableState<String?>,
    swipeOffsets: androidx.compose.runtime.State<Map<String, Float>>
) {
    // All loading behaviour lives in loadChats. Nothing is added here.
    reloadChats(app, chats, swipeOffsets)
}
