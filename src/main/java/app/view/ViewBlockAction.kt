/*
 * Turns a view holder into a no-argument function. Kind 0 returns a SparseArray filled by
 * saveHierarchyState; every other kind runs a block on holder.y0 and returns Unit.
 */
package app.view

import android.os.Parcelable
import android.util.SparseArray
import android.view.View

import app.view.n_2

/** Runs one of the holder's view blocks, or saves the view hierarchy state, depending on [kind]. */
class ViewBlockAction(
    val holder: n_2,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        1 -> {
            val view: View = holder.y0
            holder.releaseBlock.invoke(view)
            // n_2.l runs only after the release block has finished.
            n_2.l(holder)
            Unit
        }
        2 -> {
            val view: View = holder.y0
            holder.resetBlock.invoke(view)
            Unit
        }
        0 -> {
            val array = SparseArray<Parcelable>()
            holder.y0.saveHierarchyState(array)
            array
        }
        else -> {
            val view: View = holder.y0
            holder.updateBlock.invoke(view)
            Unit
        }
    }
}
