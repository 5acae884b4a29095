package com.dallevio.mellatix.data;

import xf.o_2;

/**
 * Either Changed, carrying a Message, or Failed, carrying a conversation id and the exception.
 */
public interface ReactionResult {

    final class Changed implements ReactionResult {
        /**
         * Takes Message's $stable value rather than a fixed number, so it follows any change made
         * there.
         */
        public static final int $stable = Message.$stable;

        private final Message message;

        public Changed(Message message) {
            o_2.Q("message", message);
            this.message = message;
        }

        public final Message getMessage() {
            return this.message;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Changed)) {
                return false;
            }
            return o_2.J(this.message, ((Changed) obj).message);
        }

        public final int hashCode() {
            return this.message.hashCode();
        }

        public final String toString() {
            return "Changed(message=" + this.message + ")";
        }
    }

    final class Failed implements ReactionResult {
        public static final int $stable = 8;

        private final String conversationId;
        private final Throwable cause;

        /**
         * Accepts only Exception, although the field and getter are typed Throwable, so an Error
         * can never be stored here.
         */
        public Failed(String conversationId, Exception cause) {
            o_2.Q("conversationId", conversationId);
            o_2.Q("cause", cause);
            this.conversationId = conversationId;
            this.cause = cause;
        }

        public final Throwable getCause() {
            return this.cause;
        }

        public final String getConversationId() {
            return this.conversationId;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Failed)) {
                return false;
            }
            Failed failed = (Failed) obj;
            if (!o_2.J(this.conversationId, failed.conversationId)) {
                return false;
            }
            return o_2.J(this.cause, failed.cause);
        }

        public final int hashCode() {
            // Both fields are dereferenced, so conversationId and cause must be non-null before
            // this is called.
            return this.cause.hashCode() + (this.conversationId.hashCode() * 31);
        }

        public final String toString() {
            return "Failed(conversationId=" + this.conversationId + ", cause=" + this.cause + ")";
        }
    }
}
