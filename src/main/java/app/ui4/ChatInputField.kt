/*
 * Captures every argument of one ChatInputField call, and replays that call each time Compose
 * invokes it with a Composer. This lets the field be recomposed later without its caller. The
 * stored change masks and defaults mask are forwarded rather than the incoming changed value.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ChatInputFieldLambda(
    private val text: String,
    private val onValueChange: (String) -> Unit,
    private val placeholder: String,
    private val modifier: u2.o_2,
    private val icon: e3.f_2,
    private val trailing: (Composer, Int) -> Unit,
    private val singleLine: Boolean,
    private val maxLines: Int,
    private val keyboardOptions: z1.l1_2,
    private val keyboardActions: z1.k1_2,
    private val transformation: c4.n0_2,
    private val size: Float,
    private val shape: y1.e_2,
    private val containerColor: Long,
    private val style: w3.z_2,
    private val leading: (Composer, Int) -> Unit,
    private val limit: Int?,
    private val onChange: (Any?) -> Unit,
    private val flags: Int,
    private val flags1: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed argument is ignored. The lowest bit of the first stored mask is always
     * set before updateChangedFlags, while flags1 passes through without it and defaults is passed
     * as is.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ChatInputField(
            text,
            onValueChange,
            placeholder,
            modifier,
            icon,
            trailing,
            singleLine,
            maxLines,
            keyboardOptions,
            keyboardActions,
            transformation,
            size,
            shape,
            containerColor,
            style,
            leading,
            limit,
            onChange,
            composer,
            updateChangedFlags(flags or 1),
            updateChangedFlags(flags1),
            defaults,
        )
    }
}
