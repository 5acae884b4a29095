/*
 * Packs several Compose screen pieces and one upload trigger into a single two-argument function
 * object, with the branch fixed by caseIndex. k is the entry point. For index 3 it raises a busy
 * state and launches a CropUploadJob through cg.f_2.F. For every other index it passes the
 * composer and change flags to render, which draws one piece per index: 0 through renderScaffold,
 * 1 a Contact support row, 2 a row of choice chips, 4 a profile card with a QR code, 5 a camera
 * scanner screen, and any other value an Updates row. Each drawing branch repeats one node setup
 * sequence for every row, column and box it opens.
 */
package app.room.connection

import a3.j0_2
import a3.k0_2
import a3.t0_2
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.FillElement
import com.google.crypto.tink.shaded.protobuf.a1_2
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.User
import app.ui.attach.f1_2
import app.ui.attach.n3_2
import app.ui.attach.q1_2
import java.util.ArrayList
import app.chat.o0_2
import app.ui.screens.x0_2
import app.ui.screens.x3_2
import n3.h0_2
import app.mellatix.ui.q0_2
import app.mellatix.ui.w0_2
import app.mellatix.ui.z0_2
import ui.AppColors
import ui.ChoicePrompt
import ui.Components
import ui.CropUploadJob
import ui.OpenSupportAction
import ui.Prompt
import ui.SettingsRows
import ui.TextStyles
import update.UpdateChecker

/**
 * Each instance carries five untyped captures plus a caseIndex that fixes its behaviour for its
 * lifetime. The concrete type each capture must have depends on that index, and a wrong type only
 * shows up as a ClassCastException when the matching branch runs. For example, firstCapture must
 * be an a8.l_2 for index 0, a MellatixApp for 1, a ChoicePrompt for 2, an sg.a0_2 for 3, a User
 * for 4 and a q0_2 for 5. The argument 2 given to Lambda is the arity that matches k's two
 * parameters.
 */
