package com.dallevio.mellatix.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui4.CodeState

/**
 * One digit cell of a code field (see app.ui4.CodeBoxContent). The border shows the state: the
 * error colour for a wrong code, green for a right one, the primary colour on the cell that takes
 * the next digit, a faint outline otherwise.
 */
@Composable
fun CodeBox(char: Char?, focused: Boolean, style: CodeState) {
    val colors = MaterialTheme.colorScheme
    val border = when {
        style == CodeState.Wrong -> colors.error
        style == CodeState.Right -> Color(0xFF3DDC84)
        focused -> colors.primary
        else -> colors.outline
    }
    Box(
        modifier = Modifier
            .size(width = 44.dp, height = 54.dp)
            .border(if (focused || style != CodeState.Typing) 2.dp else 1.dp, border, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = char?.toString() ?: "",
            color = colors.onSurface,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
