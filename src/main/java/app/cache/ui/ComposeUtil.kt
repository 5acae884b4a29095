package app.cache.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons the group pages draw. */
object ComposeUtil {
    object CheckIcons {
        /** The pencil of "Write the rules" / "Change the rules". */
        fun edit(): ImageVector = Icons.Rounded.Edit
    }
}
