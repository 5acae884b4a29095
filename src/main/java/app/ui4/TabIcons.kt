package app.ui4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChatBubble
import androidx.compose.material.icons.rounded.People
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the Chats tab. */
object ChatIcons {
    val Chats: ImageVector get() = Icons.Rounded.ChatBubble
}

/** Icons of the Contacts tab. */
object ContactIcons {
    val Contacts: ImageVector get() = Icons.Rounded.People
}
