package app.ui4

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * "Choose from gallery" on the profile photo sheet (photoSheetContent, kind 0): clears the last
 * error and opens the photo picker for one image; the screen that owns the picker uploads it.
 */
class PhotoSourceAction(
    private val controller: PhotoController,
    private val kind: Int,
    private val galleryPicker: ManagedActivityResultLauncher<*, *>,
) : () -> Unit {
    override fun invoke() {
        controller.errorMessage.value = null
        @Suppress("UNCHECKED_CAST")
        (galleryPicker as ManagedActivityResultLauncher<PickVisualMediaRequest, *>)
            .launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
