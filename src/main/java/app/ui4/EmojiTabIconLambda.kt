/*
 * Two-argument composable callback whose kind field chooses one of two renderings. Kind 0 comes
 * from the first constructor. It draws a 40-unit icon button that shows a keyboard icon and label
 * while the toggle state is on and the label flag is off, and the emoji icon and label otherwise.
 * It also keeps one EmojiTabClickAction in the composer until that action's inputs change. Kind 1
 * comes from the second constructor; it holds seven ig.a_2 callbacks in the same fields and
 * forwards them to ActionButtonsKt.ActionButtons. k unpacks the composer and change bits and calls
 * invoke.
 */
package app.ui4

class EmojiTabIconLambda : kotlin.jvm.internal.k_2, ig.e_2 {
    /**
     * Set by the constructor used: 0 for the first and 1 for the second. invoke and k treat any
     * non-zero value like 1.
     */
    @JvmField val kind: Int
    /**
     * Declared Any? because its type depends on kind: a q3.p2_2 for kind 0 and an ig.a_2 for kind
     * 1. The same holds for the state fields below.
     */
    @JvmField val captured: Any?
    @JvmField val flags: Int
    @JvmField val scope: Any?
    @JvmField val themeHolder: Any?
    @JvmField val toggleState: Any?
    @JvmField val labelState: Any?
    @JvmField val keyboardState: Any?
    @JvmField val listenerState: Any?

    constructor(
        flags: Int,
        themeHolder: l1.d_2?,
        toggleState: i2.f1_2?,
        labelState: i2.f1_2?,
        listenerState: i2.f1_2?,
        keyboardState: y2.k_2?,
        captured: q3.p2_2?,
        scope: sg.a0_2?
    ) : super(2) {
        // invoke casts each field back to exactly these parameter types, so a null or differently
        // typed argument fails at those casts when the button is drawn, not here.
        this.kind = 0
        this.captured = captured
        this.flags = flags
        this.scope = scope
        this.themeHolder = themeHolder
        this.toggleState = toggleState
        this.labelState = labelState
        this.keyboardState = keyboardState
        this.listenerState = listenerState
    }

    constructor(
        captured: ig.a_2?,
        scope: ig.a_2?,
        themeHolder: ig.a_2?,
        toggleState: ig.a_2?,
        labelState: ig.a_2?,
        listenerState: ig.a_2?,
        keyboardState: ig.a_2?,
        flags: Int
    ) : super(2) {
        // The seven callbacks are kept in the order ActionButtons later receives them: captured,
        // scope, themeHolder, toggleState, labelState, listenerState, keyboardState.
        this.kind = 1
        this.captured = captured
        this.scope = scope
        this.themeHolder = themeHolder
        this.toggleState = toggleState
        this.labelState = labelState
        this.listenerState = listenerState
        this.keyboardState = keyboardState
        this.flags = flags
    }

