/*
 * Holds the state that a contacts screen's glass top area needs and exposes it as a ColumnScope
 * composable. The content lambda draws a title bar with header actions. The title is "Start a
 * chat" when isStartChat is set and "Contacts" otherwise. When showSearch is set, a search field
 * appears under the bar. The field reads and writes query and records its focus in searchFocused.
 * It is attached to the same focusRequester that the header actions receive. glassState is shared
 * by the header actions, the glass surface and the field's size listener, so all three work on one
 * position object.
 */
package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import effects.glassSurface
import kotlinx.coroutines.CoroutineScope

/**
 * Plain values are fixed at construction. query is read inside content during composition, so a
 * change to query recomposes the field with the new text.
 */
class ContactsScreen(
    val isStartChat: Boolean,
    val showSearch: Boolean,
    val glassState: ListPosition,
    val scope: CoroutineScope,
    val listState: LazyListState,
    val keyboard: SoftwareKeyboardController?,
    val focusRequester: FocusRequester,
    val query: MutableState<String>,
    val searchFocused: MutableState<Boolean>
) {

    // Content of the glass top area: title bar and, optionally, the contact search field.
    val content: @Composable ColumnScope.() -> Unit = {
        ScreenTopBar(if (isStartChat) "Start a chat" else "Contacts") {
            // The header actions get the scope, list state, keyboard controller and the same
            // focusRequester that the search field below attaches to.
            ContactsHeaderActions(glassState, scope, listState, keyboard, focusRequester)
        }
        if (showSearch) {
            // glassSurface and the field's onSizeChanged both use glassState, so the surface and
            // the reported field height refer to one shared object.
            Box(modifier = Modifier.fillMaxWidth(1f).glassSurface(glassState)) {
                // The field reports its height to glassState (kind 0) and writes its focus
                // into searchFocused. remember keeps both lambdas across recompositions; the
                // change lambda is rebuilt only when query changes.
                SearchField(
                    query.value,
                    remember(query) {
                        { value: String ->
                            query.value = value
                        }
                    },
                    "Search contacts",
                    Modifier
                        .fillMaxWidth(1f)
                        .onSizeChanged(FadeOutAnimation(glassState, 0))
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .onFocusChanged(
                            remember {
                                { state: FocusState ->
                                    searchFocused.value = state.isFocused
                                }
                            }
                        )
                        .focusRequester(focusRequester)
                )
            }
        }
    }
}
