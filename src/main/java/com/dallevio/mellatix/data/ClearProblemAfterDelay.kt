package com.dallevio.mellatix.data

import kotlinx.coroutines.delay

/** Remove an automatic problem message after a short period. */
internal suspend fun CallManager.clearProblemAfterDelay(message: String) {
    delay(3_500)
    // Clears only if unchanged, so a newer message is not wiped early.
    if (problem.value == message) {
        _problem.value = null
    }
}