class ComposeScreenLambda(
    @JvmField
    val firstCapture: Any?,
    @JvmField
    val secondCapture: Any?,
    @JvmField
    val thirdCapture: Any?,
    @JvmField
    val fourthCapture: Any?,
    @JvmField
    val fifthCapture: Any?,
    @JvmField
    val caseIndex: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), ig.e_2 {

    /**
     * Body of case 0. It masks changed with 0xB where the other branches use 3, so bit 3 also
     * blocks the skip test. With changed = 2 or 6 the result is 2 and I() is consulted; with
     * changed = 10 the result is 10 and the branch always draws. The one a8.l_2 from firstCapture
     * goes to both i2.s_2.a and di.u_2.m and into the h.g_2 and x0_2 objects built here, so all of
     * them see the same instance.
     */
    private fun renderScaffold(composer: i2.n_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xB) == 2) { val impl = composer as i2.r_2; if (impl.I()) {
            impl.W()
            return
        } }
        val state = firstCapture as a8.l_2
        // Arguments are evaluated before the call, so a wrong type in thirdCapture (needs s2.v_2)
        // or fourthCapture (needs ConnectionController) throws before i2.s_2.a runs. The 19 is
        // passed through to h.g_2 unchanged.
        i2.s_2.a(state, h.g_2(19, thirdCapture as s2.v_2, state, fourthCapture as ConnectionController), composer)
        // secondCapture must be an r2.e_2 and fifthCapture a ConnectionContent. The x0_2 built
        // from it is handed to sg.b0_2.p with the composer and the fixed key -497631156, and 456
        // is forwarded as the last argument.
        di.u_2.m(state, secondCapture as r2.e_2, sg.b0_2.p(composer, -497631156, x0_2(fifthCapture as ConnectionContent, 10, state)), composer, 456)
    }

    /**
     * Draws the branch chosen by caseIndex. k calls it for every index except 3, so the else
     * branch handles any forwarded value other than 0, 1, 2, 4 and 5. Every branch except 0 starts
     * with the same test: when changed and 3 equals 2 (for example changed = 6) and I() is true,
     * W() is called and nothing is drawn. With changed = 7 the result is 3, so the branch always
     * draws.
     */
    fun render(composer: i2.n_2, changed: Int) {
        // i stays 0; it is only passed to k1.a_2.w after each layout node is set up.
        var i: Int = 0
        // These values are read once per call, even for branches that use none of them. emptySlot
        // is compared by identity with what R() returns, to tell an empty remembered slot from a
        // stored action.
        val emptySlot: x3_2 = i2.m_2.X
        val startAlign: u2.e_2 = u2.a_2.k0
        val centerHorizontallyAlign: u2.e_2 = u2.a_2.l0
        val centerAlign: u2.g_2 = u2.a_2.c0
        val boxAlign: u2.g_2 = u2.a_2.X
        val rectangle: j0_2 = k0_2.a
        val modifier: u2.l_2 = u2.l_2.b
        // The captures are copied to locals and cast inside each branch, so a branch never checks
        // the types of captures it does not use.
        val switch = caseIndex
        val fifth = fifthCapture
        val fourth = fourthCapture
        val third = thirdCapture
        val second = secondCapture
        val first = firstCapture
        when (switch) {
            0 -> {
                renderScaffold(composer, changed)
                return
            }
            1 -> {
                if ((changed and 3) == 2) { val impl = composer as i2.r_2; if (impl.I()) {
                    impl.W()
                    return
                } }
                // Contact support row. first is the MellatixApp, second the ig.c_2 used as
                // openChat, and third the sg.a0_2 scope. fourth and fifth are f1_2 states: one
                // supplies an optional subtitle, the other a flag for the trailing text.
                val app = first as MellatixApp
                val openChat = second as ig.c_2
                val scope = third as sg.a0_2
                val introState = fourth as f1_2
                val openingState = fifth as f1_2
                val composerImpl = composer as i2.r_2
                composerImpl.b0(-483455358)
                // Column policy from q1.u_2.a, using arrangement q1.j_2.c and the start alignment
                // read above.
                val measurePolicy: h0_2 = q1.u_2.a(q1.j_2.c, startAlign, composerImpl)
                composerImpl.b0(-1323940314)
                val hash: Int = composerImpl.P
                val locals: q1_2 = composerImpl.q()
                val constructor: p3.k_2 = p3.l_2.b
                val skippable: q2.b_2 = androidx.compose.ui.layout.a_2.g(modifier)
                // If the composer's a field is not an i2.e_2, sg.b0_2.x() runs and a
                // NullPointerException is thrown, so no node is created for this branch.
                if (!(composerImpl.a is i2.e_2)) { sg.b0_2.x(); throw NullPointerException() }
                composerImpl.e0()
                // O selects between p(constructor) and q0(). Each nested layout below makes the
                // same choice, always with the constructor p3.l_2.b.
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                // The measure policy and the locals from q() are applied through p3.l_2.e and then
                // p3.l_2.d, before the hash is compared.
                kotlin.jvm.internal.j_2.t(composerImpl, measurePolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(composerImpl, locals, p3.l_2.d)
                val setHash: p3.j_2 = p3.l_2.f
                // a1_2.A runs with the hash taken from P when O is true, or when xf.o_2.J reports
                // that R() does not match that hash. Otherwise nothing is written for the hash.
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), hash)) {
                    a1_2.A(hash, composerImpl, hash, setHash)
                }
                k1.a_2.w(composerImpl, skippable, composerImpl, i, 2058660585)
                // Build the icon once and cache it.
                var icon: e3.f_2? = di.f_2.h
                // The cache is a static field, so the path below is built only while that field is
                // still null and is then shared by every instance that reaches case 1. The vector
                // has a 24 by 24 size and viewport. It is made of four paths, each added with its
                // own t0_2 fill of the same color a3.t_2.b.
                if (icon == null) {
                    val builder = e3.e_2("Rounded.SupportAgent", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                    val black: Long = a3.t_2.b
                    val headsetFill = t0_2(black)
                    val path: e3.g_2 = k1.a_2.i(21.0F, 12.22F)
                    path.c(21.0F, 6.73F, 16.74F, 3.0F, 12.0F, 3.0F)
                    path.d(-4.69F, 0.0F, -9.0F, 3.65F, -9.0F, 9.28F)
                    path.c(2.4F, 12.62F, 2.0F, 13.26F, 2.0F, 14.0F)
                    path.o(2.0F)
                    path.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
                    path.h(0.0F)
                    path.d(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F)
                    path.j(0.0F, -4.81F)
                    path.d(0.0F, -3.83F, 2.95F, -7.18F, 6.78F, -7.29F)
                    path.d(3.96F, -0.12F, 7.22F, 3.06F, 7.22F, 7.0F)
                    path.n(19.0F)
                    path.h(-7.0F)
                    path.d(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F)
                    path.o(0.0F)
                    path.d(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F)
                    path.h(7.0F)
                    path.d(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                    path.o(-1.22F)
                    path.d(0.59F, -0.31F, 1.0F, -0.92F, 1.0F, -1.64F)
                    path.o(-2.3F)
                    path.c(22.0F, 13.14F, 21.59F, 12.53F, 21.0F, 12.22F)
                    path.a()
                    e3.e_2.a(builder, path.a, 0, headsetFill)
                    val leftEyeFill = t0_2(black)
                    val leftEye = ArrayList<Any>(32)
                    leftEye.add(e3.o_2(9.0F, 13.0F))
                    leftEye.add(e3.w_2(-1.0F, 0.0F))
                    leftEye.add(e3.s_2(1.0F, 1.0F, 0.0F, true, true, 2.0F, 0.0F))
                    leftEye.add(e3.s_2(1.0F, 1.0F, 0.0F, true, true, -2.0F, 0.0F))
                    e3.e_2.a(builder, leftEye, 0, leftEyeFill)
                    val rightEyeFill = t0_2(black)
                    val rightEye = ArrayList<Any>(32)
                    rightEye.add(e3.o_2(15.0F, 13.0F))
                    rightEye.add(e3.w_2(-1.0F, 0.0F))
                    rightEye.add(e3.s_2(1.0F, 1.0F, 0.0F, true, true, 2.0F, 0.0F))
                    rightEye.add(e3.s_2(1.0F, 1.0F, 0.0F, true, true, -2.0F, 0.0F))
                    e3.e_2.a(builder, rightEye, 0, rightEyeFill)
                    val hairFill = t0_2(black)
                    val hair = ArrayList<Any>(32)
                    hair.add(e3.o_2(18.0F, 11.03F))
                    hair.add(e3.l_2(17.52F, 8.18F, 15.04F, 6.0F, 12.05F, 6.0F))
                    hair.add(e3.t_2(-3.03F, 0.0F, -6.29F, 2.51F, -6.03F, 6.45F))
                    hair.add(e3.t_2(2.47F, -1.01F, 4.33F, -3.21F, 4.86F, -5.89F))
                    hair.add(e3.l_2(12.19F, 9.19F, 14.88F, 11.0F, 18.0F, 11.03F))
                    hair.add(e3.k_2.c)
                    e3.e_2.a(builder, hair, 0, hairFill)
                    icon = builder.b()
                    di.f_2.h = icon
                }
                // The tint is read from AppColors.accent() on every draw and is not part of the
                // remembered action.
                val tint: Long = AppColors.accent()
                // When introState holds null, the fixed support text becomes the subtitle. Any
                // non-null string replaces it, because ?: only tests for null.
                val intro = introState.getValue() as String?
                val subtitle = intro ?: "Write to Mellatix Support. A person reads every message and answers in the chat."
                composerImpl.b0(-1126799399)
                // The click action is rebuilt only when app, openChat or scope report a change, or
                // when the slot is still empty; otherwise the stored OpenSupportAction is reused.
                // Kotlin's or on Booleans does not short-circuit, so j and h run for all three
                // keys on every pass.
                val keysChanged = composerImpl.j(app) or composerImpl.h(openChat) or composerImpl.j(scope)
                var remembered: Any? = composerImpl.R()
                if (keysChanged || remembered === emptySlot) {
                    remembered = OpenSupportAction(openingState, app, openChat, scope, introState)
                    composerImpl.n0(remembered)
                }
                val onClick = remembered as ig.a_2
                composerImpl.u(false)
                // The trailing text is "Opening…" while openingState holds true, and null
                // otherwise. The cast to Boolean throws if that state holds null. 48 and 0 are
                // forwarded unchanged.
                SettingsRows.ActionRow(icon, "Contact support", tint, subtitle, onClick, if (openingState.getValue() as Boolean) "Opening…" else null, composerImpl, 48, 0)
                // This branch opens one column and issues one a1_2.D call.
                a1_2.D(composerImpl, false, true, false, false)
                return
            }
            2 -> {
                if ((changed and 3) == 2) { val impl = composer as i2.r_2; if (impl.I()) {
                    impl.W()
                    return
                } }
                // Choice chips. The row modifier wraps modifier in four calls, innermost first:
                // one with the 16 radius shape, one with AppColors.chipBackground() and rectangle,
                // one with width 1, AppColors.border() and the same radius, and one with 4.
                val radius = 16.0F
                val rowModifier: u2.o_2 = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.a_2.g(androidx.compose.foundation.a_2.e(androidx.compose.ui.draw.a_2.c(modifier, y1.f_2.a(radius)), AppColors.chipBackground(), rectangle), 1.0F, AppColors.border(), y1.f_2.a(radius)), 4.0F)
                // first must really be a ChoicePrompt, since choices is read after a second cast.
                // second is the current pick and may be null, third the pick callback, fourth a
                // Context and fifth an f1_2 state.
                val prompt = first as Prompt
                val current = second as String?
                val onPick = third as ig.c_2
                val context = fourth as Context
                val pickedState = fifth as f1_2
                val composerImpl = composer as i2.r_2
                composerImpl.b0(693286680)
                // Row policy with arrangement q1.j_2.a and alignment u2.a_2.h0. hasApplier is kept
                // in a local and reused by each chip box, so the type check on a runs once per
                // call.
                val rowPolicy: h0_2 = w0_2.a(q1.j_2.a, u2.a_2.h0, composerImpl)
                composerImpl.b0(-1323940314)
                val hash: Int = composerImpl.P
                val locals: q1_2 = composerImpl.q()
                val constructor: p3.k_2 = p3.l_2.b
                val skippable: q2.b_2 = androidx.compose.ui.layout.a_2.g(rowModifier)
                val hasApplier = composerImpl.a is i2.e_2
                if (!hasApplier) { sg.b0_2.x(); throw NullPointerException() }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, rowPolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(composerImpl, locals, p3.l_2.d)
                val setHash: p3.j_2 = p3.l_2.f
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), hash)) {
                    a1_2.A(hash, composerImpl, hash, setHash)
                }
                k1.a_2.w(composerImpl, skippable, composerImpl, i, 2058660585)
                composerImpl.b0(-1334318897)
                // choices is passed through xf.p_2.v0, and the list actually drawn is what
                // xf.v_2.s1 returns for the current pick and that list. A null current is passed
                // as the empty string. The result is cast to ArrayList<String>, so anything else
                // throws before the first chip.
                val choices: List<*> = xf.p_2.v0((prompt as ChoicePrompt).choices)
                for (choice in xf.v_2.s1(current ?: "", choices) as ArrayList<String>) {
                    // Each chip starts from modifier sized 46 with d_2.j and a 10 radius shape. It
                    // is then given to Components.pressScale with 0.88 and the chip's click
                    // action.
                    val chipModifier: u2.o_2 = androidx.compose.ui.draw.a_2.c(androidx.compose.foundation.layout.d_2.j(modifier, 46.0F), y1.f_2.a(10.0F))
                    composerImpl.b0(971317027)
                    // The keys include the choice string, so each chip's o0_2 action always
                    // carries its own choice along with pickedState, onPick and context. The 12 is
                    // forwarded unchanged. For three choices this remember sequence runs three
                    // times per pass, in list order.
                    val keysChanged = composerImpl.h(onPick) or composerImpl.j(context) or composerImpl.h(choice)
                    var remembered: Any? = composerImpl.R()
                    if (keysChanged || remembered === emptySlot) {
                        remembered = o0_2(choice, pickedState, onPick, context, 12)
                        composerImpl.n0(remembered)
                    }
                    val onClick = remembered as ig.a_2
                    composerImpl.u(false)
                    val pressable: u2.o_2 = Components.pressScale(chipModifier, false, 0.88F, onClick, composerImpl, 5)
                    composerImpl.b0(733328855)
                    // Each chip is its own box aligned with centerAlign. It goes through the same
                    // policy, locals and hash steps as the outer row.
                    val boxPolicy: h0_2 = q1.p_2.c(centerAlign, false, composerImpl)
                    composerImpl.b0(-1323940314)
                    val chipHash: Int = composerImpl.P
                    val chipLocals: q1_2 = composerImpl.q()
                    val chipConstructor: p3.k_2 = p3.l_2.b
                    val chipSkippable: q2.b_2 = androidx.compose.ui.layout.a_2.g(pressable)
                    if (!hasApplier) { sg.b0_2.x(); throw NullPointerException() }
                    composerImpl.e0()
                    if (composerImpl.O) {
                        composerImpl.p(chipConstructor)
                    } else {
                        composerImpl.q0()
                    }
                    kotlin.jvm.internal.j_2.t(composerImpl, boxPolicy, p3.l_2.e)
                    kotlin.jvm.internal.j_2.t(composerImpl, chipLocals, p3.l_2.d)
                    val chipSetHash: p3.j_2 = p3.l_2.f
                    if (composerImpl.O || !xf.o_2.J(composerImpl.R(), chipHash)) {
                        a1_2.A(chipHash, composerImpl, chipHash, chipSetHash)
                    }
                    k1.a_2.w(composerImpl, chipSkippable, composerImpl, i, 2058660585)
                    val baseStyle: w3.z_2 = TextStyles.body
                    // The text style is derived from TextStyles.body through w3.z_2.a with
                    // x3.n_2.u(28) and x3.n_2.u(33). 16646141, 0 and 60 are forwarded as given.
                    Components.StyledText(choice, w3.z_2.a(0, 0, 16646141, 0L, x3.n_2.u(28), 0L, x3.n_2.u(33), baseStyle, null, null), 0L, null, 0, null, composerImpl, 0, 60)
                    a1_2.D(composerImpl, false, true, false, false)
                }
                // Unlike the per-chip a1_2.D above, this call sets the third flag instead of the
                // second, and it is followed by one u(false).
                a1_2.D(composerImpl, false, false, true, false)
                composerImpl.u(false)
                return
            }
            4 -> {
                if ((changed and 3) == 2) { val impl = composer as i2.r_2; if (impl.I()) {
                    impl.W()
                    return
                } }
                // Profile card. A full-width modifier (fraction 1) is wrapped with a 28 radius
                // shape, AppColors.cardBackground(), a width 1 AppColors.border() with the same
                // radius, and finally inset (22).
                val fullWidth: u2.o_2 = androidx.compose.foundation.layout.d_2.c(modifier, 1.0F)
                val cardRadius = 28.0F
                val card: u2.o_2 = androidx.compose.foundation.a_2.g(androidx.compose.foundation.a_2.e(androidx.compose.ui.draw.a_2.c(fullWidth, y1.f_2.a(cardRadius)), AppColors.cardBackground(), rectangle), 1.0F, AppColors.border(), y1.f_2.a(cardRadius))
                val inset = 22.0F
                val paddedCard: u2.o_2 = androidx.compose.foundation.layout.a_2.o(card, inset)
                // first is the User, second the QR image as an a3.a0_2, third an optional share
                // link, fourth a Context and fifth the close action.
                val user = first as User
                val qrImage = second as a3.a0_2
                val shareLink = third as String?
                val context = fourth as Context
                val onClose = fifth as ig.a_2
                val composerImpl = composer as i2.r_2
                composerImpl.b0(-483455358)
                val columnPolicy: h0_2 = q1.u_2.a(q1.j_2.c, centerHorizontallyAlign, composerImpl)
                composerImpl.b0(-1323940314)
                val hash: Int = composerImpl.P
                val locals: q1_2 = composerImpl.q()
                val constructor: p3.k_2 = p3.l_2.b
                val skippable: q2.b_2 = androidx.compose.ui.layout.a_2.g(paddedCard)
                val hasApplier = composerImpl.a is i2.e_2
                if (!hasApplier) { sg.b0_2.x(); throw NullPointerException() }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                // setPolicy, setLocals and setHash are read once here. Together with constructor,
                // they are reused for the QR box and the buttons column.
                val setPolicy: p3.j_2 = p3.l_2.e
                kotlin.jvm.internal.j_2.t(composerImpl, columnPolicy, setPolicy)
                val setLocals: p3.j_2 = p3.l_2.d
                kotlin.jvm.internal.j_2.t(composerImpl, locals, setLocals)
                val setHash: p3.j_2 = p3.l_2.f
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), hash)) {
                    a1_2.A(hash, composerImpl, hash, setHash)
                }
                k1.a_2.w(composerImpl, skippable, composerImpl, i, 2058660585)
                // A 64 avatar from the display name and photo URL comes first, then the name in
                // TextStyles.title with 10 above it.
                Components.Avatar(user.displayName, user.photoUrl, 64.0F, null, null, false, false, composerImpl, 384, 120)
                Components.StyledText(user.displayName, TextStyles.title, 0L, androidx.compose.foundation.layout.a_2.s(modifier, 0.0F, 10.0F, 0.0F, 0.0F, 13), 1, null, composerImpl, 27648, 36)
                // b0(1053798038) and u(false) surround the null check, so both run whether or not
                // the username line is drawn.
                val username: String? = user.username
                composerImpl.b0(1053798038)
                if (username != null) {
                    Components.StyledText(username, TextStyles.caption, AppColors.secondaryText(), androidx.compose.foundation.layout.a_2.s(modifier, 0.0F, 2.0F, 0.0F, 0.0F, 13), 0, null, composerImpl, 3072, 48)
                }
                composerImpl.u(false)
                val gap = 18.0F
                // The QR frame reuses inset (22) as its corner radius and gap (18) above it. It
                // uses a3.t_2.c with rectangle, and qrPadding (14) is then applied around a 220
                // image.
                val qrFrame: u2.o_2 = androidx.compose.foundation.a_2.e(androidx.compose.ui.draw.a_2.c(androidx.compose.foundation.layout.a_2.s(modifier, 0.0F, gap, 0.0F, 0.0F, 13), y1.f_2.a(inset)), a3.t_2.c, rectangle)
                val qrPadding = 14.0F
                val paddedQrFrame: u2.o_2 = androidx.compose.foundation.layout.a_2.o(qrFrame, qrPadding)
                composerImpl.b0(733328855)
                val boxPolicy: h0_2 = q1.p_2.c(boxAlign, false, composerImpl)
                composerImpl.b0(-1323940314)
                val boxHash: Int = composerImpl.P
                val boxLocals: q1_2 = composerImpl.q()
                val boxSkippable: q2.b_2 = androidx.compose.ui.layout.a_2.g(paddedQrFrame)
                if (!hasApplier) { sg.b0_2.x(); throw NullPointerException() }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, boxPolicy, setPolicy)
                kotlin.jvm.internal.j_2.t(composerImpl, boxLocals, setLocals)
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), boxHash)) {
                    a1_2.A(boxHash, composerImpl, boxHash, setHash)
                }
                k1.a_2.w(composerImpl, boxSkippable, composerImpl, i, 2058660585)
                // The image gets the fixed description "QR code of your profile". 432 and 120 are
                // forwarded unchanged.
                androidx.compose.foundation.a_2.c(qrImage, "QR code of your profile", androidx.compose.foundation.layout.d_2.j(modifier, 220.0F), null, composerImpl, 432, 120)
                a1_2.D(composerImpl, false, true, false, false)
                // qrPadding (14) is reused above the hint, which is drawn in TextStyles.hint with
                // AppColors.secondaryText().
                Components.StyledText("Let somebody scan this to find you on Mellatix.", TextStyles.hint, AppColors.secondaryText(), androidx.compose.foundation.layout.a_2.s(modifier, 0.0F, qrPadding, 0.0F, 0.0F, 13), 0, h4.g_2(3), composerImpl, 3078, 16)
                // The buttons column is full width, sits gap (18) below the hint, and spaces its
                // children by 8.
                val buttonsModifier: u2.o_2 = androidx.compose.foundation.layout.a_2.s(androidx.compose.foundation.layout.d_2.c(modifier, 1.0F), 0.0F, gap, 0.0F, 0.0F, 13)
                val buttonSpacing: q1.f_2 = q1.j_2.g(8.0F)
                composerImpl.b0(-483455358)
                val buttonsPolicy: h0_2 = q1.u_2.a(buttonSpacing, startAlign, composerImpl)
                composerImpl.b0(-1323940314)
                val buttonsHash: Int = composerImpl.P
                val buttonsLocals: q1_2 = composerImpl.q()
                val buttonsSkippable: q2.b_2 = androidx.compose.ui.layout.a_2.g(buttonsModifier)
                if (!hasApplier) { sg.b0_2.x(); throw NullPointerException() }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, buttonsPolicy, setPolicy)
                kotlin.jvm.internal.j_2.t(composerImpl, buttonsLocals, setLocals)
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), buttonsHash)) {
                    a1_2.A(buttonsHash, composerImpl, buttonsHash, setHash)
                }
                k1.a_2.w(composerImpl, buttonsSkippable, composerImpl, i, 2058660585)
                val buttonWidth: u2.o_2 = androidx.compose.foundation.layout.d_2.c(modifier, 1.0F)
                val buttonHeight = 44.0F
                val shareModifier: u2.o_2 = androidx.compose.foundation.layout.d_2.e(buttonWidth, buttonHeight)
                composerImpl.b0(1979014537)
                // The r1.r_2 share action with selector 22 is rebuilt when user, shareLink or
                // context change, or when the slot is empty. Because or evaluates every operand,
                // all three checks run each pass. A null shareLink is passed in as it is.
                val keysChanged = composerImpl.h(user) or composerImpl.h(shareLink) or composerImpl.j(context)
                var remembered: Any? = composerImpl.R()
                if (keysChanged || remembered === emptySlot) {
                    remembered = r1.r_2(22, user, shareLink, context)
                    composerImpl.n0(remembered)
                }
                val onShare = remembered as ig.a_2
                composerImpl.u(false)
                // Share and Close both use buttonHeight (44). Close builds its own full-width
                // modifier inline and takes onClose straight from the capture, without a remember
                // step.
                Components.PrimaryButton("Share", shareModifier, false, false, onShare, composerImpl, 54, 12)
                Components.SecondaryButton("Close", androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.c(modifier, 1.0F), buttonHeight), 0L, false, null, onClose, composerImpl, 54, 28)
                // This branch opens three layouts (card column, QR box, buttons column) and issues
                // three a1_2.D calls with the same flags: one after the image and these two.
                a1_2.D(composerImpl, false, true, false, false)
                a1_2.D(composerImpl, false, true, false, false)
                return
            }
            5 -> {
                if ((changed and 3) == 2) { val impl = composer as i2.r_2; if (impl.I()) {
                    impl.W()
                    return
                } }
                // Camera scanner screen. Components.FullScreenEffect runs before any layout is
                // opened, on every draw of this branch. The root box uses fillMaxSize with
                // a3.t_2.b as its background.
                Components.FullScreenEffect(composer, 0)
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                val background: u2.o_2 = androidx.compose.foundation.a_2.e(fillMaxSize, a3.t_2.b, rectangle)
                // first must be a q0_2, whose b() gives the bottom padding. second and fifth are
                // f1_2 states read as Booleans, third is the state handed to the scan callback,
                // and fourth is the cancel action.
                val insets = first as q0_2
                val cameraReady: n3_2 = second as f1_2
                val scannedState = third as f1_2
                val onCancel = fourth as ig.a_2
                val cameraDenied: n3_2 = fifth as f1_2
                val composerImpl = composer as i2.r_2
                composerImpl.b0(733328855)
                val rootPolicy: h0_2 = q1.p_2.c(boxAlign, false, composerImpl)
                composerImpl.b0(-1323940314)
                val hash: Int = composerImpl.P
                val locals: q1_2 = composerImpl.q()
                val constructor: p3.k_2 = p3.l_2.b
                val skippable: q2.b_2 = androidx.compose.ui.layout.a_2.g(background)
                val hasApplier = composerImpl.a is i2.e_2
                if (!hasApplier) { sg.b0_2.x(); throw NullPointerException() }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                val setPolicy: p3.j_2 = p3.l_2.e
                kotlin.jvm.internal.j_2.t(composerImpl, rootPolicy, setPolicy)
                val setLocals: p3.j_2 = p3.l_2.d
                kotlin.jvm.internal.j_2.t(composerImpl, locals, setLocals)
                val setHash: p3.j_2 = p3.l_2.f
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), hash)) {
                    a1_2.A(hash, composerImpl, hash, setHash)
                }
                k1.a_2.w(composerImpl, skippable, composerImpl, i, 2058660585)
                val boxScope: androidx.compose.foundation.layout.b_2 = androidx.compose.foundation.layout.b_2.a
                composerImpl.b0(-1857637263)
                // Camera preview and the scan frame only once the camera is ready.
                if (cameraReady.getValue() as Boolean) {
                    composerImpl.b0(-1857635363)
                    // When R() returns the empty marker, a callback is made by a.c_2.p with
                    // scannedState and 23. Otherwise the value from R() is used as is, and no key
                    // is compared.
                    val stored: Any? = composerImpl.R()
                    val onScan = (if (stored === emptySlot) a.c_2.p(scannedState, 23, composerImpl) else stored) as ig.c_2
                    composerImpl.u(false)
                    // The preview gets the scan callback and fillMaxSize. The frame after it is
                    // 248 square, aligned with centerAlign inside the box, with width 2, a color
                    // built from a3.t_2.c and 0.85, and a 28 radius.
                    k4.j_2.a(onScan, fillMaxSize, null, composerImpl, 54, 4)
                    q1.p_2.a(androidx.compose.foundation.a_2.g(androidx.compose.foundation.layout.d_2.j(boxScope.a(modifier, centerAlign), 248.0F), 2.0F, a3.t_2.c(a3.t_2.c, 0.85F), y1.f_2.a(28.0F)), composerImpl, 0)
                }
                // This u(false) is outside the if, so it runs whether or not the camera block was
                // drawn.
                composerImpl.u(false)
                // The bottom panel is aligned with u2.a_2.f0, full width, and takes insets.b() as
                // bottom padding. It then gets 24 on the sides and top and 32 at the bottom, with
                // 12 between its children.
                val bottomModifier: u2.o_2 = androidx.compose.foundation.layout.a_2.s(androidx.compose.foundation.layout.d_2.c(boxScope.a(modifier, u2.a_2.f0), 1.0F), 0.0F, 0.0F, 0.0F, insets.b(), 7)
                val sidePadding = 24.0F
                val panelModifier: u2.o_2 = androidx.compose.foundation.layout.a_2.r(bottomModifier, sidePadding, sidePadding, sidePadding, 32.0F)
                val panelSpacing: q1.f_2 = q1.j_2.g(12.0F)
                composerImpl.b0(-483455358)
                val panelPolicy: h0_2 = q1.u_2.a(panelSpacing, centerHorizontallyAlign, composerImpl)
                composerImpl.b0(-1323940314)
                val panelHash: Int = composerImpl.P
                val panelLocals: q1_2 = composerImpl.q()
                val panelSkippable: q2.b_2 = androidx.compose.ui.layout.a_2.g(panelModifier)
                if (!hasApplier) { sg.b0_2.x(); throw NullPointerException() }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.q0()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, panelPolicy, setPolicy)
                kotlin.jvm.internal.j_2.t(composerImpl, panelLocals, setLocals)
                if (composerImpl.O || !xf.o_2.J(composerImpl.R(), panelHash)) {
                    a1_2.A(panelHash, composerImpl, panelHash, setHash)
                }
                k1.a_2.w(composerImpl, panelSkippable, composerImpl, i, 2058660585)
                val message: String
                // The denied state wins: denied true with ready true still shows the first
                // message. Ready alone shows the second message, and neither shows the waiting
                // text. Both casts throw if a state holds null.
                if ((cameraDenied.getValue() as Boolean)) {
                    message = "Mellatix was not allowed the camera. Type the six characters instead."
                } else {
                    if ((cameraReady.getValue() as Boolean)) {
                        message = "Hold the square on the browser's page inside the frame."
                    } else {
                        message = "Waiting for the camera…"
                    }
                }
                // The message uses TextStyles.caption with a3.t_2.c as its color. A full-width
                // Cancel button bound directly to onCancel follows it.
                Components.StyledText(message, TextStyles.caption, a3.t_2.c, null, 0, null, composerImpl, 432, 56)
                Components.PrimaryButton("Cancel", androidx.compose.foundation.layout.d_2.c(modifier, 1.0F), false, false, onCancel, composerImpl, 54, 12)
                // Two layouts are opened in this branch, the root box and the panel column,
                // matched by these two a1_2.D calls.
                a1_2.D(composerImpl, false, true, false, false)
                a1_2.D(composerImpl, false, true, false, false)
                return
            }
            else -> {
                if ((changed and 3) == 2) { val impl = composer as i2.r_2; if (impl.I()) {
                    impl.W()
                    return
                } }
                // Build the icon once and cache it.
                var icon: e3.f_2? = di.u_2.f0
                // Cached in the static field di.u_2.f0 in the same way as the case 1 icon, but in
                // its own field. It is one e3.g_2 with one t0_2 fill, and its commands include two
                // a() calls before it is added to the builder.
                if (icon == null) {
                    val builder = e3.e_2("Rounded.SystemUpdate", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                    val fill = t0_2(a3.t_2.b)
                    val path = e3.g_2()
                    path.k(17.0F, 1.01F)
                    path.i(7.0F, 1.0F)
                    path.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F)
                    path.o(18.0F)
                    path.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
                    path.h(10.0F)
                    path.d(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                    path.i(19.0F, 3.0F)
                    path.d(0.0F, -1.1F, -0.9F, -1.99F, -2.0F, -1.99F)
                    z0_2.h(path, 17.0F, 19.0F, 7.0F, 19.0F)
                    path.i(7.0F, 5.0F)
                    path.h(10.0F)
                    path.o(14.0F)
                    path.a()
                    path.k(14.79F, 13.0F)
                    path.i(13.0F, 13.0F)
                    path.i(13.0F, 9.0F)
                    path.d(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F)
                    path.m(-1.0F, 0.45F, -1.0F, 1.0F)
                    path.o(4.0F)
                    path.i(9.21F, 13.0F)
                    path.d(-0.45F, 0.0F, -0.67F, 0.54F, -0.35F, 0.85F)
                    path.j(2.79F, 2.79F)
                    path.d(0.2F, 0.2F, 0.51F, 0.2F, 0.71F, 0.0F)
                    path.j(2.79F, -2.79F)
                    path.d(0.31F, -0.31F, 0.09F, -0.85F, -0.36F, -0.85F)
                    path.a()
                    e3.e_2.a(builder, path.a, 0, fill)
                    icon = builder.b()
                    di.u_2.f0 = icon
                }
                // Updates row. first is the optional subtitle, second an n3_2 state, third the
                // UpdateChecker, fourth a Context and fifth the optional trailing text.
                val tint: Long = AppColors.accent()
                val subtitle = first as String?
                val composerImpl = composer as i2.r_2
                composerImpl.b0(-658038918)
                val versionState = second as n3_2
                // The r1.r_2 action with selector 27 is rebuilt when versionState, checker or
                // context change, or when the slot is empty. Each check runs because or is eager.
                // No layout is opened here, so this branch has no a1_2.D call.
                val stateChanged = composerImpl.h(versionState)
                val checker = third as UpdateChecker
                val checkerChanged = stateChanged or composerImpl.j(checker)
                val context = fourth as Context
                val keysChanged = checkerChanged or composerImpl.j(context)
                var remembered: Any? = composerImpl.R()
                if (keysChanged || remembered === emptySlot) {
                    remembered = r1.r_2(checker, context, versionState, 27)
                    composerImpl.n0(remembered)
                }
                val onClick = remembered as ig.a_2
                composerImpl.u(false)
                // fifthCapture is cast straight to String?, so null passes through to
                // SettingsRows.ActionRow. 48 and 0 are forwarded as in case 1.
                SettingsRows.ActionRow(icon, "Updates", tint, subtitle, onClick, fifth as String?, composerImpl, 48, 0)
                return
            }
        }
    }

    /**
     * Two-argument entry point, always returning wf.z_2.a. Every index except 3 treats input as
     * the composer and extra as a Number of change flags. Index 3 expects a Bitmap and a z2.d_2
     * instead, and starts the upload without drawing.
     */
    override fun k(input: Any?, extra: Any?): Any? {
        val result = wf.z_2.a
        when (caseIndex) {
            // These indexes and the else branch do the same thing; they are split only around 3.
            // An index such as 6 or -1 reaches render's else branch and draws the Updates row.
            0, 1, 2, 4, 5 -> {
                render((input as i2.n_2), (extra as Number).toInt())
                return result
            }
            3 -> {
                val bitmap = input as Bitmap
                val crop = extra as z2.d_2
                // secondCapture is set to true before the job is created, and the same f1_2 is
                // handed to CropUploadJob along with fifthCapture.
                val busyState: f1_2 = secondCapture as f1_2
                busyState.setValue(true)
                // cg.f_2.F gets firstCapture as an sg.a0_2, plus null, 0 and 3 around the job.
                // thirdCapture must be an ig.c_2 and fourthCapture a Context. Because these casts
                // happen after the setValue call, a cast failure leaves busyState already set to
                // true.
                cg.f_2.F(firstCapture as sg.a0_2, null, 0, CropUploadJob(thirdCapture as ig.c_2, fourthCapture as Context, bitmap, crop, busyState, fifthCapture as f1_2, null), 3)
                return result
            }
            else -> {
                render((input as i2.n_2), (extra as Number).toInt())
                return result
            }
        }
    }
}
