/*
 * Publishes into a produced Boolean state whether a chat mark id passes both checks.
 */
package app.ui4

import androidx.compose.runtime.ProduceStateScope
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.ChatMarks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProduceStateScope<Boolean>.ChatMarkChecker(
    app: MellatixApp,
    id: String,
) {
    // A malformed code yields false without running the secret check.
    if (!ChatMarks.isValidCode(id)) {
        value = false
        return
    }

    val valid = withContext(Dispatchers.Default) {
        app.marks.checkSecret(id)
    }
    value = valid
}
