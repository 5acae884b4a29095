/*
 * Accepts the call on the server, then connects, or reports the error and resets.
 */
package com.dallevio.mellatix.data

internal suspend fun CallManager.acceptCallRequest(current: CallState) {
    val join = runCatching { api.messenger.acceptCall(current.call.id) }
    join.onSuccess { connect(it) }
    join.onFailure {
        reportProblem(Api.errorMessage(it))
        reset()
    }
}
