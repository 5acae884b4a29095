/*
 * Immutable snapshot of three notification toggles: messages, groups and previews.
 * NotificationSettings builds a fresh instance from stored preferences whenever a toggle changes,
 * so one snapshot replaces another instead of being mutated. Value equality lets observers tell
 * whether anything actually differs.
 */
package com.dallevio.mellatix.data;


/** What notifications the device may show. */
public final class NotificationOptions {
    public static final int $stable = 0;
    private final boolean groups;
    private final boolean messages;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotificationOptions)) return false;
        NotificationOptions notificationOptions = (NotificationOptions) other;
        // Compares every flag; equal snapshots always hash alike because hashCode reads the same
        // three fields.
        if (this.messages != notificationOptions.messages) return false;
        if (this.groups != notificationOptions.groups) return false;
        if (this.previews != notificationOptions.previews) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds messages, then groups, then previews with multiplier 31, so the position of each
        // flag affects the result.
        int hash = Boolean.hashCode(this.messages) * 31;
        int combined = (hash + Boolean.hashCode(this.groups)) * 31;
        return Boolean.hashCode(this.previews) + combined;
    }

    @Override
    public final String toString() {
        boolean messages = this.messages;
        boolean groups = this.groups;
        boolean previews = this.previews;
        StringBuilder builder = new StringBuilder("NotificationOptions(messages=");
        builder.append(messages);
        builder.append(", groups=");
        builder.append(groups);
        builder.append(", previews=");
        builder.append(previews);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Declared after the methods but assigned in the constructor like the other flags, and still
     * final.
     */
    private final boolean previews;

    /**
     * Argument order is messages, groups, previews, which is the order NotificationSettings passes
     * the stored values in.
     */
    public NotificationOptions(boolean messages, boolean groups, boolean previews) {
        this.messages = messages;
        this.groups = groups;
        this.previews = previews;
    }

    public final boolean getGroups() {
        return this.groups;
    }

    public final boolean getMessages() {
        return this.messages;
    }

    public final boolean getPreviews() {
        return this.previews;
    }
}
