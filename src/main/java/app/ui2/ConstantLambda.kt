/*
 * Shared stateless callbacks picked by kind: draw the content, ignore the argument, read a number
 * as a Long and drop it, mark semantics as indeterminate progress, or wrap an Int in a
 * ScrollPosition.
 */
package app.ui2

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

class ConstantLambda(private val kind: Int) : Function1<Any, Any> {
    /**
     * Every kind returns Unit except the last, which returns the new ScrollPosition.
     */
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                (p1 as ContentDrawScope).drawContent()
            }

            // Accepts any argument and does nothing.
            1 -> Unit
            2 -> {
                (p1 as Number).toLong()
            }

            3 -> {
                (p1 as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
            }

            else -> return ScrollPosition((p1 as Number).toInt())
        }
        return Unit
    }

    companion object {
        @JvmField
        val DrawContent = ConstantLambda(0)

        @JvmField
        val IgnorePlacement = ConstantLambda(1)

        @JvmField
        val IgnoreValue = ConstantLambda(2)

        @JvmField
        val IndeterminateProgress = ConstantLambda(3)

        @JvmField
        val CreatePosition = ConstantLambda(4)
    }
}
