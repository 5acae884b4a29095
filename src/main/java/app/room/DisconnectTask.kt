/*
 * Holds a room and engine, and hands both to RoomSteps.disconnect when run is called from a
 * coroutine.
 */
package app.room

import rtc.Room

class DisconnectTask(
    private val room: Room,
    private val engine: io.livekit.android.room.a_2,
) {
    suspend fun run() {
        RoomSteps.disconnect(room, engine)
    }
}
