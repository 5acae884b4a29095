package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp

/**
 * Delegates to fetchPrivacy and passes the three states in the same order.
 */
private suspend fun loadData(
    firstState: MutableState<Any?>,
    secondState: MutableState<Any?>,
    thirdState: MutableState<Any?>,
    app: MellatixApp,
) {
    PrivacyScreens.fetchPrivacy(firstState, secondState, thirdState, app)
}
