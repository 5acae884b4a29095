/*
 * Draws the profile photo card as a composable object: a titled column with a gallery row, a
 * camera row and an optional remove row. The gallery and camera rows hand off to activity-result
 * launchers and return without waiting for a result. The remove row delegates to ClickActions,
 * giving it the shared progress, scope, app and state objects. Because the card reads userState
 * while composing, the remove row appears or disappears whenever that state changes.
 */
package app.ui4

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.User
import com.dallevio.mellatix.data.WorkProgress
import kotlinx.coroutines.CoroutineScope

/**
 * Profile card with gallery and camera rows. A remove row is added only when the current user has
 * a photo URL.
 *
 * What the captured states hold (as the actions use them): photoUri whether the card is shown
 * (every action hides it), pendingUri the uri the camera writes to, tempUri the error text,
 * photoState whether an upload or removal is running; removeLauncher asks for the camera
 * permission. The screen that owns the launchers uploads what they return.
 */
class ProfilePhotoSection(
    private val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val removeLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val progress: WorkProgress,
    private val scope: CoroutineScope,
    private val app: MellatixApp,
    private val photoUri: MutableState<Boolean>,
    private val pendingUri: MutableState<Uri?>,
    private val tempUri: MutableState<String?>,
    private val userState: MutableState<User?>,
    private val photoState: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Clip comes before background, so the rectangular fill is cut to the same 28dp corners
        // the border uses. Padding comes last, so the 18dp inset lies inside the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(28.dp))
                .background(AppColors.cardBackground, RectangleShape)
                .border(1.dp, AppColors.cardBorder, RoundedCornerShape(28.dp))
                .padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Profile photo",
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(start = 6.dp, bottom = 8.dp)
            )
            // The card is hidden before the picker opens. ImageOnly limits the system picker to
            // images, and the chosen uri arrives through galleryLauncher's callback rather than
            // here.
            val gallery = {
                photoUri.value = false
                galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            IconTitleRow(
                icon = Icons.Rounded.PhotoLibrary,
                title = "Choose from gallery",
                tint = AppColors.muted,
                onClick = gallery
            )
            // The permission is checked on every click. With it granted, takePhoto receives
            // pendingUri and tempUri. Without it, this click only requests the permission and
            // takes no photo in this call.
            val camera = {
                photoUri.value = false
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto(context, cameraLauncher, pendingUri, tempUri)
                } else {
                    removeLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            IconTitleRow(
                icon = Icons.Rounded.PhotoCamera,
                title = "Take a photo",
                tint = AppColors.secondary,
                onClick = camera
            )
            // Reading userState.value during composition subscribes this card to it, so setting or
            // clearing photoUrl redraws the card with or without the remove row.
            val user = userState.value
            if (user?.photoUrl != null) {
                // The casts pass the same state objects, not copies, so anything ClickActions
                // writes through groupNameDraft and loadFailed lands in photoUri and photoState.
                // The other arguments also go in under ClickActions' own names: progress as
                // selectedKeys, userState as selected, tempUri as expires, with mode 7 passed
                // unchanged.
                val remove = ClickActions(
                    selectedKeys = progress,
                    scope = scope,
                    groupNameDraft = photoUri as MutableState<Any?>,
                    loadFailed = photoState as MutableState<Any?>,
                    api = app,
                    selected = userState,
                    expires = tempUri,
                    mode = 7
                )
                IconTitleRow(
                    icon = Icons.Rounded.Delete,
                    title = "Remove photo",
                    tint = AppColors.danger,
                    onClick = remove
                )
            }
        }
    }
}
