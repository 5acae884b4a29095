package app.ui4

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddAPhoto
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.launch

private val InitialStyle = TextStyle(fontSize = 36.sp, fontWeight = FontWeight.SemiBold)

/**
 * The profile photo on the profile screens: a 96dp avatar (the photo, or the name's first letter,
 * "?" for a blank name) with an add-a-photo badge and "Add a photo" / "Change the photo" under it,
 * and a ring over it while a photo is sent or removed. A tap opens [ProfilePhotoSection] (gallery,
 * camera, remove). A photo from the gallery or the camera is uploaded at once ([uploadPhoto]), and
 * [user] becomes the user the server returns.
 */
@Composable
fun ProfilePhotoSlot(name: String, user: MutableState<User?>, modifier: Modifier = Modifier) {
    val app = MellatixApp.instance
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val photo = remember { PhotoController() }
    val options = remember { mutableStateOf(false) }
    val cameraUri = remember { mutableStateOf<Uri?>(null) }
    val upload: (Uri) -> Unit = { uri ->
        photo.isUploading.value = true
        photo.errorMessage.value = null
        photo.progress.start()
        scope.launch { uploadPhoto(app, photo.progress, context, uri, user, photo.errorMessage, photo.isUploading) }
    }
    // The picker gives null when nothing was chosen, and the camera false when no photo was taken.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) upload(uri)
    }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val uri = cameraUri.value
        if (taken && uri != null) upload(uri)
    }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) takePhoto(context, camera, cameraUri, photo.errorMessage) else photo.errorMessage.value = "Allow the camera to take a photo."
    }
    val busy = photo.isUploading.value
    val work by photo.progress.state.collectAsState()
    val photoUrl = user.value?.photoUrl
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier.size(108.dp).plainClickable { if (!busy) options.value = !options.value },
            contentAlignment = Alignment.Center,
        ) {
            Box(
                Modifier.size(96.dp).clip(CircleShape).background(PickSage().copy(alpha = 0.25f)),
                contentAlignment = Alignment.Center,
            ) {
                // The letter stays under the photo while it loads, or if it can't be loaded.
                AppText(name.trim().take(1).uppercase().ifEmpty { "?" }, InitialStyle, PickSage())
                if (photoUrl != null) {
                    AsyncImage(Api.resolveUrl(photoUrl), null, app.imageLoader, Modifier.size(96.dp), contentScale = ContentScale.Crop)
                }
            }
            // The ring follows the upload's progress; a removal, which reports none, spins.
            val fraction = work.fraction
            if (busy && work.running && fraction != null) {
                CircularProgressIndicator(progress = { fraction }, modifier = Modifier.size(108.dp), color = PickTerracotta(), strokeWidth = 3.dp)
            } else if (busy) {
                CircularProgressIndicator(modifier = Modifier.size(108.dp), color = PickTerracotta(), strokeWidth = 3.dp)
            }
            if (!busy) {
                Box(
                    Modifier.align(Alignment.BottomEnd).size(32.dp).clip(CircleShape).background(PickCard())
                        .border(3.dp, PickBackground(), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    AppIcon(Icons.Rounded.AddAPhoto, PickTerracotta(), 16.dp)
                }
            }
        }
        AppText(
            if (photoUrl == null) "Add a photo" else "Change the photo",
            MaterialTheme.typography.labelLarge,
            PickTerracotta(),
            Modifier.padding(top = 10.dp).plainClickable { if (!busy) options.value = !options.value },
        )
        photo.errorMessage.value?.let {
            AppText(it, MaterialTheme.typography.bodySmall, MaterialTheme.colorScheme.error, Modifier.padding(top = 6.dp))
        }
        if (options.value) {
            val section = remember(gallery, camera, permission, scope) {
                ProfilePhotoSection(gallery, context, camera, permission, photo.progress, scope, app, options, cameraUri, photo.errorMessage, user, photo.isUploading)
            }
            Box(Modifier.padding(top = 14.dp)) { section() }
        }
    }
}
