/*
 * Keeps the arguments of one of two composable calls in shared untyped fields and replays that
 * call when Compose restarts its group. A secondary constructor fixes the kind tag and maps its
 * parameters onto the fields, and invoke casts the fields back by that same tag.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dallevio.mellatix.data.Attachment

/**
 * Recomposition entry that re-invokes [ClickableLabel] (kind 0) or [AttachmentPreview]
 * (any other kind) with the captured arguments.
 */
class AttachmentPreviewRestart private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val second: Any?,
    private val third: Any?,
    private val color: Long,
    private val enabled: Boolean,
    private val last: Any?,
    private val changedFlags: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {

    /**
     * Tags kind 1 and stores attachment, position, items and progress in subject, second, third
     * and last, in parameter order.
     */
    constructor(
        attachment: Attachment,
        position: Int?,
        items: List<*>,
        color: Long,
        enabled: Boolean,
        progress: Float?,
        changedFlags: Int,
        defaults: Int,
    ) : this(1, attachment, position, items, color, enabled, progress, changedFlags, defaults)

    /**
     * Tags kind 0 but stores modifier in second and style in third. The kind 0 branch of invoke
     * reads them back the same way, so a change to one side needs the matching change to the
     * other.
     */
    constructor(
        text: String,
        modifier: u2.o_2,
        color: Long,
        enabled: Boolean,
        style: e3.f_2,
        onClick: () -> Unit,
        changedFlags: Int,
        defaults: Int,
    ) : this(0, text, modifier, style, color, enabled, onClick, changedFlags, defaults)

    /**
     * The Int parameter is never read. The stored flags get their lowest bit set before going
     * through updateChangedFlags, as Compose restart lambdas do.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // A field stored under the wrong tag would throw ClassCastException here, at
        // recomposition, rather than when the object is built.
        when (kind) {
            0 -> ClickableLabel(
                subject as String,
                second as u2.o_2,
                color,
                enabled,
                third as e3.f_2,
                last as () -> Unit,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaults
            )
            else -> AttachmentPreview(
                subject as Attachment,
                second as Int?,
                third as List<*>,
                color,
                enabled,
                last as Float?,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaults
            )
        }
    }
}
