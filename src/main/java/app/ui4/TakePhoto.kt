package app.ui4

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Files

// Starts the camera for a profile photo (moved out of SettingsScreen.kt).

/**
 * Creates a camera file, stores its uri and launches cInstead with it. Any failure in creating the
 * file becomes a user-facing error and nothing is launched.
 */
fun takePhoto(
    context: Context, cInstead: ManagedActivityResultLauncher<Uri, Boolean>,
    photoUri: MutableState<Uri?>, error: MutableState<String?>,
) {
    val created = runCatching { Files.createCameraFile(context, "jpg") }
    if (created.isSuccess) {
        // The second element of the created pair is the uri handed to the camera.
        val uri = created.getOrNull()!!.second
        photoUri.value = uri
        cInstead.launch(uri)
    }
    if (created.isFailure) error.value = "The camera isn't available right now."
}
