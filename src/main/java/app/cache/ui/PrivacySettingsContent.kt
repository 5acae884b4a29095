/*
 * Renders one of three bodies from six untyped slots whose meaning depends on kind. k casts its
 * arguments and calls render. Kind 0 reads earlier values back through R() and builds new ones
 * only when a value equals the empty marker or a change check returns true; it then passes them
 * with the transition to i0.i_2.a. Kind 1 emits DialogSetup, then a column holding a title and a
 * box with MoveAndScaleBody. Every other kind emits a box around a column of five switch rows and
 * a footnote, plus a spinner overlay while the settings load.
 */
package app.cache.ui

import android.content.Context
import com.google.crypto.tink.shaded.protobuf.a1_2
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Privacy
import app.ui.attach.n3_2
import app.ui.attach.q1_2
import app.ui.attach.z2_2
import app.cache.ui.a_2
import app.cache.ui.b1_2
import app.cache.ui.c1_2
import app.cache.ui.i_2
import app.cache.ui.j_2
import app.cache.ui.k_2
import app.cache.ui.m_2
import app.cache.ui.n0_2
import app.cache.ui.u_2
import app.cache.ui.y_2
import kotlin.jvm.internal.Lambda
import app.chat.t1_2
import ui.Components
import ui.MoveAndScaleBody
import ui.PrivacyToggleChange
import ui.TextStyles
import app.ui4.ThemeColors

// Three composable bodies share this class; [kind] picks one:
// 0 => animated content slot, 1 => "Move and scale" dialog, else => privacy settings.
class PrivacySettingsContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), ig.e_2 {