    fun invoke(composer: i2.n_2, changed: Int) {
        when (kind) {
            0 -> {
                // When the low two bits of changed equal 2 and I() reports true, W() is called and
                // nothing is drawn. For example, changed 6 gives 6 and 3 = 2 and may skip, while
                // changed 7 gives 3 and always draws.
                if ((changed and 3) == 2) {
                    val composerImpl = composer as i2.r_2
                    if (composerImpl.I()) {
                        composerImpl.W()
                        return
                    }
                }
                val toggle = toggleState as i2.f1_2
                var icon: e3.f_2?
                if ((toggle.value as Boolean) && !ConversationScreenKt.readFlag(labelState as i2.f1_2)) {
                    // i0.i_2.f keeps the built icon across calls, so the path below is only built
                    // when this read returns null.
                    icon = i0.i_2.f
                    if (icon == null) {
                        // Builds the rounded keyboard icon once and caches it.
                        val builder = e3.e_2("Rounded.Keyboard", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = a3.t0_2(a3.t_2.b)
                        val path = e3.g_2()
                        path.k(20.0f, 5.0f)
                        path.i(4.0f, 5.0f)
                        path.d(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.i(2.0f, 17.0f)
                        path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.h(16.0f)
                        path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.i(22.0f, 7.0f)
                        path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.k(11.0f, 8.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.h(-2.0f)
                        path.i(11.0f, 8.0f)
                        path.a()
                        path.k(11.0f, 11.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.h(-2.0f)
                        path.o(-2.0f)
                        path.a()
                        path.k(8.0f, 8.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.i(8.0f, 10.0f)
                        path.i(8.0f, 8.0f)
                        path.a()
                        path.k(8.0f, 11.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.i(8.0f, 13.0f)
                        path.o(-2.0f)
                        path.a()
                        path.k(7.0f, 13.0f)
                        path.i(5.0f, 13.0f)
                        path.o(-2.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.a()
                        path.k(7.0f, 10.0f)
                        path.i(5.0f, 10.0f)
                        path.i(5.0f, 8.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.a()
                        path.k(15.0f, 17.0f)
                        path.i(9.0f, 17.0f)
                        path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        path.m(0.45f, -1.0f, 1.0f, -1.0f)
                        path.h(6.0f)
                        path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        path.m(-0.45f, 1.0f, -1.0f, 1.0f)
                        path.a()
                        path.k(16.0f, 13.0f)
                        path.h(-2.0f)
                        path.o(-2.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.a()
                        path.k(16.0f, 10.0f)
                        path.h(-2.0f)
                        path.i(14.0f, 8.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.a()
                        path.k(19.0f, 13.0f)
                        path.h(-2.0f)
                        path.o(-2.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.a()
                        path.k(19.0f, 10.0f)
                        path.h(-2.0f)
                        path.i(17.0f, 8.0f)
                        path.h(2.0f)
                        path.o(2.0f)
                        path.a()
                        e3.e_2.a(builder, path.a, 0, fill)
                        icon = builder.b()
                        i0.i_2.f = icon
                    }
                } else {
                    // Every other combination, including toggle off or readFlag true, takes its
                    // icon from b4.d_2.N().
                    icon = b4.d_2.N()
                }
                val label = if ((toggle.value as Boolean) && !ConversationScreenKt.readFlag(labelState as i2.f1_2)) {
                    "Keyboard"
                } else {
                    "Emoji, stickers and GIFs"
                }
                val size = 40f
                // Tint follows the toggle alone, so with the toggle on and readFlag true the emoji
                // icon is drawn with the active tint.
                val tint = if (toggle.value as Boolean) AppColors.activeTint() else AppColors.inactiveTint()
                val composerImpl = composer as i2.r_2
                composerImpl.b0(9261437)
                val controller = captured as q3.p2_2
                // The results of h, f and j for controller, flags, scope and animatable are or-ed
                // together, and any one of them being true rebuilds the click action.
                val changedController = composerImpl.h(controller)
                val changedFlags = composerImpl.f(flags) or changedController
                val coroutineScope = scope as sg.a0_2
                val changedScope = changedFlags or composerImpl.j(coroutineScope)
                val animatable = themeHolder as l1.d_2
                val invalid = changedScope or composerImpl.j(animatable)
                val labelFlag = labelState as i2.f1_2
                val focus = keyboardState as y2.k_2
                val listener = listenerState as i2.f1_2
                var onClick = composerImpl.R()
                // A new EmojiTabClickAction is created when an input changed or R() returned the
                // i2.m_2.X marker, and it is passed to n0. Otherwise the object returned by R() is
                // reused as the click action.
                if (invalid || onClick === i2.m_2.X) {
                    onClick = EmojiTabClickAction(flags, animatable, toggle, labelFlag, listener, focus, controller, coroutineScope)
                    composerImpl.n0(onClick)
                }
                val clickAction = onClick as ig.a_2
                // b0 with key 9261437 and u(false) bracket the click-action lookup and are called
                // as a pair on this path.
                composerImpl.u(false)
                MaterialComponents.IconActionButton(icon, label, null, size, false, true, tint, false, clickAction, composerImpl, 199680, 148)
                return
            }
            else -> {
                // Kind 1 draws nothing itself and passes flags with the low bit set through
                // i2.s_2.p, the same way ButtonContentLambda does.
                ActionButtonsKt.ActionButtons(
                    captured as ig.a_2,
                    scope as ig.a_2,
                    themeHolder as ig.a_2,
                    toggleState as ig.a_2,
                    labelState as ig.a_2,
                    listenerState as ig.a_2,
                    keyboardState as ig.a_2,
                    composer,
                    i2.s_2.p(flags or 1)
                )
                return
            }
        }
    }

    /**
     * Both branches are identical: the first argument is cast to the composer and the second to
     * Number for its Int value, then invoke dispatches on kind. A second argument that is not a
     * Number throws.
     */
    override fun k(o: Any?, o1: Any?): Any? {
        val unit = wf.z_2.a
        when (kind) {
            0 -> {
                invoke(o as i2.n_2, (o1 as Number).toInt())
                return unit
            }
            else -> {
                invoke(o as i2.n_2, (o1 as Number).toInt())
                return unit
            }
        }
    }
}
