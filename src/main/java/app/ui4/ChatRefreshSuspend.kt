/*
 * Launches a PlaybackSync block in the given scope through AppUtils.launchBlock, passing on the
 * page, load, last-page and count states it holds.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.util.AppUtils

class ChatRefreshSuspend(
    private val pageState: i2.c1_2,
    private val loadState: MutableState<Boolean?>,
    private val lastPage: i2.c1_2?,
    private val countState: i2.c1_2,
) : suspend (k3.z_2) -> Unit {
    override suspend fun invoke(scope: k3.z_2) {
        AppUtils.launchBlock(scope, PlaybackSync(pageState, loadState, lastPage, countState))
    }
}