    /**
     * These five values are read once and shared by the branches. empty is the marker that R()
     * results are compared with to decide whether a new value must be built and handed to n0.
     */
    fun render(composer: i2.n_2, changed: Int) {
        val alignment: u2.g_2 = u2.a_2.c0
        val empty: n1.x3_2 = i2.m_2.X
        val horizontalAlignment: u2.e_2 = u2.a_2.k0
        val zero: Int = 0
        val modifier: u2.l_2 = u2.l_2.b
        when (kind) {
            0 -> {
                // Kind 0 masks changed with 0xb, while the other branches mask with 3. In each
                // case, a result of 2 together with a true I() calls W() and skips the rest of the
                // body.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as i2.r_2
                    if (composerImpl.I()) {
                        composerImpl.W()
                        return
                    }
                }
                // For kind 0, first is the t1_2 transition, second the value checked against its
                // states, third the spec, fourth the scope, fifth the list and sixth the content
                // lambda.
                val transitionSpec = third as ig.c_2
                val scope = fourth as y_2?
                val composerImpl = composer as i2.r_2
                composerImpl.b0(-492369756)
                var contentTransformSlot = composerImpl.R()
                // transitionSpec.d(scope) is evaluated here only when the slot holds the empty
                // marker; otherwise the stored n0_2 is reused.
                if (contentTransformSlot === empty) {
                    contentTransformSlot = transitionSpec.d(scope) as n0_2
                    composerImpl.n0(contentTransformSlot)
                }
                composerImpl.u(false)
                val contentTransform = contentTransformSlot as n0_2
                val transition = first as t1_2
                // When the J check of transition.c().c() against second is true, exit becomes
                // c1_2.b. Otherwise it is the b field of a second, separate
                // transitionSpec.d(scope) result.
                val isTarget: Boolean = xf.o_2.J(transition.c().c(), second)
                composerImpl.b0(1157296644)
                val targetChanged = composerImpl.h(isTarget)
                var exitSlot = composerImpl.R()
                // exit is rebuilt whenever h(isTarget) returns true or the slot is empty, so a
                // flip of isTarget produces a new exit; otherwise the earlier one is kept.
                if (targetChanged || exitSlot === empty) {
                    exitSlot = if (xf.o_2.J(transition.c().c(), second)) c1_2.b else (transitionSpec.d(scope) as n0_2).b
                    composerImpl.n0(exitSlot)
                }
                composerImpl.u(false)
                val exit = exitSlot as c1_2
                composerImpl.b0(-492369756)
                var nodeSlot = composerImpl.R()
                val targetState: z2_2 = transition.c
                // The u_2 node is created only on an empty slot. Its b flag is set at creation and
                // set again further down on every pass.
                if (nodeSlot === empty) {
                    val isCurrent = xf.o_2.J(second, targetState.getValue())
                    val newNode = u_2()
                    nodeSlot = newNode
                    newNode.b = isCurrent
                    composerImpl.n0(nodeSlot)
                }
                composerImpl.u(false)
                val node = nodeSlot as u_2
                val enter: b1_2 = contentTransform.a
                val layoutModifier: u2.o_2 = androidx.compose.ui.layout.a_2.f(modifier, i_2(0, contentTransform))
                // The node instance is reused across passes, so b is reassigned here each time to
                // follow the target state's current value rather than the one seen at creation.
                node.b = xf.o_2.J(second, targetState.getValue())
                val combinedModifier: u2.o_2 = layoutModifier.j(node)
                val visible = j_2(0, second)
                composerImpl.b0(664245165)
                val exitChanged = composerImpl.h(exit)
                var disposeSlot = composerImpl.R()
                // shouldDispose wraps exit and is rebuilt whenever h(exit) returns true, so it
                // refers to the exit chosen above rather than an earlier one.
                if (exitChanged || disposeSlot === empty) {
                    disposeSlot = k_2(0, exit)
                    composerImpl.n0(disposeSlot)
                }
                val shouldDispose = disposeSlot as ig.e_2
                composerImpl.u(false)
                // fifth and sixth are used only by the m_2 content lambda. That lambda is wrapped
                // by sg.b0_2.p and passed to i0.i_2.a together with transition, visible,
                // combinedModifier, enter, exit and shouldDispose.
                val list = fifth as s2.v_2?
                val content = sixth as ig.g_2?
                i0.i_2.a(
                    transition, visible, combinedModifier, enter, exit, shouldDispose,
                    sg.b0_2.p(composerImpl, -616195562, m_2(scope, second, list, content, 0)), composerImpl,
                    12582912, 64
                )
            }
            1 -> {
                if ((changed and 3) == 2) {
                    val composerImpl = composer as i2.r_2
                    if (composerImpl.I()) {
                        composerImpl.W()
                        return
                    }
                }
                Components.DialogSetup(composer, 0)
                val background: u2.o_2 = androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.layout.d_2.c, a3.t_2.b,
                    a3.k0_2.a
                )
                // For kind 1, the six slots are scope, Context, result callback and three states.
                // All of them are forwarded unchanged, in that order, to MoveAndScaleBody.
                val scope = first as sg.a0_2?
                val context = second as Context?
                val onResult = third as ig.c_2?
                val firstState = fourth as i2.f1_2?
                val secondState = fifth as i2.f1_2?
                val thirdState = sixth as i2.f1_2?
                val composerImpl = composer as i2.r_2
                // Every nested layout in this class follows the same sequence. It calls b0 with a
                // key and reads P and q(). It checks that a is an i2.e_2; if not, x() runs and
                // NullPointerException is thrown. It then calls e0, then p(constructor) when O is
                // true or q0 otherwise, then the setter calls, and finally a_2.w.
                composerImpl.b0(-483455358)
                val columnPolicy: n3.h0_2 = q1.u_2.a(q1.j_2.c, horizontalAlignment, composerImpl)
                composerImpl.b0(-1323940314)
                val compositeKey = composerImpl.P
                val localMap: q1_2 = composerImpl.q()
                val constructor: p3.k_2 = p3.l_2.b
                val columnContent: q2.b_2 = androidx.compose.ui.layout.a_2.g(background)
                if (composerImpl.a !is i2.e_2) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, columnPolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(composerImpl, localMap, p3.l_2.d)
                val setCompositeKey: p3.j_2 = p3.l_2.f
                // The composite key is written when O is true or when the value read from R()
                // fails the J check against P. An unchanged key is therefore not written again.
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), compositeKey)) {
                    a1_2.A(compositeKey, composerImpl, compositeKey, setCompositeKey)
                }
                a_2.w(composerImpl, columnContent, composerImpl, zero, 2058660585)
                Components.StyledText(
                    "Move and scale", TextStyles.title, a3.t_2.c,
                    androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.a_2.t(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)),
                        0.0f, 18f, 0.0f, 6f, 5
                    ),
                    0, h4.g_2(3), composerImpl, 390, 16
                )
                // The body box takes full width through d_2.c(..., 1.0f) on q1.v_2.a(modifier) and
                // uses the shared alignment. MoveAndScaleBody is wrapped by sg.b0_2.p before being
                // passed in.
                androidx.compose.foundation.layout.a_2.a(
                    androidx.compose.foundation.layout.d_2.c(q1.v_2.a(modifier), 1.0f),
                    alignment, false,
                    sg.b0_2.p(
                        composerImpl, -2085907001,
                        MoveAndScaleBody(scope, context, onResult, firstState, secondState, thirdState)
                    ),
                    composerImpl, 3120, 4
                )
                a1_2.D(composerImpl, false, true, false, false)
            }
            else -> {
                if ((changed and 3) == 2) {
                    val composerImpl = composer as i2.r_2
                    if (composerImpl.I()) {
                        composerImpl.W()
                        return
                    }
                }
                // Any kind other than 0 or 1 reaches this branch. first is the Privacy state,
                // second the scope, third the app, fourth ready, fifth saving and sixth error.
                val privacyState = first as i2.f1_2
                val value = privacyState.getValue() as Privacy?
                // Placeholder values are shown, faded out, until the real settings arrive.
                val privacy = value ?: Privacy(true, true, true, true, true)
                // targetAlpha is 0 while the state holds null and 1 once a Privacy is present.
                // alpha, obtained from l1.i_2.a with that target, drives both the column's
                // modifier and the overlay below.
                val targetAlpha = if (value == null) 0.0f else 1.0f
                val alpha: n3_2 = l1.i_2.a(targetAlpha, l1.e_2.s(260, 0, l1.b0_2.a, 2), "privacy", composer, 3072, 20)
                val fullWidth: u2.o_2 = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val scope = second as sg.a0_2?
                val app = third as MellatixApp?
                val readyState: n3_2 = fourth as i2.f1_2
                val savingState = fifth as i2.f1_2
                val errorState = sixth as i2.f1_2
                val composerImpl = composer as i2.r_2
                composerImpl.b0(733328855)
                // The outer box fills the width. Both the column and the optional spinner overlay
                // are emitted inside it.
                val boxPolicy: n3.h0_2 = q1.p_2.c(u2.a_2.X, false, composerImpl)
                composerImpl.b0(-1323940314)
                val compositeKey = composerImpl.P
                val localMap: q1_2 = composerImpl.q()
                val constructor: p3.k_2 = p3.l_2.b
                val boxContent: q2.b_2 = androidx.compose.ui.layout.a_2.g(fullWidth)
                // The applier check runs once and its result is reused before the column and the
                // overlay. If a is not an i2.e_2, x() runs and NullPointerException is thrown.
                val hasApplier = composerImpl.a is i2.e_2
                if (!hasApplier) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                // The setters are kept in locals so the column and the overlay pass the same ones
                // as the box.
                val setMeasurePolicy: p3.j_2 = p3.l_2.e
                kotlin.jvm.internal.j_2.t(composerImpl, boxPolicy, setMeasurePolicy)
                val setLocalMap: p3.j_2 = p3.l_2.d
                kotlin.jvm.internal.j_2.t(composerImpl, localMap, setLocalMap)
                val setCompositeKey: p3.j_2 = p3.l_2.f
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), compositeKey)) {
                    a1_2.A(compositeKey, composerImpl, compositeKey, setCompositeKey)
                }
                a_2.w(composerImpl, boxContent, composerImpl, zero, 2058660585)
                // boxScope is kept so the overlay can take its modifier from boxScope.b().
                val boxScope: androidx.compose.foundation.layout.b_2 = androidx.compose.foundation.layout.b_2.a
                // The column gets full width and the a_2.q call with 8, and then alpha's current
                // value. For example, at alpha 0.25 the column receives 0.25, and the overlay
                // further down receives 0.75.
                val columnModifier: u2.o_2 = androidx.compose.ui.draw.a_2.a(
                    androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), 0.0f, 8f, 1
                    ),
                    (alpha.getValue() as Number).toFloat()
                )
                composerImpl.b0(-483455358)
                val columnPolicy: n3.h0_2 = q1.u_2.a(q1.j_2.c, horizontalAlignment, composerImpl)
                composerImpl.b0(-1323940314)
                val columnKey = composerImpl.P
                val columnLocalMap: q1_2 = composerImpl.q()
                val columnContent: q2.b_2 = androidx.compose.ui.layout.a_2.g(columnModifier)
                if (!hasApplier) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, columnPolicy, setMeasurePolicy)
                kotlin.jvm.internal.j_2.t(composerImpl, columnLocalMap, setLocalMap)
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), columnKey)) {
                    a1_2.A(columnKey, composerImpl, columnKey, setCompositeKey)
                }
                a_2.w(composerImpl, columnContent, composerImpl, zero, 2058660585)
                // Rows are enabled only when ready is true and saving is false. Ready false, or
                // saving true, disables all five rows. A non-Boolean value in either state throws
                // ClassCastException.
                val switchesEnabled: Boolean
                if (readyState.getValue() as Boolean && !(savingState.getValue() as Boolean)) {
                    switchesEnabled = true
                } else {
                    switchesEnabled = false
                }
                // Each of the first four rows shows its note only while its setting is off. For
                // example, showLastSeen false passes the explanatory text, and true passes null,
                // so SwitchRow shows no note.
                val showLastSeen = privacy.showLastSeen
                val lastSeenNote: String? = if (privacy.showLastSeen) null else "You cannot see theirs either."
                composerImpl.b0(585348501)
                // Each row's handler is a PrivacyToggleChange capturing the same privacy, scope,
                // states and app. Only its last argument, 0 to 4, differs between rows. Using or
                // instead of || makes j(scope), j(app) and h(privacy) all run on every pass, even
                // after an earlier one returns true. The handler is rebuilt when any of them
                // returns true or the slot is empty.
                val lastSeenChanged = composerImpl.j(scope) or composerImpl.j(app) or composerImpl.h(privacy)
                var lastSeenSlot = composerImpl.R()
                if (lastSeenChanged || lastSeenSlot === empty) {
                    lastSeenSlot = PrivacyToggleChange(privacy, scope, privacyState, savingState, errorState, app, 0)
                    composerImpl.n0(lastSeenSlot)
                }
                val onLastSeenChange = lastSeenSlot as ig.c_2
                composerImpl.u(false)
                Components.SwitchRow(
                    "Last seen and online",
                    "Let the people you chat with see when you are online and when you last were", showLastSeen, null,
                    switchesEnabled, lastSeenNote, onLastSeenChange, composerImpl, 54, 8
                )
                val sendReadReceipts = privacy.sendReadReceipts
                val readReceiptsNote: String? =
                    if (privacy.sendReadReceipts) null else "You cannot see their ticks either. Unread counts still work."
                composerImpl.b0(585363097)
                // Same pattern as the last-seen row, with its own b0 key and handler index 1.
                val readReceiptsChanged = composerImpl.j(scope) or composerImpl.j(app) or composerImpl.h(privacy)
                var readReceiptsSlot = composerImpl.R()
                if (readReceiptsChanged || readReceiptsSlot === empty) {
                    readReceiptsSlot = PrivacyToggleChange(privacy, scope, privacyState, savingState, errorState, app, 1)
                    composerImpl.n0(readReceiptsSlot)
                }
                val onReadReceiptsChange = readReceiptsSlot as ig.c_2
                composerImpl.u(false)
                Components.SwitchRow(
                    "Read receipts", "Turn their second tick when you have read a message", sendReadReceipts, null,
                    switchesEnabled, readReceiptsNote, onReadReceiptsChange, composerImpl, 54, 8
                )
                val showTyping = privacy.showTyping
                val typingNote: String? = if (privacy.showTyping) null else "You cannot see theirs either."
                composerImpl.b0(585375795)
                // Same pattern, with handler index 2.
                val typingChanged = composerImpl.j(scope) or composerImpl.j(app) or composerImpl.h(privacy)
                var typingSlot = composerImpl.R()
                if (typingChanged || typingSlot === empty) {
                    typingSlot = PrivacyToggleChange(privacy, scope, privacyState, savingState, errorState, app, 2)
                    composerImpl.n0(typingSlot)
                }
                val onTypingChange = typingSlot as ig.c_2
                composerImpl.u(false)
                Components.SwitchRow(
                    "Typing", "Show \"typing\u2026\" while you are writing", showTyping, null, switchesEnabled,
                    typingNote, onTypingChange, composerImpl, 54, 8
                )
                val findableByPhone = privacy.findableByPhone
                val findableNote: String? =
                    if (privacy.findableByPhone) null else "People who already have a chat with you are unaffected."
                composerImpl.b0(585391288)
                // Same pattern, with handler index 3.
                val findableChanged = composerImpl.j(scope) or composerImpl.j(app) or composerImpl.h(privacy)
                var findableSlot = composerImpl.R()
                if (findableChanged || findableSlot === empty) {
                    findableSlot = PrivacyToggleChange(privacy, scope, privacyState, savingState, errorState, app, 3)
                    composerImpl.n0(findableSlot)
                }
                val onFindableChange = findableSlot as ig.c_2
                composerImpl.u(false)
                Components.SwitchRow(
                    "Found by my phone number",
                    "Appear when somebody who has your number checks their contacts against Mellatix", findableByPhone,
                    null, switchesEnabled, findableNote, onFindableChange, composerImpl, 54, 8
                )
                // This row computes no note: null is passed in its place, and its final argument
                // differs from the other rows.
                val openGroupInvites = privacy.openGroupInvites
                composerImpl.b0(585402429)
                val groupInvitesChanged = composerImpl.j(scope) or composerImpl.j(app) or composerImpl.h(privacy)
                var groupInvitesSlot = composerImpl.R()
                if (groupInvitesChanged || groupInvitesSlot === empty) {
                    groupInvitesSlot = PrivacyToggleChange(privacy, scope, privacyState, savingState, errorState, app, 4)
                    composerImpl.n0(groupInvitesSlot)
                }
                val onGroupInvitesChange = groupInvitesSlot as ig.c_2
                composerImpl.u(false)
                Components.SwitchRow(
                    "Anybody can add me to groups", "When off, only people you already have a chat with can",
                    openGroupInvites, null, switchesEnabled, null, onGroupInvitesChange, composerImpl, 54, 40
                )
                // The footnote closes the column and is drawn with ThemeColors.secondaryText().
                Components.StyledText(
                    "These belong to your account, so every phone signed in to it answers the same.",
                    TextStyles.footnote,
                    ThemeColors.secondaryText(),
                    androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.a_2.q(modifier, 18f, 0.0f, 2),
                        0.0f, 6f, 0.0f, 0.0f, 13
                    ),
                    0, null, composerImpl, 3078, 48
                )
                a1_2.D(composerImpl, false, true, false, false)
                composerImpl.b0(-2015058393)
                // Loading spinner while the settings fade in, unless an error is shown.
                if ((alpha.getValue() as Number).toFloat() < 1.0f && errorState.getValue() == null) {
                    // The overlay's modifier takes 1 minus alpha, the inverse of the column's. At
                    // alpha 0.6 the column gets 0.6 and the spinner 0.4. At alpha 1 this block is
                    // skipped entirely.
                    val overlayModifier: u2.o_2 = androidx.compose.ui.draw.a_2.a(
                        boxScope.b(),
                        1.0f - (alpha.getValue() as Number).toFloat()
                    )
                    composerImpl.b0(733328855)
                    // The overlay box uses the shared alignment, not the u2.a_2.X used by the
                    // outer box.
                    val overlayPolicy: n3.h0_2 = q1.p_2.c(alignment, false, composerImpl)
                    composerImpl.b0(-1323940314)
                    val overlayKey = composerImpl.P
                    val overlayLocalMap: q1_2 = composerImpl.q()
                    val overlayContent: q2.b_2 = androidx.compose.ui.layout.a_2.g(overlayModifier)
                    if (!hasApplier) {
                        sg.b0_2.x()
                        throw NullPointerException()
                    }
                    composerImpl.e0()
                    if (composerImpl.O) {
                        composerImpl.p(constructor)
                    } else {
                        composerImpl.q0()
                    }
                    kotlin.jvm.internal.j_2.t(composerImpl, overlayPolicy, setMeasurePolicy)
                    kotlin.jvm.internal.j_2.t(composerImpl, overlayLocalMap, setLocalMap)
                    if (composerImpl.O || !xf.o_2.J(composerImpl.R(), overlayKey)) {
                        a1_2.A(overlayKey, composerImpl, overlayKey, setCompositeKey)
                    }
                    a_2.w(composerImpl, overlayContent, composerImpl, zero, 2058660585)
                    Components.Spinner(0L, 24f, 0.0f, null, composerImpl, 48, 13)
                    a1_2.D(composerImpl, false, true, false, false)
                }
                a1_2.D(composerImpl, false, false, true, false)
                composerImpl.u(false)
            }
        }
    }

    /**
     * All branches are identical: cast the composer and the Number argument, render, and return
     * wf.z_2.a.
     */
    override fun k(composer: Any?, changed: Any?): Any? {
        val unit = wf.z_2.a
        when (kind) {
            0 -> {
                render(composer as i2.n_2, (changed as Number).toInt())
                return unit
            }
            1 -> {
                render(composer as i2.n_2, (changed as Number).toInt())
                return unit
            }
            else -> {
                render(composer as i2.n_2, (changed as Number).toInt())
                return unit
            }
        }
    }
}
