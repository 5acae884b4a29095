package text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import app.ui4.textColor

/**
 * One line of [text] in [style] and [color], after [prefix] when there is one, with every match of
 * [query] (letter case ignored) in bold in the text colour; [softWrap] false keeps it from breaking.
 */
@Composable
fun HighlightedText(
    text: String,
    query: String,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
    prefix: String? = null,
    softWrap: Boolean = true,
) {
    val shown = buildAnnotatedString {
        if (prefix != null) append(prefix)
        var from = 0
        while (query.isNotEmpty()) {
            val at = text.indexOf(query, from, ignoreCase = true)
            if (at < 0) break
            append(text.substring(from, at))
            withStyle(SpanStyle(color = textColor(), fontWeight = FontWeight.Bold)) { append(text.substring(at, at + query.length)) }
            from = at + query.length
        }
        append(text.substring(from))
    }
    Text(shown, modifier, color = color, style = style, maxLines = 1, overflow = TextOverflow.Ellipsis, softWrap = softWrap)
}
