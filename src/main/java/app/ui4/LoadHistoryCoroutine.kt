/*
 * Returns History.merge applied to prev and to the list held in the shared Ref, reading
 * merged.element at the moment of the call.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.History
import com.dallevio.mellatix.data.Message
import kotlin.jvm.internal.Ref

suspend fun loadHistory(
    app: MellatixApp,
    merged: Ref.ObjectRef<List<Message>>,
    prev: List<Message>,
): List<Message> {
    app.history
    return History.merge(merged.element, prev)
}
