/*
 * Suspends while collecting a snapshotFlow of TrackStateLambda kind 0, which tells whether the
 * track is fully at PostExit. Each value goes to AudioFeatureFlow mode 0, which writes the
 * resulting flag into the given MutableValue.
 */
package app.cache.ui

import app.chat.TrackModel
import app.ui.attach.MutableValue
import app.ui.attach.State
import visibility.AnimationUi

class RoomStateCollector(
    val track: TrackModel,
    val stateHolder: State<*>,
) : suspend (MutableValue) -> Unit {
    override suspend fun invoke(scope: MutableValue) {
        AnimationUi.snapshotFlow(TrackStateLambda(track, 0)).collect(
            AudioFeatureFlow(
                0,
                scope,
                track,
                stateHolder,
            ),
        )
    }
}
