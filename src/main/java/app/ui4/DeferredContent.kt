/*
 * Holds the arguments for one of three composables and renders it when invoked, so a call can be
 * built now and composed later. Each public constructor stores a kind code plus its values in
 * shared generic fields. invoke casts those fields back and calls MessageRow for kind 0,
 * MessageBody for kind 1 and LabeledText otherwise. duration, modifier and flag keep the same role
 * in every kind.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dallevio.mellatix.data.Message
import widgets.LabeledText

class DeferredContent private constructor(
    private val kind: Int,
    private val first: Any?,
    private val duration: Long,
    private val modifier: Modifier,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val flag: Boolean
) {

    constructor(
        first: Message,
        duration: Long,
        modifier: Modifier,
        second: Function1<*, *>,
        third: Map<*, *>,
        flag: Boolean,
        fourth: Function2<*, *, *>
    ) : this(
        0,
        first,
        duration,
        modifier,
        second,
        third,
        fourth,
        flag
    )

    /**
     * Kind 1 takes its two functions in fourth-then-second order, and invoke passes them to
     * MessageBody in that same order.
     */
    constructor(
        first: String,
        duration: Long,
        modifier: Modifier,
        fourth: Function2<*, *, *>,
        second: Function2<*, *, *>,
        flag: Boolean,
        third: String
    ) : this(
        1,
        first,
        duration,
        modifier,
        second,
        third,
        fourth,
        flag
    )

    /**
     * Kind 2 keeps the w3.z_2 value in third, which the cast in invoke's else branch relies on.
     */
    constructor(
        first: String,
        second: String,
        third: w3.z_2,
        duration: Long,
        modifier: Modifier,
        fourth: String,
        flag: Boolean
    ) : this(
        2,
        first,
        duration,
        modifier,
        second,
        third,
        fourth,
        flag
    )

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> MessageRow(
                first as Message,
                duration,
                modifier,
                second as Function1<*, *>,
                third as Map<*, *>,
                flag,
                fourth as Function2<*, *, *>
            )
            1 -> MessageBody(
                first as String,
                duration,
                modifier,
                fourth as Function2<*, *, *>,
                second as Function2<*, *, *>,
                flag,
                third as String
            )
            else -> LabeledText(
                first as String,
                second as String,
                third as w3.z_2,
                duration,
                modifier,
                fourth as String,
                flag
            )
        }
    }
}
