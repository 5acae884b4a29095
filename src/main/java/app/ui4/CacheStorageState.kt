package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.coroutineScope

/** The cache page's figures as last read ([snapshot] null until the first read). */
class CacheStorageState(val snapshot: StorageSnapshot?)

/** The app's cached media and images, as the cache page tells of them. */
class CacheStorage(private val app: MellatixApp) {

    /** What the caches hold together (MediaDurationUpdater's sum), for people. */
    suspend fun usageSummary(): String {
        val bytes = mutableStateOf(0L)
        coroutineScope { MediaDurationUpdater(app, bytes)(this) }
        return formatFileSize(bytes.value)
    }
}

fun MellatixApp.cacheStorage() = CacheStorage(this)

/** Lets go of a page's lock (a cleanup's busy flag) once its work ends, however it ends. */
fun resetFlag(flag: MutableState<Boolean>) {
    flag.value = false
}
