/*
 * Hands the modifier and both sizes straight to StringHelper.placeholder.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import common.StringHelper

@Composable
fun LabeledPlaceholder(
    modifier: Modifier = Modifier,
    width: Dp,
    height: Dp
) {
    StringHelper.placeholder(modifier, width, height)
}
