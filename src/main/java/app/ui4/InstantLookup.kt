/*
 * Function object that returns the Instant stored under a string key in a snapshot map, or null
 * when the key is absent.
 */
package app.ui4

import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.time.Instant

class InstantLookup : (String) -> Instant? {
    val map: SnapshotStateMap<String, Instant>
    val mode: Int

    constructor(map: SnapshotStateMap<String, Instant>, mode: Int) {
        this.mode = mode
        this.map = map
    }

    override fun invoke(s: String): Instant? {
        // Every mode reads the map the same way.
        when (this.mode) {
            0 -> return this.map[s]
            else -> return this.map[s]
        }
    }
}
