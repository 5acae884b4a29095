/*
 * Lays out count CodeBox cells in a centered row, each showing one character of value. The
 * returned composable ignores its content argument.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.ui.CodeBox

fun CodeBoxContent(count: Int, value: String, style: CodeState): @Composable (@Composable () -> Unit) -> Unit {
    return {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(9.dp, Alignment.CenterHorizontally),
        ) {
            // Cells past value's end get null. Only the cell at index value.length is focused. For
            // count 6 and "AB", cells 0 and 1 are filled and cell 2 is focused. Once value is
            // full, no cell is focused.
            repeat(count) { index ->
                CodeBox(value.getOrNull(index), focused = index == value.length, style = style)
            }
        }
    }
}
