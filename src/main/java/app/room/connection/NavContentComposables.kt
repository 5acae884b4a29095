/*
 * Renders Compose content chosen by index from four untyped arguments. Index 0 shows the last
 * entry in a shared list that equals the given one, through di.u_2.m. Index 2 wraps a
 * RouteContentFunction in AppTheme. Index 1 draws one selectable friend row. Any other index
 * switches on the current Screen to show the matching page. dependency and sharedState change
 * meaning with the index: they can be a list, a callback, a state holder or a mutable state. Both
 * are cast where they are used, so a pair that does not fit the index throws ClassCastException.
 */
package app.room.connection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.crypto.tink.shaded.protobuf.a1_2
import com.dallevio.mellatix.data.Friend
import com.dallevio.mellatix.data.User
import helpers.rememberStateAction
import kotlin.jvm.internal.Lambda
import overview.OverviewScreen
import pages.CreateScreen
import pages.DetailScreen
import pages.ItemScreen
import pages.PickerScreen
import pages.ProfileScreen
import routes.RouteContentFunction
import selection.SelectionToggleFunction
import ui.AppColors
import ui.AppIcon
import ui.AppText
import ui.AppTheme
import ui.AppTypography
import ui.Avatar
import ui.CreatePage
import ui.DetailPage
import ui.ItemPage
import ui.OverviewPage
import ui.PickerPage
import ui.ProfilePage
import ui.Screen
import ui.ScreenStateSetter
import ui.pressable

/**
 * Index 1 is the only branch that reads param3. The page switch reads only param1 and param2.
 */
