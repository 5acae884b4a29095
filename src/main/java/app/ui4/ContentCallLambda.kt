/*
 * A two-argument lambda that passes its captured values and the composer to OptionRow.
 * conversationId goes through i2.s_2.p with its lowest bit forced on, so 6 becomes 7 and 7 stays
 * 7.
 */
package app.ui4

class ContentCallLambda(
    private val state0: String,
    private val screenId: String,
    private val messengerName: Boolean,
    private val chatListState: () -> Unit,
    private val messengerId: (() -> Unit) -> Unit,
    private val conversationId: Int,
) : kotlin.jvm.internal.Lambda<Unit>(2), (i2.n_2, Int) -> Unit {
    override fun invoke(p1: i2.n_2, p2: Int) {
        OptionRow(state0, screenId, messengerName, chatListState, messengerId, p1, i2.s_2.p(conversationId or 1))
    }
}
