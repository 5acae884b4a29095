package app.util

import androidx.compose.runtime.MutableState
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
}
