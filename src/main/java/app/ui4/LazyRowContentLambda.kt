/*
 * One lambda class serves two unrelated jobs, picked by which constructor ran. With kind 0 it adds
 * message items, an optional pod item and an optional pull item to a lazy list scope. With kind 1
 * it computes a value from fadeProgress and passes it to the layer's b. Both constructors fill the
 * same six untyped fields, which invoke casts back to the types its branch expects.
 */
package app.ui4

import lists.ItemLambdas
import lists.ListLambdas

class LazyRowContentLambda : kotlin.jvm.internal.Lambda<Unit>, (Any?) -> Unit {
    /**
     * Set to 0 by the list constructor and 1 by the transition constructor. Every other field
     * changes meaning with it, so a cast in the wrong branch would fail.
     */
    private val kind: Int
    private val state0: Int
    private val screenId: Any?
    private val messengerName: Any?
    private val chatListState: Any?
    private val messengerId: Any?

    constructor(
        conversationId: List<*>,
        kind: Int,
        state: PodState,
        items: (Any?) -> Unit,
        composer: () -> Unit,
    ) : super(1) {
        this.kind = 0
        // The constructor's own kind argument ends up in state0, not in kind. It is later used as
        // a count, both in the pod test and added to the list size.
        this.state0 = kind
        this.screenId = conversationId
        this.messengerName = state
        this.chatListState = items
        this.messengerId = composer
    }

    constructor(
        index: Int,
        transition: m1.f3_2,
        first: i2.f1_2,
        second: i2.f1_2,
        third: i2.f1_2,
    ) : super(1) {
        this.kind = 1
        this.state0 = index
        this.screenId = transition
        this.messengerName = first
        this.chatListState = second
        this.messengerId = third
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as r1.a0_2
                val list = screenId as List<*>
                val size = list.size
                val itemType = ListLambdas(10, list)
                val content = MessageItemContent(1, list, chatListState as (Any?) -> Unit)
                r1.a0_2.b(scope, size, itemType, q2.b_2(content, true, 1250386355))
                // The pod item is added when state0 is positive or the pod state is active. When
                // both are false it is left out.
                if (state0 > 0 || (messengerName as PodState).active) {
                    val pod = ItemLambdas(8, messengerName as PodState)
                    r1.a0_2.d(scope, null, q2.b_2(pod, true, -815418427), 3)
                }
                // The pull item is only offered while fewer than 100 entries are shown
                if (list.size + state0 < 100) {
                    val pull = PullItemContent(messengerId as () -> Unit, 5)
                    r1.a0_2.d(scope, null, q2.b_2(pull, true, -696730692), 3)
                }
            }
            else -> {
                // fadeProgress's X is multiplied by 1.6 and subtracted from 1, then passed to
                // di.u_2.J with 0 and 1. For example, X = 0.25 gives 0.6, and any X of 0.625 or
                // more gives 0 or less. The layer must also be an a3.o0_2 for the cast before b.
                val layer = p1 as a3.y_2
                // Fades the layer out as the progress grows
                val f = di.u_2.J(
                    1.0f - (fadeProgress(
                        state0,
                        screenId as m1.f3_2,
                        messengerName as i2.f1_2,
                        chatListState as i2.f1_2,
                        messengerId as i2.f1_2,
                    ).X as Number).toFloat() * 1.6f,
                    0.0f,
                    1.0f,
                )
                (layer as a3.o0_2).b(f)
            }
        }
        return Unit
    }
}
