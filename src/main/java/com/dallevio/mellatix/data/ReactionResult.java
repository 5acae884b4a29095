/*
 * Defines two result types that implement one interface. Changed wraps a Message. Failed pairs a
 * conversation id with the exception that occurred. Callers tell them apart with instanceof and
 * then read the matching getters. Both constructors reject null through
 * Intrinsics.checkNotNullParameter, so hashCode and toString use the fields without null checks.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public interface ReactionResult {

    final class Changed implements ReactionResult {
        /**
         * Taken from Message.$stable instead of a fixed number, so this wrapper reports the same
         * value as the Message it holds.
         */
        public static final int $stable = Message.$stable;

        private final Message message;

        public Changed(Message message) {
            Intrinsics.checkNotNullParameter(message, "message");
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
            return Intrinsics.areEqual(this.message, ((Changed) obj).message);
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
         * The parameter is typed Exception but the field is Throwable, so getCause hands it back
         * as Throwable and a caller that needs Exception must cast.
         */
        public Failed(String conversationId, Exception cause) {
            Intrinsics.checkNotNullParameter(conversationId, "conversationId");
            Intrinsics.checkNotNullParameter(cause, "cause");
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
            if (!Intrinsics.areEqual(this.conversationId, failed.conversationId)) {
                return false;
            }
            // Throwable does not override equals, so unless the exception class does, two Failed
            // values match only when they hold the very same exception object.
            return Intrinsics.areEqual(this.cause, failed.cause);
        }

        public final int hashCode() {
            return this.cause.hashCode() + (this.conversationId.hashCode() * 31);
        }

        public final String toString() {
            return "Failed(conversationId=" + this.conversationId + ", cause=" + this.cause + ")";
        }
    }
}
