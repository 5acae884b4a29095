/*
 * Wraps twenty-one rendering calls in one two-argument function object. The kind code X picks the
 * call, and Z, b0 and the int Y are its arguments. Three constructors fix the kind at 8, 1 or 12,
 * and the fourth takes it from the caller. invoke unboxes its arguments and forwards them to a,
 * which casts Z and b0 to what the chosen branch expects, so a payload that does not match its
 * kind fails with a ClassCastException only when invoked.
 */
package m1

import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.PendingVerification
import com.dallevio.mellatix.data.User
import dialogs.DialogViews
import inputs.InputViews
import panels.PanelViews
import profiles.UserViews
import ui.AttachmentViews
import ui.ChatViews
import ui.ContactEntry
import ui.ForwardTargetsList
import ui.HeaderInfo
import ui.MediaItem
import ui.Notices
import ui.Palette
import ui.TextStyles
import ui.Widgets
import verification.VerificationViews
import java.util.Arrays
import kotlin.jvm.internal.Lambda

/**
 * Needed because Z and b0 are stored as Any? and cast back to generic function and collection
 * types in a.
 */
@Suppress("UNCHECKED_CAST")
class x_2 : Lambda<Any?>, (Any?, Any?) -> Any? {
    /**
     * Branch selector for a; any value outside 0 to 19 falls to the else branch and renders a
     * pending verification card.
     */
    val X: Int
    /**
     * Flag value handed to the chosen call; for kind 8 it is also the message count that picks the
     * title text.
     */
    val Y: Int
    val b0: Any?
    val Z: Any?

    constructor(count: Int, targets: i2.f1_2<*>, onSelect: (Any?) -> Any?) : super(2) {
        X = 8
        Y = count
        b0 = onSelect
        Z = targets
    }

    /**
     * Kind 1: Z is the content whose e method renders, with Y passed as its first argument and b0
     * as its second.
     */
    constructor(index: Int, content: t1.x_2, key: Any?) : super(2) {
        X = 1
        Z = content
        Y = index
        b0 = key
    }

    /**
     * Kind 12: first goes to b0 and second to Z, and branch 12 passes b0 first, so forwardPicker
     * receives them in constructor order.
     */
    constructor(first: (Any?) -> Any?, second: (Any?) -> Any?, changed: Int) : super(2) {
        X = 12
        b0 = first
        Z = second
        Y = changed
    }

    constructor(target: Any?, captured: Any?, changed: Int, kind: Int) : super(2) {
        X = kind
        Z = target
        b0 = captured
        Y = changed
    }

