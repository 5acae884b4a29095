package app.ui4

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlin.jvm.internal.Ref.FloatRef

/**
 * Kinds 0 and 1 flip a chat mark. Kind 2 is fixed by the second constructor and drives a g2.n_2.
 */
class PinArchiveAction private constructor(
    private val kind: Int, private val app: Any?, private val text: Any?,
    private val pinned: Boolean, private val state: Any?,
) : Function0<Unit> {
    constructor(app: MellatixApp, text: String, pinned: Boolean, state: MutableState<Boolean>, kind: Int) : this(kind, app, text, pinned, state)
    /**
     * The shared fields are reused here: text holds the from FloatRef, state holds the to
     * FloatRef, and app holds the card.
     */
    constructor(state: g2.n_2, pinned: Boolean, from: FloatRef, to: FloatRef) : this(2, state, from, pinned, to)

    override fun invoke() {
        when (kind) {
            0 -> {
                (state as MutableState<Boolean>).value = false
                (app as MellatixApp).marks.setMark("pinned", xf.p_2.v0(text as String), !pinned)
                Toast.makeText(app, if (pinned) "Unpinned" else "Pinned to the top of your chats", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                (state as MutableState<Boolean>).value = false
                (app as MellatixApp).marks.setMark("archived", xf.p_2.v0(text as String), !pinned)
                Toast.makeText(app, if (pinned) "Back in your chats" else "Archived", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val card = app as g2.n_2
                val isOpen = card.c()
                val scope = card.a
                val settings = card.h
                // Only a change in open state resets f to 0 and animates toward settings.g() when
                // pinned, or toward 0 otherwise.
                if (isOpen != pinned) {
                    card.d.value = pinned
                    card.f.h(0.0f)
                    val target = if (pinned) settings.g() else 0.0f
                    cg.f_2.F(scope, null, 0, g2.m_2(card, target, null), 3)
                }
                card.g.h((text as FloatRef).element)
                val h = (state as FloatRef).element
                // A new height is always stored. It is animated to right away only while the card
                // is open, and otherwise it applies on the next open.
                if (settings.g() != h) {
                    settings.h(h)
                    if (card.c()) cg.f_2.F(scope, null, 0, g2.m_2(card, h, null), 3)
                }
            }
        }
    }
}
