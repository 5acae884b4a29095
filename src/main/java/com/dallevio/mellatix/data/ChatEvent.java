/*
 * Defines the events of a chat stream as final classes nested in a marker interface that declares
 * no methods, so a receiver learns what happened from the concrete class and reads its data
 * through that class's getters. Each class sets its final fields once in the constructor and never
 * changes them afterwards. Each equals runs a same-class check and then compares field by field.
 * Each hashCode uses the running rule result = result * 31 + next field hash, so events built from
 * equal data act alike as map keys or set members.
 */
package com.dallevio.mellatix.data;

import java.util.Objects;

public interface ChatEvent {
    /**
     * Reports a change to a call, with a flag saying whether the call is incoming; two events are
     * equal only when both the call and the flag match.
     */
    final class CallChanged implements ChatEvent {
        public static final int $stable = 0;
        private final Call call;
        private final boolean incoming;

        public CallChanged(Call call, boolean incoming) {
            this.call = call;
            this.incoming = incoming;
        }

        public final Call getCall() {
            return call;
        }

        public final boolean getIncoming() {
            return incoming;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof also rejects null, so equals(null) returns false without a separate test.
            if (!(o instanceof ChatEvent.CallChanged)) {
                return false;
            }
            ChatEvent.CallChanged changed = (ChatEvent.CallChanged) o;
            // Objects.equals defers to Call.equals here, so the call matches by whatever equality
            // that class defines.
            if (!Objects.equals(call, changed.call)) {
                return false;
            }
            return incoming == changed.incoming;
        }

        @Override
        public final int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false; a call hashing to 2 on an
            // incoming call gives 2 * 31 + 1231 = 1293.
            int result = call.hashCode() * 31;
            return Boolean.hashCode(incoming) + result;
        }

