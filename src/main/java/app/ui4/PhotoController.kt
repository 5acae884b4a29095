package app.ui4

import androidx.compose.runtime.mutableStateOf
import com.dallevio.mellatix.data.WorkProgress

/**
 * State of a profile-photo upload or removal, for the avatar that shows it: whether one is
 * running, its error, and its progress (the ring over the avatar).
 */
class PhotoController {
    val isUploading = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val progress = WorkProgress()
}
