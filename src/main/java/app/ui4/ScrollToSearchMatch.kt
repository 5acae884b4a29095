/*
 * Coroutine block that scrolls the list to the bubble matching the locked search query, then sets
 * hasScrolledState. That flag makes the scroll happen at most once.
 */
package app.ui4

class ScrollToSearchMatch(
    @JvmField val listState: r1.i0_2,
    @JvmField val hasScrolledState: i2.f1_2,
    @JvmField val bubbles: i2.n3_2,
    @JvmField val lockedQueryState: i2.f1_2,
    @JvmField val scrollOffsetState: i2.d1_2,
    continuation: ag.e_2?
) : cg.i_2(2, continuation), ig.e_2 {
    @JvmField var label: Int = 0

    override fun k(o: Any?, o1: Any?): Any? {
        return (u(o as sg.a0_2, o1 as ag.e_2) as ScrollToSearchMatch).x(wf.z_2.a)
    }

    override fun u(o: Any?, e: ag.e_2): ag.e_2 {
        return ScrollToSearchMatch(listState, hasScrolledState, bubbles, lockedQueryState, scrollOffsetState, e)
    }

    override fun x(o: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val state = label
        val unit = wf.z_2.a
        val hasScrolled = hasScrolledState
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            fa.l_2.A(o)
        } else {
            fa.l_2.A(o)
            // Once hasScrolledState is true, every later run returns immediately.
            if (hasScrolled.value as Boolean) {
                return unit
            }
            // An empty list returns without setting hasScrolledState, so a later run can still
            // scroll once bubbles arrive.
            if ((bubbles.value as List<*>).isEmpty()) {
                return unit
            }
            val query = lockedQueryState.value as String?
            var index = -1
            // The first bubble whose message id or localId passes xf.o_2.J against the query
            // supplies index. With no query or no match, index stays -1.
            if (query != null) {
                var position = 0
                for (bubble in bubbles.value as List<Bubble>) {
                    if (!xf.o_2.J(bubble.message.id, query) && !xf.o_2.J(bubble.message.localId, query)) {
                        position++
                        continue
                    }
                    index = position
                    break
                }
            }
            // Only an index above 0 scrolls, so a match at position 0, no match and a null query
            // all just set hasScrolledState. A match at position 3 builds r1.f0_2 with index 3 and
            // the offset from scrollOffsetState.g(), then runs it through listState.e.
            if (index > 0) {
                val offset = (scrollOffsetState as i2.v2_2).g()
                label = 1
                val lazyListState = listState
                val scroll = r1.f0_2(lazyListState, index, offset, null)
                val result = lazyListState.e(m1.g2_2.Default, scroll, this)
                if ((if (result !== bg.a_2.COROUTINE_SUSPENDED) unit else result) === suspended) {
                    return suspended
                }
            }
        }
        // Reached both after the scroll resumes at label 1 and when no scroll was needed.
        hasScrolled.value = true
        return unit
    }
}
