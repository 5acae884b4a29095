package app.ui4

import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

/**
 * The bytes the image loader's disk cache holds (0 without one), which MediaDurationUpdater adds
 * to the media cache's, as CacheCleanupTask counts the two together.
 */
class AppSizeLoader(private val app: MellatixApp) {

    suspend operator fun invoke(scope: CoroutineScope): Long = app.imageLoader.diskCache?.size ?: 0L
}
