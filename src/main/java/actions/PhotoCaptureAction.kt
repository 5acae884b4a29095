package actions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.ui4.PhotoController
import app.ui4.takePhoto

/**
 * "Take a photo" on the profile photo sheet (kind 8): with the camera permission, a camera file is
 * made, its uri kept in cameraPhotoUri and the camera started on it (takePhoto); without it, the
 * permission is asked for.
 */
class PhotoCaptureAction(
    private val controller: PhotoController,
    private val context: Context,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<*, *>,
    private val cameraCaptureLauncher: ManagedActivityResultLauncher<*, *>,
    private val cameraPhotoUri: MutableState<Uri?>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        controller.errorMessage.value = null
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto(context, cameraCaptureLauncher as ManagedActivityResultLauncher<Uri, Boolean>, cameraPhotoUri, controller.errorMessage)
        } else {
            (cameraPermissionLauncher as ManagedActivityResultLauncher<String, *>).launch(Manifest.permission.CAMERA)
        }
    }
}
