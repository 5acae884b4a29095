package room.events;

import channels.ChannelFactory;

/**
 * Base class for events that concern the room.
 */
public abstract class RoomEventBase extends ChannelFactory {
}
