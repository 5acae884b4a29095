package app.ui4

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.User
import com.dallevio.mellatix.data.WorkProgress
import kotlinx.coroutines.CoroutineScope

/**
 * Profile card with gallery and camera rows. A remove row is added only when the current user has
 * a photo URL.
 */
private class ProfilePhotoSection(
    private val galleryLauncher: LauncherWrapper,
    private val context: Context,
    private val cameraLauncher: LauncherWrapper,
    private val removeLauncher: LauncherWrapper,
    private val progress: WorkProgress,
    private val scope: CoroutineScope,
    private val app: MellatixApp,
    private val photoUri: MutableState<Uri?>,
    private val pendingUri: MutableState<Uri?>,
    private val tempUri: MutableState<Uri?>,
    private val userState: State<User?>,
    private val photoState: MutableState<Bitmap?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // clip and border use the same 28dp radius, so the rectangular background is cut to the
        // same rounded outline the border draws. padding comes last, so it insets only the content
        // and leaves the border at the edge.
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
                style = Typography.TitleLarge,
                modifier = Modifier.padding(start = 6.dp, bottom = 8.dp)
            )
            val gallery = MediaPickerAction(
                launcher = galleryLauncher,
                onPredicateTrue = photoUri,
                onPredicateFalse = 6
            )
            IconTitleRow(
                icon = GalleryIcons.icon(),
                title = "Choose from gallery",
                tint = AppColors.muted,
                onClick = gallery
            )
            val camera = TakePhotoAction(
                context = context,
                launcher = removeLauncher,
                photoUri = photoUri,
                cameraLauncher = cameraLauncher,
                onPredicateFalse = pendingUri,
                tempUri = tempUri,
                iconSize = 4
            )
            IconTitleRow(
                icon = CameraIcons.icon(),
                title = "Take a photo",
                tint = AppColors.secondary,
                onClick = camera
            )
            // Reading a State here means that a change of user recomposes the card, which can add
            // or drop the remove row.
            val user = userState.value
            // A null user hides the remove row just as a null photoUrl does.
            if (user?.photoUrl != null) {
                // Built only inside this branch, so no remove action exists while there is no
                // photo URL.
                val remove = ClickActions(
                    progress = progress,
                    scope = scope,
                    photoUri = photoUri,
                    photoState = photoState,
                    app = app,
                    userState = userState,
                    tempUri = tempUri,
                    value = 7
                )
                IconTitleRow(
                    icon = DeleteIcons.icon(),
                    title = "Remove photo",
                    tint = AppColors.danger,
                    onClick = remove
                )
            }
        }
    }
}
