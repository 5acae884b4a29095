/*
 * Runs a cache cleanup on the IO dispatcher and turns the freed-byte and failed-file counts it
 * returns into Compose state: a cleared cleaning list, refreshed storage usage and a result
 * message. Ordinary failures write an error text and the current usage instead, and the lock is
 * reset on every path.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.util.AppUtils.refreshState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the cache cleanup on the IO dispatcher and reports the outcome. */
class CacheCleanupTask2(
    private val app: MellatixApp,
    private val storage: TrimMode,
    private val cleaningFlag: MutableState<List<*>>,
    private val cacheState: MutableState<CacheStorageState>,
    private val usageText: MutableState<String>,
    private val resultText: MutableState<String>,
    private val errorText: MutableState<String>,
    private val lock: MutableState<Boolean>,
) {

    suspend fun run() {
        try {
            val result = withContext(Dispatchers.IO) {
                CacheCleanupTask(app, storage)(this)
            }
            val freedBytes: Long = result.first
            val failedCount: Int = result.second
            cleaningFlag.value = emptyList<Any>()
            refreshState(app, cacheState, usageText)
            resultText.value = buildString {
                // For example, 0 freed bytes and 2 failures give "No cached files needed removing.
                // Some files are still in use."
                append(if (freedBytes > 0L) "Freed ${formatFileSize(freedBytes)}." else "No cached files needed removing.")
                if (failedCount > 0) append(" Some files are still in use.")
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops instead of showing the error
            // message.
            throw ce
        } catch (e: Exception) {
            errorText.value = "Cleanup couldn't finish. Refresh to see the current storage usage."
            usageText.value = app.cacheStorage().usageSummary()
        } finally {
            resetFlag(lock)
        }
    }
}
