/*
 * Emits a full-screen box, as a composable lambda, that holds a call given the stored coordinates,
 * a top row and a bottom column. The bottom column nests a card row, which holds a text column and
 * a button. Every layout node is started with the same fixed sequence of composer calls, and the
 * nodes are closed in reverse order by D calls. The icon is cached in a static field, and the
 * click action is kept across passes until its inputs change.
 */
package app.ui4

import android.content.Context
import kotlin.jvm.internal.Lambda

/**
 * Shared place screen: a map filling the background, a top bar with a back button and the title,
 * and a bottom card showing the title, the coordinates and a button that opens a map app.
 */
class MapLocationScreen(
    val latitude: Double,
    val longitude: Double,
    val insets: InsetValues,
    val onBack: Function0<Unit>,
    val title: String?,
    val context: Context
) : Lambda<Unit>(2), Function2<i2.n_2, Int, Unit> {

    override fun invoke(composer: i2.n_2, changed: Int) {
        // The tree is skipped only when the low two bits of changed equal 2 and I() returns true,
        // in which case W() runs alone. For example, changed 6 has low bits 2 and can take this
        // path, while changed 0 or 1 always builds the tree.
        if ((changed and 3) == 2 && (composer as i2.r_2).I()) {
            (composer as i2.r_2).W()
        } else {
            MaterialComponents.ScreenEffects(composer, 0)
            val modifier = u2.l_2.b
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val background = ThemeColors.primary
            val rectangle = a3.k0_2.a
            // screenModifier combines the fill modifier, the primary theme colour and rectangle,
            // and it is the only modifier given to the outer box.
            val screenModifier = androidx.compose.foundation.a_2.e(fillMaxSize, background, rectangle)
            val composerImpl = composer as i2.r_2

            // Box filling the screen
            composerImpl.b0(733328855)
            val topStart = u2.a_2.X
            val boxPolicy = q1.p_2.c(topStart, false, composerImpl)
            composerImpl.b0(-1323940314)
            val boxHash = composerImpl.P
            val boxLocals = composerImpl.q()
            val createNode = p3.l_2.b
            val boxContent = androidx.compose.ui.layout.a_2.g(screenModifier)
            // Computed once and reused by all five nodes, so sg.b0_2.x() runs before each node
            // whenever the applier is not an i2.e_2.
            val hasApplier = composerImpl.a is i2.e_2
            if (!hasApplier) {
                sg.b0_2.x()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.p(createNode)
            } else {
                composerImpl.q0()
            }
            val setMeasurePolicy = p3.l_2.e
            kotlin.jvm.internal.j_2.t(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocals = p3.l_2.d
            kotlin.jvm.internal.j_2.t(composerImpl, boxLocals, setLocals)
            val setKeyHash = p3.l_2.f
            // The hash is written when O is set or when the value returned by R() no longer
            // matches the P read at the start of this node.
            if (composerImpl.O || composerImpl.R() != boxHash) {
                com.google.crypto.tink.shaded.protobuf.a1_2.A(boxHash, composerImpl, boxHash, setKeyHash)
            }
            com.google.crypto.tink.shaded.protobuf.a1_2.B(0, boxContent, i2.m2_2(composerImpl), composerImpl, 2058660585)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // Emitted as the box's first child, before the top row and the bottom column, and
            // given fillMaxSize like the box itself.
            l9.m_2.u(latitude, longitude, fillMaxSize, 0.0, true, null, null, composerImpl, 24960, 104)

            // Top bar row
            val topBarModifier = androidx.compose.foundation.layout.d_2.c(boxScope.a(modifier, topStart), 1.0f)
            // insets.top is the only nonzero value of the four passed here, so the other three
            // edges take zero.
            val topBarInset = androidx.compose.foundation.layout.a_2.s(topBarModifier, 0f, insets.top, 0f, 0f, 13)
            // gap feeds four calls: the row's padding, the title's offset, its y1.f_2 shape and
            // its inner spacing. Changing it moves all four together.
            val gap = 12f
            val topBarPadded = androidx.compose.foundation.layout.a_2.o(topBarInset, gap)
            val centerVertically = u2.a_2.i0
            composerImpl.b0(693286680)
            val start = q1.j_2.a
            val topBarPolicy = q1.w0_2.a(start, centerVertically, composerImpl)
            composerImpl.b0(-1323940314)
            val topBarHash = composerImpl.P
            val topBarLocals = composerImpl.q()
            val topBarContent = androidx.compose.ui.layout.a_2.g(topBarPadded)
            if (!hasApplier) {
                sg.b0_2.x()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.p(createNode)
            } else {
                composerImpl.q0()
            }
            kotlin.jvm.internal.j_2.t(composerImpl, topBarPolicy, setMeasurePolicy)
            kotlin.jvm.internal.j_2.t(composerImpl, topBarLocals, setLocals)
            if (composerImpl.O || composerImpl.R() != topBarHash) {
                com.google.crypto.tink.shaded.protobuf.a1_2.A(topBarHash, composerImpl, topBarHash, setKeyHash)
            }
            topBarContent.i(i2.m2_2(composerImpl), composerImpl, 0)
            composerImpl.b0(2058660585)
            // onBack is passed directly because it is already a stored function, so unlike the
            // open button below it needs no remembered wrapper.
            MaterialComponents.Button(zb.b_2.I0(), "Back", null, 0f, false, false, 0L, false, onBack, composerImpl, 48, 252)
            // A null title falls back to the same text used in the card below, so both spots show
            // identical text. Change both fallbacks together.
            val topTitle = title ?: "Shared place"
            val titleStyle = Typography.title
            MaterialComponents.StyledText(
                topTitle, titleStyle, ThemeColors.onSurface,
                androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.ui.draw.a_2.c(
                            androidx.compose.foundation.layout.a_2.s(modifier, gap, 0f, 0f, 0f, 14),
                            y1.f_2.a(gap)
                        ),
                        a3.t_2.c(ThemeColors.secondary, 0.9f),
                        rectangle
                    ),
                    gap, 7
                ),
                1, null, composerImpl, 24624, 32
            )
            // Ends the top row opened with b0(693286680) before the bottom column starts, so that
            // column becomes the row's sibling inside the box rather than its child.
            com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)

            // Bottom column
            val bottomModifier = androidx.compose.foundation.layout.a_2.s(
                androidx.compose.foundation.layout.d_2.c(boxScope.a(modifier, u2.a_2.f0), 1.0f),
                0f, 0f, 0f, insets.bottom, 7
            )
            // padding is reused for the bottom column and again for the card, so changing it
            // alters both.
            val padding = 16f
            val bottomPadded = androidx.compose.foundation.layout.a_2.o(bottomModifier, padding)
            composerImpl.b0(-483455358)
            val top = q1.j_2.c
            val startAlignment = u2.a_2.k0
            val bottomPolicy = q1.u_2.a(top, startAlignment, composerImpl)
            composerImpl.b0(-1323940314)
            val bottomHash = composerImpl.P
            val bottomLocals = composerImpl.q()
            val bottomContent = androidx.compose.ui.layout.a_2.g(bottomPadded)
            if (!hasApplier) {
                sg.b0_2.x()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.p(createNode)
            } else {
                composerImpl.q0()
            }
            kotlin.jvm.internal.j_2.t(composerImpl, bottomPolicy, setMeasurePolicy)
            kotlin.jvm.internal.j_2.t(composerImpl, bottomLocals, setLocals)
            if (composerImpl.O || composerImpl.R() != bottomHash) {
                com.google.crypto.tink.shaded.protobuf.a1_2.A(bottomHash, composerImpl, bottomHash, setKeyHash)
            }
            com.google.crypto.tink.shaded.protobuf.a1_2.B(0, bottomContent, i2.m2_2(composerImpl), composerImpl, 2058660585)

            // Card row
            val cardWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
            // The same radius feeds the clip shape and the border shape, so the 1f outline follows
            // the clipped corners. Changing only one would misalign them.
            val cornerRadius = 22f
            val cardModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.a_2.g(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.ui.draw.a_2.c(cardWidth, y1.f_2.a(cornerRadius)),
                        ThemeColors.secondary,
                        rectangle
                    ),
                    1f, ThemeColors.outline, y1.f_2.a(cornerRadius)
                ),
                padding
            )
            // The card row reuses start, centerVertically and createNode from the top bar and
            // differs only in its modifier.
            composerImpl.b0(693286680)
            val cardPolicy = q1.w0_2.a(start, centerVertically, composerImpl)
            composerImpl.b0(-1323940314)
            val cardHash = composerImpl.P
            val cardLocals = composerImpl.q()
            val cardContent = androidx.compose.ui.layout.a_2.g(cardModifier)
            if (!hasApplier) {
                sg.b0_2.x()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.p(createNode)
            } else {
                composerImpl.q0()
            }
            kotlin.jvm.internal.j_2.t(composerImpl, cardPolicy, setMeasurePolicy)
            kotlin.jvm.internal.j_2.t(composerImpl, cardLocals, setLocals)
            if (composerImpl.O || composerImpl.R() != cardHash) {
                com.google.crypto.tink.shaded.protobuf.a1_2.A(cardHash, composerImpl, cardHash, setKeyHash)
            }
            com.google.crypto.tink.shaded.protobuf.a1_2.B(0, cardContent, i2.m2_2(composerImpl), composerImpl, 2058660585)

            // Title and coordinates column
            val textModifier = q1.x0_2.a(modifier, 1.0f)
            composerImpl.b0(-483455358)
            val textPolicy = q1.u_2.a(top, startAlignment, composerImpl)
            composerImpl.b0(-1323940314)
            val textHash = composerImpl.P
            val textLocals = composerImpl.q()
            val textContent = androidx.compose.ui.layout.a_2.g(textModifier)
            if (!hasApplier) {
                sg.b0_2.x()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.p(createNode)
            } else {
                composerImpl.q0()
            }
            kotlin.jvm.internal.j_2.t(composerImpl, textPolicy, setMeasurePolicy)
            kotlin.jvm.internal.j_2.t(composerImpl, textLocals, setLocals)
            if (composerImpl.O || composerImpl.R() != textHash) {
                com.google.crypto.tink.shaded.protobuf.a1_2.A(textHash, composerImpl, textHash, setKeyHash)
            }
            com.google.crypto.tink.shaded.protobuf.a1_2.B(0, textContent, i2.m2_2(composerImpl), composerImpl, 2058660585)
            // The title again falls back to the shared default, and the coordinates line follows
            // it in the same column.
            MaterialComponents.StyledText(title ?: "Shared place", titleStyle, 0L, null, 2, null, composerImpl, 24624, 44)
            // Uses five decimals and the default locale. Latitude 48.8566 and longitude 2.3522
            // give "48.85660, 2.35220", while a locale with a decimal comma gives "48,85660,
            // 2,35220".
            val coordinates = String.format("%.5f, %.5f", latitude, longitude)
            MaterialComponents.StyledText(
                coordinates, Typography.caption, ThemeColors.warning,
                androidx.compose.foundation.layout.a_2.s(modifier, 0f, 4f, 0f, 0f, 13),
                0, null, composerImpl, 3120, 48
            )
            // Closes the text column only, so the button that follows becomes the card row's
            // second child, placed beside the text.
            com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)

            // Cached "open in new" icon, built on first use
            var openInNew = j0.g_2.g
            if (openInNew == null) {
                // Starts a vector named Rounded.OpenInNew with 24 for each size value; the path
                // commands below are added in order and then handed to the builder with fill.
                val builder = e3.e_2("Rounded.OpenInNew", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                val fill = a3.t0_2(a3.t_2.b)
                val path = e3.g_2()
                path.k(18f, 19f)
                path.g(6f)
                path.d(-0.55f, 0f, -1f, -0.45f, -1f, -1f)
                path.n(6f)
                path.d(0f, -0.55f, 0.45f, -1f, 1f, -1f)
                path.h(5f)
                path.d(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.m(-0.45f, -1f, -1f, -1f)
                path.g(5f)
                path.d(-1.11f, 0f, -2f, 0.9f, -2f, 2f)
                path.o(14f)
                path.d(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                path.h(14f)
                path.d(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                path.o(-6f)
                path.d(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.m(-1f, 0.45f, -1f, 1f)
                path.o(5f)
                path.d(0f, 0.55f, -0.45f, 1f, -1f, 1f)
                path.a()
                path.k(14f, 4f)
                path.d(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.h(2.59f)
                path.j(-9.13f, 9.13f)
                path.d(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f)
                path.d(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0f)
                path.i(19f, 6.41f)
                path.n(9f)
                path.d(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.m(1f, -0.45f, 1f, -1f)
                path.n(4f)
                path.d(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.h(-5f)
                path.d(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
                path.a()
                e3.e_2.a(builder, path.a, 0, fill)
                // b() yields the finished icon, which is written back to the cache so the null
                // check above fails on later passes.
                openInNew = builder.b()
                j0.g_2.g = openInNew
            }

            // Remembered click handler, recreated when the place changes
            composerImpl.b0(-2078398329)
            // The non-short-circuit or makes all four calls run on every pass. With || instead, a
            // true result for title would skip the remaining three calls.
            val invalid = composerImpl.h(title) or composerImpl.j(context) or composerImpl.d(latitude) or composerImpl.d(longitude)
            var remembered = composerImpl.R()
            // A new OpenInMapsAction is built when any input check returns true or when R()
            // returns i2.m_2.X. It is then stored with n0 so the next pass reuses it.
            if (invalid || remembered === i2.m_2.X) {
                remembered = OpenInMapsAction(title, context, latitude, longitude)
                composerImpl.n0(remembered)
            }
            val onOpen = remembered as Function0<Unit>
            composerImpl.u(false)
            MaterialComponents.Button(openInNew, "Open in a map app", null, 0f, true, false, 0L, false, onOpen, composerImpl, 24624, 236)
            // These three closing calls end, innermost first, the card row, the bottom column and
            // the outer box, which are the three nodes still open.
            com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)
            com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)
            com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)
        }
    }
}
