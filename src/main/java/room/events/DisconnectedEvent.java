package room.events;

/**
 * Room has disconnected
 */
public final class DisconnectedEvent extends RoomEventBase {
}
