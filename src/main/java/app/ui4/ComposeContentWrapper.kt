/*
 * Picks one of six composables by kind and feeds it the four untyped arguments, each cast to the
 * type that composable expects; index is used only by the media viewer.
 */
package app.ui4

import androidx.compose.runtime.Composable

class ComposeContentWrapper(
    private val kind: Int,
    private val argA: Any?,
    private val argB: Any?,
    private val argC: Any?,
    private val argD: Any?,
    private val index: Int,
) {
    @Composable
    fun render() {
        // Every cast is unchecked, so a wrong argument type for the chosen kind fails with
        // ClassCastException during composition. Arguments are not passed in letter order: kind 1,
        // for example, passes argB first as the String and argA third. Any kind outside 0 to 4,
        // including negatives, falls to TitledSection.
        when (kind) {
            0 -> ChatListScreen(
                argA as Function1<Any?, Unit>,
                argB as Function2<Any?, Any?, Unit>,
                argC as Function0<Unit>,
                argD as Function0<Unit>,
            )
            1 -> ConversationScreen(
                argB as String,
                argC as Function0<Unit>,
                argA as Function1<String, Unit>,
                argD as Function1<Function0<Unit>, Unit>,
            )
            2 -> {
                // The system bar setup is emitted before the viewer in the same composition.
                ViewerSystemBars()
                MediaViewer(
                    argA as List<Any?>,
                    index,
                    argB as ViewerOptions,
                    argD as String,
                    argC as Function0<Unit>,
                )
            }
            3 -> ActionRow(
                argA as String,
                argB as String,
                argD as RowAppearance,
                argC as Function0<Unit>,
            )
            // Two strings come from argB and argC, and argA and argD are the callbacks taking a
            // String.
            4 -> TextFieldPair(
                argB as String,
                argC as String,
                argA as Function1<String, Unit>,
                argD as Function1<String, Unit>,
            )
            else -> TitledSection(
                argA as String,
                argD as String,
                argC as Function0<Unit>,
                argB as Function2<Any?, Any?, Boolean>,
            )
        }
    }
}
