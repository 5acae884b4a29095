/*
 * Describes where one outgoing message stands, keyed by its client message id so updates for the
 * same message can be matched. Moving reports bytes sent out of a total, Stuck carries a reason
 * text, and Gone carries a Message. Each variant is an immutable value whose equals and hashCode
 * span all its fields, so a repeated identical update compares equal to the previous one.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

/** Posting progress of one message, keyed by its client message id. */
public interface Posted {

    /**
     * The shared key across variants; each implementation's constructor requires it to be
     * non-null.
     */
    String getClientMessageId();

    final class Moving implements Posted {
        public static final int $stable = 0;

        private final String clientMessageId;
        private final long sent;
        private final long total;

        /**
         * Arguments run sent, clientMessageId, total. Swapping the two longs still compiles, so
         * check call sites.
         */
        public Moving(long sent, String clientMessageId, long total) {
            Intrinsics.checkNotNullParameter(clientMessageId, "clientMessageId");
            this.clientMessageId = clientMessageId;
            // No check ties sent to total. A caller working out a fraction must handle total 0;
            // for example, sent 512 of total 2048 is one quarter.
            this.sent = sent;
            this.total = total;
        }

        @Override
        public String getClientMessageId() {
            return this.clientMessageId;
        }

        public final long getSent() {
            return this.sent;
        }

        public final long getTotal() {
            return this.total;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Moving)) return false;
            Moving moving = (Moving) other;
            if (!Intrinsics.areEqual(this.clientMessageId, moving.clientMessageId)) return false;
            if (this.sent != moving.sent) return false;
            if (this.total != moving.total) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // Folds clientMessageId, then sent, then total with multiplier 31, the same fields
            // equals compares.
            int hash = this.clientMessageId.hashCode() * 31;
            int combined = (hash + Long.hashCode(this.sent)) * 31;
            return Long.hashCode(this.total) + combined;
        }

        @Override
        public final String toString() {
            String clientMessageId = this.clientMessageId;
            long sent = this.sent;
            long total = this.total;
            StringBuilder builder = new StringBuilder("Moving(clientMessageId=");
            builder.append(clientMessageId);
            builder.append(", sent=");
            builder.append(sent);
            builder.append(", total=");
            builder.append(total);
            builder.append(")");
            return builder.toString();
        }
    }

    final class Stuck implements Posted {
        public static final int $stable = 0;

        private final String clientMessageId;

        private final String reason;

        /**
         * Both values are required because hashCode dereferences each of them.
         */
        public Stuck(String clientMessageId, String reason) {
            Intrinsics.checkNotNullParameter(clientMessageId, "clientMessageId");
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.clientMessageId = clientMessageId;
            this.reason = reason;
        }

        @Override
        public String getClientMessageId() {
            return this.clientMessageId;
        }

        public final String getReason() {
            return this.reason;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Stuck)) return false;
            Stuck stuck = (Stuck) other;
            if (!Intrinsics.areEqual(this.clientMessageId, stuck.clientMessageId)) return false;
            if (!Intrinsics.areEqual(this.reason, stuck.reason)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            int hash = this.clientMessageId.hashCode() * 31;
            // The id times 31 plus the reason hash, consistent with the two fields equals checks.
            return this.reason.hashCode() + hash;
        }

        @Override
        public final String toString() {
            String clientMessageId = this.clientMessageId;
            String reason = this.reason;
            return "Stuck(clientMessageId=" + clientMessageId + ", reason=" + reason + ")";
        }
    }

    final class Gone implements Posted {
        /**
         * Takes its value from Message.$stable, as the Outgoing wrappers do with their content.
         */
        public static final int $stable = Message.$stable;

        private final String clientMessageId;

        private final Message message;

        /**
         * The message comes first and the id second here, the reverse of Stuck's argument order.
         */
        public Gone(Message message, String clientMessageId) {
            Intrinsics.checkNotNullParameter(clientMessageId, "clientMessageId");
            Intrinsics.checkNotNullParameter(message, "message");
            this.clientMessageId = clientMessageId;
            this.message = message;
        }

        @Override
        public String getClientMessageId() {
            return this.clientMessageId;
        }

        public final Message getMessage() {
            return this.message;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Gone)) return false;
            Gone gone = (Gone) other;
            if (!Intrinsics.areEqual(this.clientMessageId, gone.clientMessageId)) return false;
            if (!Intrinsics.areEqual(this.message, gone.message)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // Because the message is hashed and compared directly, equality of Gone depends on
            // Message's own equals and hashCode.
            int hash = this.clientMessageId.hashCode() * 31;
            return this.message.hashCode() + hash;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Gone(clientMessageId=");
            builder.append(this.clientMessageId);
            builder.append(", message=");
            builder.append(this.message);
            builder.append(")");
            return builder.toString();
        }
    }
}
