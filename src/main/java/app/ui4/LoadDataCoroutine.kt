package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Privacy

/**
 * Delegates to loadPrivacy and passes the three states in the same order.
 */
private suspend fun loadData(
    firstState: MutableState<Privacy?>,
    secondState: MutableState<Boolean>,
    thirdState: MutableState<String?>,
    app: MellatixApp,
) {
    loadPrivacy(firstState, secondState, thirdState, app)
}
