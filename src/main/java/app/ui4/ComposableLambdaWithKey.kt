/*
 * Composable object that calls MuteDurationPicker with its stored key, content and scope
 * unchanged.
 */
package app.ui4

import androidx.compose.runtime.Composable

internal class ComposableLambdaWithKey(
    private val key: Int,
    private val content: () -> Unit,
    private val scope: (Int) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        MuteDurationPicker(key, content, scope)
    }
}
