/*
 * Composable that forwards resId and extra to bindViewEffect.
 */
package app.ui4

import androidx.compose.runtime.Composable

@Composable
fun ResourceContent(resId: Int, changedFlags: Int, extra: Int) {
    bindViewEffect(resId, extra)
}
