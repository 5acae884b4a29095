/*
 * Holds a room and engine, and hands both to RoomSteps.connect when run is called from a
 * coroutine.
 */
package app.room

import rtc.Room

class ConnectTask(
    private val room: Room,
    private val engine: io.livekit.android.room.a_2,
) {
    suspend fun run() {
        RoomSteps.connect(room, engine)
    }
}
