package app.util

import androidx.compose.runtime.MutableState
import app.ui4.CacheStorageState
import app.ui4.cacheStorage
import app.ui4.loadCacheStats
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.CacheKind

object AppUtils {

    /**
     * Picks [item] for clearing, or drops it, on the cache page: only a kind [offered] there (one
     * holding bytes) and never while a cleanup is [pending].
     */
    fun toggleSelection(offered: Set<CacheKind>, selectedState: MutableState<Set<CacheKind>>, pending: MutableState<Boolean>, item: CacheKind) {
        if (pending.value || item !in offered) return
        selectedState.value = if (item in selectedState.value) selectedState.value - item else selectedState.value + item
    }

    /**
     * Reads the cache page's figures again: the storage and cached kinds into [storageState], the
     * cache's size for people into [usageText] (HostContinuation is its continuation in Java form).
     */
    @JvmStatic
    suspend fun refreshState(app: MellatixApp, storageState: MutableState<CacheStorageState>, usageText: MutableState<String>) {
        storageState.value = CacheStorageState(loadCacheStats(app))
        usageText.value = app.cacheStorage().usageSummary()
    }
}
