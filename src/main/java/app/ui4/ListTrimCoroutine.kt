/*
 * Saves the group to the state, and a forward move to a larger group may then call i0_2.f on sub.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import app.ui.call.i0_2

private suspend fun trimList(
    group: Int,
    forward: Boolean,
    sub: i0_2,
    state: MutableIntState,
) {
    val oldGroup = state.intValue
    val newGroup = group
    val replaced = newGroup > oldGroup
    state.intValue = group
    if (replaced && forward) {
        if (!sub.i.c() && sub.h() <= 1) i0_2.f(sub)
    }
}
