/*
 * Builds the rows of a lazy chat list. When invoked on a LazyListScope, it reads the current entry
 * count of chatsState and makes key and content-type providers from that same state. It then wraps
 * one MessageItemRenderer, which receives every constructor value, in a composable lambda and
 * passes it to items as the row content. Because the class is a (LazyListScope) -> Unit, it can be
 * given directly wherever lazy-list content is expected.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.cache.ui.MessageSnippetLabeler
import com.dallevio.mellatix.MellatixApp
import app.ui.attach.d1_2
import app.ui.attach.f1_2
import kotlinx.coroutines.CoroutineScope
import app.chat.d_2
import app.ui.call.i0_2
import s2.v_2
import s2.y_2

internal class ChatListBuilder(
    private val context: Context,
    private val density: d_2,
    private val listConfig: i0_2,
    private val composer: d1_2,
    private val selectedItems: f1_2,
    private val hasUnread: f1_2,
    private val isTyping: f1_2,
    private val isPinned: f1_2,
    private val isArchived: f1_2,
    private val isMuted: f1_2,
    private val isBlocked: f1_2,
    private val isOnline: f1_2,
    private val hasDraft: f1_2,
    private val isEditing: f1_2,
    private val isLoading: f1_2,
    private val hasError: f1_2,
    private val chatsState: State<List<*>>,
    private val filterState: State<*>,
    private val chatsSource: v_2,
    private val listState: v_2,
    private val onSelect: y_2,
    private val onLongPress: y_2,
    private val onRefresh: y_2,
    private val app: MellatixApp,
    private val title: String,
    private val subtitle: String,
    private val chatList: List<*>,
    private val itemsByKey: Map<*, *>,
    private val onItemClick: Function1<*, *>,
    private val onAction: Function2<*, *, *>,
    private val scope: CoroutineScope,
    private val selectable: Boolean,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // The row count is fixed when this block runs, so an empty list gives zero rows; new
        // entries appear only when the block runs again.
        val size = chatsState.value.size
        // The same class supplies both the key and the content type, built on the same state and
        // differing only in the number passed.
        val itemKey = MessageSnippetLabeler(chatsState, 3)
        val itemContentType = MessageSnippetLabeler(chatsState, 4)
        // Every row shares this one renderer; the lambda wrapping it receives the index of the row
        // being drawn.
        val messageItemRenderer = MessageItemRenderer(
            context, density, listConfig, composer, selectedItems, hasUnread, isTyping, isPinned,
            isArchived, isMuted, isBlocked, isOnline, hasDraft, isEditing, isLoading, hasError,
            chatsState, filterState, chatsSource, listState, onSelect, onLongPress, onRefresh,
            app, title, subtitle, chatList, itemsByKey, onItemClick, onAction, scope, selectable,
        )
        // Each row is rendered through a tracked composable lambda wrapping the renderer.
        lazyListScope.items(
            size,
            itemKey,
            itemContentType,
            composableLambdaInstance(-1536760241, true, messageItemRenderer) as (@Composable LazyItemScope.(Int) -> Unit),
        )
    }
}