    // Renders the composable selected by X with the captured arguments.
    fun a(composer: i2.n_2, changed: Int) {
        val flags = Y
        val captured = b0
        val target = Z
        when (X) {
            // Most branches set the low bit of Y before i2.s_2.p, so a Y of 0 is sent as p(1).
            0 -> androidx.compose.foundation.a_2.a(
                target as u2.o_2,
                captured as (Any?) -> Any?,
                composer,
                i2.s_2.p(1 or flags)
            )
            1 -> {
                // With changed 2 or 6 the mask gives 2, and if the composer's I() reports true,
                // W() is called and nothing renders; changed 3 gives 3 and goes straight to
                // rendering.
                if ((changed and 0xb) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                (target as t1.x_2).e(flags, captured, composer, 64)
            }
            2 -> z1.g_2.a(target as w3.f_2, captured as List<*>, composer, i2.s_2.p(1 or flags))
            3 -> {
                // Hands the callee a fresh array of the same length, so the stored array Z itself
                // is not passed on.
                val values = target as Array<i2.u1_2<*>>
                ai.a_2.b(
                    Arrays.copyOf(values, values.size),
                    captured as (Any?, Any?) -> Any?,
                    composer,
                    i2.s_2.p(1 or flags)
                )
            }
            4 -> ai.a_2.a(target as i2.u1_2<*>, captured as (Any?, Any?) -> Any?, composer, i2.s_2.p(1 or flags))
            // Unlike the other branches, kind 5 sets the low bit after calling i2.s_2.p rather
            // than before.
            5 -> (target as q2.b_2).a(captured, composer, 1 or i2.s_2.p(flags))
            6 -> q3.y0_2.a(target as q3.y_2, captured as (Any?, Any?) -> Any?, composer, i2.s_2.p(1 or flags))
            7 -> b4.d_2.e(target as List<*>, captured as Collection<*>, composer, i2.s_2.p(1 or flags))
            8 -> {
                // Same skip rule as kind 1 but with mask 3: changed 2 can skip, changed 1 or 3
                // cannot.
                if ((changed and 3) == 2) {
                    val impl = composer as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                val base = u2.l_2.b
                val fullWidth = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
                val corner = 28f
                // Card modifier built inside out: full-width base, the 28 corner shape, surface
                // color, then a width 1 outline in the outline color with the same shape, then
                // a_2.q with 18.
                val cardModifier = androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.a_2.g(
                        androidx.compose.foundation.a_2.e(
                            androidx.compose.ui.draw.a_2.c(fullWidth, y1.f_2.a(corner)),
                            Palette.surfaceColor(),
                            a3.k0_2.a
                        ),
                        1f,
                        Palette.outlineColor(),
                        y1.f_2.a(corner)
                    ),
                    0.0f,
                    18f,
                    1
                )
                val onSelect = captured as (Any?) -> Any?
                val targetsState: i2.n3_2<*> = target as i2.f1_2<*>
                val impl = composer as i2.r_2
                impl.b0(-483455358)
                val columnPolicy = q1.u_2.a(q1.j_2.c, u2.a_2.k0, impl)
                impl.b0(-1323940314)
                val columnHash = impl.P
                val columnLocals = impl.q()
                val createNode = p3.l_2.b
                val columnContent = androidx.compose.ui.layout.a_2.g(cardModifier)
                // Checked once and reused for the inner box; if the composer's a field is not an
                // i2.e_2, sg.b0_2.x() runs and a NullPointerException is thrown before any node is
                // emitted.
                val validApplier = impl.a is i2.e_2<*>
                if (!validApplier) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                impl.e0()
                if (impl.O) {
                    impl.p(createNode)
                } else {
                    impl.q0()
                }
                val setPolicy = p3.l_2.e
                kotlin.jvm.internal.j_2.t(impl, columnPolicy, setPolicy)
                val setLocals = p3.l_2.d
                kotlin.jvm.internal.j_2.t(impl, columnLocals, setLocals)
                val setHash = p3.l_2.f
                // The hash is written through setHash when O is set or the value from R() differs
                // from columnHash.
                if (impl.O || impl.R() != columnHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(columnHash, impl, columnHash, setHash)
                }
                com.google.crypto.tink.shaded.protobuf.a1_2.B(0, columnContent, i2.m2_2(impl), impl, 2058660585)
                // A count of 1 gives Forward to and a count of 3 gives Forward 3 messages to; 0 or
                // negative counts also take the plural form.
                val title = if (flags == 1) "Forward to" else "Forward $flags messages to"
                val titleStyle = TextStyles.title
                val sidePadding = 22f
                Widgets.label(
                    title,
                    titleStyle,
                    0L,
                    androidx.compose.foundation.layout.a_2.s(base, sidePadding, 0.0f, sidePadding, 10f, 2),
                    0,
                    null,
                    impl,
                    3072,
                    52
                )
                val spacing = ChatViews.spacing
                // Only null selects the spinner; an empty list still takes the list branch.
                val targets = targetsState.value as List<*>?
                if (targets == null) {
                    // Null branch: a full-width box with 24 around a spinner placed by the center
                    // alignment, using the same applier check and node steps as the column.
                    impl.b0(-1087760456)
                    val boxModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.d_2.c(base, 1.0f),
                        24f
                    )
                    val center = u2.a_2.c0
                    impl.b0(733328855)
                    val boxPolicy = q1.p_2.c(center, false, impl)
                    impl.b0(-1323940314)
                    val boxHash = impl.P
                    val boxLocals = impl.q()
                    val boxContent = androidx.compose.ui.layout.a_2.g(boxModifier)
                    if (!validApplier) {
                        sg.b0_2.x()
                        throw NullPointerException()
                    }
                    impl.e0()
                    if (impl.O) {
                        impl.p(createNode)
                    } else {
                        impl.q0()
                    }
                    kotlin.jvm.internal.j_2.t(impl, boxPolicy, setPolicy)
                    kotlin.jvm.internal.j_2.t(impl, boxLocals, setLocals)
                    if (impl.O || impl.R() != boxHash) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(boxHash, impl, boxHash, setHash)
                    }
                    com.google.crypto.tink.shaded.protobuf.a1_2.B(0, boxContent, i2.m2_2(impl), impl, 2058660585)
                    Widgets.spinner(0L, 0.0f, 0.0f, null, impl, 0, 15)
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(impl, false, true, false, false)
                    impl.u(false)
                } else {
                    impl.b0(-1087610230)
                    val listModifier = androidx.compose.foundation.layout.d_2.g(base, 0.0f, 380f, 1)
                    impl.b0(1073297387)
                    // Content is rebuilt when j or h reports a change in targets or onSelect, or
                    // when R() returns the i2.m_2.X sentinel; the new ForwardTargetsList is stored
                    // with n0 so later passes reuse it.
                    val invalid = impl.j(targets) or impl.h(onSelect)
                    var content = impl.R()
                    if (invalid || content === i2.m_2.X) {
                        content = ForwardTargetsList(targets, onSelect)
                        impl.n0(content)
                    }
                    val listContent = content as (Any?) -> Any?
                    impl.u(false)
                    sg.b0_2.c(listModifier, null, null, false, null, null, null, false, listContent, impl, 6, 254)
                    impl.u(false)
                }
                com.google.crypto.tink.shaded.protobuf.a1_2.D(impl, false, true, false, false)
            }
            // Kinds 9 through 19 and the else branch pass Z and b0 to app views, setting the low
            // bit of Y before i2.s_2.p.
            9 -> ChatViews.chatList(target as List<*>, captured as (Any?) -> Any?, composer, i2.s_2.p(flags or 1))
            10 -> ChatViews.headerBar(target as HeaderInfo, captured as () -> Any?, composer, i2.s_2.p(flags or 1))
            11 -> ChatViews.outgoingRow(target as Outgoing, captured as (Any?) -> Any?, composer, i2.s_2.p(flags or 1))
            12 -> DialogViews.forwardPicker(
                captured as (Any?) -> Any?,
                target as (Any?) -> Any?,
                composer,
                i2.s_2.p(flags or 1)
            )
            13 -> Notices.notice(target as String, captured as () -> Any?, composer, i2.s_2.p(flags or 1))
            14 -> PanelViews.panel(
                target as () -> Any?,
                captured as (Any?, Any?, Any?) -> Any?,
                composer,
                i2.s_2.p(flags or 1)
            )
            15 -> AttachmentViews.mediaPreview(target as MediaItem, captured as () -> Any?, composer, i2.s_2.p(flags or 1))
            16 -> AttachmentViews.attachmentRow(target as Attachment, captured as () -> Any?, composer, i2.s_2.p(flags or 1))
            17 -> UserViews.userRow(target as User, captured as () -> Any?, composer, i2.s_2.p(flags or 1))
            18 -> DialogViews.contactRow(target as ContactEntry, captured as () -> Any?, composer, i2.s_2.p(flags or 1))
            19 -> InputViews.textInput(target as String, captured as (Any?) -> Any?, composer, i2.s_2.p(flags or 1))
            else -> VerificationViews.pendingCard(
                target as PendingVerification,
                captured as () -> Any?,
                composer,
                i2.s_2.p(flags or 1)
            )
        }
    }

    /**
     * Expects a composer of type i2.n_2 and a Number change mask; the result is always Unit.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        a(composer as i2.n_2, (changed as Number).toInt())
        return Unit
    }
}
