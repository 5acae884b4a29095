package app.ui4

class SliderValueChangedLambda(
    private val state0: Float,
    private val screenId: Float,
    private val messengerName: Int,
    private val chatListState: sg.a0_2,
    private val messengerId: (Int) -> String,
    private val conversationId: i2.c1_2,
    private val conversationName: i2.d1_2,
    private val isArchived: r1.i0_2,
    private val addMembersMessage: i2.f1_2,
) : kotlin.jvm.internal.Lambda<Unit>(1), (Float) -> Unit {
    override fun invoke(p1: Float) {
        (conversationId as i2.t2_2).h(p1)
        // The position is shifted by half of state0 and divided by screenId; for example state0
        // 20, screenId 200 and p1 110 give 0.5.
        val f3 = di.u_2.J((p1 - state0 / 2f) / screenId, 0f, 1f)
        // messengerName acts as the item count; the highest index is kept at 0 or more even when
        // it is 0.
        var index = messengerName - 1
        if (index < 0) {
            index = 0
        }
        // Near the end of the track the last index is used directly
        if (!(f3 >= 0.995f)) {
            index = di.u_2.K(di.f_2.y(f3 * (conversationName as i2.v2_2).g()), 0, index)
        }
        cg.f_2.F(chatListState, null, 0, ScrollToItemCoroutine(isArchived, index, null), 3)
        val label = messengerId.invoke(index)
        addMembersMessage.setValue(label)
        Unit
    }
}
