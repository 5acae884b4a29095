/*
 * Turns a two-argument Compose call, a composer plus a changed number, into one of two renderers.
 * Indexes 0 to 2 pass a navigation controller, a graph, an alignment and four transitions to
 * xf.o_2.E. Any other index passes transition content to i0.i_2.a. Eleven generic fields hold
 * either argument set, and each public constructor fills them in its own slot order.
 */
package app.room.connection

import helpers.consume
import app.cache.ui.b1_2
import app.cache.ui.c1_2
import kotlin.jvm.internal.Lambda
import app.chat.t1_2

class NavHostContentFunction private constructor(
    val index: Int,
    val navController: Any?,
    val state: Any?,
    val modifier: u2.o_2,
    val extra: Any?,
    val content: Function1<*, *>,
    val onBack: Function<*>,
    val trailing: Any?,
    val bottomBar: Function<*>,
    val flags: Int,
    val changed: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    /**
     * Stores graph in state and contentAlignment in extra. The enter, exit, pop-enter and pop-exit
     * transitions go into content, onBack, trailing and bottomBar. index comes from the caller,
     * and only 0 to 2 fit this layout.
     */
    constructor(
        navController: a8.c0_2,
        graph: a8.z_2,
        modifier: u2.o_2,
        contentAlignment: u2.d_2,
        enterTransition: Function1<*, *>,
        exitTransition: Function1<*, *>,
        popEnterTransition: Function1<*, *>,
        popExitTransition: Function1<*, *>,
        flags: Int,
        changed: Int,
        index: Int,
    ) : this(
        index,
        navController,
        graph,
        modifier,
        contentAlignment,
        enterTransition,
        exitTransition,
        popEnterTransition,
        popExitTransition,
        flags,
        changed,
    )

    /**
     * Fixes index at 3, so renderContent takes its second branch. alignmentSpec goes into state,
     * sizeSpec into extra, transitionSpec into content, contentKey into onBack and body into
     * bottomBar, and trailing stays null.
     */
    constructor(
        transition: t1_2,
        transitionSpec: Function1<*, *>,
        modifier: u2.o_2,
        alignmentSpec: b1_2,
        sizeSpec: c1_2,
        contentKey: Function2<*, *, *>,
        body: Function3<*, *, *, *>,
        flags: Int,
        changed: Int,
    ) : this(
        3,
        transition,
        alignmentSpec,
        modifier,
        sizeSpec,
        transitionSpec,
        contentKey,
        null,
        body,
        flags,
        changed,
    )

    /**
     * The i argument is not read. Both branches set the lowest bit of flags before i2.s_2.p, so 6
     * becomes 7, and they pass changed unchanged.
     */
    fun renderContent(n: i2.n_2, i: Int) {
        when (index) {
            0, 1, 2 -> xf.o_2.E(
                navController as a8.c0_2,
                state as a8.z_2,
                modifier,
                extra as u2.d_2,
                content,
                onBack as Function1<*, *>,
                trailing as Function1<*, *>,
                bottomBar as Function1<*, *>,
                n,
                i2.s_2.p(flags or 1),
                changed,
            )

            else -> {
                // trailing is handed to consume before the call; objects made by the second
                // constructor always hold null here.
                consume(trailing)
                i0.i_2.a(
                    navController as t1_2,
                    content,
                    modifier,
                    state as b1_2,
                    extra as c1_2,
                    onBack as Function2<*, *, *>,
                    bottomBar as Function3<*, *, *, *>,
                    n,
                    i2.s_2.p(flags or 1),
                    changed,
                )
            }
        }
    }

    /**
     * o2 must be a Number. Anything else, null included, makes the cast throw before anything is
     * rendered.
     */
    override fun invoke(o1: Any?, o2: Any?): Any {
        renderContent(n = o1 as i2.n_2, i = (o2 as Number).toInt())
        return Unit
    }
}
