/*
 * Equality and hashing of a choice depend on the user id and the emoji. toggleReaction never edits
 * the reactions it reads: it builds new Reaction objects and hands the new list to Message.copy.
 */
package com.dallevio.mellatix.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * A user's picked reaction, or none when the emoji is null, applied to a snapshot of a
 * message's reactions. The user is taken off every other reaction, an emoji already on
 * the message keeps its place, and the emoji lands last otherwise.
 */
public final class ReactionChoice {
    
    private final String userId;

    private final String emoji;

    public ReactionChoice(String userId, String emoji) {
        this.userId = userId;
        this.emoji = emoji;
    }

    public final String getEmoji() {
        return this.emoji;
    }

    /**
     * The message as the reaction choice leaves it. A deleted message is returned
     * unchanged.
     */
    public final Message toggleReaction(Message message) {
        if (message.isDeleted()) {
            return message;
        }
        Iterable reactions = message.getReactions();
        // Missing reactions are treated as an empty list.
        if (reactions == null) {
            reactions = CollectionsKt.emptyList();
        }
        Iterable<Reaction> current = reactions;
        Collection kept = new ArrayList();
        Iterator it = current.iterator();
        while (it.hasNext()) {
            Reaction rx = (Reaction) it.next();
            Iterable<String> users = rx.getUsers();
            Collection others = new ArrayList();
            // Every occurrence of the user's id is dropped from every reaction, including the one
            // being chosen.
            for (Object user : users) {
                String id = (String) user;
                if (!Intrinsics.areEqual(id, userId)) {
                    others.add(user);
                }
            }
            List<String> remaining = (List) others;
            // The user is appended to the end of the chosen reaction, so choosing it again moves
            // them last rather than removing them. Example: with x:[a,b] and y:[a], user a
            // choosing x gives x:[b,a], and y disappears.
            if (Intrinsics.areEqual(rx.getEmoji(), emoji)) {
                remaining = CollectionsKt.plus(remaining, userId);
            }
            // A reaction left with no users is dropped.
            Reaction reaction = remaining.isEmpty() ? null : new Reaction(rx.getEmoji(), remaining);
            if (reaction != null) {
                kept.add(reaction);
            }
        }
        List after = CollectionsKt.toMutableList((Collection) kept);
        String e = emoji;
        if (e != null) {
            // When the chosen emoji already had a reaction, that reaction still holds the user and
            // is found here. Otherwise a new one-user reaction is appended at the end. A null
            // emoji only removes the user.
            boolean alreadyVisible = ((List<Reaction>) after).stream().anyMatch(rx -> Intrinsics.areEqual(rx.getEmoji(), e));
            if (!alreadyVisible) {
                after.add(new Reaction(e, CollectionsKt.listOf(userId)));
            }
        }
        // An empty result is stored as null, the same form the method accepts as "no reactions" on
        // input.
        return Message.copy(message, after.isEmpty() ? null : after, null, null, 0, 258047);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReactionChoice)) {
            return false;
        }
        ReactionChoice that = (ReactionChoice) other;
        if (!Intrinsics.areEqual(this.userId, that.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emoji, that.emoji)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The userId hash times 31, plus the emoji hash, or 0 when the emoji is null.
        int result = this.userId.hashCode();
        int result2 = result * 31;
        String emoji = this.emoji;
        return result2 + (emoji == null ? 0 : emoji.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ReactionChoice(userId=");
        sb.append(this.userId);
        sb.append(", emoji=");
        sb.append(this.emoji);
        sb.append(")");
        return sb.toString();
    }
}
