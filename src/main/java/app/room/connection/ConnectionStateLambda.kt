/*
 * Captures every argument of ConnectionStateContent so the composition runtime can call it again
 * with a fresh composer. The incoming changed value is ignored in favour of the captured one.
 */
package app.room.connection

import app.chat.ChatStore
import kotlin.jvm.internal.Lambda

// Re-invokes the connection state content with the captured arguments on recomposition.
class ConnectionStateLambda(
    val store: ChatStore,
    val title: String,
    val modifier: u2.o_2,
    val arrangement: u2.d_2,
    val subtitle: String,
    val onConnect: ig.c_2<*, *>,
    val onDisconnect: ig.c_2<*, *>,
    val onRetry: ig.c_2<*, *>,
    val onDismiss: ig.c_2<*, *>,
    val onClose: ig.c_2<*, *>,
    val changed: Int,
    val changed1: Int,
) : Lambda<Unit>(2), Function2<i2.n_2, Int, Unit> {
    override fun invoke(composer: i2.n_2, changed: Int) {
        // The captured changed mask has its lowest bit set before it is passed on.
        ConnectionStateContent(store, title, modifier, arrangement, subtitle, onConnect, onDisconnect, onRetry, onDismiss, onClose,
            composer, i2.s_2.p(this.changed or 1), this.changed1)
    }
}
