/*
 * Kind 0 sets a renderer's mirror flag and returns Unit; other kinds map an integer to a third of
 * itself, with the sign chosen by mirror.
 */
package app.ui4

class MirrorOffsetFunction(private val kind: Int, private val mirror: Boolean) : Function1<Any?, Any?> {
    private fun computeOffset(i: Int): Int = when (kind) {
        // Integer division truncates toward zero, so with mirror false kind 1 maps 10 to -3 and 2
        // to 0.
        1 -> (if (!mirror) -i else i) / 3
        else -> (if (mirror) -i else i) / 3
    }

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // Kind 0 expects a TextureViewRenderer and only sets its mirror flag.
                val it = p1 as io.livekit.android.renderer.TextureViewRenderer
                it.setMirror(mirror)
                kotlin.Unit
            }
            1 -> computeOffset((p1 as Number).toInt())
            else -> computeOffset((p1 as Number).toInt())
        }
    }
}
