/*
 * Applies replacement text to a field and reports whether it did. While paused, or when rawMode is
 * false, it returns false and changes nothing.
 */
package app.ui.chat

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.editor.m2_2

class LengthCheckPredicate(
    val paused: Boolean,
    val rawMode: Boolean,
    val holderRef: m2_2,
    val groupRow: Any?
) : (AnnotatedString) -> Boolean {
    override operator fun invoke(text: AnnotatedString): Boolean {
        return if (paused || !rawMode) {
            false
        } else {
            // Replaces the whole text, through the input session when one is open
            val session = holderRef.e
            val onValueChange = holderRef.t
            if (session != null) {
                // New cursor position 1 leaves the cursor after the committed text.
                val value = holderRef.d.a(listOf(DeleteAllCommand(), CommitTextCommand(text, 1)))
                session.updateState(null, value)
                onValueChange(value)
            } else {
                val plain = text.text
                // The cursor goes to the end, so for "hi" the selection is TextRange(2, 2), and
                // any styling is dropped.
                onValueChange(TextFieldValue(plain, TextRange(plain.length, plain.length)))
            }
            true
        }
    }
}
