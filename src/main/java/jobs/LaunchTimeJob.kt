package jobs

import android.content.Context
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Removes recordings that earlier runs left in the cache: video notes in cacheDir/outgoing and
 * voice*.m4a files in cacheDir. The outbox does not outlive the process, so nothing can still
 * send them. Only files last changed before [launchTime] go; anything this run has already made
 * stays. The continuation argument is not used.
 */
class LaunchTimeJob(private val context: Context, private val launchTime: Long,
                    completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val notes = File(context.cacheDir, "outgoing").listFiles().orEmpty()
        val voices = context.cacheDir.listFiles { file -> file.name.startsWith("voice") && file.name.endsWith(".m4a") }.orEmpty()
        for (file in notes.asList() + voices) {
            // A file that can't be deleted is left for the next launch.
            if (file.isFile && file.lastModified() < launchTime) file.delete()
        }
    }
}
