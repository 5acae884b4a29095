package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui4.AppPalette

/** Where a message of one's own stands: on its way, sent, delivered, read, or not sent. */
enum class MessageStatus { Sending, Sent, Delivered, Read, Failed }

/** The chat screen's text styles. */
object TextStyles {
    /** A bubble's footer: "edited", the time. */
    val meta = TextStyle(fontSize = 11.5.sp)
}

/** A rounded card on the screen's surface. */
@Composable
fun ChatCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier.background(AppPalette.card(), RoundedCornerShape(16.dp)).padding(14.dp), content = content)
}
