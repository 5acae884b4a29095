/*
 * Renders one entry of a chat list. It is invoked per index with four arguments: a scope object,
 * the index, the composer and a change mask. It reads items[index], casts it to ChatListItem and
 * branches on the concrete type: labels, the fixed Saved Messages row, headers, groups, notices,
 * friends and phone contacts, while any other subtype draws nothing. The clickable rows build
 * their click callbacks from the captured constructor values and store them through composer.R and
 * composer.n0. They rebuild a callback only when one of its checked inputs changes. selectedId is
 * shared state: a non-null value disables the saved messages and friend rows and drives their
 * spinners.
 */
package app.ui4

import android.content.Context
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Friend
import com.dallevio.mellatix.data.PhoneContact

/**
 * The captured values are shared by every call of r. items is indexed directly by the index
 * argument. The callbacks, scope, flags and context are passed into the remembered click handlers,
 * and several of them are also checked for changes before those handlers are reused. Extending
 * Lambda with arity 4 matches the four-argument r below.
 */
class ChatListItems(
    @JvmField val items: List<Any>,
    @JvmField val app: MellatixApp,
    @JvmField val onItemClick: ig.c_2,
    @JvmField val scope: sg.a0_2,
    @JvmField val showSubtitle: Boolean,
    @JvmField val onInviteClick: ig.c_2,
    @JvmField val selectedId: i2.f1_2,
    @JvmField val searchState: i2.f1_2,
    @JvmField val onContactClick: i2.f1_2,
    @JvmField val context: Context,
) : kotlin.jvm.internal.Lambda<Any>(4), ig.g_2 {
    /**
     * Takes (item scope, index, composer, change mask) in that order. Every path, skipped or
     * drawn, ends by returning wf.z_2.a.
     */
    override fun r(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any {
        // The arguments arrive untyped, so each cast throws ClassCastException if a caller passes
        // another type, for example a non-Number index.
        val itemScope = o as r1.b_2
        val index = (o1 as Number).toInt()
        val composer = o2 as i2.r_2
        val changed = (o3 as Number).toInt()
        var dirty = changed
        // Bits 1 to 3 (mask 14) describe the first argument. When the caller left them at zero,
        // dirty becomes 4 if composer.h(itemScope) is true and 2 otherwise, OR-ed with changed.
        if ((changed and 14) == 0) {
            dirty = (if (composer.h(itemScope)) 4 else 2) or changed
        }
        // Bits 4 to 6 (mask 112) do the same for the index: 32 when composer.f(index) is true, 16
        // when it is false.
        if ((changed and 112) == 0) {
            dirty = dirty or if (composer.f(index)) 32 else 16
        }
        // Mask 731 keeps bits 0, 1, 3, 4, 6, 7 and 9, and the body is replaced by composer.W()
        // only when the masked value is exactly 146 and composer.I() is true. Example: changed =
        // 128 with both checks false gives 128|2|16 = 146, and 146 and 731 = 146, so composer.I()
        // decides. changed = 0 gives 18, which never skips.
        if ((dirty and 731) == 146 && composer.I()) {
            composer.W()
        } else {
            // The index must lie inside items or get throws IndexOutOfBoundsException. A list
            // element that is not a ChatListItem throws ClassCastException here.
            val item = items[index] as ChatListItem
            // Each type branch below then opens its own composer.b0 call with a number distinct
            // from every other branch. The else block ends with composer.u(false) whichever branch
            // ran.
            composer.b0(298629652)
            // u2.l_2.b is the base modifier that every branch extends for its padding, width or
            // column modifiers.
            val modifier = u2.l_2.b
            if (item is LabelItem) {
                composer.b0(563821237)
                // A label is a single text padded with 20f and 8 from the base modifier.
                // Highlighted labels use the highlight color and all others use the secondary text
                // color.
                Widgets.styledText(
                    item.text,
                    TextStyles.bodyText,
                    if (item.highlighted) Palette.highlightColor() else Palette.secondaryTextColor(),
                    androidx.compose.foundation.layout.a_2.p(modifier, 20f, 8),
                    0,
                    null,
                    composer,
                    3072,
                    48,
                )
                composer.u(false)
            } else {
                // The alignments, the empty marker and the applier are read once and shared by all
                // remaining branches. applier is checked against i2.e_2 before every row and
                // column node is set up.
                val columnAlignment = u2.a_2.k0
                val rowAlignment = u2.a_2.i0
                // A stored value identical to this marker means nothing was remembered yet. In
                // every remembered-callback block below, that forces the callback to be built.
                val empty = i2.m_2.X
                val applier = composer.a
                if (item is SavedMessagesItem) {
                    composer.b0(563827898)
                    val fillWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    // The row is enabled only while selectedId holds null. As soon as any entry is
                    // selected, every saved messages and friend row is passed enabled = false,
                    // which keeps a second row from being chosen during the wait.
                    val enabled = selectedId.getValue() as String? == null
                    composer.b0(563830120)
                    // This callback is rebuilt only when app, onItemClick or scope reports a
                    // change, or the stored value is the empty marker. selectedId and searchState
                    // are passed into a_2 but are not among the checked inputs.
                    val appChanged = composer.j(app)
                    val callbackChanged = composer.h(onItemClick) or appChanged
                    val inputsChanged = composer.j(scope) or callbackChanged
                    // composer.R() yields the stored value. A newly built callback is passed to
                    // composer.n0, so the following pass can read it back instead of allocating
                    // again.
                    var remembered = composer.R()
                    if (inputsChanged || remembered === empty) {
                        remembered = a_2(app, onItemClick, scope, selectedId, searchState)
                        composer.n0(remembered)
                    }
                    val onClick = remembered as ig.a_2
                    composer.u(false)
                    val rowModifier = androidx.compose.foundation.layout.a_2.p(
                        Widgets.clickable(fillWidth, enabled, null, onClick, composer, 2), 18f, 8
                    )

                    // Row: avatar followed by the title column
                    composer.b0(693286680)
                    // Row node setup starts here. The measure policy comes from q1.w0_2.a with
                    // rowAlignment, then the node is created through composer.p when composer.O is
                    // true and composer.q0() is called otherwise. The same sequence is repeated
                    // for every row and column in this method, so a change to one copy usually
                    // needs the same change in the others.
                    val rowPolicy = q1.w0_2.a(q1.j_2.a, rowAlignment, composer)
                    composer.b0(-1323940314)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.q()
                    val createNode = p3.l_2.b
                    val rowContent = androidx.compose.ui.layout.a_2.g(rowModifier)
                    if (applier !is i2.e_2) {
                        sg.b0_2.x()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.p(createNode)
                    } else {
                        composer.q0()
                    }
                    val setMeasurePolicy = p3.l_2.e
                    // The measure policy and then the locals are written with
                    // kotlin.jvm.internal.j_2.t before the key hash check that follows.
                    kotlin.jvm.internal.j_2.t(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = p3.l_2.d
                    kotlin.jvm.internal.j_2.t(composer, rowLocals, setLocals)
                    val setKeyHash = p3.l_2.f
                    // The key hash is written through a1_2.A when composer.O is true, or when the
                    // stored value fails the xf.o_2.J check against rowKeyHash.
                    if (composer.O || !xf.o_2.J(composer.R(), rowKeyHash)) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    com.google.crypto.tink.shaded.protobuf.a1_2.B(0, rowContent, i2.m2_2(composer), composer, 2058660585)
                    // Saved messages uses a name-based avatar of size 52 built from the fixed
                    // title text, with no image source passed.
                    Widgets.nameAvatar("Saved Messages", null, 52f, null, null, true, false, composer, 197046, 88)
                    // The friend and contact rows build their text columns with this same modifier
                    // form: q1.x0_2.a with 1.0 on the base modifier, then a_2.s with 14f as the
                    // first value.
                    val columnModifier = androidx.compose.foundation.layout.a_2.s(
                        q1.x0_2.a(modifier, 1.0f), 14f, 0.0f, 0.0f, 0.0f, 14
                    )

                    // Column: title and subtitle
                    composer.b0(-483455358)
                    // Column setup mirrors the row sequence above, using q1.u_2.a with
                    // columnAlignment and reusing createNode from the row.
                    val columnPolicy = q1.u_2.a(q1.j_2.c, columnAlignment, composer)
                    composer.b0(-1323940314)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.q()
                    val columnContent = androidx.compose.ui.layout.a_2.g(columnModifier)
                    if (applier !is i2.e_2) {
                        sg.b0_2.x()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.p(createNode)
                    } else {
                        composer.q0()
                    }
                    kotlin.jvm.internal.j_2.t(composer, columnPolicy, setMeasurePolicy)
                    kotlin.jvm.internal.j_2.t(composer, columnLocals, setLocals)
                    if (composer.O || !xf.o_2.J(composer.R(), columnKeyHash)) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    columnContent.i(i2.m2_2(composer), composer, 0)
                    composer.b0(2058660585)
                    Widgets.styledText("Saved Messages", AppTypography.titleStyle(), 0L, null, 1, null, composer, 24582, 44)
                    val subtitleStyle = AppTypography.subtitleStyle()
                    val subtitleColor = Palette.secondaryTextColor()
                    // spacing feeds both the second value of the subtitle's a_2.s call and the
                    // third argument of the spinner below, so changing it affects both.
                    val spacing = 2f
                    Widgets.styledText(
                        "Keep notes and files for yourself",
                        subtitleStyle,
                        subtitleColor,
                        androidx.compose.foundation.layout.a_2.s(modifier, 0.0f, spacing, 0.0f, 0.0f, 13),
                        1,
                        null,
                        composer,
                        27654,
                        32,
                    )
                    // a1_2.D closes the text column. The spinner is added after it, still inside
                    // the row, and a second a1_2.D follows it.
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
                    composer.b0(-1351747240)
                    // Spinner while this entry is being opened
                    if (xf.o_2.J(selectedId.getValue() as String?, "saved-messages")) {
                        Widgets.progressSpinner(0L, 20f, spacing, null, composer, 432, 9)
                    }
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, false, true, false)
                    composer.u(false)
                    composer.u(false)
                } else if (item is HeaderItem) {
                    composer.b0(563861551)
                    // Headers and groups hand all drawing to Widgets.sectionHeader and
                    // ChatListScreen.groupRow and attach no click handling in this method.
                    Widgets.sectionHeader(item.title, null, composer, 0, 2)
                    composer.u(false)
                } else if (item is GroupItem) {
                    composer.b0(563864081)
                    ChatListScreen.groupRow(0, composer, item.group)
                    composer.u(false)
                } else if (item is NoticeItem) {
                    composer.b0(563866915)
                    // A notice is a row with no click handler: an icon from zb.b_2.Q0() followed
                    // by the notice text, both in the secondary text color, padded with 20f and 8
                    // like labels.
                    val rowModifier = androidx.compose.foundation.layout.a_2.p(modifier, 20f, 8)
                    composer.b0(693286680)
                    val rowPolicy = q1.w0_2.a(q1.j_2.a, rowAlignment, composer)
                    composer.b0(-1323940314)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.q()
                    val createNode = p3.l_2.b
                    val rowContent = androidx.compose.ui.layout.a_2.g(rowModifier)
                    if (applier !is i2.e_2) {
                        sg.b0_2.x()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.p(createNode)
                    } else {
                        composer.q0()
                    }
                    kotlin.jvm.internal.j_2.t(composer, rowPolicy, p3.l_2.e)
                    kotlin.jvm.internal.j_2.t(composer, rowLocals, p3.l_2.d)
                    val setKeyHash = p3.l_2.f
                    if (composer.O || !xf.o_2.J(composer.R(), rowKeyHash)) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    rowContent.i(i2.m2_2(composer), composer, 0)
                    composer.b0(2058660585)
                    Widgets.tintedIcon(zb.b_2.Q0(), Palette.secondaryTextColor(), 0.0f, null, null, composer, 0, 28)
                    // The text's a_2.s call takes 12f as its first value, the same position where
                    // columns use 14f.
                    Widgets.styledText(
                        item.text,
                        TextStyles.bodyText,
                        Palette.secondaryTextColor(),
                        androidx.compose.foundation.layout.a_2.s(modifier, 12f, 0.0f, 0.0f, 0.0f, 14),
                        0,
                        null,
                        composer,
                        3072,
                        48,
                    )
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
                    composer.u(false)
                } else if (item is FriendItem) {
                    composer.b0(300431557)
                    val friend: Friend = item.friend
                    val fillWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    // The same enabled rule as saved messages applies: the row is enabled only
                    // while selectedId holds null.
                    val enabled = selectedId.getValue() as String? == null
                    composer.b0(563885609)
                    // Six inputs decide whether to rebuild: app, showSubtitle, onItemClick,
                    // onInviteClick, scope and friend. composer.i checks the Boolean, while
                    // composer.j and composer.h check the objects.
                    val appChanged = composer.j(app) or composer.i(showSubtitle)
                    val callbacksChanged = composer.h(onItemClick) or appChanged or composer.h(onInviteClick)
                    val inputsChanged = composer.j(scope) or callbacksChanged or composer.h(friend)
                    var remembered = composer.R()
                    if (inputsChanged || remembered === empty) {
                        // kb_2 also receives selectedId and searchState, which are not among the
                        // checked inputs.
                        remembered = kb_2(
                            selectedId, searchState, app, friend, onItemClick, onInviteClick, scope, showSubtitle
                        )
                        composer.n0(remembered)
                    }
                    val onClick = remembered as ig.a_2
                    composer.u(false)
                    val rowModifier = androidx.compose.foundation.layout.a_2.p(
                        Widgets.clickable(fillWidth, enabled, null, onClick, composer, 2), 18f, 8
                    )
                    composer.b0(693286680)
                    val rowPolicy = q1.w0_2.a(q1.j_2.a, rowAlignment, composer)
                    composer.b0(-1323940314)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.q()
                    val createNode = p3.l_2.b
                    val rowContent = androidx.compose.ui.layout.a_2.g(rowModifier)
                    if (applier !is i2.e_2) {
                        sg.b0_2.x()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.p(createNode)
                    } else {
                        composer.q0()
                    }
                    val setMeasurePolicy = p3.l_2.e
                    kotlin.jvm.internal.j_2.t(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = p3.l_2.d
                    kotlin.jvm.internal.j_2.t(composer, rowLocals, setLocals)
                    val setKeyHash = p3.l_2.f
                    if (composer.O || !xf.o_2.J(composer.R(), rowKeyHash)) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    com.google.crypto.tink.shaded.protobuf.a1_2.B(0, rowContent, i2.m2_2(composer), composer, 2058660585)
                    // The friend avatar takes the user's avatarUrl and the friend's avatarBadge at
                    // size 52, the same size as the saved messages avatar.
                    Widgets.friendAvatar(
                        friend.name, friend.user.avatarUrl, false, 52f, null, friend.avatarBadge, false, false,
                        composer, 3456, 208
                    )
                    val columnModifier = androidx.compose.foundation.layout.a_2.s(
                        q1.x0_2.a(modifier, 1.0f), 14f, 0.0f, 0.0f, 0.0f, 14
                    )
                    composer.b0(-483455358)
                    val columnPolicy = q1.u_2.a(q1.j_2.c, columnAlignment, composer)
                    composer.b0(-1323940314)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.q()
                    val columnContent = androidx.compose.ui.layout.a_2.g(columnModifier)
                    if (applier !is i2.e_2) {
                        sg.b0_2.x()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.p(createNode)
                    } else {
                        composer.q0()
                    }
                    kotlin.jvm.internal.j_2.t(composer, columnPolicy, setMeasurePolicy)
                    kotlin.jvm.internal.j_2.t(composer, columnLocals, setLocals)
                    if (composer.O || !xf.o_2.J(composer.R(), columnKeyHash)) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    com.google.crypto.tink.shaded.protobuf.a1_2.B(0, columnContent, i2.m2_2(composer), composer, 2058660585)
                    Widgets.styledText(friend.name, AppTypography.titleStyle(), 0L, null, 1, null, composer, 24576, 44)
                    val subtitle: String
                    // An assistant user always shows Virtual assistant in the accent color. For
                    // other users a null statusText gives an empty subtitle in the secondary text
                    // color.
                    if (friend.user.isAssistant) {
                        subtitle = "Virtual assistant"
                    } else {
                        subtitle = friend.user.statusText ?: ""
                    }
                    Widgets.styledText(
                        subtitle,
                        AppTypography.subtitleStyle(),
                        if (friend.user.isAssistant) Palette.accentColor() else Palette.secondaryTextColor(),
                        androidx.compose.foundation.layout.a_2.s(modifier, 0.0f, 2f, 0.0f, 0.0f, 13),
                        0,
                        null,
                        composer,
                        3072,
                        48,
                    )
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
                    composer.b0(-1351678356)
                    // The spinner appears on the friend whose user id passes the xf.o_2.J check
                    // against selectedId, so the ids stored in selectedId must be user ids for
                    // friend rows.
                    if (xf.o_2.J(selectedId.getValue() as String?, friend.user.id)) {
                        // Unlike the saved messages spinner, the third argument here is 0.0f and
                        // the last two numbers are 48 and 13.
                        Widgets.progressSpinner(0L, 20f, 0.0f, null, composer, 48, 13)
                    }
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, false, true, false)
                    composer.u(false)
                    composer.u(false)
                } else if (item is ContactItem) {
                    composer.b0(302038349)
                    // Contact rows are not tied to selectedId. They pass the literal false where
                    // the other rows pass enabled, with 3 instead of 2 as the final clickable
                    // argument.
                    val contact: PhoneContact = item.contact
                    val fillWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    composer.b0(563938561)
                    // The click callback is checked against the contact alone. A different
                    // onContactClick without a contact change keeps the stored callback.
                    val contactChanged = composer.h(contact)
                    var remembered = composer.R()
                    if (contactChanged || remembered === empty) {
                        // o5.d_2 is built with 14 here and with 15 for the invite callback below,
                        // taking onContactClick and context respectively as the third argument.
                        remembered = o5.d_2(contact, 14, onContactClick)
                        composer.n0(remembered)
                    }
                    val onClick = remembered as ig.a_2
                    composer.u(false)
                    // The row padding here is 18f and 7, while the saved messages and friend rows
                    // use 18f and 8.
                    val rowModifier = androidx.compose.foundation.layout.a_2.p(
                        Widgets.clickable(fillWidth, false, null, onClick, composer, 3), 18f, 7
                    )
                    composer.b0(693286680)
                    val rowPolicy = q1.w0_2.a(q1.j_2.a, rowAlignment, composer)
                    composer.b0(-1323940314)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.q()
                    val createNode = p3.l_2.b
                    val rowContent = androidx.compose.ui.layout.a_2.g(rowModifier)
                    if (applier !is i2.e_2) {
                        sg.b0_2.x()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.p(createNode)
                    } else {
                        composer.q0()
                    }
                    val setMeasurePolicy = p3.l_2.e
                    kotlin.jvm.internal.j_2.t(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = p3.l_2.d
                    kotlin.jvm.internal.j_2.t(composer, rowLocals, setLocals)
                    val setKeyHash = p3.l_2.f
                    if (composer.O || !xf.o_2.J(composer.R(), rowKeyHash)) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    com.google.crypto.tink.shaded.protobuf.a1_2.B(0, rowContent, i2.m2_2(composer), composer, 2058660585)
                    // Contacts use a smaller 44 avatar that receives photoUri as its image source
                    // alongside the name.
                    Widgets.nameAvatar(contact.name, null, 44f, null, contact.photoUri, false, false, composer, 432, 104)
                    val columnModifier = androidx.compose.foundation.layout.a_2.s(
                        q1.x0_2.a(modifier, 1.0f), 14f, 0.0f, 0.0f, 0.0f, 14
                    )
                    composer.b0(-483455358)
                    val columnPolicy = q1.u_2.a(q1.j_2.c, columnAlignment, composer)
                    composer.b0(-1323940314)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.q()
                    val columnContent = androidx.compose.ui.layout.a_2.g(columnModifier)
                    if (applier !is i2.e_2) {
                        sg.b0_2.x()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.p(createNode)
                    } else {
                        composer.q0()
                    }
                    kotlin.jvm.internal.j_2.t(composer, columnPolicy, setMeasurePolicy)
                    kotlin.jvm.internal.j_2.t(composer, columnLocals, setLocals)
                    if (composer.O || !xf.o_2.J(composer.R(), columnKeyHash)) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    com.google.crypto.tink.shaded.protobuf.a1_2.B(0, columnContent, i2.m2_2(composer), composer, 2058660585)
                    // Contact text uses TextStyles rather than AppTypography, and the phone number
                    // is drawn in the hint color.
                    Widgets.styledText(contact.name, TextStyles.titleText, 0L, null, 1, null, composer, 24576, 44)
                    Widgets.styledText(
                        contact.phoneNumber,
                        TextStyles.captionText,
                        Palette.hintColor(),
                        androidx.compose.foundation.layout.a_2.s(modifier, 0.0f, 2f, 0.0f, 0.0f, 13),
                        0,
                        null,
                        composer,
                        3072,
                        48,
                    )
                    // These four calls follow the same false, true, false, false order that the
                    // other branches pass to a1_2.D after their columns. They come before the
                    // Invite button, so the button is emitted after the column calls.
                    composer.u(false)
                    composer.u(true)
                    composer.u(false)
                    composer.u(false)
                    val inviteColor = Palette.accentColor()
                    composer.b0(-1351638645)
                    // The invite callback is rebuilt when context or contact reports a change, or
                    // nothing has been stored yet. It is stored apart from the row click callback.
                    val inviteInputsChanged = composer.j(context) or composer.h(contact)
                    var rememberedInvite = composer.R()
                    if (inviteInputsChanged || rememberedInvite === empty) {
                        rememberedInvite = o5.d_2(contact, 15, context)
                        composer.n0(rememberedInvite)
                    }
                    val onInvite = rememberedInvite as ig.a_2
                    composer.u(false)
                    // The Invite button has its own callback, separate from the row click, and is
                    // drawn in the accent color.
                    Widgets.textButton("Invite", null, inviteColor, false, null, onInvite, composer, 6, 26)
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
                    composer.u(false)
                } else {
                    // Any other ChatListItem subtype emits only a b0 and u pair with no widget, so
                    // it takes up a list slot without visible content.
                    composer.b0(303171337)
                    composer.u(false)
                }
            }
            // This closes the outer group opened with 298629652, and every type branch reaches it.
            composer.u(false)
        }
        return wf.z_2.a
    }
}
