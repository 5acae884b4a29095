package room.events;

/**
 * Room has reconnected
 */
public final class ReconnectedEvent extends RoomEventBase {
}