        @Override
        public final String toString() {
            return "CallChanged(call=" + call + ", incoming=" + incoming + ")";
        }
    }

    /**
     * Carries only the id of the conversation that changed, with none of its contents.
     */
    final class ConversationChanged implements ChatEvent {
        public static final int $stable = 0;
        private final String conversationId;

        public ConversationChanged(String conversationId) {
            this.conversationId = conversationId;
        }

        public final String getConversationId() {
            return conversationId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.ConversationChanged)) {
                return false;
            }
            ChatEvent.ConversationChanged changed = (ChatEvent.ConversationChanged) o;
            return Objects.equals(conversationId, changed.conversationId);
        }

        @Override
        public final int hashCode() {
            // Equals the hash of the bare id string, which agrees with equals comparing just that
            // one field.
            return conversationId.hashCode();
        }

        @Override
        public final String toString() {
            return "ConversationChanged(conversationId=" + conversationId + ")";
        }
    }

    /**
     * Records that a user received messages in a conversation at a given time. The time stays a
     * raw string, so equality compares its exact text, and two spellings of the same instant make
     * unequal events.
     */
    final class Delivered implements ChatEvent {
        public static final int $stable = 0;
        private final String conversationId;
        private final String userId;
        private final String deliveredAt;

        public Delivered(String conversationId, String userId, String deliveredAt) {
            this.conversationId = conversationId;
            this.userId = userId;
            this.deliveredAt = deliveredAt;
        }

        public final String getConversationId() {
            return conversationId;
        }

        public final String getDeliveredAt() {
            return deliveredAt;
        }

        public final String getUserId() {
            return userId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.Delivered)) {
                return false;
            }
            ChatEvent.Delivered delivered = (ChatEvent.Delivered) o;
            if (!Objects.equals(conversationId, delivered.conversationId)) {
                return false;
            }
            if (!Objects.equals(userId, delivered.userId)) {
                return false;
            }
            return Objects.equals(deliveredAt, delivered.deliveredAt);
        }

        @Override
        public final int hashCode() {
            // Combines the three strings in field order: hashes 1, 2 and 3 give (1 * 31 + 2) * 31
            // + 3 = 1026, and swapping any two fields changes the result.
            int result = conversationId.hashCode() * 31;
            result = (userId.hashCode() + result) * 31;
            return deliveredAt.hashCode() + result;
        }

        @Override
        public final String toString() {
            return "Delivered(conversationId=" + conversationId + ", userId=" + userId + ", deliveredAt="
                    + deliveredAt + ")";
        }
    }

    /**
     * Wraps a message that changed. It has the same shape as MessageCreated, but the instanceof
     * check in equals keeps the two apart, so a MessageChanged never equals a MessageCreated even
     * around the same message.
     */
    final class MessageChanged implements ChatEvent {
        public static final int $stable = Message.$stable;
        private final Message message;

        public MessageChanged(Message message) {
            this.message = message;
        }

        public final Message getMessage() {
            return message;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.MessageChanged)) {
                return false;
            }
            ChatEvent.MessageChanged changed = (ChatEvent.MessageChanged) o;
            return Objects.equals(message, changed.message);
        }

        @Override
        public final int hashCode() {
            // Delegates to the message, so the event hashes exactly as the message it wraps.
            return message.hashCode();
        }

        @Override
        public final String toString() {
            return "MessageChanged(message=" + message + ")";
        }
    }

    /**
     * Wraps a newly created message; equality and hash come wholly from that message.
     */
    final class MessageCreated implements ChatEvent {
        public static final int $stable = Message.$stable;
        private final Message message;

        public MessageCreated(Message message) {
            this.message = message;
        }

        public final Message getMessage() {
            return message;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.MessageCreated)) {
                return false;
            }
            ChatEvent.MessageCreated created = (ChatEvent.MessageCreated) o;
            return Objects.equals(message, created.message);
        }

        @Override
        public final int hashCode() {
            return message.hashCode();
        }

        @Override
        public final String toString() {
            return "MessageCreated(message=" + message + ")";
        }
    }

    /**
     * Reports a user's online state together with a last-seen time kept as a raw string.
     */
    final class PresenceChanged implements ChatEvent {
        public static final int $stable = 0;
        private final String userId;
        private final boolean isOnline;
        private final String lastSeenAt;

        /**
         * Arguments arrive as userId, lastSeenAt, isOnline, which is not the field order. Because
         * userId and lastSeenAt are both strings, passing them swapped still compiles.
         */
        public PresenceChanged(String userId, String lastSeenAt, boolean isOnline) {
            this.userId = userId;
            this.isOnline = isOnline;
            this.lastSeenAt = lastSeenAt;
        }

        public final String getLastSeenAt() {
            return lastSeenAt;
        }

        public final String getUserId() {
            return userId;
        }

        public final boolean isOnline() {
            return isOnline;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.PresenceChanged)) {
                return false;
            }
            ChatEvent.PresenceChanged changed = (ChatEvent.PresenceChanged) o;
            if (!Objects.equals(userId, changed.userId)) {
                return false;
            }
            if (isOnline != changed.isOnline) {
                return false;
            }
            return Objects.equals(lastSeenAt, changed.lastSeenAt);
        }

        @Override
        public final int hashCode() {
            int result = userId.hashCode() * 31;
            result = (Boolean.hashCode(isOnline) + result) * 31;
            // lastSeenAt adds 0 when null, so an event without a last-seen time still hashes: a
            // user hash of 1, online, no time gives (31 + 1231) * 31 + 0 = 39122.
            return result + (lastSeenAt == null ? 0 : lastSeenAt.hashCode());
        }

        @Override
        public final String toString() {
            return "PresenceChanged(userId=" + userId + ", isOnline=" + isOnline + ", lastSeenAt=" + lastSeenAt
                    + ")";
        }
    }

    /**
     * Records that a user read a conversation at a given time. It has the same shape, equality and
     * hash rule as Delivered, but it is a distinct class, so a Read never equals a Delivered
     * holding the same strings.
     */
    final class Read implements ChatEvent {
        public static final int $stable = 0;
        private final String conversationId;
        private final String userId;
        private final String readAt;

        public Read(String conversationId, String userId, String readAt) {
            this.conversationId = conversationId;
            this.userId = userId;
            this.readAt = readAt;
        }

        public final String getConversationId() {
            return conversationId;
        }

        public final String getReadAt() {
            return readAt;
        }

        public final String getUserId() {
            return userId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.Read)) {
                return false;
            }
            ChatEvent.Read read = (ChatEvent.Read) o;
            if (!Objects.equals(conversationId, read.conversationId)) {
                return false;
            }
            if (!Objects.equals(userId, read.userId)) {
                return false;
            }
            return Objects.equals(readAt, read.readAt);
        }

        @Override
        public final int hashCode() {
            int result = conversationId.hashCode() * 31;
            result = (userId.hashCode() + result) * 31;
            return readAt.hashCode() + result;
        }

        @Override
        public final String toString() {
            return "Read(conversationId=" + conversationId + ", userId=" + userId + ", readAt=" + readAt + ")";
        }
    }

    /**
     * Reports whether a user is typing in a conversation. The flag takes part in equality, so a
     * start event and a stop event for the same user and conversation are unequal.
     */
    final class Typing implements ChatEvent {
        public static final int $stable = 0;
        private final String conversationId;
        private final String userId;
        private final boolean isTyping;

        public Typing(String conversationId, String userId, boolean isTyping) {
            this.conversationId = conversationId;
            this.userId = userId;
            this.isTyping = isTyping;
        }

        public final String getConversationId() {
            return conversationId;
        }

        public final boolean isTyping() {
            return isTyping;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.Typing)) {
                return false;
            }
            ChatEvent.Typing typing = (ChatEvent.Typing) o;
            if (!Objects.equals(conversationId, typing.conversationId)) {
                return false;
            }
            if (!Objects.equals(userId, typing.userId)) {
                return false;
            }
            return isTyping == typing.isTyping;
        }

        @Override
        public final int hashCode() {
            int result = conversationId.hashCode() * 31;
            result = (userId.hashCode() + result) * 31;
            // With conversation and user hashes 1 and 2 and isTyping false, the result is (31 + 2)
            // * 31 + 1237 = 2260.
            return Boolean.hashCode(isTyping) + result;
        }

        @Override
        public final String toString() {
            return "Typing(conversationId=" + conversationId + ", userId=" + userId + ", isTyping=" + isTyping
                    + ")";
        }
    }
}
