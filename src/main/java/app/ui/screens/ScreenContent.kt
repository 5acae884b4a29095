/*
 * Bundles many unrelated two-argument lambdas into one Function2, chosen by kind, with primary and
 * secondary fixed at construction and cast to a different type in each kind. invoke is the entry
 * point: kinds 0 and 12 go to onDrag, 2 and 4 go to measure, and 14, 15, 18 and any unlisted kind
 * are handled inline. Every other listed kind goes to content with a composer and a changed-bits
 * int. Kind 2's measure builds a kind 1 ScreenContent to emit its box content, so those two kinds
 * work as a pair. Where a branch opens groups with b0, d0 or e0, matching u, A or a1_2.D calls
 * close them later in that branch.
 */
package app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.HorizontalAlignElement
import com.dallevio.mellatix.data.CrashLog
import app.ui4.ActionTask
import ui.AppColors
import ui.AppTypography
import ui.ArgumentScreen
import ui.Components
import ui.DragTask
import ui.EntryScreen
import ui.OpenLink
import app.ui4.SearchState
import ui.SettingsRows

/**
 * Small two-argument lambdas for composable content, measuring, pointer input and callbacks,
 * picked by [kind] and working on [primary] and [secondary].
 */
@Suppress("UNCHECKED_CAST")
class ScreenContent(
    @JvmField val primary: Any?,
    @JvmField val kind: Int,
    @JvmField val secondary: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Emits composable UI for the kind. Most branches start with the same early exit: when changed
     * masked with the branch's mask equals 2 and impl.I() returns true, impl.W() is called and
     * nothing else runs. Callers reach this through invoke, which passes the composer and the
     * changed flags unchanged.
     */
    fun content(composer: i2.n_2, changed: Int) {
        // start, empty and modifier are read once and shared by the branches below. Each
        // remember-style block rebuilds its lambda only when one of its keys changed or the value
        // read back from impl.R() equals empty.
        val start = u2.a_2.k0
        val empty = i2.m_2.X
        val modifier = u2.l_2.b
        when (kind) {
            1 -> {
                // With mask 0xb, changed values of 2 and 6 both give 2 and can take the early
                // exit, because 6 is 0110 and masking keeps only 0010. A value of 3 gives 3 and
                // always renders.
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                (primary as Function3<Any?, Any?, Any?, Any?>).invoke(
                    secondary as androidx.compose.foundation.layout.c_2, composer, 0
                )
            }
            // Renders one item through provider with a cached index. When the item is missing, the
            // group still opens and closes, so the composer stays balanced either way.
            3 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                val state = primary as t1.v_2
                val provider = state.b.c() as t1.x_2
                val item = secondary as t1.u_2
                var index = item.c
                val itemCount = provider.a()
                val key = item.a
                // The cached index is stale when the item moved; look it up again by key.
                if (index >= itemCount || provider.b(index) != key) {
                    index = provider.c(key)
                    // A failed lookup (-1) leaves the stale cached index in item.c, so the next
                    // pass repeats the key search instead of trusting it.
                    if (index != -1) {
                        item.c = index
                    }
                }
                val present = index != -1
                val impl = composer as i2.r_2
                // present is recorded with d0 and i before branching, and A() closes that group on
                // both paths. The i result feeds r() only when nothing is rendered.
                impl.d0(present)
                val changedPresent = impl.i(present)
                if (present) {
                    i0.i_2.m(provider, state.a, index, item.a, impl, 0)
                } else {
                    impl.r(changedPresent)
                }
                impl.A()
                // Runs after the item group closes, with the item's key and an i1.w_2 wrapper
                // around the item.
                i2.s_2.a(key, i1.w_2(10, item), impl)
            }
            5 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                // holder.b is set to the value from j0.g_2.K before secondary runs. The content
                // lambda therefore sees the value produced on this same pass.
                val holder = primary as t1.u0_2
                val saveableHolder = j0.g_2.K(composer)
                holder.b.setValue(saveableHolder)
                (secondary as Function3<Any?, Any?, Any?, Any?>).invoke(holder, composer, 8)
            }
            6 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                // With no slot supplied, z1.e_2.b draws from secondary as a fallback. Each path
                // opens its own b0 group and closes it with u(false), so switching between null
                // and non-null slots keeps the groups separate.
                val slot = primary as Function2<Any?, Any?, Any?>?
                if (slot == null) {
                    val impl = composer as i2.r_2
                    impl.b0(1275643845)
                    z1.e_2.b(secondary as u2.o_2, impl, 0)
                    impl.u(false)
                } else {
                    val impl = composer as i2.r_2
                    impl.b0(1275643915)
                    slot.invoke(impl, 0)
                    impl.u(false)
                }
            }
            7 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                a.c_2.s(primary)
                throw NullPointerException()
            }
            8 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                // Visibility is read from primary's f state on every call. body is invoked only
                // while it is true, and the d0/A pair wraps both outcomes.
                val visible = (primary as n3.v_2).f.getValue() as Boolean
                val body = secondary as Function2<Any?, Any?, Any?>
                val impl = composer as i2.r_2
                impl.d0(visible)
                val changedVisible = impl.i(visible)
                if (visible) {
                    body.invoke(impl, 0)
                } else {
                    impl.r(changedVisible)
                }
                impl.A()
            }
            9 -> {
                val fullAlpha = 1.0f
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                val popup: l4.v_2
                // The popup is drawn with alpha 0 until popup.canCalculatePosition becomes true,
                // then with alpha 1. It stays laid out but invisible while its position is
                // unknown.
                val popupModifier = androidx.compose.ui.draw.a_2.a(
                    androidx.compose.ui.layout.a_2.i(
                        u3.k_2.a(modifier, l4.c_2.c0),
                        l4.k_2(primary as l4.v_2, 1).also { popup = primary }
                    ),
                    if (!popup.canCalculatePosition) 0.0f else fullAlpha
                )
                val popupContent = sg.b0_2.p(composer, 606497925, l4.d_2(secondary as i2.n3_2, 2))
                val impl = composer as i2.r_2
                impl.b0(1406149896)
                val policy = l4.f_2.c
                impl.b0(-1323940314)
                val hash = impl.P
                val locals = impl.q()
                val factory = p3.l_2.b
                val skippable = androidx.compose.ui.layout.a_2.g(popupModifier)
                // Content is emitted only when impl.a is an i2.e_2. Any other value ends the
                // branch through sg.b0_2.x and a thrown NullPointerException.
                if (impl.a !is i2.e_2) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                impl.e0()
                if (impl.O) {
                    impl.p(factory)
                } else {
                    impl.q0()
                }
                kotlin.jvm.internal.j_2.t(impl, policy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(impl, locals, p3.l_2.d)
                val setHash = p3.l_2.f
                // The hash is written through a1_2.A when impl.O is set or the stored value
                // differs from hash. It is not rewritten when they match.
                if (impl.O || impl.R() != hash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(hash, impl, hash, setHash)
                }
                k1.a_2.w(impl, skippable, impl, 0, 2058660585)
                popupContent.invoke(impl, 6)
                // The four u calls close, in reverse order, what this branch opened. Removing or
                // reordering one leaves the composer's group nesting unbalanced.
                impl.u(false)
                impl.u(true)
                impl.u(false)
                impl.u(false)
            }
            10 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                (primary as b8.m_2).i0.invoke(secondary as a8.l_2, composer, 8)
            }
            11 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                val entry = primary as a8.l_2
                val destination = entry.Y as b8.h_2
                val scope = secondary as k1.s_2
                destination.h0.r(scope, entry, composer, 72)
            }
            13 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                // Builds the card: full width first, then the same cardInset of 20 feeds both
                // y1.f_2.a and the outer a_2.o call. Changing cardInset changes both.
                val fullWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val cardInset = 20f
                val cardModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.ui.draw.a_2.c(fullWidth, y1.f_2.a(cardInset)),
                        AppColors.surface(),
                        a3.k0_2.a
                    ),
                    cardInset
                )
                val spacing = q1.j_2.g(10f)
                // Each element is cast to Pair at iteration, and first and second are cast to
                // String. A non-String entry throws ClassCastException mid-loop.
                val reactions = primary as Iterable<Pair<*, *>>
                val showState = secondary as i2.f1_2
                val impl = composer as i2.r_2
                impl.b0(-483455358)
                val columnPolicy = q1.u_2.a(spacing, start, impl)
                impl.b0(-1323940314)
                val hash = impl.P
                val locals = impl.q()
                val factory = p3.l_2.b
                val skippable = androidx.compose.ui.layout.a_2.g(cardModifier)
                // The applier check is computed once and reused for every nested row and the Done
                // box.
                val validApplier = impl.a is i2.e_2
                if (!validApplier) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                impl.e0()
                if (impl.O) {
                    impl.p(factory)
                } else {
                    impl.q0()
                }
                kotlin.jvm.internal.j_2.t(impl, columnPolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(impl, locals, p3.l_2.d)
                val setHash = p3.l_2.f
                if (impl.O || impl.R() != hash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(hash, impl, hash, setHash)
                }
                k1.a_2.w(impl, skippable, impl, 0, 2058660585)
                Components.label("Reactions", AppTypography.heading, 0L, null, 0, null, impl, 6, 60)
                impl.b0(-959132478)
                // Each pair becomes its own row. It repeats the same open, policy-set, hash-check
                // and close sequence as the outer column, with the row's own hash and locals.
                for (reaction in reactions) {
                    val label = reaction.first as String
                    val detail = reaction.second as String
                    val centerVertically = u2.a_2.i0
                    impl.b0(693286680)
                    val rowPolicy = q1.w0_2.a(q1.j_2.a, centerVertically, impl)
                    impl.b0(-1323940314)
                    val rowHash = impl.P
                    val rowLocals = impl.q()
                    val rowFactory = p3.l_2.b
                    val rowSkippable = androidx.compose.ui.layout.a_2.g(modifier)
                    if (!validApplier) {
                        sg.b0_2.x()
                        throw NullPointerException()
                    }
                    impl.e0()
                    if (impl.O) {
                        impl.p(rowFactory)
                    } else {
                        impl.q0()
                    }
                    kotlin.jvm.internal.j_2.t(impl, rowPolicy, p3.l_2.e)
                    kotlin.jvm.internal.j_2.t(impl, rowLocals, p3.l_2.d)
                    val setRowHash = p3.l_2.f
                    if (impl.O || impl.R() != rowHash) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(rowHash, impl, rowHash, setRowHash)
                    }
                    k1.a_2.w(impl, rowSkippable, impl, 0, 2058660585)
                    // Both labels sit in the same row. The detail label gets a 12-unit leading
                    // inset from a_2.s, so with two reactions there are two rows of label then
                    // detail.
                    Components.label(label, AppTypography.body, 0L, null, 0, null, impl, 0, 60)
                    Components.label(
                        detail, AppTypography.caption, 0L,
                        androidx.compose.foundation.layout.a_2.s(modifier, 12f, 0.0f, 0.0f, 0.0f, 14), 0,
                        null, impl, 3072, 52
                    )
                    // Closes this reaction's row before the next iteration opens another.
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(impl, false, true, false, false)
                }
                // Closes the group opened by the b0 call just before the loop.
                impl.u(false)
                val centerHorizontally = u2.a_2.m0
                val element = HorizontalAlignElement(centerHorizontally)
                impl.b0(-959120171)
                // onDone is rebuilt only when showState changed or the cached slot is empty.
                // Otherwise the previously remembered lambda is reused, so the Done click target
                // keeps a stable callback.
                val changedState = impl.h(showState)
                val remembered = impl.R()
                val onDone = (if (changedState || remembered == empty) k1.a_2.u(showState, 18, impl) else remembered)
                    as Function0<Any?>
                impl.u(false)
                val doneModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.a_2.k(element, false, onDone, 7), 8f
                )
                impl.b0(733328855)
                val boxPolicy = q1.p_2.c(u2.a_2.X, false, impl)
                impl.b0(-1323940314)
                val boxHash = impl.P
                val boxLocals = impl.q()
                val boxFactory = p3.l_2.b
                val boxSkippable = androidx.compose.ui.layout.a_2.g(doneModifier)
                if (!validApplier) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                impl.e0()
                if (impl.O) {
                    impl.p(boxFactory)
                } else {
                    impl.q0()
                }
                kotlin.jvm.internal.j_2.t(impl, boxPolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(impl, boxLocals, p3.l_2.d)
                val setBoxHash = p3.l_2.f
                if (impl.O || impl.R() != boxHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(boxHash, impl, boxHash, setBoxHash)
                }
                k1.a_2.w(impl, boxSkippable, impl, 0, 2058660585)
                Components.label("Done", AppTypography.button, AppColors.accent(), null, 0, null, impl, 6, 56)
                // Two a1_2.D calls: the first closes the Done box and the second closes the outer
                // card column.
                com.google.crypto.tink.shaded.protobuf.a1_2.D(impl, false, true, false, false)
                com.google.crypto.tink.shaded.protobuf.a1_2.D(impl, false, true, false, false)
            }
            16 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                // The back callback is remembered keyed only on navController. A new controller
                // instance produces a fresh b8.r_2, while recompositions with the same controller
                // reuse the cached one.
                val impl = composer as i2.r_2
                impl.b0(-199754416)
                val navController = primary as a8.c0_2
                val changedNav = impl.j(navController)
                var onBack = impl.R()
                if (changedNav || onBack == empty) {
                    onBack = b8.r_2(navController, 1)
                    impl.n0(onBack)
                }
                val back = onBack as Function0<Any?>
                impl.u(false)
                EntryScreen.show(0, impl, back, secondary as Function1<Any?, Any?>)
            }
            17 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                val argument = primary as String
                val impl = composer as i2.r_2
                impl.b0(1971041103)
                // Two separate remembered lambdas follow, each in its own b0/u(false) group. back
                // depends on navController alone, while result depends on both argument and
                // navController, so a new argument rebuilds only result.
                val navController = secondary as a8.c0_2
                val changedNav = impl.j(navController)
                var onBack = impl.R()
                if (changedNav || onBack == empty) {
                    onBack = b8.r_2(navController, 6)
                    impl.n0(onBack)
                }
                val back = onBack as Function0<Any?>
                impl.u(false)
                impl.b0(1971043186)
                // Uses or rather than || so both h and j are called every time. The composer then
                // sees both key checks on every pass.
                val changedArguments = impl.h(argument) or impl.j(navController)
                var onResult = impl.R()
                if (changedArguments || onResult == empty) {
                    onResult = c4.l_2(argument, 15, navController)
                    impl.n0(onResult)
                }
                val result = onResult as Function1<Any?, Any?>
                impl.u(false)
                ArgumentScreen.show(argument, back, result, impl, 0)
            }
            19 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                // Builds a column holding two link rows. Each row's OpenLink is remembered keyed
                // on context only, so a different state with the same context reuses the earlier
                // lambda.
                val context = primary as Context
                val state = secondary as i2.f1_2
                val impl = composer as i2.r_2
                impl.b0(-483455358)
                val columnPolicy = q1.u_2.a(q1.j_2.c, start, impl)
                impl.b0(-1323940314)
                val hash = impl.P
                val locals = impl.q()
                val factory = p3.l_2.b
                val skippable = androidx.compose.ui.layout.a_2.g(modifier)
                if (impl.a !is i2.e_2) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                impl.e0()
                if (impl.O) {
                    impl.p(factory)
                } else {
                    impl.q0()
                }
                kotlin.jvm.internal.j_2.t(impl, columnPolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(impl, locals, p3.l_2.d)
                val setHash = p3.l_2.f
                if (impl.O || impl.R() != hash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(hash, impl, hash, setHash)
                }
                // Unlike the other branches, skippable is invoked directly and group 2058660585 is
                // opened separately with b0.
                skippable.invoke(i2.m2_2(impl), impl, 0)
                impl.b0(2058660585)
                val privacyIcon = mi.d_2.l()
                val privacyTint = AppColors.accent()
                impl.b0(-2014946236)
                val changedPrivacyContext = impl.j(context)
                var onPrivacy = impl.R()
                if (changedPrivacyContext || onPrivacy == empty) {
                    // Kinds 5 and 6 passed to OpenLink select the privacy and terms targets
                    // respectively. Both share the same context and state.
                    onPrivacy = OpenLink(context, state, 5)
                    impl.n0(onPrivacy)
                }
                val openPrivacy = onPrivacy as Function0<Any?>
                impl.u(false)
                SettingsRows.linkRow(
                    privacyIcon, "Privacy policy", privacyTint,
                    "What is kept, who else sees it, and where it lives \u2014 in full, on the web.", openPrivacy, null,
                    impl, 3120, 32
                )
                val termsIcon = mi.d_2.l()
                val termsTint = AppColors.secondaryAccent()
                impl.b0(-2014938654)
                val changedTermsContext = impl.j(context)
                var onTerms = impl.R()
                if (changedTermsContext || onTerms == empty) {
                    onTerms = OpenLink(context, state, 6)
                    impl.n0(onTerms)
                }
                val openTerms = onTerms as Function0<Any?>
                impl.u(false)
                SettingsRows.linkRow(termsIcon, "Terms", termsTint, "What you agree to by using Mellatix.", openTerms, null, impl, 3120, 32)
                // Closes the column opened at the top of this branch.
                com.google.crypto.tink.shaded.protobuf.a1_2.D(impl, false, true, false, false)
            }
            else -> {
                if ((changed and 3) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                // invoke sends kind 20 here. It draws a retry button whose ActionTask is
                // remembered against both search and scope, so a change in either rebuilds it.
                val buttonModifier = androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.a_2.q(modifier, 40f, 0.0f, 2), 1.0f
                )
                val impl = composer as i2.r_2
                impl.b0(598917683)
                val search = primary as SearchState
                val changedSearch = impl.j(search)
                val scope = secondary as sg.a0_2
                // As in kind 17, or forces both j checks to run rather than stopping after the
                // first change.
                val changedAny = changedSearch or impl.j(scope)
                var onRetry = impl.R()
                if (changedAny || onRetry == empty) {
                    onRetry = ActionTask(search, 1, scope)
                    impl.n0(onRetry)
                }
                val retry = onRetry as Function0<Any?>
                impl.u(false)
                Components.button("Try again", buttonModifier, false, false, retry, impl, 54, 12)
            }
        }
    }

    /**
     * Layout entry for kinds 2 and 4, returning the measure result from the kind's policy or
     * lambda.
     */
    fun measure(scope: n3.h1_2, constraints: Long): n3.i0_2 {
        when (kind) {
            2 -> {
                val boxScope = androidx.compose.foundation.layout.c_2(scope, constraints)
                // Wraps secondary in a kind 1 ScreenContent whose secondary is boxScope. content's
                // kind 1 branch then calls the original lambda with that scope as its receiver
                // argument.
                val boxContent = ScreenContent(secondary as Function3<Any?, Any?, Any?, Any?>, 1, boxScope)
                val measurables = scope.n0(Unit, q2.b_2(boxContent, true, -1945019079))
                return (primary as n3.h0_2).e(scope, measurables, constraints)
            }
            else -> {
                // For kind 4, primary and scope form the item scope and secondary does the
                // measuring. The raw constraints are rewrapped in i4.a_2, and the result is cast
                // to n3.i0_2.
                val itemScope = t1.d0_2(primary as t1.v_2, scope)
                return (secondary as Function2<Any?, Any?, Any?>).invoke(itemScope, i4.a_2(constraints)) as n3.i0_2
            }
        }
    }

    /**
     * Pointer drag handler for kinds 0 and 12. Both call change.a() before using dragAmount.
     */
    fun onDrag(change: k3.t_2, dragAmount: Long) {
        when (kind) {
            0 -> {
                l3.e_2.a(primary as l3.d_2, change)
                change.a()
                (secondary as kotlin.jvm.internal.v_2).X = dragAmount
            }
            else -> {
                change.a()
                // Kind 12 hands a new DragTask carrying secondary and this dragAmount to cg.f_2.F
                // with primary as its first argument. One task is created per drag event.
                cg.f_2.F(primary as sg.a0_2, null, 0, DragTask(secondary as l1.d_2, dragAmount, null), 3)
            }
        }
    }

    /**
     * Dispatches on kind. Each branch casts p1 and p2 to the types its handler needs, and a
     * mismatched argument throws ClassCastException before any work runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                onDrag(p1 as k3.t_2, (p2 as z2.c_2).a)
                return unit
            }
            1 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            2 -> return measure(p1 as n3.h1_2, (p2 as i4.a_2).a_3)
            3 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            4 -> return measure(p1 as n3.h1_2, (p2 as i4.a_2).a_3)
            5 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            6 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            7 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            8 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            9 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            10 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            11 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            12 -> {
                onDrag(p1 as k3.t_2, (p2 as z2.c_2).a)
                return unit
            }
            13 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            14 -> {
                // Runs work and turns any Throwable into a logged entry, an error callback and a
                // long Toast. Nothing is rethrown, so the caller continues normally.
                val where = p1 as String
                val work = p2 as Function0<Any?>
                try {
                    work()
                } catch (t: Throwable) {
                    val context = primary as Context
                    val label = "Caught in ".plus(where)
                    // Logging sits inside runCatching, so a failure in CrashLog.append cannot stop
                    // the callback and the Toast from running.
                    runCatching {
                        val applicationContext = context.applicationContext
                        CrashLog.append(applicationContext, label, t)
                    }
                    // A null or blank message falls back to the class name. For example, where
                    // "sync" and an IllegalStateException with no message give onError("sync:
                    // IllegalStateException") and a Toast reading "IllegalStateException".
                    val message = t.message?.takeIf { !it.isBlank() } ?: t.javaClass.simpleName
                    // The error handler is read from secondary's current value at failure time, so
                    // a later update to that state takes effect without rebuilding this object.
                    val onError = (secondary as i2.n3_2).getValue() as Function1<Any?, Any?>
                    onError("$where: $message")
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
                return unit
            }
            15 -> {
                val scope = p1 as s1.u_2
                val index = (p2 as Number).toInt()
                // Looks up the list element at index, passes scope, index and element to primary,
                // and copies the .a field of its s1.d_2 result into a new s1.d_2. An index outside
                // secondary's range fails at the list access.
                val span = ((primary as Function3<Any?, Any?, Any?, Any?>)
                    .invoke(scope, index, (secondary as List<*>)[index]) as s1.d_2).a
                return s1.d_2(span)
            }
            16 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            17 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            18 -> {
                val change = p1 as k3.t_2
                val progress = secondary as i2.f1_2
                // The width comes from the upper 32 bits of r0. The ratio is clamped to 0..1, so
                // with a width of 200, values 50, -10 and 250 store 0.25, 0 and 1.
                val width = ((primary as k3.o0_2).r0 shr 32).toInt()
                progress.setValue((z2.c_2.d(change.c) / width).coerceIn(0.0f, 1.0f))
                return unit
            }
            19 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            20 -> {
                content(p1 as i2.n_2, (p2 as Number).toInt())
                return unit
            }
            else -> {
                // For kind 21 and any other unlisted kind, secondary is set to country before
                // primary receives code, so the callback already sees the new country in that
                // state.
                val code = p1 as String
                val country = p2 as String
                (secondary as i2.f1_2).setValue(country)
                (primary as Function1<Any?, Any?>).invoke(code)
                return unit
            }
        }
    }
}
