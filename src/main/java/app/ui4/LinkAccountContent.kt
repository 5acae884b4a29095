/*
 * Builds two card bodies as composable lambdas: one links a web browser to the account by code or
 * scan, the other changes the profile photo. All state lives in holders passed in by the caller,
 * so these lambdas only read them to pick what to draw. The action objects get the same holders
 * and change them. On recomposition the card then switches, for example from the code form to the
 * Done screen once linkedName is set. Each action is wrapped in remember so a click handler
 * survives recomposition instead of being rebuilt every frame.
 */
package app.ui4

import actions.PhotoCaptureAction
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Laptop
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.material.icons.rounded.QrCodeScanner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import callbacks.PhotoRemovalAction
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.LinkWaiting
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope

/**
 * Card that links a web browser to the signed-in account, either by scanning
 * the square shown on the web page or by typing its six-character code.
 */
internal fun linkAccountContent(
    onCancel: () -> Unit,
    worksScope: CoroutineScope,
    app: MellatixApp,
    onDone: () -> Unit,
    linkedName: MutableState<String?>,
    code: MutableState<String>,
    letInError: MutableState<String?>,
    scanning: MutableState<Boolean>,
    linkState: State<LinkWaiting?>,
    busy: MutableState<Boolean>,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(AppColors.cardBackground)
            .border(1.dp, AppColors.cardBorder, RoundedCornerShape(28.dp))
            .padding(24.dp),
    ) {
        // Circle badge behind the icon, tinted at 16% alpha with the accent color while linkedName
        // is null and with the success color once it holds a name.
        Box(
            modifier = Modifier
                .padding(bottom = 14.dp)
                .size(56.dp)
                .clip(CircleShape)
                .background(
                    (if (linkedName.value == null) AppColors.accent() else AppColors.success()).copy(alpha = 0.16f),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Icon and its color follow the same null check as the badge, so both change together.
            AppIcon(
                if (linkedName.value == null) Icons.Rounded.Laptop else Icons.Rounded.CheckCircle,
                if (linkedName.value == null) AppColors.accent() else AppColors.success(),
                28.dp,
            )
        }
        AppText(if (linkedName.value == null) "Link a browser" else "Linked", AppTypography.title)
        // With linkedName set to "Laptop" this reads "Laptop can now use Mellatix with your
        // account…"; while it is null the elvis falls back to the instructions.
        AppText(
            linkedName.value?.let { name -> "$name can now use Mellatix with your account. You can sign it out here at any time." }
                ?: "Open the web page, then scan the square it shows — or type the six characters under it.",
            AppTypography.body,
            AppColors.secondaryText(),
            Modifier.padding(top = 10.dp),
        )
        // The code field, scan button, status lines and dialog buttons show only while nothing is
        // linked; once linkedName becomes non-null they give way to a single Done button.
        if (linkedName.value == null) {
            // Each keystroke is written straight into the shared code holder as typed; remember
            // keeps one setter lambda across recompositions.
            AppTextField(
                code.value,
                remember { { value: String -> code.value = value } },
                "Code",
                Modifier.fillMaxWidth().padding(top = 16.dp),
                trailingIcon = null,
                height = 46.dp,
                shape = RoundedCornerShape(14.dp),
            )
            // Remembered with no keys, so the action keeps the letInError and scanning holders it
            // got on first composition even if the caller later passes others.
            IconOutlinedButton(
                "Scan the square instead",
                Modifier.fillMaxWidth().padding(top = 10.dp).height(46.dp),
                icon = Icons.Rounded.QrCodeScanner,
                onClick = remember { ScanSquareAction(letInError, scanning, 3) },
            )
            // Read once into a local so the null check and deviceName use the same value.
            val waiting = linkState.value
            if (waiting != null) {
                AppText(
                    "Letting in: " + waiting.deviceName,
                    AppTypography.body,
                    AppColors.success(),
                    Modifier.padding(top = 10.dp),
                )
            }
            // Shown only when an error message is present; letInError is also handed to both
            // actions below, so they share this one message slot.
            val error = letInError.value
            if (error != null) {
                AppText(
                    error,
                    AppTypography.bodySmall,
                    AppColors.danger,
                    Modifier.padding(top = 10.dp),
                )
            }
            // The browser can only be let in once it is waiting and no request is running.
            val canLetIn = linkState.value != null && !busy.value
            // Rebuilt only when worksScope or app change; busy, code, linkedName and letInError
            // are captured as holders, so later changes to their values are still seen.
            val letIn = remember(worksScope, app) {
                LetItInAction(worksScope, busy, app, code, linkedName, letInError)
            }
            // canLetIn is recomputed on every recomposition, so the confirm button follows both
            // linkState and busy as they change.
            DialogButtons(
                "Let it in",
                enabled = canLetIn,
                onDismiss = onCancel,
                onConfirm = letIn,
            )
        } else {
            // Ends the flow through onDone; nothing here clears linkedName.
            PrimaryButton(
                "Done",
                Modifier.fillMaxWidth().padding(top = 20.dp),
                onClick = onDone,
            )
        }
    }
}

/**
 * Sheet for changing the profile photo: pick from the gallery, take a new one,
 * or remove the current one if the user has a photo.
 */
internal fun photoSheetContent(
    photoController: PhotoController,
    galleryPicker: ManagedActivityResultLauncher<*, *>,
    context: Context,
    cameraCaptureLauncher: ManagedActivityResultLauncher<*, *>,
    cameraPermissionLauncher: ManagedActivityResultLauncher<*, *>,
    currentUser: User?,
    worksScope: CoroutineScope,
    app: MellatixApp,
    onPhotoUpdated: (String?) -> Unit,
    cameraPhotoUri: MutableState<Uri?>,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(AppColors.cardBackground)
            .border(1.dp, AppColors.cardBorder, RoundedCornerShape(28.dp))
            .padding(18.dp),
    ) {
        AppText(
            "Profile photo",
            AppTypography.title,
            modifier = Modifier.padding(start = 6.dp, bottom = 8.dp),
        )
        // Gallery row; its action is rebuilt only when the controller or picker launcher changes.
        IconTitleRow(
            Icons.Rounded.PhotoLibrary,
            "Choose from gallery",
            AppColors.accent(),
            remember(photoController, galleryPicker) { PhotoSourceAction(photoController, 0, galleryPicker) },
        )
        IconTitleRow(
            Icons.Rounded.PhotoCamera,
            "Take a photo",
            AppColors.success(),
            remember(photoController, context, cameraCaptureLauncher, cameraPermissionLauncher) {
                // The key list leaves out cameraPhotoUri, so this action keeps the holder it got
                // on first creation; the permission launcher is passed before the capture
                // launcher.
                PhotoCaptureAction(
                    photoController,
                    context,
                    cameraPermissionLauncher,
                    cameraCaptureLauncher,
                    cameraPhotoUri,
                    8,
                )
            },
        )
        // A null currentUser and a user with no photoUrl both hide the remove row.
        if (currentUser?.photoUrl != null) {
            IconTitleRow(
                Icons.Rounded.Delete,
                "Remove photo",
                AppColors.danger,
                remember(photoController, worksScope, app, onPhotoUpdated) {
                    // onPhotoUpdated takes a nullable string, and it is passed on unchanged to
                    // this action.
                    PhotoRemovalAction(photoController, worksScope, app, onPhotoUpdated, 17)
                },
            )
        }
    }
}
