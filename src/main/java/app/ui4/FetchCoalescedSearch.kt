/*
 * Coroutine block that subscribes a ChatEventHandler2 to the repository's updates and stays
 * suspended there. The handler receives every captured search and message state plus this block's
 * coroutine scope, so the handler, not this class, processes each update. u must run before x,
 * because x reads the scope that u stores.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Coalesced

class FetchCoalescedSearch(
    @JvmField val app: MellatixApp,
    @JvmField val conversationId: String?,
    @JvmField val currentMessages: s2.v_2,
    @JvmField val searchKey: String?,
    @JvmField val coalescedSearchGroup: i2.f1_2,
    @JvmField val indexState: i2.d1_2,
    @JvmField val pinnedBubble: i2.f1_2,
    @JvmField val coalesced: Coalesced?,
    @JvmField val coalescedForward: s2.y_2,
    @JvmField val coalescedReverse: s2.y_2,
    @JvmField val info: i2.f1_2,
    continuation: ag.e_2?
) : cg.i_2(2, continuation), ig.e_2 {
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null

    override fun k(o: Any?, o1: Any?): Any? {
        (u(o as sg.a0_2, o1 as ag.e_2) as FetchCoalescedSearch).x(wf.z_2.a)
        // The value returned by x is not used; k reports COROUTINE_SUSPENDED in every case.
        return bg.a_2.COROUTINE_SUSPENDED
    }

    override fun u(o: Any?, e: ag.e_2): ag.e_2 {
        val lambda = FetchCoalescedSearch(
            app, conversationId, currentMessages, searchKey, coalescedSearchGroup, indexState,
            pinnedBubble, coalesced, coalescedForward, coalescedReverse, info, e
        )
        // x casts this field to sg.a0_2 on its first step, so a copy created without it fails at
        // that cast.
        lambda.scope = o
        return lambda
    }

    override fun x(o: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            fa.l_2.A(o)
        } else {
            fa.l_2.A(o)
            val coroutineScope = scope as sg.a0_2
            val updates = app.getRepository().updates()
            val chatEventHandler = ChatEventHandler2(
                conversationId, currentMessages, searchKey, coroutineScope, coalescedSearchGroup, indexState,
                app, pinnedBubble, coalesced, coalescedForward, coalescedReverse, info
            )
            // label is set to 1 before b is called, so a resumption takes the other branch and
            // goes straight to the throw below.
            label = 1
            if (updates.b(chatEventHandler, this) === suspended) {
                return suspended
            }
        }
        // Collecting the flow never completes normally.
        throw x5.r_2(9)
    }
}
