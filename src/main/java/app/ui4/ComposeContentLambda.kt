/*
 * A composable lambda that holds AttachmentContent's arguments and calls AttachmentContent again
 * with them when Compose invokes it.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dallevio.mellatix.data.Attachment

class ComposeContentLambda(
    val items: List<Attachment>,
    val enabled: Boolean,
    val weight: Float,
    val modifier: RenderRef,
    val description: String,
    val fraction: Float?,
    val tag: String,
    val flagsValue: Int,
    val extraFlags: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {

    /**
     * The flags passed in here are not used. The captured flagsValue, with its low bit set, goes
     * through updateChangedFlags, and both kind branches make the same call.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> AttachmentContent(
                items, enabled, weight, modifier, description, fraction, tag,
                composer, updateChangedFlags(flagsValue or 1), extraFlags
            )
            else -> AttachmentContent(
                items, enabled, weight, modifier, description, fraction, tag,
                composer, updateChangedFlags(flagsValue or 1), extraFlags
            )
        }
    }
}
