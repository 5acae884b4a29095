/*
 * Fills a lazy column with a conversation's detail screen, adding items in a fixed order that
 * decides their place in the list. A conversation row always comes first. Action, contact-hint,
 * error, description, member and settings items follow, each only under the conditions it checks
 * against the flags, the conversation and the states passed in. Each item wraps a small content
 * object in a tracked composable lambda under its own fixed key. Members are added as one indexed
 * block with key and content-type functions.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.chat.ChatItemContent
import app.ui4.ChatsEmptyState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.User
import app.call.ContactHintItem
import kotlinx.coroutines.CoroutineScope

/**
 * Fields are only read here and handed on to the item content objects. The MutableState fields are
 * forwarded as they are, and errorState is the only one whose value this class reads.
 */
class ConversationLazyContent(
    val showHeader: Boolean,
    val isGroup: Boolean,
    val user: User?,
    val searchQuery: String?,
    val conversation: Conversation,
    val memberListState: MutableState<Boolean>,
    val selectedIndexState: MutableState<Int?>,
    val unreadState: MutableState<Int?>,
    val onAction: Function2<String, Int, Unit>,
    val app: MellatixApp,
    val onTap: Function1<String, Unit>,
    val title: String,
    val isOwner: Boolean,
    val scope: CoroutineScope,
    val context: Context,
    val requestState: MutableState<String?>,
    val draftState: DraftStore,
    val errorState: MutableState<String?>,
    val listFlag: MutableState<Int?>,
    val expandedState: MutableState<Boolean>,
    val onSelect: Function1<String, Unit>,
    val pinnedState: MutableState<String?>,
    val mutedState: MutableState<String?>,
    val archivedState: MutableState<Boolean?>,
    val scrollState: MutableState<Int?>
) : Function1<LazyListScope, Unit> {

    /**
     * This runs as the LazyListScope builder, so it only registers items. The content lambdas run
     * later, when the list composes them.
     */
    override fun invoke(o: LazyListScope) {
        val lazyColumn = o

        val gc = ConversationRowItem(
            conversation = conversation,
            isGroup = isGroup,
            user = user,
            memberListState = memberListState,
            selectedIndexState = selectedIndexState,
            unreadState = unreadState
        )
        lazyColumn.item(
            contentType = null,
            content = composableLambdaInstance(-2016961082, true, gc) as @Composable LazyItemScope.() -> Unit
        )

        // The actions item appears for one-to-one and group conversations alike, but only when
        // showHeader is set.
        if (showHeader) {
            val jc = ConversationActions(
                onAction = onAction,
                conversation = conversation,
                app = app,
                user = user,
                isGroup = isGroup,
                onTap = onTap,
                title = title,
                isOwner = isOwner,
                scope = scope,
                context = context,
                requestState = requestState,
                draftState = draftState,
                errorState = errorState,
                listFlag = listFlag
            )
            lazyColumn.item(
                contentType = null,
                content = composableLambdaInstance(1217670945, true, jc) as @Composable LazyItemScope.() -> Unit
            )
        }

        // The contact hint needs all three of a non-group conversation, a non-null user and
        // showHeader.
        if (!isGroup) {
            if (user != null && showHeader) {
                val g = ContactHintItem(user, isOwner, 1)
                lazyColumn.item(
                    contentType = null,
                    content = composableLambdaInstance(197368728, true, g) as @Composable LazyItemScope.() -> Unit
                )
            }
        }

        // errorState is read once per build. A non-null message adds a text item after the header
        // items and before the group section.
        val value = errorState.value
        if (value != null) {
            val kc = TextItemContent(value, 0)
            lazyColumn.item(
                contentType = null,
                content = composableLambdaInstance(-217685850, true, kc) as @Composable LazyItemScope.() -> Unit
            )
        }

        if (isGroup) {
            val b0 = searchQuery
            val c0 = conversation
            // z3 is true only when searchQuery is non-null and appears in the conversation's
            // admins.
            var z3 = false
            if (b0 != null && c0.admins.contains(b0)) {
                z3 = true
            }

            val s = c0.description
            // && binds tighter than ||, so this reads as a non-blank description, or z3 together
            // with showHeader. A null description with z3 true and showHeader false adds nothing.
            // A non-blank description adds the items even without showHeader.
            if (s != null && !s.isBlank() || z3 && showHeader) {
                // The shared LaunchAction content goes directly before the description item
                // whenever that block is shown.
                lazyColumn.item(contentType = null, content = LaunchAction.content)

                val a = ChatItemContent(c0, z3, showHeader, expandedState)
                lazyColumn.item(
                    contentType = null,
                    content = composableLambdaInstance(1465066603, true, a) as @Composable LazyItemScope.() -> Unit
                )
            }

            // This item is added for every group, whatever the header flag or the description.
            val l = ChatsEmptyState(9, c0)
            lazyColumn.item(
                contentType = null,
                content = composableLambdaInstance(2012856217, true, l) as @Composable LazyItemScope.() -> Unit
            )
            if (showHeader) {
                val lc = GroupActionsItem(onAction, onSelect, title)
                lazyColumn.item(
                    contentType = null,
                    content = composableLambdaInstance(6132331, true, lc) as @Composable LazyItemScope.() -> Unit
                )
            }
            // Members are added through items(count, key, contentType, content). The two
            // MessageListContent objects wrap the shared key and content-type functions, and the
            // row content is called with each member's index in list.
            val list = c0.members
            val p0 = ItemMapper.key
            val l6 = MessageListContent(5, list, p0)
            val l61 = MessageListContent(6, list, ItemMapper.contentType)
            val size = list.size
            val nc = MemberRowContent(
                list,
                memberListState,
                searchQuery,
                showHeader,
                conversation,
                scope,
                app,
                title,
                pinnedState,
                mutedState,
                errorState,
                archivedState
            )
            val b = composableLambdaInstance(-632812321, true, nc)

            lazyColumn.items(size, l6, l61, b as @Composable LazyItemScope.(Int) -> Unit)

            // Group settings come last, after the member rows, and only with showHeader.
            if (showHeader) {
                val fc = GroupSettingsItems(scrollState, 0)
                lazyColumn.item(
                    contentType = null,
                    content = composableLambdaInstance(654359788, true, fc) as @Composable LazyItemScope.() -> Unit
                )
            }
        }
    }
}
