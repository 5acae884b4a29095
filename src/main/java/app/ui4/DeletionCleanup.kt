package app.ui4

import android.content.Context
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

/**
 * What a deleted account leaves on this phone beyond what signing out clears (SessionStateCollector):
 * the pictures the image loader keeps and the files under cacheDir (recordings, camera shots,
 * shared and sent copies). Run on the IO dispatcher by [DeleteAccountAction2].
 */
internal class DeletionCleanup(private val context: Context) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val images = MellatixApp.instance.imageLoader
        images.memoryCache?.clear()
        images.diskCache?.clear()
        // The disk cache's folder was emptied by its loader, which keeps it open; the other folders
        // stay too (their owners made them once) and lose what they hold.
        val kept = images.diskCache?.directory?.toFile()
        context.cacheDir.listFiles()?.forEach { child ->
            if (child.isDirectory) { if (child != kept) child.listFiles()?.forEach { it.deleteRecursively() } } else child.delete()
        }
    }
}
