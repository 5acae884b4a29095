/*
 * Composable that passes a user, its photo controller and padding unchanged to showUserHeader.
 */
package app.ui4

import com.dallevio.mellatix.data.User
import androidx.compose.runtime.Composable
import app.call.ui.showUserHeader

@Composable
fun UserComposable(
    user: User,
    onSelect: PhotoController,
    padding: Float,
) {
    showUserHeader(user, onSelect, padding)
}
