package app.ui4

import androidx.compose.runtime.MutableState
import app.util.AppUtils
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Media and storage's refresh ([ScreenActionReference] kind 2): the page's figures read again
 * (AppUtils.refreshState) into [storage] and [usage], with [loading] up meanwhile and a failure in
 * [error].
 */
@Suppress("UNCHECKED_CAST")
fun refreshMediaStorage(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    scope: CoroutineScope,
    app: MellatixApp,
    storage: MutableState<Any?>,
    usage: MutableState<Any?>,
) {
    loading.value = true
    error.value = null
    scope.launch {
        runCatching { AppUtils.refreshState(app, storage as MutableState<CacheStorageState>, usage as MutableState<String>) }
            .onFailure { error.value = Api.errorMessage(it) }
        loading.value = false
    }
}
