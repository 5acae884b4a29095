/*
 * A closed family of items waiting to be posted, each pairing a string id with prepared content:
 * Picture wraps a PreparedPhoto, Spoken a Recording and Carried a PreparedFile. Posting walks a
 * list of these and picks each item's byte size by subtype, throwing on any other implementation.
 * A new item type therefore also needs a branch there. Every subtype is an immutable value whose
 * equals and hashCode cover id and content.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

/** One item ready to post: a photo, a file or a voice recording, identified by its id. */
public interface Outgoing {

    /**
     * Every implementation returns the id given to its constructor.
     */
    String getId();

    final class Picture implements Outgoing {
        /**
         * Takes its value from PreparedPhoto.$stable rather than a constant of its own.
         */
        public static final int $stable = PreparedPhoto.$stable;

        private final String id;

        private final PreparedPhoto prepared;

        /**
         * Both arguments are required because hashCode dereferences them and Posting reads the
         * prepared photo's file length.
         */
        public Picture(String id, PreparedPhoto prepared) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(prepared, "prepared");
            this.id = id;
            this.prepared = prepared;
        }

        @Override
        public String getId() {
            return this.id;
        }

        public final PreparedPhoto getPrepared() {
            return this.prepared;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Picture)) return false;
            Picture picture = (Picture) other;
            if (!Intrinsics.areEqual(this.id, picture.id)) return false;
            if (!Intrinsics.areEqual(this.prepared, picture.prepared)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // The id times 31 plus the content hash, over the same two fields equals compares.
            int hash = this.id.hashCode() * 31;
            return this.prepared.hashCode() + hash;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Picture(id=");
            builder.append(this.id);
            builder.append(", prepared=");
            builder.append(this.prepared);
            builder.append(")");
            return builder.toString();
        }
    }

    final class Spoken implements Outgoing {
        /**
         * Takes its value from Recording.$stable, matching the wrapped content.
         */
        public static final int $stable = Recording.$stable;

        private final String id;

        private final Recording recording;

        /**
         * Callers must pass a non-null id and recording. No check runs here, yet hashCode and
         * Posting's size total dereference both.
         */
        public Spoken(String id, Recording recording) {
            this.id = id;
            this.recording = recording;
        }

        @Override
        public String getId() {
            return this.id;
        }

        public final Recording getRecording() {
            return this.recording;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Spoken)) return false;
            Spoken spoken = (Spoken) other;
            if (!Intrinsics.areEqual(this.id, spoken.id)) return false;
            if (!Intrinsics.areEqual(this.recording, spoken.recording)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            int hash = this.id.hashCode() * 31;
            return this.recording.hashCode() + hash;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Spoken(id=");
            builder.append(this.id);
            builder.append(", recording=");
            builder.append(this.recording);
            builder.append(")");
            return builder.toString();
        }
    }

    final class Carried implements Outgoing {
        /**
         * Takes its value from PreparedFile.$stable, matching the wrapped content.
         */
        public static final int $stable = PreparedFile.$stable;

        private final String id;

        private final PreparedFile prepared;

        /**
         * Both arguments are required. Posting sizes this subtype by prepared's getSizeBytes
         * instead of a file length.
         */
        public Carried(String id, PreparedFile prepared) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(prepared, "prepared");
            this.id = id;
            this.prepared = prepared;
        }

        @Override
        public String getId() {
            return this.id;
        }

        public final PreparedFile getPrepared() {
            return this.prepared;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Carried)) return false;
            Carried carried = (Carried) other;
            if (!Intrinsics.areEqual(this.id, carried.id)) return false;
            if (!Intrinsics.areEqual(this.prepared, carried.prepared)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            int hash = this.id.hashCode() * 31;
            return this.prepared.hashCode() + hash;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Carried(id=");
            builder.append(this.id);
            builder.append(", prepared=");
            builder.append(this.prepared);
            builder.append(")");
            return builder.toString();
        }
    }
}
