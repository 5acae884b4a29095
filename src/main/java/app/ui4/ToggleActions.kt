/*
 * A no-argument action that changes two shared states in a way chosen by kind, so one class can
 * serve several handlers. Kind 5 and any kind not listed toggle the primary boolean. Kinds 6 and 7
 * set both states true.
 */
package app.ui4

import androidx.compose.runtime.MutableState

internal class ToggleActions(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // The primary goes false through PermissionActions, while the secondary is set true
            // directly.
            0 -> { PermissionActions.setBooleanState(primaryState, false); secondaryState.value = true }
            // Kinds 1 and 2 differ only in resetting the primary to null or to false. Both set the
            // secondary to an empty string.
            1 -> { primaryState.value = null; secondaryState.value = "" }
            2 -> { primaryState.value = false; secondaryState.value = "" }
            3 -> { primaryState.value = null; secondaryState.value = true }
            // Wraps the primary's current set in a ClearRequest. A primary that is not a Set
            // throws ClassCastException.
            4 -> secondaryState.value = ClearRequest(primaryState.value as Set<*>)
            // The primary is read again after the flip, so the secondary is cleared only when the
            // toggle ends up false. Toggling to true leaves the secondary unchanged.
            5 -> ({ primaryState.value = !(primaryState.value as Boolean); (if (!(primaryState.value as Boolean)) {PermissionActions.setBooleanState(secondaryState, false)} else {}) }).invoke()
            6 -> ({ primaryState.value = true; PermissionActions.setBooleanState(secondaryState, true) }).invoke()
            7 -> ({ primaryState.value = true; PermissionActions.setBooleanState(secondaryState, true) }).invoke()
            else -> ({ primaryState.value = !(primaryState.value as Boolean); (if (!(primaryState.value as Boolean)) {PermissionActions.setBooleanState(secondaryState, false)} else {}) }).invoke()
        }
    }
}
