/*
 * Wraps reportResult in a no-argument callback; index, code and the other arguments are fixed when
 * the callback is built.
 */
package app.ui4

import androidx.compose.runtime.MutableState

fun CodeSubmitLambda(
    index: Int,
    onSubmit: (PieceRef) -> Unit,
    items: List<PieceRef>,
    state: PieceRef,
    code: String,
    labels: Map<String, String>,
    codeState: MutableState<Boolean>,
): () -> Unit = {
    reportResult(
        index,
        codeState,
        state,
        code,
        items,
        labels,
        onSubmit,
    )
}
