/*
 * Applies a batch of edit commands to an edit buffer in order, then turns the buffer's text,
 * selection and composition into a new EditorValue, which it both returns and stores in result. If
 * reading the batch size or applying any command throws, it stops and throws a RuntimeException
 * whose message lists the buffer state and every command in the batch, each line formatted by
 * MultiplexLambda with kind 0.
 */
package app.ui.glue

import text.SelectionRange
import text.StyledText

class EditCommandApplier {

    /**
     * Must be set before applyCommands is called; the success path and the failure dump both
     * dereference it with !!.
     */
    var editBuffer: EditBuffer? = null
    /**
     * Must be non-null before the first successful batch, since its selection decides the
     * orientation of the new one; each successful batch replaces it.
     */
    var result: EditorValue? = null

    /**
     * Commands run in list order and earlier ones are not undone when a later one fails, so the
     * buffer may hold a partly applied batch when the exception leaves.
     */
    fun applyCommands(
        editCommands: List<*>
    ): EditorValue {
        var keptSelection: SelectionRange? = null
        // Tracks the command being applied so the error dump can mark it; stays null if reading
        // the size failed.
        var command: EditCommand? = null
        var error: Exception? = null
        var size = 0
        try {
            size = editCommands.size
        } catch (e: Exception) {
            error = e
        }
        if (error == null) {
            var i = 0
            while (true) {
                // Reached once every command has applied; an empty batch comes here at once and
                // just snapshots the buffer.
                if (i >= size) {
                    val text = editBuffer!!.text.toString()
                    val styledText = StyledText(text, null, 6)
                    val buffer = editBuffer!!
                    val selection = kotlin.jvm.internal.j_2.e(buffer.selectionStart, buffer.selectionEnd)
                    val selectionRange = SelectionRange(selection)
                    if (!SelectionRange.isReversed(result!!.selection)) {
                        keptSelection = selectionRange
                    }
                    // A reversed previous selection stays reversed: the new bounds are swapped.
                    val packed = if (keptSelection != null) {
                        keptSelection.packed
                    } else {
                        // When the previous selection was reversed, upper(selection) is passed
                        // before lower(selection).
                        kotlin.jvm.internal.j_2.e(SelectionRange.upper(selection), SelectionRange.lower(selection))
                    }
                    val composition = editBuffer!!.composition()
                    val value = EditorValue(styledText, packed, composition)
                    result = value
                    return value
                }
                try {
                    command = editCommands[i] as EditCommand
                    command.applyTo(editBuffer!!)
                    i++
                } catch (e: Exception) {
                    error = e
                    // Leaving the loop falls through to the error dump below with error set.
                    break
                }
            }
        }
        // Rethrow with a dump of the buffer state and of the batch, marking the failed command.
        val foo = StringBuilder()
        val length = editBuffer!!.text.length()
        val composition = editBuffer!!.composition().toString()
        val buffer = editBuffer!!
        foo.append(
            "Error while applying EditCommand batch to buffer" +
                    " (" +
                    "length=" + length +
                    ", composition=" + composition +
                    ", selection=" + SelectionRange.format(kotlin.jvm.internal.j_2.e(buffer.selectionStart, buffer.selectionEnd)) +
                    "):"
        )
        foo.append('\n')
        @Suppress("UNCHECKED_CAST")
        editCommands.joinTo(
            foo,
            separator = "\n",
            transform = MultiplexLambda(command, 0, this) as (Any?) -> CharSequence,
        )
        val string = foo.toString()
        // The original exception is kept as the cause.
        throw RuntimeException(string, error)
    }
}
