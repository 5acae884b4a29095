/*
 * Packs the arguments of one of two preview composables into one object and replays that call
 * later from Content. Each secondary constructor records a mode and spreads its arguments over the
 * untyped slots. Content reads the mode and casts each slot back to the type that constructor
 * stored in it.
 */
package app.ui4

import androidx.compose.runtime.Composable
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.PreparedFile

private class AttachmentPreviewLambda private constructor(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val value: Long,
    private val flag: Boolean,
    private val third: Any?,
) {
    constructor(
        attachment: Attachment,
        file: PreparedFile,
        value: Long,
        flag: Boolean,
        progress: Float?,
    ) : this(1, attachment, file, value, flag, progress)

    /**
     * The row's detail is stored in second and its content in third, the reverse of their
     * parameter order; Content swaps them back.
     */
    constructor(
        label: String,
        value: Long,
        content: @Composable () -> Unit,
        flag: Boolean,
        detail: String,
    ) : this(0, label, detail, value, flag, content)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (mode) {
            0 ->
                PreviewRow(
                    first as String,
                    value,
                    third as @Composable () -> Unit,
                    flag,
                    second as String,
                )

            else ->
                AttachmentPreview(
                    first as Attachment,
                    second as PreparedFile,
                    value,
                    flag,
                    third as Float?,
                )
        }
    }
}