class NavContentComposables(
    val dependency: Any?,
    val index: Int,
    val sharedState: Any?,
) : Lambda<Any>(4), Function4<Any?, Any?, Any?, Any?, Any> {
    /**
     * Serves indexes 0 and 2. n is forwarded as the composer, and s is used only by index 0 when
     * it builds n1.x0_2.
     */
    fun renderContent(s: k1.s_2, l: a8.l_2, n: i2.n_2) {
        val shared = sharedState
        val captured = dependency
        when (index) {
            0 -> {
                // Last visible entry equal to the one being shown.
                val current = (shared as State<List<a8.l_2>>).value.lastOrNull { l == it }
                // If the shared list is empty or has no equal entry, nothing is composed for this
                // call.
                if (current != null) {
                    di.u_2.m(
                        current,
                        captured as SaveableStateHolder,
                        sg.b0_2.p(n, -1425390790, n1.x0_2(current, 11, s)),
                        n,
                        456,
                    )
                }
            }

            else -> {
                // Every index other than 0 lands here. dependency must be a Function1 and
                // sharedState an a8.c0_2; both are handed to RouteContentFunction together with
                // the fixed value 7.
                AppTheme(
                    sg.b0_2.p(
                        n,
                        470843461,
                        RouteContentFunction(
                            7,
                            l,
                            captured as Function1<*, *>,
                            shared as a8.c0_2,
                        ),
                    ),
                    n,
                    6,
                )
            }
        }
    }

    override fun invoke(param0: Any?, param1: Any?, param2: Any?, param3: Any?): Any {
        // The marker is read once and compared by identity with values returned from impl.R() and
        // a1_2.r. When a returned value is this exact marker, a new value is built in its place.
        val emptyMarker = i2.m_2.X
        when (index) {
            0 -> renderContent(
                s = param0 as k1.s_2,
                l = param1 as a8.l_2,
                n = param2 as i2.n_2,
            )

            1 -> {
                val itemScope = param0 as r1.b_2
                val itemIndex = (param1 as Number).toInt()
                val composer = param2 as i2.n_2
                val changed = (param3 as Number).toInt()
                // Bits 0xe track the item scope, bits 0x70 the item index.
                var dirty = if ((changed and 0xe) == 0) {
                    (if ((composer as i2.r_2).h(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Worked case: with changed = 0x80 and both h and f returning false, dirty becomes
                // 0x80 or 2 or 16 = 146, which passes the mask test below. With changed = 0 and
                // both returning true, dirty is 36 and the row code runs.
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if ((composer as i2.r_2).f(itemIndex)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146) {
                    val skipping = composer as i2.r_2
                    // The branch calls W() and returns early only when both the mask test and I()
                    // hold. Otherwise the row code below runs.
                    if (skipping.I()) {
                        skipping.W()
                        return Unit
                    }
                }
                // itemIndex indexes straight into dependency, so it must lie within the list's
                // bounds. The element there must be a Friend, or the cast throws.
                val friend = (dependency as List<*>)[itemIndex] as Friend
                val impl = composer as i2.r_2
                impl.b0(-798609115)
                val selectedUsers = sharedState as SnapshotStateList<User>
                // Selection goes by user id, not by object identity. A friend counts as selected
                // when any stored User has the same id, so duplicate entries change nothing.
                val selected = selectedUsers.any { it.id == friend.user.id }
                val modifierCompanion = u2.l_2.b
                val fullWidth = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                impl.b0(-1688326436)
                // Boolean or does not short-circuit, so i(selected) and h(friend) both run every
                // time. A new toggle is built when either returns true or when R() gives back the
                // marker.
                val inputsChanged = impl.i(selected) or impl.h(friend)
                var toggleValue = impl.R()
                if (inputsChanged || toggleValue === emptyMarker) {
                    // The toggle captures the value of selected at this pass, so it is replaced
                    // whenever the checks above report a change in selected or friend.
                    toggleValue = SelectionToggleFunction(selected, selectedUsers, friend, 5)
                    impl.n0(toggleValue)
                }
                val toggle = toggleValue as Function0<*>
                impl.u(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.p(
                    pressable(fullWidth, false, null, toggle, impl, 3),
                    18f,
                    9f,
                )
                val centerVertically = u2.a_2.i0
                impl.b0(693286680)
                val rowPolicy = q1.w0_2.a(q1.j_2.a, centerVertically, impl)
                impl.b0(-1323940314)
                val rowKeyHash = impl.P
                val rowLocals = impl.q()
                val nodeFactory = p3.l_2.b
                val rowContent = androidx.compose.ui.layout.a_2.g(rowModifier)
                // hasApplier is computed once and reused for the nested box. When impl.a is not an
                // i2.e_2, both checks call sg.b0_2.x() and throw NullPointerException.
                val hasApplier = impl.a is i2.e_2
                if (!hasApplier) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                impl.e0()
                // impl.O chooses between p(nodeFactory) and q0(). The box below repeats the same
                // choice with the same nodeFactory.
                if (impl.O) {
                    impl.p(nodeFactory)
                } else {
                    impl.q0()
                }
                val setMeasurePolicy = p3.l_2.e
                kotlin.jvm.internal.j_2.t(impl, rowPolicy, setMeasurePolicy)
                val setLocals = p3.l_2.d
                kotlin.jvm.internal.j_2.t(impl, rowLocals, setLocals)
                val setKeyHash = p3.l_2.f
                // a1_2.A is called only when O is set or R() returns a value different from
                // rowKeyHash, so an equal stored hash skips the call.
                if (impl.O || impl.R() != rowKeyHash) {
                    a1_2.A(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                k1.a_2.w(impl, rowContent, impl, 0, 2058660585)
                // Children are emitted in this order: the avatar at 46f, the friend's name, then
                // the 24f selection marker.
                Avatar(friend.name, friend.user.avatarUrl, 46f, null, null, false, false, impl, 384, 120)
                AppText(
                    friend.name,
                    AppTypography.itemTitle,
                    0L,
                    androidx.compose.foundation.layout.a_2.s(
                        q1.x0_2.a(modifierCompanion, 1.0f),
                        14f,
                        0.0f,
                        0.0f,
                        0.0f,
                        14,
                    ),
                    1,
                    null,
                    impl,
                    24576,
                    36,
                )
                val markerSize = androidx.compose.foundation.layout.d_2.j(modifierCompanion, 24f)
                val circle = y1.f_2.a
                // The fill colour follows selected: AppColors.accent() when selected, a3.t_2.f
                // otherwise. It applies to markerSize combined with the shape y1.f_2.a.
                val filled = androidx.compose.foundation.a_2.e(
                    androidx.compose.ui.draw.a_2.c(markerSize, circle),
                    if (selected) AppColors.accent() else a3.t_2.f,
                    a3.k0_2.a,
                )
                // An unselected marker adds a 1f border in AppColors.outline() on the same shape.
                // A selected one passes modifierCompanion itself to j instead.
                val outline: u2.o_2 = if (selected) {
                    modifierCompanion
                } else {
                    androidx.compose.foundation.a_2.g(modifierCompanion, 1f, AppColors.outline(), circle)
                }
                val markerModifier = filled.j(outline)
                val center = u2.a_2.c0
                impl.b0(733328855)
                val boxPolicy = q1.p_2.c(center, false, impl)
                impl.b0(-1323940314)
                val boxKeyHash = impl.P
                val boxLocals = impl.q()
                val boxContent = androidx.compose.ui.layout.a_2.g(markerModifier)
                if (!hasApplier) {
                    sg.b0_2.x()
                    throw NullPointerException()
                }
                impl.e0()
                if (impl.O) {
                    impl.p(nodeFactory)
                } else {
                    impl.q0()
                }
                kotlin.jvm.internal.j_2.t(impl, boxPolicy, setMeasurePolicy)
                kotlin.jvm.internal.j_2.t(impl, boxLocals, setLocals)
                if (impl.O || impl.R() != boxKeyHash) {
                    a1_2.A(boxKeyHash, impl, boxKeyHash, setKeyHash)
                }
                k1.a_2.w(impl, boxContent, impl, 0, 2058660585)
                impl.b0(1952751215)
                // Only selected friends get the 16f onAccent icon, so a selected marker is filled
                // and iconed while an unselected one is outlined and empty.
                if (selected) {
                    AppIcon(xf.p_2.f0(), AppColors.onAccent(), 16f, null, null, impl, 384, 24)
                }
                // These closing calls run whatever the value of selected, after both the icon
                // branch and the box content.
                a1_2.D(impl, false, false, true, false)
                a1_2.D(impl, false, false, true, false)
                impl.u(false)
                impl.u(false)
            }

            // Index 2 shares renderContent with index 0 but takes its else branch, so it themes a
            // RouteContentFunction instead of looking up an entry.
            2 -> renderContent(
                s = param0 as k1.s_2,
                l = param1 as a8.l_2,
                n = param2 as i2.n_2,
            )

            else -> {
                // Shows the page matching the current screen state.
                val current = param1 as Screen
                val composer = param2 as i2.n_2
                // Pages are tested by type in a fixed order. A Screen that matches none of them
                // only gets b0(-1805968274) and u(false), and no page is composed.
                if (current is OverviewPage) {
                    val impl = composer as i2.r_2
                    impl.b0(1188641372)
                    impl.b0(1188642638)
                    val state = sharedState as MutableState<*>
                    val remembered = impl.R()
                    // Each page passes its own code to rememberStateAction: 14 and 16 for the
                    // overview, 15 for item, 17 for create, 18 for detail, 19 for picker and 20
                    // for profile.
                    val primaryAction = (if (remembered === emptyMarker) rememberStateAction(state, 14, impl) else remembered) as Function0<*>
                    // a1_2.r, under key 1188644270, returns the value that is compared with the
                    // marker before the secondary action is built.
                    val next = a1_2.r(impl, false, 1188644270)
                    val secondaryAction = (if (next === emptyMarker) rememberStateAction(state, 16, impl) else next) as Function0<*>
                    impl.u(false)
                    // Only the overview and picker pages receive dependency, cast to Function1, so
                    // dependency must be a Function1 whenever either of them is shown.
                    OverviewScreen(primaryAction, secondaryAction, dependency as Function1<*, *>, impl, 438)
                    impl.u(false)
                } else if (current is CreatePage) {
                    val impl = composer as i2.r_2
                    impl.b0(1188647651)
                    impl.b0(1188648302)
                    val state = sharedState as MutableState<*>
                    val remembered = impl.R()
                    val primaryAction = (if (remembered === emptyMarker) rememberStateAction(state, 17, impl) else remembered) as Function0<*>
                    var next = a1_2.r(impl, false, 1188649201)
                    if (next === emptyMarker) {
                        // A newly built ScreenStateSetter is passed to n0 explicitly, which the
                        // rememberStateAction results are not. The create, picker and profile
                        // pages use setter codes 5, 6 and 7.
                        next = ScreenStateSetter(state, 5)
                        impl.n0(next)
                    }
                    val setter = next as Function1<*, *>
                    impl.u(false)
                    CreateScreen(54, impl, primaryAction, setter)
                    impl.u(false)
                } else if (current is DetailPage) {
                    val impl = composer as i2.r_2
                    impl.b0(1188651125)
                    impl.b0(1188652302)
                    val state = sharedState as MutableState<*>
                    val remembered = impl.R()
                    val primaryAction = (if (remembered === emptyMarker) rememberStateAction(state, 18, impl) else remembered) as Function0<*>
                    impl.u(false)
                    // The detail, profile and item pages take the id carried by the current
                    // Screen, and the item page also takes its title.
                    DetailScreen(current.id, primaryAction, impl, 48)
                    impl.u(false)
                } else if (current is PickerPage) {
                    val impl = composer as i2.r_2
                    impl.b0(1188654309)
                    impl.b0(1188655278)
                    val state = sharedState as MutableState<*>
                    val remembered = impl.R()
                    val primaryAction = (if (remembered === emptyMarker) rememberStateAction(state, 19, impl) else remembered) as Function0<*>
                    impl.u(false)
                    val callback = dependency as Function1<*, *>
                    impl.b0(1188658018)
                    var next = impl.R()
                    if (next === emptyMarker) {
                        next = ScreenStateSetter(state, 6)
                        impl.n0(next)
                    }
                    val setter = next as Function1<*, *>
                    impl.u(false)
                    PickerScreen(primaryAction, callback, setter, impl, 438)
                    impl.u(false)
                } else if (current is ProfilePage) {
                    val impl = composer as i2.r_2
                    impl.b0(1188660986)
                    impl.b0(1188662190)
                    val state = sharedState as MutableState<*>
                    val remembered = impl.R()
                    val primaryAction = (if (remembered === emptyMarker) rememberStateAction(state, 20, impl) else remembered) as Function0<*>
                    var next = a1_2.r(impl, false, 1188663125)
                    if (next === emptyMarker) {
                        next = ScreenStateSetter(state, 7)
                        impl.n0(next)
                    }
                    val setter = next as Function1<*, *>
                    impl.u(false)
                    ProfileScreen(current.id, primaryAction, setter, impl, 432)
                    impl.u(false)
                } else if (current is ItemPage) {
                    val impl = composer as i2.r_2
                    impl.b0(1188666214)
                    impl.b0(1188667918)
                    val state = sharedState as MutableState<*>
                    val remembered = impl.R()
                    val primaryAction = (if (remembered === emptyMarker) rememberStateAction(state, 15, impl) else remembered) as Function0<*>
                    impl.u(false)
                    ItemScreen(current.id, current.title, primaryAction, impl, 384)
                    impl.u(false)
                } else {
                    val impl = composer as i2.r_2
                    impl.b0(-1805968274)
                    impl.u(false)
                }
            }
        }
        // Every path yields Unit, including the early skip in index 1.
        return Unit
    }
}
