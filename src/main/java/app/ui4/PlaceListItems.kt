/*
 * Stores every argument of a place list call and replays it through PlaceScreens.PlaceList when
 * invoked with a composer. Both branches of render make the identical call, so kind does not
 * change the outcome. The incoming flags are ignored in favour of the stored changed value with
 * its lowest bit set, while defaultFlags passes through unchanged.
 */
package app.ui4

import kotlin.jvm.internal.Lambda

/** Re-invokes the place list composable with its stored arguments when the scope recomposes. */
class PlaceListItems : Lambda<Unit>, Function2<i2.n_2, Int, Unit> {
    val kind: Int
    val items: List<*>
    val selectedIndex: Int
    val model: PieceRef
    val label: String
    val onClick: Function0<Unit>
    val onLongClick: Function0<Unit>
    val extras: Map<*, *>
    val expanded: Boolean
    val changed: Int
    val defaultFlags: Int

    constructor(items: List<*>, selectedIndex: Int, model: PieceRef, label: String, onClick: Function0<Unit>, onLongClick: Function0<Unit>, extras: Map<*, *>, expanded: Boolean, changed: Int, defaultFlags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.items = items
        this.selectedIndex = selectedIndex
        this.model = model
        this.label = label
        this.onClick = onClick
        this.onLongClick = onLongClick
        this.extras = extras
        this.expanded = expanded
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    override fun invoke(composer: i2.n_2, flags: Int) {
        render(composer, flags)
    }

    /**
     * Called only from invoke. It forwards every stored field except kind in constructor order,
     * with the composer placed before the two flag values and changed passed through or 1 and
     * i2.s_2.p.
     */
    fun render(composer: i2.n_2, flags: Int) {
        when (this.kind) {
            0 -> PlaceScreens.PlaceList(
                this.items,
                this.selectedIndex,
                this.model,
                this.label,
                this.onClick,
                this.onLongClick,
                this.extras,
                this.expanded,
                composer,
                i2.s_2.p(this.changed or 1),
                this.defaultFlags
            )
            else -> PlaceScreens.PlaceList(
                this.items,
                this.selectedIndex,
                this.model,
                this.label,
                this.onClick,
                this.onLongClick,
                this.extras,
                this.expanded,
                composer,
                i2.s_2.p(this.changed or 1),
                this.defaultFlags
            )
        }
    }
}
