package app.ui4

import android.content.Context
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

/**
 * What a deleted account leaves on this phone goes with it: the cached media and files under
 * cacheDir and the contacts snapshot. Run on the IO dispatcher by [DeleteAccountAction2].
 */
internal class DeletionCleanup(private val context: Context) {

    suspend operator fun invoke(scope: CoroutineScope) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        MellatixApp.instance.contacts.file.delete()
    }
}
