/*
 * Runs a CacheScreenContent job through CoroutineRunner.run, building it from the given scope,
 * both chat states, the context holder and the kind 7.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import app.cache.ui.CacheScreenContent
import app.ui.screens.CoroutineRunner

class ChatLoadSuspend(
    private val chatState: i2.d1_2?,
    private val listState: i2.d1_2,
    private val loader: MutableState<Context?>,
) : suspend (k3.z_2) -> Unit {
    override suspend fun invoke(scope: k3.z_2) {
        CoroutineRunner.run(scope, null, CacheScreenContent(scope, chatState, listState, loader, 7))
    }
}
